/*
 * Shows editorial search results for a keyword in a list that can be filtered to all, article or
 * video items. The keyword comes in through the arguments Bundle, and the other collaborators are
 * handed in by newInstance. onCreateView builds the views, then fetchSearchResult sends an
 * authenticated Volley GET and turns each returned item into a NewAssetModel. Each model goes into
 * the all list and, by type, into the article or video list. The tab buttons only swap which list
 * backs a new HeadlineWithPreviewAdapter, while the search icon clears the lists and fetches
 * again.
 */
package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zallerio.basecode.R;
import com.zallerio.basecode.view.tabadapter.HeadlineWithPreviewAdapter;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.search.SearchResponseModel;
import com.zallerio.basecode.segmentAnalytics.CustomHashMap;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The list, progress bar and no-results text are kept in step by hand, so any new path that
 * changes one of them must also set the other two.
 */
public class SearchResultPage extends Fragment implements View.OnClickListener {

    private View view;

    private Activity context;

    private RecyclerView recyclerView;

    private String searchKeyword;

    private RequestQueue requestQueue;

    private String searchUrl;

    private SetUpModel setUpModel;

    private ProgressBar progressBar;

    private TextView tvNoSearchResults;

    /**
     * newAssetList holds every result, and articleList and videoList hold the same model objects
     * split by type. fetchSearchResult only appends to them, so they must be cleared before a new
     * fetch.
     */
    private ArrayList<NewAssetModel> newAssetList, articleList, videoList;

    private FavClickCallbackResponse favClickCallbackResponse;

    /**
     * Passed through unchanged to every adapter this fragment creates.
     */
    private ArrayList<SavedResult> favoriteMainList;

    private HeadlineWithPreviewAdapter headlineWithPreviewAdapter;

    /**
     * Display settings and the current asset list shared with the adapter; replaced with a fresh
     * instance for each new search.
     */
    private BlocksModel blocksModel;

    private RelativeLayout searchResultsLayout;

    private final String TAG = "SearchResultPage";

    public DataBaseHandler dataBaseHandler;

    private GoogleAnalyticsMethods googleAnalyticsMethods;

    private SegmentAnalytics segmentAnalytics;

    private UtilityClass utilityClass;

    private Button btnAll, btnArticle, btnVideo;

    private EditText etSearch;

    private ImageView ivSearch;

    /**
     * Holds the string form of each product map sent with the "Product List Viewed" analytics
     * event.
     */
    private List<String> listOfMaps = new ArrayList<>();

    private Currency currency;

    /**
     * Holds the currency symbol, not the ISO code; it stays null if the locale lookup fails, and
     * that null is then sent in the analytics maps.
     */
    private String currencyCode;

    /**
     * The keyword is kept in the arguments Bundle, so it is restored if the system recreates the
     * fragment. The other arguments are stored in fields, not in a Bundle: in that case they are
     * null and the no-argument constructor is the one that runs.
     */
    public static SearchResultPage newInstance(String searchKeyword, SetUpModel setUpModel,
                                               FavClickCallbackResponse favClickCallbackResponse,
                                               DataBaseHandler dataBaseHandler,
                                               ArrayList<SavedResult> favoriteMainList) {
        SearchResultPage searchResultPage = new SearchResultPage();
        Bundle bundle = new Bundle();
        bundle.putString("searchKeyword", searchKeyword);
        searchResultPage.setArguments(bundle);
        searchResultPage.setUpModel = setUpModel;
        searchResultPage.favClickCallbackResponse = favClickCallbackResponse;
        searchResultPage.dataBaseHandler = dataBaseHandler;
        searchResultPage.favoriteMainList = favoriteMainList;
        return searchResultPage;
    }

