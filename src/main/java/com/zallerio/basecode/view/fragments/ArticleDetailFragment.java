/*
 * Shows a web page inside the app, either an article card (with a header bar for back, home,
 * share, bookmark and an "N of M" counter, plus a sticky ad) or a plain URL with the header
 * hidden. A factory method fills the fields directly. onCreateView then styles the views, sets up
 * the WebView, loads the URL with custom headers, installs a JavaScript bridge and installs a
 * WebViewClient that routes every navigation. Sign-in and sign-out state lives in the
 * "signup_data" preferences. Subscription state lives in "subscription_status". Static flags on
 * HomeActivity and this class steer branches in several methods, so whichever factory ran last
 * affects every instance. Errors go through showErrorDialog, and the dialog callbacks either
 * reload the page or show an inline message.
 */
package com.zallerio.basecode.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.zallerio.basecode.R;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.DialogButtonPressResponse;
import com.zallerio.basecode.interfaceCallback.PurchasedItemClickListener;
import com.zallerio.basecode.interfaceCallback.SignoutResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.RemoveAssets;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.segmentAnalytics.CustomHashMap;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.FirebaseAnalyticClass;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.customView.ObservableWebView;
import com.zallerio.basecode.view.tabadapter.HeadlineWithPreviewAdapter;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.net.URL;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, dialog callback, purchase callback and sign-out callback, so
 * every dialog or paywall it opens reports back into the methods below. The constants
 * INTERNET_ERROR and NO_DATA_AVAILABLE tell those callbacks which dialog was pressed.
 */
public class ArticleDetailFragment extends Fragment implements View.OnClickListener, DialogButtonPressResponse, PurchasedItemClickListener, SignoutResponse {
    /**
     * Static, so it is shared by all instances: the article factory sets it true and the URL
     * factory sets it false. onCreateView, showErrorDialog and shouldOverrideUrlLoading read the
     * value from the most recent factory call, not from the instance being shown.
     */
    public static boolean isArticlePage = false;
    public ObservableWebView webView;
    /**
     * Set by showErrorDialog and cleared only by a successful retry in dialogLeftButtonPressed.
     * While it is true, onPageCommitVisible will not make rlMainView visible again, so a partly
     * loaded error page stays hidden.
     */
    public boolean isLoadingError;
    public TextView tvNoContentMessage;
    private String webViewUrl;
    private LinearLayout llErrorTextContainer;
    /**
     * Zero-based index of this page in the pager. showErrorDialog compares it with
     * ArticleDetailPage.pagePosition, so only the page on screen pops a dialog.
     */
    private int fragmentPosition;
    private NewAssetModel mediaDATA;
    private DataBaseHandler dataBaseHandler;
    private ImageView imageViewShare;
    private RelativeLayout rlMainContainer, adViewStickyContainer, rlShareContainer;
    private ImageView imageViewFavorite;
    /**
     * Guards the logout detection in onPageFinished. It becomes true on the first visit to the
     * site home page and false on any other finished URL, so one visit shows the logout dialog
     * once even if onPageFinished fires again for the same URL.
     */
    private boolean alreadyEvaluated;
    private String userId, loginId;
    private RelativeLayout rlMainView;
    private FrameLayout frameLayoutVideoView;
    private SetUpModel setUpModel;
    /**
     * Vertical scroll position as a fraction of the content height, updated by the scroll listener
     * and read again in onDestroy to decide on the "Product Removed" event.
     */
    private float scrollPercent;
    private SharedPreferences sharedPref;
    private ImageView ivBackImgTop;
    public TextView tvErrorMessage;
    private HashMap<String, String> headerValue;
    private Currency currency;
    private String currencyCode, assetSource;

    /**
     * Static holders for a pending geolocation prompt. onGeolocationPermissionsShowPrompt fills
     * them, and displayLocationSettingsRequest answers the stored callback once location settings
     * pass.
     */
    public static String originHolder, type;
    public static GeolocationPermissions.Callback callbackHolder;

    private final String TAG = "ArticleDetailFragment";
    private final int INTERNET_ERROR = 0;
    private final int NO_DATA_AVAILABLE = 2;

    /**
     * Set instead of showing a dialog when a load fails on a page that is not the current pager
     * page.
     */
    public boolean isErrorDialogNotShow = false;
    public boolean isHomeIconPressed = false;
    /**
     * currentPosition starts at fragmentPosition and is incremented once in the article factory,
     * making it one-based for display and for the Segment events.
     */
    private int totalCard, currentPosition;
    private CookieManager cookieManager;
    private Button btnCloseStickyAd;
    private ImageView ivHomeIcon;
    private TextView tvArticleCount;
    private String errorDescription;
    private BlocksModel blocksModel;
    private boolean isWeatherVisible;
    private UtilityClass utilityClass;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private SegmentAnalytics segmentAnalytics;
    /**
     * Bookmarks known to the server for a signed-in user, used only to pick the bookmark icon on
     * open. It stays empty unless the factory receives a non-empty list.
     */
    private ArrayList<SavedResult> favoriteMainList = new ArrayList<>();
    /**
     * Both are instance fields, so each successful login response on this fragment puts a new
     * groupid into map and appends another snapshot of map to contextData, and the list sent with
     * the event grows with each call.
     */
    private List<String> contextData = new ArrayList<>();
    private Map<String, String> map = new CustomHashMap<>();

    /**
     * Builds an article page. The fields are assigned directly rather than through an arguments
     * bundle, so the instance only has its data when it is created through this method. For
     * example, fragmentPosition 0 with totalCard 5 shows "1 of 5" in the counter.
     */
    public static ArticleDetailFragment newInstance(NewAssetModel mediaDATA, SetUpModel setUpModel, int fragmentPosition, boolean isPin, BlocksModel blocksModel,
                                                    ArrayList<SavedResult> arrayFavoriteList, int totalCard) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        fragment.mediaDATA = mediaDATA;
        fragment.setUpModel = setUpModel;
        fragment.fragmentPosition = fragmentPosition;
        fragment.currentPosition = fragmentPosition;
        // Written to the shared static flag, so this affects the branch taken by any instance
        // whose view is created afterwards.
        isArticlePage = true;
        fragment.webViewUrl = mediaDATA.getUrl();
        fragment.totalCard = totalCard;
        fragment.currentPosition++;

