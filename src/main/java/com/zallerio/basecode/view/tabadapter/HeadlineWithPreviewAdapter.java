/*
 * Shows a list of headline rows with a small thumbnail preview, mixed with banner ad rows, in a
 * RecyclerView. getItemViewType marks items typed as banner ads, onCreateViewHolder inflates an ad
 * holder or a HeadLinePreviewHolder, and onBindViewHolder either fills the headline row through a
 * CommonViewHolder handed to UtilityClass or passes the ad holder to UtilityClass. When the
 * adapter is built for the search page, a row tap sends a Segment "Product Clicked" event and
 * calls fetchSearchResult. That method asks the web service for the article's link and opens the
 * phone or tablet detail page for a result. The isTapEnable flag drops further taps while a fetch
 * is pending.
 */
package com.zallerio.basecode.view.tabadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zallerio.basecode.R;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.search.SearchModel;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.adapterViewHolder.AdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.BlockAdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.CommonViewHolder;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HeadlineWithPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied. Only getItemCount tolerates null, while getItemViewType and
     * onBindViewHolder index straight into the list.
     */
    private ArrayList<NewAssetModel> headlineList;
    private Activity activity;
    private BlocksModel blocksModel;
    private DataBaseHandler dataBaseHandler;
    private SetUpModel setUpModel;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private SegmentAnalytics     segmentAnalytics;
    private ArrayList<SavedResult> favoriteMainList;
    private FavClickCallbackResponse favClickCallbackResponse;
    private UtilityClass utilityClass;
    private String                    fromHeadLineWithPreview;
    private RequestQueue              requestQueue;
    /**
     * Starts true and is set false by a search-page tap. It becomes true again on the
     * no-connection return, after the success callback or in the error callback. While it is
     * false, row taps do nothing.
     */
    private boolean                   isTapEnable = true;
    /**
     * Kept between taps, so if the locale lookup throws, currencyCode keeps the last tap's symbol,
     * or null on the first tap.
     */
    private Currency                  currency;
    private String                    currencyCode;
    /**
     * Static, so it is shared by every instance of this adapter. It holds the position of the last
     * tapped search-page row and is written only in that click handler here.
     */
    public static int productPos;

    /**
     * Stores references only. fromHeadLineWithPreview must not be null, because onBindViewHolder
     * calls equalsIgnoreCase on it for every headline row.
     */
    public HeadlineWithPreviewAdapter(ArrayList<NewAssetModel> headline, BlocksModel blocksModel,
                                      SegmentAnalytics segmentAnalytics, Activity activity,
                                      DataBaseHandler dataBaseHandler, SetUpModel setUpModel,
                                      GoogleAnalyticsMethods googleAnalyticsMethods,
                                      ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse,
                                      UtilityClass utilityClass, String fromHeadLineWithPreview) {
        this.headlineList           = headline;
        this.blocksModel            = blocksModel;
        this.activity               = activity;
        this.dataBaseHandler        = dataBaseHandler;
        this.setUpModel             = setUpModel;
        this.googleAnalyticsMethods = googleAnalyticsMethods;
        this.segmentAnalytics       = segmentAnalytics;
        this.favoriteMainList       = favoriteMainList;
        this.favClickCallbackResponse = favClickCallbackResponse;
        this.utilityClass           = utilityClass;
        this.fromHeadLineWithPreview = fromHeadLineWithPreview;
        // The app's one Volley queue, so rebuilding adapters starts no new threads.
        requestQueue                = AppController.getInstance().getRequestQueue();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both switch branches assign a holder, so the null start value is never returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 3:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads, parent, false);
                // The holder class chosen here decides which UtilityClass ad method
                // onBindViewHolder uses later. "manual" in any case gives BlockAdViewBannerAds,
                // and any other value gives AdViewBannerAds. getBannerAdIntervalDisplay must not
                // return null.
                if (setUpModel.getBannerAdIntervalDisplay().equalsIgnoreCase("manual")) {
                    viewHolder = new BlockAdViewBannerAds(adView);
                } else {
                    viewHolder = new AdViewBannerAds(adView);
                }
                break;
            default:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.headline_with_preview_flat, parent, false);
                viewHolder = new HeadLinePreviewHolder(v1);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null type, or any type other than "bannerAds" ignoring case, yields 17.
        // onCreateViewHolder treats every value but 3 as the default headline row.
        if (headlineList.get(position).getType() != null && headlineList.get(position).getType().equalsIgnoreCase("bannerAds")) {
            return 3;
        } else {
            return 17;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadLinePreviewHolder) {
            final HeadLinePreviewHolder headLinePreviewHolder = (HeadLinePreviewHolder)holder;
            NewAssetModel assetModel = headlineList.get(position);
            try {
                // Color.parseColor throws on a null or unparseable string. The catch then falls
                // back to the app's default background color rather than leaving a recycled row's
                // old color.
                headLinePreviewHolder.mainLayoutHolder.setBackgroundColor(Color.parseColor(blocksModel.getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
                headLinePreviewHolder.mainLayoutHolder.setBackgroundColor(activity.getResources().getColor(R.color.appBackgroundDefaultColor));
            }
            try {
                headLinePreviewHolder.topLayout.setBackgroundColor(Color.parseColor(blocksModel.getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
                headLinePreviewHolder.topLayout.setBackgroundColor(activity.getResources().getColor(R.color.appBackgroundDefaultColor));
            }

            // Set again on every bind, so a recycled holder shares the item now bound to it and
            // not the one it first showed.
            headLinePreviewHolder.shareIcon.setOnClickListener(v -> utilityClass.Share(v, assetModel, activity));

            // A fresh bundle per bind gathers this row's views, so UtilityClass can fill and
            // update them without knowing the holder class.
            CommonViewHolder commonViewHolder = new CommonViewHolder();
            commonViewHolder.setViewHolder(headLinePreviewHolder);
            commonViewHolder.setTvSource(headLinePreviewHolder.tvNewsSource);
            commonViewHolder.setTvTitle(headLinePreviewHolder.tvTitle);
            commonViewHolder.setIvFav(headLinePreviewHolder.favoriteIcon);
            commonViewHolder.setIvShare(headLinePreviewHolder.shareIcon);
            commonViewHolder.setAssetsImage(headLinePreviewHolder.headerImageView);
            commonViewHolder.setAssetFlagContainer(headLinePreviewHolder.assetFlagContainer);
            commonViewHolder.setTvFlagText(headLinePreviewHolder.tvFlagText);
            commonViewHolder.setImgAssetsIcon(headLinePreviewHolder.imgAssetsIcon);
            commonViewHolder.setPublishDate(headLinePreviewHolder.tvPublishDate);
            commonViewHolder.setBottomBar(headLinePreviewHolder.bottomBarLayout);
            // On the search page the container passed on is null and this adapter handles the row
            // tap itself. Otherwise mainLayout is handed to UtilityClass and no click listener is
            // set on it here.
            if(fromHeadLineWithPreview.equalsIgnoreCase("fromSearchPage")) {
                commonViewHolder.setMainViewContainer(null);

                headLinePreviewHolder.mainLayout.setOnClickListener(v -> {
                    if (isTapEnable) {
                        // Currency of the default locale is looked up on each tap. A locale with no
                        // country, such as a language-only locale, has none.
                        try {
                            currency = Currency.getInstance(Locale.getDefault());
                            currencyCode = currency.getSymbol();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Records the position captured at bind time in the shared static field
                        // before the fetch starts.
                        productPos = position;
                        // Fixed quantity "1", category "editorial" and price "0.01" are sent with
                        // each click. The asset's uuid is sent as product_id and its source as
                        // brand.
                        Analytics.with(activity.getApplicationContext()).track("Product Clicked", new Properties().putValue("product_id", assetModel.getUuid())
                                .putValue("name", assetModel.getTitle()).putValue("url", assetModel.getUrl()).putValue("position", position)
                                .putValue("image_url", assetModel.getThumbnail()).putValue("quantity", "1").putValue("category", "editorial").putValue("price", "0.01")
                                .putValue("brand", assetModel.getSource()).putValue("currency", currencyCode));
                        // The response supplies only the link, so the title carried here is reused
                        // for the detail page.
                        SearchModel searchModel = new SearchModel();
                        searchModel.setId(assetModel.getUuid());
                        searchModel.setTitle(assetModel.getTitle());
                        // Cleared before fetchSearchResult, which sets it back on no connection, so
                        // that path stays tappable. The Volley callbacks run later on the main
                        // thread and reset it too.
                        isTapEnable = false;
                        fetchSearchResult(searchModel);

                    }
                });
            }else {
                commonViewHolder.setMainViewContainer(headLinePreviewHolder.mainLayout);
            }

            headLinePreviewHolder.favoriteIcon.setOnClickListener(v -> utilityClass.addToFavorite(v, assetModel, dataBaseHandler, activity, googleAnalyticsMethods, blocksModel, commonViewHolder,
                    favClickCallbackResponse, favoriteMainList));
            // Runs after the listeners are attached. UtilityClass fills the texts, image, flag and
            // favorite state through the bundle, using this position and the block settings.
            utilityClass.setRecyclerData(blocksModel,position,commonViewHolder,activity,dataBaseHandler,setUpModel,favoriteMainList);
        } else if(holder instanceof BlockAdViewBannerAds) {
            // Any holder that is neither a headline row nor a block ad reaches the else branch,
            // which per onCreateViewHolder is an AdViewBannerAds.
            utilityClass.setBlockAdView(holder,activity,position,blocksModel,setUpModel,"assets");
        } else {
            utilityClass.setmPublisherAdView(holder, activity, setUpModel, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        if(headlineList!=null){
            return headlineList.size();
        }else {
            return 0;
        }
    }

    /**
     * Inner, not static, because it reads the outer activity's resources to size the thumbnail.
     * Views are looked up once when a row is inflated and reused on each bind.
     */
    public class HeadLinePreviewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvNewsSource,tvPublishDate,tvFlagText;
        public   RelativeLayout topLayout,bottomBarLayout,mainLayout;
        public ImageView shareIcon, favoriteIcon,headerImageView,imgAssetsIcon,ivFavTop;
        public RelativeLayout mainLayoutHolder;
        public CardView assetFlagContainer;
        public HeadLinePreviewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_headline_title);
            tvNewsSource = itemView.findViewById(R.id.tvPublisherName);
            topLayout = itemView.findViewById(R.id.topLayout);
            shareIcon = itemView.findViewById(R.id.row_share_media);
            favoriteIcon = itemView.findViewById(R.id.row_favorite);
            mainLayoutHolder = itemView.findViewById(R.id.llMainHolder);
            bottomBarLayout = itemView.findViewById(R.id.bottomBarLayout);
            // Typefaces come from the AppController singleton, which must be set up before any row
            // is created.
            tvTitle.setTypeface(AppController.getInstance().latoRegular);
            tvNewsSource.setTypeface(AppController.getInstance().latoRegular);

            ivFavTop               = itemView.findViewById(R.id.ivFavTop);
            assetFlagContainer     = itemView.findViewById(R.id.cvFlagBackground);
            tvFlagText             = itemView.findViewById(R.id.tvFlagText);
            headerImageView        = itemView.findViewById(R.id.headerImageView);
            imgAssetsIcon          = itemView.findViewById(R.id.imgAssetsIcon);
            mainLayout             = itemView.findViewById(R.id.mainLayout);
            tvPublishDate          = itemView.findViewById(R.id.tvPublishDate);

            // 16:9 thumbnail container pinned to the parent's right edge
            RelativeLayout headerImageViewRR = itemView.findViewById(R.id.headerImageViewRR);
            // getDimension already returns pixels, rounded here. For example, 45dp at density 2.0
            // gives 90 px.
            int widthD = (int) (activity.getResources().getDimension(R.dimen._45sdp) + 0.5f);
            // Integer division truncates, so a width of 90 px gives 90 * 9 / 16 = 50 px rather
            // than 50.625.
            int mHeight = widthD * 9 / 16;
            try {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthD, mHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // These margins are raw pixels, not dp, so the gap looks smaller on denser
                // screens.
                params.setMargins(0, 10, 10, 0);
                headerImageViewRR.setLayoutParams(params);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    /**
     * Needs a connection. Without one it re-enables taps and returns without queuing anything.
     * Otherwise it builds a GET URL ending in id= plus the search model's id and queues a request
     * whose callbacks open the detail page or re-enable taps.
     */
    private void fetchSearchResult(SearchModel searchModel) {
        if(!utilityClass.checkInternetConnection()){
            isTapEnable = true;
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://www.news-portal.example/tncms/webservice/v1/");
        stringBuilder.append("editorial/");
        stringBuilder.append("get");
        stringBuilder.append("/?");
        stringBuilder.append("id=");
        // The id is appended as it stands, so it must already be safe to use in a query string.
        stringBuilder.append(searchModel.getId());
        String url = stringBuilder.toString();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            try {
                // optString returns an empty string when "url" is absent, so the detail page then
                // gets an empty link instead of this callback throwing.
                String articalLink = response.optString("url");
                NewAssetModel newAssetModel = new NewAssetModel();
                newAssetModel.setTitle(searchModel.getTitle());
                newAssetModel.setUrl(articalLink);
                // Phones and tablets use different HomeActivity and ArticleDetailPage classes of
                // the same simple names. Both branches clear that class's static isSingleAssets
                // flag, pass the same extras with search_location "S", and use request code 533 so
                // the caller's onActivityResult can tell this launch apart.
                if (!AppController.isTablet(activity)) {
                    HomeActivity.isSingleAssets = false;
                    Intent i = new Intent(activity, ArticleDetailPage.class);
                    i.putExtra("assestModel", newAssetModel);
                    i.putExtra("setUpModel", setUpModel);
                    i.putExtra("search_location","S");
                    activity.startActivityForResult(i, 533);
                } else {
                    com.zallerio.basecode.view.tabactivity.HomeActivity.isSingleAssets = false;
                    Intent i = new Intent(activity, com.zallerio.basecode.view.tabactivity.ArticleDetailPage.class);
                    i.putExtra("assestModel", newAssetModel);
                    i.putExtra("setUpModel", setUpModel);
                    i.putExtra("search_location","S");
                    activity.startActivityForResult(i, 533);
                }

            } catch (Exception e) {
                // A failure while building or starting the intent is only printed, and the line
                // below still re-enables taps.
                e.printStackTrace();
            }

            isTapEnable = true;
        }, error -> {
            // Logs with an empty tag. Re-enabling taps here lets the user retry after a network or
            // HTTP error.
            Log.e("", "onErrorResponse: " + error);
            isTapEnable = true;
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String creds = String.format("%s:%s", "YOUR_API_KEY", "YOUR_API_SECRET");
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        // Goes onto the shared application queue. Volley delivers both callbacks on the main
        // thread, so they can start activities and change isTapEnable without extra locking.
        requestQueue.add(jsonObjectRequest);
    }
}