    public SearchResultPage() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.search_results_page, container, false);
        // Relies on the Bundle set in newInstance; the keyword field must be set before
        // initializeView, which tracks it.
        searchKeyword = getArguments().getString("searchKeyword");

        // Must run before the lines below, which use the views and helpers it assigns.
        initializeView();

        etSearch.setText(searchKeyword);

        // The keyword is form-encoded, and the t parameter carries "article,video" with the comma
        // percent-encoded as %2C.
        searchUrl = "https://www.news-site.example/tncms/webservice/v1/editorial/search/?q=" + getEncodedString(searchKeyword) + "&l=100&t=article%2Cvideo";

        Analytics.with(getActivity()).screen("Search");

        newAssetList = new ArrayList<>();
        articleList = new ArrayList<>();
        videoList = new ArrayList<>();

        blocksModel = new BlocksModel();

        // This is the currency of the default locale, and its symbol is sent as the "currency"
        // value in the analytics events. A locale that has no country has none.
        try {
            currency = Currency.getInstance(Locale.getDefault());
            currencyCode = currency.getSymbol();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchSearchResult();

        try {
            // If setUpModel is null or its colour string cannot be parsed, the exception is caught
            // and the layout keeps its background from XML.
            searchResultsLayout.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        etSearch.setText(searchKeyword);

        // Rebuilds the URL from the current text, so an empty box still sends a request with an
        // empty q value.
        ivSearch.setOnClickListener(v -> {
            searchUrl = "https://www.news-site.example/tncms/webservice/v1/editorial/search/";
            if (etSearch.getText().toString().length() > 0) {
                searchUrl += "?q=" + getEncodedString(etSearch.getText().toString()) + "&l=100&t=article%2Cvideo";
            } else {
                searchUrl += "?q=" + "&l=100&t=article%2Cvideo";
            }

            // The response handler appends to these lists, so without clearing them the old
            // results would stay mixed in with the new ones.
            newAssetList.clear();
            articleList.clear();
            videoList.clear();
            blocksModel = new BlocksModel();

            // The tabs are reset to All, because fetchSearchResult always installs the all-items
            // adapter.
            btnArticle.setTextColor(getResources().getColor(R.color.black));
            btnAll.setTextColor(getResources().getColor(R.color.applicationThemeTextColor));
            btnVideo.setTextColor(getResources().getColor(R.color.black));

            setBackgroundColor(btnAll);

            btnArticle.setBackgroundColor(getResources().getColor(R.color.transparentBG));
            btnVideo.setBackgroundColor(getResources().getColor(R.color.transparentBG));

            fetchSearchResult();

        });

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnAll) {
            btnArticle.setTextColor(getResources().getColor(R.color.black));
            btnAll.setTextColor(getResources().getColor(R.color.applicationThemeTextColor));
            btnVideo.setTextColor(getResources().getColor(R.color.black));

            setBackgroundColor(btnAll);

            btnArticle.setBackgroundColor(getResources().getColor(R.color.transparentBG));
            btnVideo.setBackgroundColor(getResources().getColor(R.color.transparentBG));

            setAdapterData("All");
        } else if (id == R.id.btnArticle) {
            btnArticle.setTextColor(getResources().getColor(R.color.applicationThemeTextColor));
            btnAll.setTextColor(getResources().getColor(R.color.black));
            btnVideo.setTextColor(getResources().getColor(R.color.black));

            btnAll.setBackgroundColor(getResources().getColor(R.color.transparentBG));
            btnVideo.setBackgroundColor(getResources().getColor(R.color.transparentBG));
            setBackgroundColor(btnArticle);

            setAdapterData("Article");
        } else if (id == R.id.btnVideo) {
            btnArticle.setTextColor(getResources().getColor(R.color.black));
            btnAll.setTextColor(getResources().getColor(R.color.black));
            btnVideo.setTextColor(getResources().getColor(R.color.applicationThemeTextColor));

            btnAll.setBackgroundColor(getResources().getColor(R.color.transparentBG));
            btnArticle.setBackgroundColor(getResources().getColor(R.color.transparentBG));
            setBackgroundColor(btnVideo);

            setAdapterData("Video");
        }
    }

    /**
     * Paints the selected tab in the header colour from setUpModel. A null model or an unparsable
     * string such as "#12345" makes Color.parseColor throw, and the default header colour is used
     * instead.
     */
    private void setBackgroundColor(Button btn) {
        try {
            btn.setBackgroundColor(Color.parseColor(setUpModel.getHeaderColor()));
        } catch (Exception e) {
            e.printStackTrace();
            btn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.headerBackGroundDefaultColor));
        }
    }

    /**
     * Points blocksModel at the chosen list and installs a new adapter over it, then shows the
     * empty-text view when that list has no items. A type other than the three names shown changes
     * nothing.
     */
    private void setAdapterData(final String type) {

        if (type.equalsIgnoreCase("Article")) {
            blocksModel.setNewAssetList(articleList);

            headlineWithPreviewAdapter = new HeadlineWithPreviewAdapter(articleList, blocksModel, segmentAnalytics, getActivity(),
                    dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass, "fromSearchPage");

            recyclerView.setAdapter(headlineWithPreviewAdapter);

            if (articleList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoSearchResults.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                tvNoSearchResults.setVisibility(View.VISIBLE);
            }
        } else if (type.equalsIgnoreCase("Video")) {
            blocksModel.setNewAssetList(videoList);

            headlineWithPreviewAdapter = new HeadlineWithPreviewAdapter(videoList, blocksModel, segmentAnalytics, getActivity(),
                    dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass, "fromSearchPage");

            recyclerView.setAdapter(headlineWithPreviewAdapter);

            if (videoList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoSearchResults.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                tvNoSearchResults.setVisibility(View.VISIBLE);
            }
        } else if (type.equalsIgnoreCase("All")) {
            blocksModel.setNewAssetList(newAssetList);
            headlineWithPreviewAdapter = new HeadlineWithPreviewAdapter(newAssetList, blocksModel, segmentAnalytics, getActivity(),
                    dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass, "fromSearchPage");
            recyclerView.setAdapter(headlineWithPreviewAdapter);

            if (newAssetList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoSearchResults.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                tvNoSearchResults.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * <h1>initializeView()</h1>
     * <p>
     * This method is used to initialize the different views to perform different operations
     * and make them clickable or user interactive if required
     */
    private void initializeView() {
        // If the fragment is not attached, context stays null, and the setup below that needs it
        // would fail.
        if (getActivity() != null) {
            context = getActivity();
        }

        // The shared Volley queue comes from the application singleton, so requests from this
        // fragment share it with the rest of the app.
        requestQueue = AppController.getInstance().getRequestQueue();
        utilityClass = new UtilityClass(context);
        googleAnalyticsMethods = new GoogleAnalyticsMethods(context);

        etSearch = view.findViewById(R.id.etSearchKeyword);
        recyclerView = view.findViewById(R.id.searchResultRecyclerView);
        tvNoSearchResults = view.findViewById(R.id.tvNoSearchResults);
        searchResultsLayout = view.findViewById(R.id.searchResultsLayout);
        progressBar = view.findViewById(R.id.progressBar);

        ivSearch = view.findViewById(R.id.ivSearch);

        btnAll = view.findViewById(R.id.btnAll);
        btnArticle = view.findViewById(R.id.btnArticle);
        btnVideo = view.findViewById(R.id.btnVideo);

        // The three tab buttons get the same bold typeface from AppController.
        btnAll.setTypeface(AppController.getInstance().latoBold);
        btnArticle.setTypeface(AppController.getInstance().latoBold);
        btnVideo.setTypeface(AppController.getInstance().latoBold);

        // All is highlighted at start, which matches the all-items adapter the first fetch
        // installs.
        setBackgroundColor(btnAll);

        btnAll.setTextColor(getResources().getColor(R.color.applicationThemeTextColor));

        btnAll.setOnClickListener(this);
        btnArticle.setOnClickListener(this);
        btnVideo.setOnClickListener(this);

        // This event is sent once per view creation with the initial keyword; later searches from
        // the icon do not send it again.
        Analytics.with(context).track("Products Searched", new Properties()
                .putValue("query", searchKeyword));


        try {
            // A "light" setting (any case) picks the light text colour, and any other value picks
            // the dark one. A null setUpModel throws and is caught, and the layout's own colour is
            // kept.
            if (setUpModel.getBackGroundTextColor() != null && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light"))
                tvNoSearchResults.setTextColor(ContextCompat.getColor(context, R.color.applicationLightTextColor));
            else
                tvNoSearchResults.setTextColor(ContextCompat.getColor(context, R.color.applicationDarkTextColorSearch));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The results scroll as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * <h1>fetchSearchResult</h1>
     * <p>
     * Fetches the results for the current search URL and shows them in the list
     * </p>
     */
    private void fetchSearchResult() {

        // With no connection, no request is made: the no-results text is shown and the list keeps
        // whatever it showed before.
        if (!utilityClass.checkInternetConnection()) {

            tvNoSearchResults.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            return;
        }

        // INVISIBLE rather than GONE keeps the list's space in the layout while the progress bar
        // shows.
        recyclerView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tvNoSearchResults.setVisibility(View.GONE);

        try {
            // The host can be either the phone or the tablet HomeActivity, and the cast is chosen
            // to match. A different host or a null context throws, which is caught, and the banner
            // is left as it was.
            if (!AppController.isTablet(context))
                ((HomeActivity) context).flLiveBannerContainer.setVisibility(View.GONE);
            else
                ((com.zallerio.basecode.view.tabactivity.HomeActivity) context).flLiveBannerContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, so they can update views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, searchUrl, null,
                response -> {
                    try {
                        // The progress bar is hidden first, so it disappears on the empty, success
                        // and exception paths alike.
                        progressBar.setVisibility(View.GONE);
                        SearchResponseModel searchResponseModel = new Gson().fromJson(response.toString(), SearchResponseModel.class);

                        // A null model or an empty items list shows the no-results text and leaves
                        // the list hidden.
                        if (searchResponseModel == null || searchResponseModel.getItems().size() <= 0) {
                            tvNoSearchResults.setVisibility(View.VISIBLE);
                            return;
                        }

                        try {
                            // The comparator compares rhs to lhs, so the newest update time comes
                            // first. For update times A older than B, compare(A, B) is positive
                            // and B is placed before A. A null update time throws, which is
                            // caught, and the items keep their server order.
                            Collections.sort(searchResponseModel.getItems(), (lhs, rhs) -> {
                                return rhs.getUpdateTime().compareTo(lhs.getUpdateTime());
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // These fixed display values are what the adapter reads for results from
                        // this page.
                        blocksModel.setBackgroundColor("#ffffff");
                        blocksModel.setTextColor("#141414");
                        blocksModel.setAccentColor("#cccccc");
                        blocksModel.setAccentBar("true");
                        blocksModel.setAccentBar("enabled");
                        blocksModel.setAssetIconBlock("disabled");

                        // Each item's id is used both as the uuid and as the last path segment of
                        // its asset URL, and its update time is used as the publication date.
                        for (int i = 0; i < searchResponseModel.getItems().size(); i++) {
                            NewAssetModel newAssetModel = new NewAssetModel();
                            newAssetModel.setTitle(searchResponseModel.getItems().get(i).getTitle());
                            newAssetModel.setType(searchResponseModel.getItems().get(i).getType());
                            newAssetModel.setAssetType(searchResponseModel.getItems().get(i).getType());
                            newAssetModel.setUuid(searchResponseModel.getItems().get(i).getId());
                            newAssetModel.setThumbnail(searchResponseModel.getItems().get(i).getPreviewUrl());
                            newAssetModel.setSummary(searchResponseModel.getItems().get(i).getSummary());
                            newAssetModel.setPubDate(searchResponseModel.getItems().get(i).getUpdateTime());
                            newAssetModel.setUrl("https://www.news-site.example/tncms/asset/editorial/" + searchResponseModel.getItems().get(i).getId());
                            newAssetModel.setSource("fromSearch");

                            newAssetList.add(newAssetModel);

                            // Types are matched without regard to case. An item of any other type
                            // appears only under All.
                            if (searchResponseModel.getItems().get(i).getType().equalsIgnoreCase("article")) {
                                articleList.add(newAssetModel);
                            } else if (searchResponseModel.getItems().get(i).getType().equalsIgnoreCase("video")) {
                                videoList.add(newAssetModel);
                            }
                        }

                        blocksModel.setNewAssetList(newAssetList);

                        // The all-items list is shown first, whatever tab was selected before this
                        // response.
                        headlineWithPreviewAdapter = new HeadlineWithPreviewAdapter(newAssetList, blocksModel, segmentAnalytics, getActivity(),
                                dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass, "fromSearchPage");

                        recyclerView.setAdapter(headlineWithPreviewAdapter);

                        recyclerView.setVisibility(View.VISIBLE);
                        tvNoSearchResults.setVisibility(View.GONE);

                        try {
                            // Each result becomes one product entry whose position is its
                            // zero-based index in the sorted list, so the third result is sent
                            // with position "2". Quantity, price and category are fixed strings.
                            for (int i = 0; i < newAssetList.size(); i++) {
                                CustomHashMap<String, String> segObject = new CustomHashMap<>();
                                NewAssetModel newAssetModel = newAssetList.get(i);
                                segObject.put("product_id", newAssetModel.getUuid());
                                segObject.put("name", newAssetModel.getTitle());
                                segObject.put("url", newAssetModel.getUrl());
                                segObject.put("position", String.valueOf(i));
                                segObject.put("image_url", newAssetModel.getThumbnail());
                                segObject.put("quantity", "1");
                                segObject.put("category", "editorial");
                                segObject.put("price", "0.01");
                                segObject.put("brand", newAssetModel.getSource());
                                segObject.put("currency", currencyCode);

                                listOfMaps.add(segObject.toString());
                            }

                            // The keyword sent here is the one from the arguments, even when the
                            // search was made from the text box.
                            Analytics.with(getActivity()).track("Product List Viewed", new Properties()
                                    .putValue("list_id", "search_results")
                                    .putValue("category", "Content: " + searchKeyword)
                                    .putValue("products", listOfMaps));

                            googleAnalyticsMethods.googleAnalyticScreenTrack("Search");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        tvNoSearchResults.setVisibility(View.VISIBLE);
                    }
                }, error -> {
            // On a network or HTTP error, the list stays hidden and only the no-results text is
            // shown.
            Log.e(TAG, "onErrorResponse: " + error);
            tvNoSearchResults.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // NO_WRAP keeps the encoded credentials on one line with no trailing newline,
                // which would otherwise end up in the header value.
                String basicAuth = Base64.encodeToString(("API_USER_PLACEHOLDER:" + "API_SECRET_PLACEHOLDER").getBytes(), Base64.NO_WRAP);
                params.put("Authorization", "Basic " + basicAuth);
                return params;
            }
        };

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Form-encodes text as UTF-8, so spaces become '+' and reserved characters are
     * percent-escaped; for example "city hall" becomes "city+hall". If encoding fails, the text is
     * returned unchanged.
     */
    private String getEncodedString(String text) {
        try {
            text = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }
}