        // An empty list is ignored and the default empty ArrayList is kept, so favoriteMainList is
        // not null after this step.
        if (arrayFavoriteList.size() > 0) {
            fragment.favoriteMainList = arrayFavoriteList;
        }
        // Builds a breadcrumb such as "asset_feed -> assets -> <uuid>" (or "pinned_content -> ..."
        // for pinned items). Firebase user events from the page's web analytics use it as their
        // source. A failure here leaves assetSource null.
        try {
            if (isPin) {
                fragment.assetSource = "pinned_content" + " -> " + "assets" + " -> " + mediaDATA.getUuid();
            } else {
                fragment.assetSource = "asset_feed" + " -> " + "assets" + " -> " + mediaDATA.getUuid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.blocksModel = blocksModel;
        fragment.cookieManager = CookieManager.getInstance();
        return fragment;
    }

    /**
     * Builds a page for an arbitrary URL. mediaDATA, blocksModel and the counters are left unset,
     * and the top bar is hidden later because isArticlePage becomes false.
     */
    public static ArticleDetailFragment newInstance(String url, boolean isWeatherVisible, SetUpModel setUpModel) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        isArticlePage = false;
        fragment.webViewUrl = url;
        fragment.setUpModel = setUpModel;
        fragment.isWeatherVisible = isWeatherVisible;
        fragment.cookieManager = CookieManager.getInstance();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_detail, container, false);
        // The default locale's currency symbol is sent with every Segment content event from this
        // page.
        currency = Currency.getInstance(Locale.getDefault());
        currencyCode = currency.getSymbol();
        // External URLs may rotate freely. The home button calls rotationOFF to lock the screen
        // back to portrait.
        if (HomeActivity.isExternalUrl) {
            rotationON();
        }
        // If the fragment is not attached, the helpers stay null and the getActivity() call below
        // throws, which is caught here. The later uses of utilityClass and segmentAnalytics
        // outside this try then depend on the helpers existing.
        try {
            if (getActivity() != null) {
                utilityClass = new UtilityClass(getActivity());
                googleAnalyticsMethods = new GoogleAnalyticsMethods(getActivity());
                segmentAnalytics = new SegmentAnalytics(getActivity());
                dataBaseHandler = new DataBaseHandler(getActivity());
            }
            sharedPref = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE);
            userId = sharedPref.getString("signup_id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The login and signup web flow reuses this fragment, and those pages are kept out of
        // content analytics here and in several places below.
        if (!HomeActivity.isFromLoginSignupPage) {
            segmentAnalytics.sendContentTrackingAnalytics(mediaDATA, "Product Viewed", AppController.getInstance().getViewProductPos(), currencyCode);
        }

        // These headers are passed to every loadUrl call in this class, which is why navigation is
        // handled manually rather than left to the WebView.
        headerValue = utilityClass.getHeaderUrl();

        //Stop audio playback
        if (HomeActivity.homePageFragment != null) {
            HomeActivity.homePageFragment.stopPlayingMp3();
        }
        isHomeIconPressed = false;
        webView = view.findViewById(R.id.webView_415);
        rlMainView = view.findViewById(R.id.rlMainView);
        RelativeLayout llTop = view.findViewById(R.id.ll_top);
        frameLayoutVideoView = view.findViewById(R.id.targetview);
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        llErrorTextContainer = view.findViewById(R.id.ll_error_text_container);
        btnCloseStickyAd = view.findViewById(R.id.btnCloseStickyAd);
        adViewStickyContainer = view.findViewById(R.id.adViewStickyContainer);
        LinearLayout llAdViewSticky = view.findViewById(R.id.adViewSticky);
        tvNoContentMessage = view.findViewById(R.id.tv_no_content);
        imageViewShare = view.findViewById(R.id.imageViewShare);
        rlMainContainer = view.findViewById(R.id.rlMainContainer);
        imageViewFavorite = view.findViewById(R.id.imageViewFavorite);
        ivBackImgTop = view.findViewById(R.id.ivBackImgTop);
        rlShareContainer = view.findViewById(R.id.rlShareContainer);
        ivHomeIcon = view.findViewById(R.id.ivHomeIcon);
        tvArticleCount = view.findViewById(R.id.tvArticleCount);
        tvArticleCount.setText(currentPosition + " of " + totalCard);

        // The share-container visibility set here is overwritten by the isSingleAssets check that
        // follows, so that later check decides its final state.
        if (HomeActivity.isFromLoginSignupPage) {
            imageViewFavorite.setVisibility(View.GONE);
            ivHomeIcon.setVisibility(View.INVISIBLE);
            rlShareContainer.setVisibility(View.INVISIBLE);
        } else {
            imageViewFavorite.setVisibility(View.VISIBLE);
            ivHomeIcon.setVisibility(View.VISIBLE);
            rlShareContainer.setVisibility(View.VISIBLE);
        }

        if (HomeActivity.isSingleAssets) {
            rlShareContainer.setVisibility(View.INVISIBLE);
        } else {
            rlShareContainer.setVisibility(View.VISIBLE);
        }

        //Back Click
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_UP is handled, so one press of Back triggers one navigation instead of
            // two (down and up).
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                sharedPref = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE);
                loginId = sharedPref.getString("login_id", "");
                // A user who signed in from this page (login_id "true" is written by
                // fetchSignUpLoginData) leaves with result code 557 so the caller can refresh.
                // Otherwise the host's own back logic runs. If the host is not an
                // ArticleDetailPage, the cast throws and the catch falls back to a plain
                // onBackPressed.
                if (loginId.equalsIgnoreCase("true")) {
                    isHomeIconPressed = true;
                    if (getActivity() != null) {
                        getActivity().setResult(557);
                        getActivity().finish();
                    }
                } else {
                    try {
                        if (((ArticleDetailPage) getActivity()).getDetailsArticleLocation()) {
                            ((ArticleDetailPage) getActivity()).backFromDetailspage();
                        } else {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }
                return true;
            }
            return false;
        });

        ivHomeIcon.setOnClickListener(this);
        ivBackImgTop.setOnClickListener(this);
        rlShareContainer.setOnClickListener(this);
        imageViewFavorite.setOnClickListener(this);
        btnCloseStickyAd.setOnClickListener(this);

        // The URL is rewritten once with the configured video ad parameters, and this rewritten
        // value is what retries and post-login reloads load later.
        String videoAdParams = setUpModel.getVideoAdParams();
        webViewUrl = utilityClass.getUrlWithKey(webViewUrl, videoAdParams);
        // Plain URL pages drop the top bar and instead set the weather header on HomeActivity,
        // hidden when the weather URL is empty or the literal text "null". In any other host
        // activity the cast throws and is caught, leaving the header unchanged.
        if (!isArticlePage) {
            llTop.setVisibility(View.GONE);
            if (getActivity() != null) {
                try {
                    if (!(setUpModel.getWeatherPageUrl().length() > 0) || (setUpModel.getWeatherPageUrl().equalsIgnoreCase("null"))) {
                        ((HomeActivity) getActivity()).llHeaderWeatherContainer.setVisibility(View.GONE);
                    } else {
                        ((HomeActivity) getActivity()).llHeaderWeatherContainer.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //FavoriteButtonControl
            try {
                // Bookmarking needs a uuid, so the bookmark button is hidden when the uuid is
                // null, empty or the string "null".
                if (mediaDATA.getUuid() == null || mediaDATA.getUuid().length() < 1 || mediaDATA.getUuid().equalsIgnoreCase("null")) {
                    imageViewFavorite.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //Favorite state
            try {
                // For a signed-in user the server list decides the icon, and only a match changes
                // it, so no match leaves the layout's default image. Without a user id, the local
                // database is checked, and the icon is set explicitly either way.
                if (userId != null && !userId.equalsIgnoreCase("")) {
                    for (int i = 0; i < favoriteMainList.size(); i++) {
                        if (favoriteMainList.get(i).getId().equalsIgnoreCase(mediaDATA.getUuid())) {
                            imageViewFavorite.setImageResource(R.drawable.fill_bookmark_detail);
                            break;
                        }
                    }
                } else {
                    try {
                        if (dataBaseHandler.isFavoriteItemExist(mediaDATA.getUuid())) {
                            imageViewFavorite.setImageResource(R.drawable.fill_bookmark_detail);
                        } else {
                            imageViewFavorite.setImageResource(R.drawable.blank_bookmark_detail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Google Analytics
            if (!HomeActivity.isFromLoginSignupPage) {
                try {
                    if (HomeActivity.isSingleAssets) {
                        googleAnalyticsMethods.googleAnalyticScreenTrack("View" + ":" + mediaDATA.getTitle());
                    } else {
                        googleAnalyticsMethods.googleAnalyticScreenTrack("Link" + ":" + mediaDATA.getTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The boolean string resource chooses between the two sticky-ad loaders, and
                    // both fill llAdViewSticky inside adViewStickyContainer with the asset ad unit
                    // id.
                    if (getString(R.string.isFreestarAd).equalsIgnoreCase("true")) {
                        utilityClass.loadFreeStarStickyAd(llAdViewSticky, adViewStickyContainer, setUpModel.getAssetAdUnitId());
                    } else {
                        utilityClass.loadStickyAd(setUpModel.getAssetAdUnitId(), llAdViewSticky, adViewStickyContainer, mediaDATA.getUrl(), mediaDATA.getTitle(), "ArticleDetail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //Analytics Event Fire
            if (mediaDATA != null) {
                if (!HomeActivity.isFromLoginSignupPage) {
                    Analytics.with(getActivity()).screen("Content: " + mediaDATA.getType());
                }
            }
            // A missing or unparseable header colour from the setup model makes parseColor throw,
            // and the catch falls back to the default header colour. The same pattern follows for
            // icon tint, page background and message text colour.
            try {
                llTop.setBackgroundColor(Color.parseColor(setUpModel.getHeaderColor()));
            } catch (Exception e) {
                e.printStackTrace();
                llTop.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.headerBackGroundDefaultColor));
            }
            try {
                if (setUpModel.getHeaderTextColor() != null && setUpModel.getHeaderTextColor().equalsIgnoreCase("light")) {
                    changeHeaderIconColor(getResources().getColor(R.color.applicationLightTextColor));
                } else {
                    changeHeaderIconColor(getResources().getColor(R.color.applicationDarkTextColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
                changeHeaderIconColor(getResources().getColor(R.color.applicationDarkTextColor));
            }
        }

        //Color Set
        try {
            rlMainContainer.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            rlMainContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.appBackgroundDefaultColor));
        }

        try {
            if (setUpModel.getBackGroundTextColor() != null && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                tvErrorMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationLightTextColor));
                tvNoContentMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationLightTextColor));
            } else {
                tvErrorMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationDarkTextColor));
                tvNoContentMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationDarkTextColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvErrorMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationDarkTextColor));
            tvNoContentMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationDarkTextColor));
        }

        // On API 21 and up, mixed content is blocked: an HTTPS page will not load HTTP
        // subresources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //WebView
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript, DOM storage and window opening are enabled because the page talks to the app
        // through the bridge and injected scripts below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the app is built with the
            // debuggable flag.
            ObservableWebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // On API 19 and later, network responses are loaded without the HTTP cache.
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 < Build.VERSION.SDK_INT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webView.getSettings().setUserAgentString(utilityClass.getUserAgent());

        try {
            // A load is attempted only when online and the URL is neither empty nor the literal
            // text "null". Otherwise, or if anything throws, the "no content" message goes through
            // showErrorDialog. The plain WebViewClient set here is replaced by the routing client
            // set further down before any callbacks matter.
            if (utilityClass.checkInternetConnection() && !webViewUrl.equalsIgnoreCase("null") && !webViewUrl.equalsIgnoreCase("")) {
                webView.setWebChromeClient(new MyChrome());
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(webViewUrl, headerValue);
            } else {
                errorDescription = getString(R.string.noContentAvailable);
                showErrorDialog();
            }
        } catch (Exception e) {
            errorDescription = getString(R.string.noContentAvailable);
            e.printStackTrace();
            showErrorDialog();
        }

        // Registering the WebView lets long-presses reach onCreateContextMenu, which offers to
        // save images.
        registerForContextMenu(webView);
        //Web Analytics
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void getVideoEvent(String eventData) {
                try {
                    Log.e("webVideoanalytics", eventData);
                    // Scripts send JSON.stringify of a plain string, which arrives wrapped in
                    // double quotes, so the quotes are stripped before the string is compared with
                    // the marker strings.
                    String j = eventData.replaceAll("\"", "");
                    if (j.equalsIgnoreCase("EventSave") || j.equalsIgnoreCase("EventPrint")) {
                        Log.e("EventSave", eventData);
                        // evaluateJavascript must run on the UI thread, so it is posted. The
                        // callback receives the JSON-encoded value of the clip image's src
                        // attribute.
                        webView.post(() -> {
                            webView.evaluateJavascript("document.getElementById('eedition-clip-cropped-img').src",
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            Log.e("onReceiveValue", value);
                                            // Everything after the first comma is kept, which
                                            // drops a data-URL header before the Base64 is
                                            // decoded. With no comma, indexOf returns -1 and the
                                            // whole string is kept.
                                            String base64 = value.substring(value.indexOf(",") + 1);
                                            final byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                                            //Save Image
                                            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                                                    bitmap, "Image Description", null);
                                            // insertImage returns null when the image cannot be
                                            // stored, and then no share sheet is opened.
                                            if (path == null) {
                                                return;
                                            }
                                            Uri imageUri = Uri.parse(path);
                                            //Custom Share
                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            share.setType("image/jpeg");
                                            share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                            startActivity(Intent.createChooser(share, "Share Image"));
                                        }
                                    });
                        });
                    } else if (j.equalsIgnoreCase("NativePaywall")) {
                        // The page raises this marker through the listener injected for
                        // non-subscribers. The native paywall opens only while the stored
                        // subscription flag is false.
                        if (!getPurchaseState()) {
                            loadPaywallScreen();
                        }
                    } else {
                        // Any other message is parsed as a JSON object. Text that is not a JSON
                        // object throws, and the outer catch swallows it, so the event is dropped.
                        JSONObject jsonObject = new JSONObject(eventData);
                        //Video Watched
                        if (jsonObject.has("video_uuid")) {
                            String eventName = "";
                            int videoProgress = jsonObject.optInt("video_progress");

                            // Progress maps to an event name: 0 gives video_start, 1 to 99 gives
                            // video_progress, 100 gives video_complete, and any other value leaves
                            // the name empty.
                            if (videoProgress == 0) {
                                eventName = "video_start";
                            } else if (videoProgress > 0 && videoProgress < 100) {
                                eventName = "video_progress";
                            } else if (videoProgress == 100) {
                                eventName = "video_complete";
                            }
                            // Without a duration the event counts as complete. With one, complete
                            // means duration equals progress: duration 100 with progress 100 gives
                            // true, and duration 240 with progress 50 gives false.
                            boolean isComplete = true;
                            if (jsonObject.has("video_duration")) {
                                isComplete = jsonObject.optInt("video_duration") == jsonObject.optInt("video_progress");
                            }
                            FirebaseAnalyticClass.sendArticleVideoEvent(eventName,
                                    jsonObject.optInt("video_current_time"),
                                    jsonObject.optString("video_uuid"),
                                    jsonObject.optInt("video_duration"),
                                    jsonObject.optInt("video_progress"),
                                    jsonObject.optString("video_provider"),
                                    jsonObject.optString("video_title"),
                                    jsonObject.optString("video_url"),
                                    jsonObject.optString("visible"), isComplete);
                        }

                        // Messages with a category are web analytics events, and "(in-app web
                        // view)" is appended to the Google Analytics action to tell them apart.
                        // Messages with only an action are treated as a page view and recorded as
                        // a "Link:" screen.
                        if (jsonObject.has("category")) {
                            //Google Analytics
                            String category = jsonObject.optString("category");
                            String action = jsonObject.optString("action") + " (in-app web view)";
                            String label = jsonObject.optString("label");
                            long value = jsonObject.optLong("value");
                            googleAnalyticsMethods.sendAnalyticsOfWebVideo(category, action, label, value);
                            //Firebase Analytic
                            FirebaseAnalyticClass.userEvent(assetSource, jsonObject.optString("action"), false);
                        } else if (jsonObject.has("action")) {
                            String title = jsonObject.optString("title");
                            googleAnalyticsMethods.googleAnalyticScreenTrack("Link" + ":" + title);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "interfaceName");

        // This client replaces the one set before the first load and handles every later
        // navigation. Its two flags live as long as the client, so they carry over from page to
        // page within this WebView.
        webView.setWebViewClient(new WebViewClient() {
            boolean codeReceived = false;
            boolean loginFlag = false;

            public void onLoadResource(WebView view, String url) {
                Log.d(TAG, "onLoadResource: " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (getPurchaseState()) {
                    webView.loadUrl("javascript:" + ("window.zallerio_in_app_purchase = true;"));
                } else {
                    webView.loadUrl("javascript:" + "window.zallerio_event =(function() {" +
                            "javascript:document.addEventListener('ShowZallerioPaywall', function(){var event_payWall = JSON.stringify('NativePaywall');" +
                            "interfaceName.getVideoEvent(event_payWall);});})();");
                }
            }

            // Keeps mediaDATA's URL in step with in-page navigation, so the share sheet and later
            // analytics use the address actually shown. Empty URLs are skipped.
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                Log.e("CurrentUrl", view.getUrl());
                if (!utilityClass.isNullOrEmpty(view.getUrl())) {
                    if (mediaDATA != null) {
                        mediaDATA.setUrl(view.getUrl());
                    }
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                if (rlMainView != null) {
                    if (!rlMainView.isShown() && !isLoadingError) {
                        rlMainView.setVisibility(View.VISIBLE);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.flush();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.w(TAG, "onPageFinished: " + url);
                tvErrorMessage.setVisibility(View.INVISIBLE);
                //persist cookies
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.flush();
                }

                webView.loadUrl("javascript:" +
                        "window.zallerio_event =(function() {" +
                        "window.addEventListener('tntVideoData', function(event){" +
                        "var event_detail = JSON.stringify(event.detail);" +
                        "interfaceName.getVideoEvent(event_detail);" +
                        "});" +
                        "window.document.addEventListener('zallerio_eedition_clip_save', function(event){" +
                        "var event_save = JSON.stringify('EventSave');" +
                        "interfaceName.getVideoEvent(event_save);" +
                        "});" +
                        "window.document.addEventListener('zallerio_eedition_clip_print', function(event){" +
                        "var event_print = JSON.stringify('EventPrint');" +
                        "interfaceName.getVideoEvent(event_print);" +
                        "});" +
                        "function notifyApp(event) {" +
                        "var event_data = JSON.stringify(event);" +
                        "interfaceName.getVideoEvent(event_data);" +
                        "}" +
                        "var oExistingEvents = window.zallerio_event || [];" +
                        "oExistingEvents.forEach(notifyApp);" +
                        "return {push: function(event) {" +
                        "notifyApp(event);" +
                        "}}" +
                        "})();"
                );

                // For an .html address the analytics path drops the host and the extension, so a
                // URL whose path is /news/story.html is reported as /news/story. Other URLs are
                // reported whole. The event is skipped when HomeActivity says the page was opened
                // from "more" or a topic.
                try {
                    String url_expand = webViewUrl;
                    if (webViewUrl.contains(".html")) {
                        URL mURL = new URL(webViewUrl);
                        url_expand = mURL.getPath().replace(".html", "");
                    }

                    if (!HomeActivity.moreOrTopicClick) {
                        FirebaseAnalyticClass.setDetailScreenView(mediaDATA.getTitle(), mediaDATA.getUuid(), mediaDATA.getKeywords(), mediaDATA.getFlags(), url_expand);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On e-edition pages, a share overlay element is removed from the DOM after load.
                if (url.contains("eedition")) {
                    //Hide tap to share
                    webView.loadUrl("javascript:(function() {" +
                            "document.querySelector('[class=\"ndfHFb-c4YZDc-Wrql6b\"]').remove();" +
                            "})()");
                }

                //Landing on the site home page means the user logged out
                if (!alreadyEvaluated && url.equalsIgnoreCase("https://www.newsportal.example/")) {
                    alreadyEvaluated = true;
                    utilityClass.showDialogWithOutleButton(getActivity().getResources().getString(R.string.logout_message), ArticleDetailFragment.this, "Logout");
                    webView.clearCache(true);
                    isHomeIconPressed = true;
                    HomeActivity.isFromLoginSignupPage = false;
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE).edit();
                    editor.putString("signup_id", "");
                    editor.putString("emai_id", "");
                    editor.commit();
                } else {
                    alreadyEvaluated = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                rlMainView.setVisibility(View.INVISIBLE);
                errorDescription = errorCode + " " + description;
                showErrorDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("URL", url);

                if (url.contains("login/?source=zallerio")) {
                    Analytics.with(getActivity()).screen("User: Login");
                } else if (url.contains("source=zallerio-signup")) {
                    Analytics.with(getActivity()).screen("User: Signup");
                }
                try {
                    // check if user mark logged in, ignore sign/signup pages if already logged in
                    if (!getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE)
                            .getString("signup_id", "").equalsIgnoreCase("")) {
                        loginFlag = true;
                    }
                } catch (Exception e) {
                    loginFlag = false;
                    e.printStackTrace();
                }
                try {
                    // Login and signup flow. Logout URLs load directly. Other URLs load until an
                    // auth code has been seen. A return to the app's own package scheme reloads
                    // the original page. The first URL carrying "code=" starts fetchSignUpData.
                    // Because this branch returns before the scheme checks below, tel:, mailto:
                    // and sms: links are not opened here.
                    if (HomeActivity.isFromLoginSignupPage) {
                        if (url.contains("tncms/auth/logout")) {
                            view.loadUrl(url, headerValue);
                            return true;
                        } else {
                            if (!codeReceived) {
                                view.loadUrl(url, headerValue);
                            }
                            if (url.startsWith(getActivity().getPackageName())) {
                                view.loadUrl(webViewUrl, headerValue);
                            }
                            if (url.contains("code=")) {
                                codeReceived = true;
                                fetchSignUpData(getCode(url));
                                return true;
                            }
                            return true;
                        }
                    } else {
                        // The user agent is applied again before each navigation, because page
                        // scripts can change what the WebView reports.
                        view.getSettings().setUserAgentString(utilityClass.getUserAgent());
                        if (url.contains(".pdf")) {
                            openPDF(Uri.parse(url));
                            return true;
                        } else {
                            // The first hit on the site's login page while signed out is
                            // redirected to the federated login, which returns to the app's
                            // package scheme. loginFlag is then set so the redirect is not
                            // repeated in this client.
                            if ((url.contains("users/login") && !loginFlag)) {
                                isHomeIconPressed = true;
                                url = "https://www.newsportal.example/tncms/auth/federated/?source=zallerio&return=" + getActivity().getApplication().getPackageName() + "://login";
                                view.loadUrl(url, headerValue);
                                googleAnalyticsMethods.googleAnalyticsEvents("user_action", "wall", "Login Display");
                                loginFlag = true;
                            } else {
                                // A URL with an auth code finishes a login started from an
                                // article. The code goes to fetchSignUpLoginData, and the URL
                                // itself is not loaded.
                                if (url.contains("code=")) {
                                    fetchSignUpLoginData(getCode(url));
                                    return true;
                                } else {
                                    // Only http and https URLs are loaded in the WebView. Other
                                    // schemes continue to the intent handling below or are
                                    // dropped.
                                    if (url.startsWith("http:") || url.startsWith("https:")) {
                                        view.loadUrl(url, headerValue);
                                        if (isArticlePage) {
                                            googleAnalyticsMethods.googleAnalyticScreenTrack(url + " " + mediaDATA.getTitle());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    try {
                        // Phone, mail and SMS links are handed to the matching system apps. If no
                        // app can handle the intent, startActivity throws, the catch logs it, and
                        // the link is dropped.
                        if (url.startsWith("tel:")) {
                            Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            startActivity(intentPhone);
                            return true;
                        } else if (url.startsWith("mailto:")) {
                            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                            return true;
                        } else if (url.startsWith("sms:")) {
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                            sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.setData(Uri.parse(url));
                            startActivity(sendIntent);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // One-element arrays let the lambda change the flags, so each event is sent at most once
        // per created view.
        final boolean[] productAddedSent = {false};
        final boolean[] orderCompletedSent = {false};
        //Scroll Event
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Computing scroll percentage using following code
            int webHeight = webView.getContentHeight();
            // The fraction is scroll offset over content height: scrollY 600 with height 1000
            // gives 0.6 and sends "Order Completed", and scrollY 100 gives 0.1 and sends "Product
            // Added". Values from 0.15 to 0.51 send nothing.
            scrollPercent = (float) webView.getScrollY() / webHeight;

            if (!HomeActivity.isFromLoginSignupPage) {
                if (scrollPercent < .15 && productAddedSent[0] != true) {
                    productAddedSent[0] = true;
                    segmentAnalytics.sendContentTrackingViewAnalytics(mediaDATA, "Product Added", currentPosition, currencyCode);
                } else if (scrollPercent > .51 && orderCompletedSent[0] != true) {
                    orderCompletedSent[0] = true;
                    segmentAnalytics.sendContentTrackingOrderCompleteAnalytics(mediaDATA, "Order Completed", currentPosition, currencyCode);
                }
            }
        });
        return view;
    }

    /**
     * A missing entry counts as not subscribed, so the paywall listener is injected and
     * NativePaywall messages open the paywall.
     */
    private boolean getPurchaseState() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("subscription_status", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("IS_SUBSCRIPTION", false);
    }

    /**
     * Returns everything after "code=", including any later query parameters. For example
     * "...?code=abc&source=login" gives "abc&source=login", which is why the fetch methods can
     * look for "source=login" inside the code. Callers only pass URLs that contain "code=".
     */
    private String getCode(String url) {
        return url.substring(url.indexOf("code=") + 5);
    }

    /**
     * pauseTimers pauses JavaScript timers for all WebViews in the process, and onResume resumes
     * them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.resumeTimers();
            webView.destroy();

            //Segment Analytics
            if (!HomeActivity.isFromLoginSignupPage) {
                if (scrollPercent > .15 && scrollPercent < .51) {
                    segmentAnalytics.sendContentTrackingViewAnalytics(mediaDATA, "Product Removed", HeadlineWithPreviewAdapter.productPos, currencyCode);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        final WebView.HitTestResult result = webView.getHitTestResult();

        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            // Menu options like save image

            menu.add(0, 1, 0, getString(R.string.saveImage)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // A valid URL is queued with the system DownloadManager, which shows a
                    // notification when done. Returning false leaves the item's default handling
                    // in place.
                    String DownloadImageURL = result.getExtra();
                    if (URLUtil.isValidUrl(DownloadImageURL)) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(DownloadImageURL));
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Download Manager
                        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.enqueue(request);
                        Toast.makeText(getActivity(), getString(R.string.imageSaved), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.invalidImageUrl), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            });

            menu.add(1, 2, 1, getString(R.string.cancel)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Log.i(" = ", "onMenuItemClick: ");
                    return false;
                }
            });

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imageViewFavorite) {
            try {
                if (!dataBaseHandler.isFavoriteItemExist("" + mediaDATA.getUuid())) {
                    try {
                        mediaDATA.setBackgroundColor(blocksModel.getBackgroundColor());
                        mediaDATA.setAccentBarEnable(blocksModel.getAccentBar());
                        mediaDATA.setAccentColor(blocksModel.getAccentColor());
                        mediaDATA.setTextColor(blocksModel.getTextColor());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //Api Call for Favorite
                    try {
                        if (userId != null && !userId.equalsIgnoreCase("") && !mediaDATA.getAssetType().equalsIgnoreCase("") && mediaDATA.getAssetType() != null) {
                            String assetPurlValue = utilityClass.getPluralAssetType(mediaDATA.getAssetType());
                            addSaveList(userId, mediaDATA.getUuid(), assetPurlValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dataBaseHandler.insertInToFavorite(mediaDATA);
                    imageViewFavorite.setImageResource(R.drawable.fill_bookmark_detail);

                    //GoogleAnalytics
                    googleAnalyticsMethods.googleAnalyticsEvents(getString(R.string.analyticsCategoryFavorite),
                            getString(R.string.analyticsActionAdd), mediaDATA.getTitle());

                    //Firebase Analytics
                    FirebaseAnalyticClass.favClick(mediaDATA.getAssetType(), mediaDATA.getUuid());
                } else {
                    //Api Call for UnFavorite
                    try {
                        if (userId != null && !userId.equalsIgnoreCase("") && !mediaDATA.getAssetType().equalsIgnoreCase("") && mediaDATA.getAssetType() != null) {
                            String assetPurlValue = utilityClass.getPluralAssetType(mediaDATA.getAssetType());
                            removeSaveList(userId, mediaDATA.getUuid(), assetPurlValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dataBaseHandler.deleteDataItem("" + mediaDATA.getUuid());
                    imageViewFavorite.setImageResource(R.drawable.blank_bookmark_detail);
                    //GoogleAnalytics
                    googleAnalyticsMethods.googleAnalyticsEvents(getString(R.string.analyticsCategoryFavorite),
                            getString(R.string.analyticsActionRemove), mediaDATA.getTitle());
                    //Firebase Analytic
                    FirebaseAnalyticClass.favClick(mediaDATA.getAssetType(), mediaDATA.getUuid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rlShareContainer) {
            try {
                ShareDialogFragment bottomSheetDialogFragment = ShareDialogFragment.newInstance(mediaDATA.getTitle(), mediaDATA.getUrl(), mediaDATA.getType(), mediaDATA.getUuid());
                if (getFragmentManager() != null) {
                    bottomSheetDialogFragment.show(getFragmentManager(), "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ivBackImgTop) {
            loginId = sharedPref.getString("login_id", "");
            if (loginId.equalsIgnoreCase("true")) {
                isHomeIconPressed = true;
                if (getActivity() != null) {
                    getActivity().setResult(557);
                    getActivity().finish();
                }
            } else {
                try {
                    if (((ArticleDetailPage) getActivity()).getDetailsArticleLocation()) {
                        ((ArticleDetailPage) getActivity()).backFromDetailspage();
                    } else {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            }
        } else if (id == R.id.ivHomeIcon) {
            isHomeIconPressed = true;
            HomeActivity.isExternalUrl = false;
            rotationOFF();
            try {
                googleAnalyticsMethods.ongoingAnalyticsAddition("user_event", "action", "home_button");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (getActivity() != null) {
                getActivity().setResult(557);
                getActivity().finish();
            }
        } else if (id == R.id.btnCloseStickyAd) {
            adViewStickyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hands a PDF link to an external viewer. If no app can open it, startActivity throws, and the
     * try around the call in shouldOverrideUrlLoading catches it.
     */
    public void openPDF(Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(uri, "application/pdf");
        requireActivity().startActivity(i);
    }

    /**
     * Puts HTML5 fullscreen video in the activity's decor view. It saves the window's UI flags and
     * requested orientation on entry and restores them on exit, and it also routes geolocation
     * prompts and file-chooser requests.
     */
    private class MyChrome extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        MyChrome() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory
                    .decodeResource(ArticleDetailFragment.this.getActivity().getResources(), (int) System.currentTimeMillis());
        }

        /**
         * The WebView waits for the callback, so it is stored statically and answered later by
         * displayLocationSettingsRequest after the device settings check.
         */
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callbackHolder = callback;
            originHolder = origin;
            displayLocationSettingsRequest(getActivity());
        }

        /**
         * The saved UI visibility and orientation are restored before the WebView is told the
         * custom view is gone. rotationOFF then overrides the restored orientation with a portrait
         * lock.
         */
        public void onHideCustomView() {
            ArticleDetailFragment.this.webView.setVisibility(View.VISIBLE);
            frameLayoutVideoView.setVisibility(View.GONE);
            ((FrameLayout) ArticleDetailFragment.this.getActivity().getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            ArticleDetailFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            ArticleDetailFragment.this.getActivity().setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
            //lock orientation again after the video closes
            rotationOFF();
        }

        /**
         * A second show request while a view is already up is treated as a close. Otherwise the
         * current window state is saved before the view is added, so onHideCustomView can put it
         * back.
         */
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            webView.setVisibility(View.GONE);
            frameLayoutVideoView.setVisibility(View.VISIBLE);
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            } //allow rotation for the fullscreen video
            rotationON();

            this.mCustomView = paramView;
            this.mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getActivity().getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) getActivity().getWindow().getDecorView()).addView(
                    this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        /**
         * Not an override of any WebChromeClient method. Older WebViews call it by name. It opens
         * the gallery, and onActivityResult answers through mUploadMessage.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, INPUT_FILE_REQUEST_CODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            startActivityForResult(fileChooserParams.createIntent(), INPUT_FILE_REQUEST_CODE);
            return true;
        }
    }

    /**
     * Adding the dialog to the back stack lets Back close the paywall. This fragment is passed as
     * the purchase listener, so onPurchasedItemClicked reloads the page or opens login.
     */
    private void loadPaywallScreen() {
        InAppDialogFragment inAppDialogFragment = new InAppDialogFragment();
        inAppDialogFragment = InAppDialogFragment.newInstance(setUpModel, ArticleDetailFragment.this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        inAppDialogFragment.show(transaction, "dialog");
    }

    /**
     * Asynchronous Retrofit call with the current time in milliseconds as the last argument. Only
     * a success response changes the icon. A failure is only logged, so the local database row is
     * already gone and the icon keeps the state onClick gave it.
     */
    private void removeSaveList(String userId, String uuid, String plural) {
        try {
            RetrofitGetData service = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            Call<RemoveAssets> call = service.removeAssets(userId, uuid, "editorial", plural, System.currentTimeMillis());
            call.enqueue(new Callback<RemoveAssets>() {
                @Override
                public void onResponse(Call<RemoveAssets> call, Response<RemoveAssets> response) {
                    if (response.body() != null) {
                        Log.e("AssetsList_Remove", "= " + response.body().getSuccess());
                        if (response.body().getSuccess().equals(true)) {
                            imageViewFavorite.setImageResource(R.drawable.blank_bookmark_detail);
                        }
                    }
                }

                @Override
                public void onFailure(Call<RemoveAssets> call, Throwable t) {
                    Log.e("AssetsList_Remove", "= " + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response decides the final icon: success fills it and any other body empties it. The
     * local database row written in onClick is kept either way. Network failures are only logged.
     */
    private void addSaveList(String userId, String uuid, String plural) {
        try {
            RetrofitGetData service = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            Call<RemoveAssets> call = service.addAssets(userId, uuid, "editorial", plural, System.currentTimeMillis());
            call.enqueue(new Callback<RemoveAssets>() {
                @Override
                public void onResponse(Call<RemoveAssets> call, Response<RemoveAssets> response) {
                    if (response.body() != null) {
                        Log.e("AssetsList_Add", "= " + response.body().getSuccess());
                        if (response.body().getSuccess().equals(true)) {
                            imageViewFavorite.setImageResource(R.drawable.fill_bookmark_detail);
                        } else {
                            imageViewFavorite.setImageResource(R.drawable.blank_bookmark_detail);
                        }
                    }
                }

                @Override
                public void onFailure(Call<RemoveAssets> call, Throwable t) {
                    Log.e("ERROR", t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dialogOKButtonPressed(Dialog dialog, int dialogId) {

    }

    /**
     * The WebView and message area are hidden first. On article pages only the page currently in
     * view shows a dialog. Others set isErrorDialogNotShow instead, and leave the message text
     * unchanged. When online the dialog shows errorDescription, and when offline it shows the
     * internet message with the INTERNET_ERROR id, so the button callbacks know which case they
     * handle.
     */
    public void showErrorDialog() {
        isLoadingError = true;
        llErrorTextContainer.setVisibility(View.INVISIBLE);
        rlMainView.setVisibility(View.GONE);

        if (isArticlePage) {
            if (fragmentPosition == ArticleDetailPage.pagePosition) {
                String errorMessage;
                if (utilityClass.checkInternetConnection()) {
                    errorMessage = this.errorDescription;
                    utilityClass.showDialogForNotContent(this, getString(R.string.retry), getString(R.string.cancel), this.errorDescription, NO_DATA_AVAILABLE);
                } else {
                    errorMessage = getString(R.string.errorInternetMessage);
                    utilityClass.showDialogWithTwoButton(this, getString(R.string.retry), getString(R.string.cancel), errorMessage, INTERNET_ERROR);
                }
                tvErrorMessage.setText(errorMessage);
            } else {
                isErrorDialogNotShow = true;
            }
        } else {
            // Plain URL pages replace an empty description with the "no content" text. They set
            // the inline message only in the offline case.
            if (utilityClass.checkInternetConnection()) {
                if (this.errorDescription.length() < 1) {
                    this.errorDescription = getString(R.string.noContentAvailable);
                }
                utilityClass.showDialogForNotContent(this, getString(R.string.retry), getString(R.string.cancel), this.errorDescription, NO_DATA_AVAILABLE);
            } else {
                String internetErrorMessage = getString(R.string.errorInternetMessage);
                utilityClass.showDialogWithTwoButton(this, getString(R.string.retry), getString(R.string.cancel), internetErrorMessage, INTERNET_ERROR);
                tvErrorMessage.setText(internetErrorMessage);
            }
        }
    }

    @Override
    public void dialogLeftButtonPressed(Dialog dialog, int dialogId) {
        dialog.dismiss();
        if (dialogId == INTERNET_ERROR || dialogId == NO_DATA_AVAILABLE) {
            try {
                if (utilityClass.checkInternetConnection() && !webViewUrl.equalsIgnoreCase("null") && !webViewUrl.equalsIgnoreCase("")) {
                    webView.loadUrl(webViewUrl, headerValue);
                    isLoadingError = false;
                } else {
                    showErrorDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dialogRightButtonPressed(Dialog dialog, int dialogId) {
        dialog.dismiss();
        tvErrorMessage.setVisibility(View.VISIBLE);
        if (dialogId == INTERNET_ERROR) {
            llErrorTextContainer.setVisibility(View.VISIBLE);
            tvNoContentMessage.setVisibility(View.GONE);
            tvErrorMessage.setVisibility(View.VISIBLE);
        } else if (dialogId == NO_DATA_AVAILABLE) {
            llErrorTextContainer.setVisibility(View.VISIBLE);
            tvNoContentMessage.setVisibility(View.VISIBLE);
            tvErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPurchasedItemClicked(int itemId) {
        String finalLoadUrl = "";
        if (itemId == 1022) {
            finalLoadUrl = webViewUrl;
        } else if (itemId == 1023) {
            finalLoadUrl = "https://www.newsportal.example/tncms/auth/federated/?source=zallerio&return=" + getActivity().getApplication().getPackageName() + "://login";
        }
        String finalLoadUrl1 = finalLoadUrl;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(finalLoadUrl1, headerValue);
            }
        });
    }

    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;
    private ValueCallback<Uri> mUploadMessage;
    private Uri mCapturedImageURI = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // API 19 and below use the single-URI callback from openFileChooser. When the intent
            // carries no data, the stored capture URI is used, and a cancel passes null.
            if (requestCode == INPUT_FILE_REQUEST_CODE && mUploadMessage != null) {
                if (requestCode != INPUT_FILE_REQUEST_CODE || null == this.mUploadMessage) {
                    return;
                }
                Uri result = null;
                try {
                    if (resultCode != Activity.RESULT_OK) {
                        result = null;
                    } else {
                        // retrieve from the private variable if the intent is null
                        result = data == null ? mCapturedImageURI : data.getData();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "activity :" + e,
                            Toast.LENGTH_LONG).show();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Tints every header icon and the counter with one colour, chosen from the setup model's light
     * or dark header text setting.
     */
    private void changeHeaderIconColor(int iconColor) {
        ivHomeIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        ivBackImgTop.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        imageViewShare.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        imageViewFavorite.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        tvArticleCount.setTextColor(iconColor);
    }

    @Override
    public void signOut(Dialog dialog, String dialogValue, Button btnOk) {
        final boolean[] isDialogClicked = {false};
        btnOk.setOnClickListener(view -> {
            isDialogClicked[0] = true;
            dialog.dismiss();
            refreshHomePage();
        });
        new Handler().postDelayed(() -> {
            if (!isDialogClicked[0] && getActivity() != null) {
                dialog.dismiss();
                refreshHomePage();
            }
        }, 5000);
    }

    /**
     * Removing all cookies ends the web session to match the cleared preferences. The activity
     * then finishes with result 557 and the "login_from_list" extra.
     */
    private void refreshHomePage() {
        CookieManager.getInstance().removeAllCookie();
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
        Intent intent = new Intent();
        intent.putExtra("from_left_menu", "login_from_list");
        getActivity().setResult(557, intent);
        getActivity().finish();
    }

    /**
     * Asks Play services whether location settings meet a high-accuracy request (10 s interval, 5
     * s fastest). setAlwaysShow makes the settings dialog appear without a "never" option.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            switch (status.getStatusCode()) {
                // With settings satisfied, the stored geolocation callback is granted (not
                // retained) only if fine or coarse permission is already held. Otherwise
                // permissions are requested with code 430. When settings need a change, the system
                // dialog opens with code 425. In those branches and when no change is possible,
                // the callback is not answered here.
                case LocationSettingsStatusCodes.SUCCESS:
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 430);
                    } else {
                        callbackHolder.invoke(originHolder, true, false);
                    }
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        status.startResolutionForResult(getActivity(), 425);
                    } catch (IntentSender.SendIntentException e) {
                        //Ignore the error.
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    break;
            }
        });
    }

    /**
     * Requests portrait first and then LOCKED, which holds whatever orientation is current, so the
     * screen ends up fixed in portrait.
     */
    public void rotationOFF() {
        try {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rotationON() {
        try {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes a login started from an article page. It does nothing if a user id is already
     * stored. Otherwise it exchanges the code for the user profile with a GET request on a new
     * Volley queue. Errors are only logged.
     */
    private void fetchSignUpLoginData(String code) {
        SharedPreferences sharedPref = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE);
        String userId = sharedPref.getString("signup_id", "");
        if (!userId.isEmpty()) {
            return;
        }

        utilityClass.sendLoginAnalytics(googleAnalyticsMethods, code);

        String finalUrl = "https://www.newsportal.example/tncms/webservice/v1/user/get/?code=" + code;
        RequestQueue queue = Volley.newRequestQueue(getActivity());

        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, finalUrl, null, response -> {
            try {
                Log.e("JSONRESPONSE", response.toString());
                isHomeIconPressed = true;
                // The code string still holds the trailing query parameters (see getCode), so
                // "source=login" and "source=signup" decide which event is tracked. If neither
                // matches, the user is still stored.
                if (code.contains("source=login")) {
                    map.put("groupid", response.getString("id"));
                    contextData.add(map.toString());
                    Analytics.with(getActivity()).track("Logged In", new Properties().putValue("username", response.getString("screen_name")).putValue("context", contextData));
                    segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
                } else if (code.contains("source=signup")) {
                    map.put("groupid", response.getString("id"));
                    contextData.add(map.toString());
                    Analytics.with(getActivity()).track("Signed Up", new Properties().putValue("username", response.getString("screen_name")).putValue("context", contextData));
                    segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
                }

                // login_id "true" is what makes Back and the back arrow finish with result 557
                // later. The cache is cleared and the original article is reloaded so the page
                // renders for the signed-in user.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE).edit();
                editor.putString("signup_id", response.getString("id"));
                editor.putString("screen_name", response.getString("screen_name"));
                editor.putString("emai_id", response.getString("email"));
                editor.putString("login_id", "true");
                editor.commit();

                webView.clearCache(true);
                webView.loadUrl(webViewUrl, headerValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> Log.e("onErrorResponse", "onErrorResponse: " + error)) {

            // Volley calls this when sending the request. The key and secret are joined with a
            // colon and Base64-encoded with NO_WRAP, because a line break inside a header value
            // would break the header.
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<>();

                String auth = "API_KEY_PLACEHOLDER" + ":" + "API_SECRET_PLACEHOLDER";
                try {
                    byte[] data = auth.getBytes();
                    String base64 = Base64.encodeToString(data, Base64.NO_WRAP);

                    headers.put("Authorization", "Basic " + base64);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return headers;
            }
        };
        queue.add(jsonArrayRequest);
    }

    /**
     * Same code exchange as fetchSignUpLoginData, but for the login and signup screens. It does
     * not set login_id. After saving the profile it pops this fragment, clears the login-page flag
     * and finishes with 557. The extra is "login_from_hamburger_menu" or "login_from_list"
     * depending on where login began.
     */
    private void fetchSignUpData(String code) {
        SharedPreferences sharedPref = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE);
        String userId = sharedPref.getString("signup_id", "");
        if (!userId.isEmpty()) {
            return;
        }

        utilityClass.sendLoginAnalytics(googleAnalyticsMethods, code);

        String finalUrl = "https://www.newsportal.example/tncms/webservice/v1/user/get/?code=" + code;
        RequestQueue queue = Volley.newRequestQueue(getActivity());

        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, finalUrl, null, response -> {
            try {
                if (code.contains("source=login")) {
                    map.put("groupid", response.getString("id"));
                    contextData.add(map.toString());
                    Analytics.with(getActivity()).track("Logged In", new Properties().putValue("username", response.getString("screen_name")).putValue("context", contextData));
                    segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
                } else if (code.contains("source=signup")) {
                    map.put("groupid", response.getString("id"));
                    contextData.add(map.toString());
                    Analytics.with(getActivity()).track("Signed Up", new Properties().putValue("username", response.getString("screen_name")).putValue("context", contextData));
                    segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
                }

                SharedPreferences.Editor editor = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE).edit();
                editor.putString("signup_id", response.getString("id"));
                editor.putString("screen_name", response.getString("screen_name"));
                editor.putString("emai_id", response.getString("email"));
                editor.commit();
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStackImmediate();
                }
                isHomeIconPressed = true;
                HomeActivity.isFromLoginSignupPage = false;
                if (getActivity() != null) {
                    if (HomeActivity.isMenuLogin) {
                        Intent intent = new Intent();
                        intent.putExtra("from_left_menu", "login_from_hamburger_menu");
                        getActivity().setResult(557, intent);
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("from_left_menu", "login_from_list");
                        getActivity().setResult(557, intent);
                        getActivity().finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> Log.e("onErrorResponse", "onErrorResponse: " + error)) {

            // Builds the same Basic authorization header as the article-page login request.
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<>();

                String auth = "API_KEY_PLACEHOLDER" + ":" + "API_SECRET_PLACEHOLDER";
                try {
                    byte[] data = auth.getBytes();
                    String base64 = Base64.encodeToString(data, Base64.NO_WRAP);

                    headers.put("Authorization", "Basic " + base64);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return headers;
            }
        };
        queue.add(jsonArrayRequest);
    }
}
