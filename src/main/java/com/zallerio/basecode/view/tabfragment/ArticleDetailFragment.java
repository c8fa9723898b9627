/*
 * Shows one web page in a WebView inside a fragment, in one of two modes chosen by the factory
 * method used. In article mode it sits in a paged set and has a header with a position count,
 * bookmark, share, home and back controls, plus a sticky ad. In plain page mode the header is
 * hidden. onCreateView sets up the WebView and loads the URL with extra headers. It also installs
 * a JavaScript bridge and a WebViewClient that injects scripts, routes links, and turns login
 * redirects carrying a code into a user lookup saved in the signup_data preferences. Load failures
 * go through showErrorDialog, whose Retry and Cancel buttons come back through the dialog
 * callbacks. Scroll depth and lifecycle drive Segment product events, and bookmarks go to a local
 * database and, for signed-in users, to a server.
 */
package com.zallerio.basecode.view.tabfragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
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
import com.zallerio.basecode.view.customView.ObservableWebView;
import com.zallerio.basecode.view.fragments.InAppDialogFragment;
import com.zallerio.basecode.view.fragments.ShareDialogFragment;
import com.zallerio.basecode.view.tabactivity.ArticleDetailPage;
import com.zallerio.basecode.view.tabactivity.HomeActivity;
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
 * A simple {@link Fragment} subclass.
 * Fragment to request network call for app content and setting up them
 */
public class ArticleDetailFragment extends Fragment implements View.OnClickListener, DialogButtonPressResponse, PurchasedItemClickListener, SignoutResponse {
	private final String TAG = "ArticleDetailFragment";

	/**
	 * Static, so it is shared by every instance. Each factory call overwrites it (true for
	 * articles, false for plain pages), which means the mode of the most recently created fragment
	 * is the one all instances read.
	 */
	public static boolean isArticlePage;
	public ObservableWebView webView;
	public TextView tvErrorMessage, tvNoContentMessage;
	private ImageView ivHomeIcon, imageViewFavorite, ivBackImgTop, imageViewShare;
	private String errorDescription, loginId, userId, currencyCode, assetSource;
	private RelativeLayout rlMainView, rlMainContainer, rlShareContainer;
	private LinearLayout llErrorTextContainer;
	/**
	 * Dialog type codes passed to the utility dialogs and handed back to dialogLeftButtonPressed
	 * and dialogRightButtonPressed, which use them to decide how to retry or which error views to
	 * reveal.
	 */
	private final int INTERNET_ERROR = 0, NO_DATA_AVAILABLE = 2;
	private HashMap<String, String> headerValue;
	/**
	 * isLoadingError is set by showErrorDialog and cleared on a successful retry; while it is
	 * true, onPageCommitVisible leaves rlMainView hidden. isErrorDialogNotShow records that an
	 * article page failed while it was not the page on screen, so no dialog was shown.
	 */
	public boolean isLoadingError, isErrorDialogNotShow = false;
	/**
	 * Set to true on each path that finishes the activity, returns home or sends the user to
	 * login; public so hosting code can read it.
	 */
	public boolean isHomeIconPressed = false;
	private BlocksModel blocksModel;
	private UtilityClass utilityClass;
	private NewAssetModel mediaDATA;
	private CookieManager cookieManager;
	private FrameLayout frameLayoutVideoView;
	private View mCustomView;
	private GoogleAnalyticsMethods googleAnalyticsMethods;
	private SetUpModel setUpModel;
	private DataBaseHandler dataBaseHandler;
	private String webViewUrl;
	private SharedPreferences sharedPref;
	/**
	 * Zero-based page index given by the factory. showErrorDialog compares it with
	 * ArticleDetailPage.pagePosition to decide whether this page is the one currently on screen.
	 */
	private int fragmentPosition;
	/**
	 * Callback for the single-Uri file chooser used on older platforms. It is answered and cleared
	 * in onActivityResult.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Static holders for a pending geolocation prompt. They are filled by MyChrome and answered
	 * from the location-settings callback once settings and permissions are resolved.
	 */
	public static GeolocationPermissions.Callback callbackHolder;
	public static String originHolder;
	private Button btnCloseStickyAd;
	private RelativeLayout adViewStickyContainer;
	private int currentPosition;
	/**
	 * Both request codes equal 1, so onActivityResult tells the two chooser flows apart by
	 * platform level, not by request code.
	 */
	private static final int INPUT_FILE_REQUEST_CODE = 1;

	private ValueCallback<Uri[]> mFilePathCallback;
	private String mCameraPhotoPath;
	private static final int FILE_CHOOSER_RESULT_CODE = 1;

	private TextView tvArticleCount;
	/**
	 * Total number of cards in the set, shown as the right side of the "x of y" counter.
	 */
	private int totalCard;
	/**
	 * Last scroll depth as a fraction of content height. It is written on every scroll and read
	 * again in onDestroy to decide on the "Product Removed" event.
	 */
	private float scrollPercent;
	private Currency currency;
	private SegmentAnalytics segmentAnalytics;

	/**
	 * Used as the chosen file on the older chooser path when the picker returns no intent.
	 */
	private Uri mCapturedImageURI = null;
	private boolean isWeatherVisible = false;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	/**
	 * Bookmarked items from the server for a signed-in user. It starts empty and is replaced only
	 * when the factory receives a non-empty list.
	 */
	private ArrayList<SavedResult> favoriteMainList = new ArrayList<>();

	/**
	 * Stops the logout dialog from being shown twice when consecutive page finishes land on the
	 * site's home URL.
	 */
	private boolean alreadyEvaluated = false;
	/**
	 * Analytics context for login and signup tracking. Each successful lookup appends map's
	 * current text to contextData, so the list grows for the life of this instance.
	 */
	private List<String> contextData = new ArrayList<>();
	private Map<String, String> map = new CustomHashMap<>();

	/**
	 * Fragments need a public no-argument constructor; state is filled in by the newInstance
	 * factories instead of arguments.
	 */
	public ArticleDetailFragment() {
		// Required empty public constructor
	}

	/**
	 * to create new instance of ArticleDetailFragment
	 */
	public static ArticleDetailFragment newInstance(NewAssetModel mediaDATA, SetUpModel setUpModel,
													int fragmentPosition, boolean isPin, BlocksModel blocksModel,
													ArrayList<SavedResult> favoriteMainList, int totalCardInfo) {
		// declaring the fragment
		ArticleDetailFragment fragment = new ArticleDetailFragment();
		fragment.mediaDATA = mediaDATA;
		fragment.setUpModel = setUpModel;
		fragment.fragmentPosition = fragmentPosition;
		// currentPosition becomes the one-based display index. For example, fragmentPosition 2
		// with totalCardInfo 7 makes the counter read "3 of 7".
		fragment.currentPosition = fragmentPosition;
		isArticlePage = true;
		fragment.webViewUrl = mediaDATA.getUrl();
		fragment.totalCard = totalCardInfo;
		fragment.currentPosition = fragment.currentPosition + 1;

		// Calling size() here means favoriteMainList must not be null. An empty list keeps the
		// default empty field.
		if (favoriteMainList.size() > 0) {
			fragment.favoriteMainList = favoriteMainList;
		}

		// assetSource names where the asset came from, such as pinned content or the feed,
		// followed by its uuid. It is later sent with web-view user events.
		try {
			if (isPin) {
				fragment.assetSource = "pinned_content -> assets -> " + mediaDATA.getUuid();
			} else {
				fragment.assetSource = "asset_feed -> assets -> " + mediaDATA.getUuid();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.blocksModel = blocksModel;
		// Kept so page callbacks can flush cookies to persistent storage once a page commits and
		// again when it finishes.
		fragment.cookieManager = CookieManager.getInstance();

		// return fragment
		return fragment;
	}

	/**
	 * Factory for plain page mode. mediaDATA, blocksModel and positions stay unset, so
	 * article-only steps in onCreateView are skipped through the isArticlePage check.
	 */
	public static ArticleDetailFragment newInstance(String loadUrl, boolean isWeatherVisible, SetUpModel setUpModel) {
		// declaring the fragment
		ArticleDetailFragment fragment = new ArticleDetailFragment();
		isArticlePage = false;
		fragment.webViewUrl = loadUrl;
		fragment.setUpModel = setUpModel;
		fragment.isWeatherVisible = isWeatherVisible;
		fragment.cookieManager = CookieManager.getInstance();

		// return fragment
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_article_detail, container, false);

		// Symbol of the currency for the default locale, passed to every Segment product event
		// this fragment sends.
		currency = Currency.getInstance(Locale.getDefault());
		currencyCode = currency.getSymbol();

		//initialising variable
		if (getActivity() != null) {
			utilityClass = new UtilityClass(getActivity());
			googleAnalyticsMethods = new GoogleAnalyticsMethods(getActivity());
			dataBaseHandler = new DataBaseHandler(getActivity());
			segmentAnalytics = new SegmentAnalytics(getActivity());
		}

		// userId is an empty string when nobody has signed up or logged in. Later code treats
		// empty as "use the local bookmark database".
		try {
			sharedPref = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE);
			userId = sharedPref.getString("signup_id", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// While the fragment is used as a login or signup page, content analytics are suppressed
		// here and in the scroll and destroy hooks.
		if (!HomeActivity.isFromLoginSignupPage) {
			segmentAnalytics.sendContentTrackingAnalytics(mediaDATA, "Product Viewed", AppController.getInstance().getViewProductPos(), currencyCode);
		}

		// Extra request headers sent with every loadUrl call that this fragment makes explicitly.
		headerValue = utilityClass.getHeaderUrl();

		//to stop the audio playing
		if (HomeActivity.homePageFragment != null) {
			// Stops any audio playing on the home page so it does not continue under the article.
			HomeActivity.homePageFragment.stopPlayingMp3();
		}
		isHomeIconPressed = false;

		//initialising views
		webView = view.findViewById(R.id.webView_415);
		rlMainView = view.findViewById(R.id.rlMainView);
		RelativeLayout llHeaderContainer = view.findViewById(R.id.ll_top);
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
		// Shows the one-based position against the total, for example "1 of 12".
		tvArticleCount.setText(currentPosition + " of " + totalCard);

		if (HomeActivity.isFromLoginSignupPage) {
			imageViewFavorite.setVisibility(View.GONE);
			ivHomeIcon.setVisibility(View.INVISIBLE);
			rlShareContainer.setVisibility(View.INVISIBLE);
		} else {
			imageViewFavorite.setVisibility(View.VISIBLE);
			ivHomeIcon.setVisibility(View.VISIBLE);
			rlShareContainer.setVisibility(View.VISIBLE);
		}

		// This check runs after the login-page check, so its result decides the share container's
		// final visibility. For example, on a login page that is not a single asset, the share
		// container ends up visible again.
		if (HomeActivity.isSingleAssets) {
			rlShareContainer.setVisibility(View.INVISIBLE);
		} else {
			rlShareContainer.setVisibility(View.VISIBLE);
		}

		//to capture the device back key
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		// Handles only the release of the back key. A stored login_id of "true" finishes the
		// activity with result 557. Otherwise it asks ArticleDetailPage whether to go back inside
		// the detail pages. If the cast fails because the host is another activity, it falls back
		// to onBackPressed. Returning true consumes the key; any other key or action returns false
		// so normal handling continues.
		view.setOnKeyListener((v, keyCode, event) -> {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				sharedPref = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE);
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
				return true;
			}

			return false;
		});

		//click listeners
		ivHomeIcon.setOnClickListener(this);
		ivBackImgTop.setOnClickListener(this);
		rlShareContainer.setOnClickListener(this);
		imageViewFavorite.setOnClickListener(this);
		btnCloseStickyAd.setOnClickListener(this);
		// Appends the configured video ad parameters to the page URL before any load.
		String videoAdParams = setUpModel.getVideoAdParams();
		webViewUrl = utilityClass.getUrlWithKey(webViewUrl, videoAdParams);

		// In plain page mode the article header is hidden. The host HomeActivity instead shows its
		// weather header when a weather URL is configured, meaning non-empty and not the literal
		// text "null".
		if (!isArticlePage) {
			llHeaderContainer.setVisibility(View.GONE);
			if (getActivity() != null) {
				//showing weather icon in header
				try {
					if (setUpModel.getWeatherPageUrl().length() > 0 && !setUpModel.getWeatherPageUrl().equalsIgnoreCase("null")) {
						((HomeActivity) getActivity()).llHeaderWeatherContainer.setVisibility(View.VISIBLE);
					} else {
						((HomeActivity) getActivity()).llHeaderWeatherContainer.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {

			//hiding favorite icon when the asset has no uuid
			try {
				// An asset with a missing, empty or "null" uuid cannot be bookmarked, so the
				// bookmark icon is hidden.
				if (mediaDATA.getUuid() == null || mediaDATA.getUuid().length() < 1 || mediaDATA.getUuid().equalsIgnoreCase("null")) {
					imageViewFavorite.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// to check Data is already favorite or not
			try {
				// Anonymous users are checked against the local database, and signed-in users
				// against the server list passed to the factory. In the signed-in branch only a
				// match changes the icon; with no match the layout's default image stays.
				if (userId == null || userId.equalsIgnoreCase("")) {
					try {
						if (dataBaseHandler.isFavoriteItemExist(mediaDATA.getUuid())) {
							imageViewFavorite.setImageResource(R.drawable.fill_bookmark_detail);
						} else {
							imageViewFavorite.setImageResource(R.drawable.blank_bookmark_detail);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					for (int i = 0; i < favoriteMainList.size(); i++) {
						if (favoriteMainList.get(i).getId().equalsIgnoreCase(mediaDATA.getUuid())) {
							imageViewFavorite.setImageResource(R.drawable.fill_bookmark_detail);
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!HomeActivity.isFromLoginSignupPage) {
				try {
					// The screen name is prefixed "View:" for a single-asset launch and "Link:"
					// otherwise, followed by the article title.
					if (HomeActivity.isSingleAssets) {
						googleAnalyticsMethods.googleAnalyticScreenTrack("View" + ":" + mediaDATA.getTitle());
					} else {
						googleAnalyticsMethods.googleAnalyticScreenTrack("Link" + ":" + mediaDATA.getTitle());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					//loading sticky ad
					if (getString(R.string.isFreestarAd).equalsIgnoreCase("true")) {
						utilityClass.loadFreeStarStickyAd(llAdViewSticky, adViewStickyContainer, setUpModel.getAssetAdUnitId());
					} else {
						utilityClass.loadStickyAd(setUpModel.getAssetAdUnitId(), llAdViewSticky, adViewStickyContainer, mediaDATA.getUrl(),
								mediaDATA.getTitle(), "ArticleDetail");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			//setting up header color
			try {
				// Color.parseColor throws on a missing or malformed value, so the catch applies
				// the default header color.
				llHeaderContainer.setBackgroundColor(Color.parseColor(setUpModel.getHeaderColor()));
			} catch (Exception e) {
				e.printStackTrace();
				llHeaderContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.headerBackGroundDefaultColor));
			}

			//setting up header text color
			try {
				// A header text setting of "light" tints the header icons with the light color.
				// Anything else, including null or an exception, uses the dark color.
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


		//setting up background color of article page
		try {
			rlMainContainer.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
		} catch (Exception e) {
			e.printStackTrace();
			rlMainContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.appBackgroundDefaultColor));
		}

		// This check reads isFromLoginSignupPage from the HomeActivity in the activities package,
		// not from the imported tabactivity HomeActivity used elsewhere in this file.
		if (mediaDATA != null && !com.zallerio.basecode.view.activities.HomeActivity.isFromLoginSignupPage) {
			//link clicks screen name
			Analytics.with(getActivity()).screen("Content: " + mediaDATA.getType());
		}

		try {
			// Error and no-content text follow the background text setting, with "light" or dark
			// as for the header.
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

		//setting up the webview
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Page settings: no mixed HTTP content on HTTPS pages, JavaScript and DOM storage on
			// for page scripts and the bridge, pinch zoom without on-screen buttons, and
			// geolocation on so MyChrome receives location prompts.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(true);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// Remote debugging of web contents is turned on only when the app's debuggable flag is
			// set.
			ObservableWebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}

		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// LOAD_NO_CACHE makes each load fetch from the network rather than from the HTTP
			// cache.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		webView.getSettings().setUserAgentString(utilityClass.getUserAgent());
		try {
			// Loads only with a connection and a URL that is neither empty nor the text "null";
			// otherwise it shows the no-content error. The WebViewClient set here is replaced by
			// the one installed below, while MyChrome stays in place.
			if (utilityClass.checkInternetConnection() && !webViewUrl.equalsIgnoreCase("null") && !webViewUrl.equalsIgnoreCase("")) {
				webView.setWebChromeClient(new MyChrome());
				webView.setWebViewClient(new WebViewClient());
				webView.loadUrl(webViewUrl, headerValue);
			} else {
				errorDescription = getString(R.string.noContentAvailable);
				showErrorDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showErrorDialog();
		}

		// Lets a long press on the WebView open the image menu built in onCreateContextMenu.
		registerForContextMenu(webView);

		// Bridge that page scripts call as interfaceName.getVideoEvent with a JSON string. The
		// scripts injected in onPageStarted and onPageFinished are what call it. Bridge methods
		// run off the UI thread, which is why WebView work inside is posted back to the WebView.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void getVideoEvent(String eventData) {
				String videoType = "";
				try {
					Log.e("webVideoanalytics tab: ", eventData);
					// The injected scripts send JSON.stringify of a plain string, so quotes are
					// stripped before comparing. For example, "\"EventSave\"" becomes EventSave.
					String mEventType = eventData.replaceAll("\"", "");
					if (mEventType.equalsIgnoreCase("EventSave") || mEventType.equalsIgnoreCase("EventPrint")) {
						Log.e("EventSave", eventData);
						webView.post(() ->
								webView.evaluateJavascript("document.getElementById('eedition-clip-cropped-img').src", new ValueCallback<String>() {
									@Override
									public void onReceiveValue(String value) {
										Log.e("onReceiveValue", value);

										// Keeps only the text after the first comma, which is the
										// base64 payload of a data URL taken from the clip image's
										// src. The payload is decoded to a bitmap, saved to the
										// media store and offered through a share chooser.
										String base64 = value.substring(value.indexOf(",") + 1);
										byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
										Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

										String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "Image Description", null);
										// insertImage returns null when the image could not be
										// stored; in that case nothing is shared.
										if (path == null) return;
										Uri imageUri = Uri.parse(path);

										Intent share = new Intent(Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(Intent.EXTRA_STREAM, imageUri);
										startActivity(Intent.createChooser(share, "Share Image"));

									}
								})
						);
					} else if (mEventType.equalsIgnoreCase("NativePaywall")) {
						// The native paywall is shown only to users without a stored subscription.
						if (getPurchaseState()) return;
						loadPaywallScreen();
					} else {
						// Any other message is parsed as a JSON object, so a bare string that is
						// not one of the keywords above throws and is only logged.
						JSONObject json = new JSONObject(eventData);
						if (json.has("video_uuid")) {
							int video_progress = json.optInt("video_progress");
							String video_uuid = json.optString("video_uuid");
							int video_duration = json.optInt("video_duration");
							int video_current_time = json.optInt("video_current_time");
							String video_title = json.optString("video_title");
							String video_url = json.optString("video_url");
							String video_provider = json.optString("video_provider");
							String visible = json.optString("visible");

							// The progress value picks the event name: 0 gives video_start, 1 to
							// 99 gives video_progress, and 100 gives video_complete. Any other
							// value leaves the name empty.
							if (video_progress == 0)
								videoType = "video_start";
							else if (video_progress > 0 && video_progress < 100) {
								videoType = "video_progress";
							} else if (video_progress == 100) {
								videoType = "video_complete";
							}

							// The flag is true when no duration is sent, or when duration equals
							// progress. For example, duration 100 with progress 100 gives true,
							// while duration 240 with progress 100 gives false.
							boolean _progressWithDuration = false;
							if (!json.has("video_duration")) {
								_progressWithDuration = true;
							} else {
								_progressWithDuration = json.optInt("video_duration") == json.optInt("video_progress");
							}
							FirebaseAnalyticClass.sendArticleVideoEvent(videoType, video_current_time,
									video_uuid, video_duration, video_progress,
									video_provider, video_title, video_url, visible, _progressWithDuration);
						}


						// Messages with a category become a web-video analytics event, with "
						// (in-app web view)" appended to the action, plus a user event tagged with
						// assetSource. Messages with only an action are tracked as a "Link:"
						// screen using the page title.
						if (json.has("category")) {
							String category = json.optString("category");
							String action = json.optString("action") + " (in-app web view)";
							String label = json.optString("label");
							long value = json.optLong("value");

							googleAnalyticsMethods.sendAnalyticsOfWebVideo(category, action, label, value);

							FirebaseAnalyticClass.userEvent(assetSource, json.optString("action"), false);
						} else if (json.has("action")) {
							String title = json.optString("title");

							googleAnalyticsMethods.googleAnalyticScreenTrack("Link" + ":" + title);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "interfaceName");


		//overriding the webView clients
		webView.setWebViewClient(new WebViewClient() {
			// These flags live on this client object, so they persist across navigations within
			// the fragment's lifetime.
			boolean codeReceived = false;
			boolean loginFlag = false;

			@Override
			public void onLoadResource(WebView view, String url) {
				Log.d(TAG, "onLoadResource: " + url);
			}

			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				super.doUpdateVisitedHistory(view, url, isReload);
				// Keeps mediaDATA's URL in step with the page actually shown after redirects or
				// in-page navigation, so sharing uses the current address.
				if (!utilityClass.isNullOrEmpty(view.getUrl())) {
					if (mediaDATA != null) {
						mediaDATA.setUrl(view.getUrl());
					}
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Runs before each page loads. Subscribers get a window flag set to true. Everyone
				// else gets a listener that turns the page's paywall event into a NativePaywall
				// message for the bridge.
				if (getPurchaseState()) {
					webView.loadUrl("javascript:window.zallerio_in_app_purchase = true;");
				} else {
					String ShowPayWallEvent =
							"javascript:window.zallerio_event =" +
									"(function() {" +
									"javascript:document.addEventListener('ShowZallerioPaywall', function(){" +
									"var event_payWall = JSON.stringify('NativePaywall');" +
									"interfaceName.getVideoEvent(event_payWall);" +
									"});" +
									"})();";
					webView.loadUrl(ShowPayWallEvent);
				}
			}

			@Override
			public void onPageCommitVisible(WebView view, String url) {
				super.onPageCommitVisible(view, url);
				// Reveals the content area once the new page is visible, unless an error is being
				// shown.
				if (rlMainView != null && !rlMainView.isShown() && !isLoadingError) {
					rlMainView.setVisibility(View.VISIBLE);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					cookieManager.flush();
				}
			}


			@Override
			public void onPageFinished(WebView view, String url) {
				Log.w(TAG, "onPageFinished: " + url);
				tvErrorMessage.setVisibility(View.INVISIBLE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					cookieManager.flush();
				}

				// The injected script listens for video data, clip save and clip print events and
				// forwards each to the bridge. It also replaces the page's event array on window
				// with an object whose push forwards straight to the app. Before replacing it, it
				// replays any events already queued in the array, so events pushed before
				// injection are not lost.
				String javascript =
						"javascript:window.zallerio_event =" +
								"(function() {" +
								"window.addEventListener('tntVideoData', function(event){" +
								"var event_detail = JSON.stringify(event.detail);" +
								"interfaceName.getVideoEvent(event_detail);" +
								"});" +
								"" +
								"window.document.addEventListener('zallerio_eedition_clip_save', function(event){" +
								"var event_save = JSON.stringify('EventSave');" +
								"interfaceName.getVideoEvent(event_save);" +
								"});" +
								"" +
								"window.document.addEventListener('zallerio_eedition_clip_print', function(event){" +
								"var event_print = JSON.stringify('EventPrint');" +
								"interfaceName.getVideoEvent(event_print);" +
								"});" +
								"" +
								"" +
								"" +
								"function notifyApp(event) {" +
								"var event_data = JSON.stringify(event);" +
								"interfaceName.getVideoEvent(event_data);" +
								"}" +
								"" +
								"var oExistingEvents = window.zallerio_event || [];" +
								"oExistingEvents.forEach(notifyApp);" +
								"" +
								"return {" +
								"push: function(event) {" +
								"notifyApp(event);" +
								"}" +
								"}" +
								"" +
								"})();";
				webView.loadUrl(javascript);

				try {

					String url_path;
					// For .html URLs only the path is reported, without the extension. For
					// example, a URL with path /news/story.html reports /news/story. Any other URL
					// is reported whole.
					if (webViewUrl.contains(".html")) {

						URL pageUrl;
						pageUrl = new URL(webViewUrl);
						url_path = pageUrl.getPath();
						url_path = url_path.replace(".html", ""); // cut any .html
					} else url_path = webViewUrl;
					if (!HomeActivity.moreOrTopicClick) {
						FirebaseAnalyticClass.setDetailScreenView(mediaDATA.getTitle(), mediaDATA.getUuid(), mediaDATA.getKeywords(), mediaDATA.getFlags(), url_path);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				//for eedition pages
				if (url.contains("eedition")) {
					String sidebar_remove =
							"javascript:(function() {" +
									"document.querySelector('[class=\"ndfHFb-c4YZDc-Wrql6b\"]').remove();" +
									"})()";
					webView.loadUrl(sidebar_remove);
				}

				// Landing on the site's home URL is treated as a completed logout. The fragment
				// shows the logout dialog, clears the cache, and blanks the stored signup id and
				// email. The flag resets on any other URL, so a later return to that address
				// triggers the flow again.
				if (alreadyEvaluated == false && url.equalsIgnoreCase("https://www.newsdesk.example/")) {
					alreadyEvaluated = true;
					utilityClass.showDialogWithOutleButton(getActivity().getResources().getString(R.string.logout_message), ArticleDetailFragment.this, "Logout");
					webView.clearCache(true);
					isHomeIconPressed = true;
					HomeActivity.isFromLoginSignupPage = false;

					//clearing the user id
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
				// Hides the content and builds the message from code and text. For example, code
				// -2 with "net::ERR_NAME_NOT_RESOLVED" gives "-2 net::ERR_NAME_NOT_RESOLVED".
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

					// loginFlag becomes true when a signup id is stored. It is not cleared when
					// the id is empty, so once set it stays set for this client.
					String userId = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE).getString("signup_id", "");

					if (!userId.equalsIgnoreCase("")) {
						loginFlag = true;
					}
				} catch (Exception ex) {
					loginFlag = false;
					ex.printStackTrace();
				}

				try {
					// Login or signup page mode. Logout URLs load normally. Until a code arrives,
					// each URL is loaded, including the code URL itself, because that load happens
					// before the code check. A URL starting with the app's package name, which is
					// the return address, reloads the original page. A code URL starts the account
					// lookup.
					if (HomeActivity.isFromLoginSignupPage) {
						if (url.contains("tncms/auth/logout")) {
							view.loadUrl(url, headerValue);
							return true;
						}
						if (codeReceived == false) {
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

					} else {
						view.getSettings().setUserAgentString(utilityClass.getUserAgent());

						// Any URL containing .pdf is handed to an external PDF viewer instead of
						// being loaded.
						if (url.contains(".pdf")) {
							openPDF(Uri.parse(url));
							return true;
						}
						// The first login-page link seen without a stored user is redirected to
						// federated sign-in, which returns to the app's package-name scheme.
						// loginFlag is then set, so the redirect happens at most once for this
						// client.
						if (url.contains("users/login") && loginFlag == false) {
							isHomeIconPressed = true;

							url = "https://www.newsdesk.example/tncms/auth/federated/?source=zallerio&return=" + getActivity().getApplication().getPackageName() +
									"://login";
							view.loadUrl(url, headerValue);

							googleAnalyticsMethods.googleAnalyticsEvents("user_action",
									"wall", "Login Display");

							loginFlag = true;
						} else if (url.contains("code=")) {
							fetchSignUpLoginData(getCode(url));
							return true;
						} else if (url.startsWith("http:") || url.startsWith("https:")) {
							/*into the app window*/
							view.loadUrl(url, headerValue);
							if (isArticlePage) {
								googleAnalyticsMethods.googleAnalyticScreenTrack(url + " " + mediaDATA.getTitle());
							}
						}

						try {
							// Phone, mail and SMS links open the matching system apps. Any other
							// non-web scheme falls through to the final return true and is
							// ignored.
							if (url.startsWith("tel:")) {
								// Start Call intent from here
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
								startActivity(intent);
								return true;

							} else if (url.startsWith("mailto:")) {
								startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
								return true;

							} else if (url.startsWith("sms:")) {
								Intent intent = new Intent(Intent.ACTION_SENDTO);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.setType("vnd.android-dir/mms-sms");
								intent.setData(Uri.parse(url));
								startActivity(intent);
								return true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});

		// Single-element arrays let the anonymous listener change these flags. They are recreated
		// on each onCreateView, so each event fires at most once per view.
		boolean productAddedSent[] = {false};
		boolean orderCompletedSent[] = {false};
		webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				int contentHeight = webView.getContentHeight();
				int currentY = webView.getScrollY();

				// Calculate how far down the user has scrolled as a percentage
				scrollPercent = ((float) currentY / contentHeight);
				if (!HomeActivity.isFromLoginSignupPage) {
					// "Product Added" fires on the first scroll event below 15 percent depth, and
					// "Order Completed" on the first above 51 percent. Depths between the two send
					// nothing here.
					if (scrollPercent < 0.15 && productAddedSent[0] == false) {
						productAddedSent[0] = true;
						segmentAnalytics.sendContentTrackingViewAnalytics(mediaDATA, "Product Added", currentPosition, currencyCode);
					} else if (scrollPercent > 0.51 && orderCompletedSent[0] == false) {
						orderCompletedSent[0] = true;
						segmentAnalytics.sendContentTrackingOrderCompleteAnalytics(mediaDATA, "Order Completed", currentPosition, currencyCode);
					}
				}
			}
		});

		return view;
	}

	/**
	 * Reads the stored subscription state from the subscription_status preferences; it is false
	 * when never set.
	 */
	private boolean getPurchaseState() {
		SharedPreferences prefs = getActivity().getSharedPreferences("subscription_status",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("IS_SUBSCRIPTION", false);
	}

	/**
	 * Returns everything after the first "code=", including any later parameters. For example,
	 * "...?code=abc&source=login" gives "abc&source=login", which is why the fetch methods look
	 * for "source=login" inside the code.
	 */
	private String getCode(String url) {
		return url.substring(url.indexOf("code=") + "code=".length());
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
			// pauseTimers pauses JavaScript timers for all WebViews in the process, not just this
			// one; onResume undoes it.
			webView.pauseTimers();
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// Timers are resumed before destroy so that a pause from onPause does not stay in
			// effect for other WebViews. A reader who left between 15 and 51 percent depth
			// triggers "Product Removed".
			webView.resumeTimers();
			webView.destroy();

			if (!HomeActivity.isFromLoginSignupPage) {
				if (scrollPercent > 0.15 && scrollPercent < 0.51) {
					segmentAnalytics.sendContentTrackingViewAnalytics(mediaDATA, "Product Removed", currentPosition, currencyCode);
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

	/**
	 * Defines context menu items and actions.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Only a long press on an image, or on an image inside a link, adds menu items; other
		// targets get an empty menu.
		WebView.HitTestResult result = webView.getHitTestResult();

		if (result.getType() == ObservableWebView.HitTestResult.IMAGE_TYPE ||
				result.getType() == ObservableWebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			// Menu options for an image.

			// 1: Save image.
			// Group ID is 0. Menu item ID is 1.
			// Order is 0 - no specific order here.
			menu.add(0, 1, 0, getString(R.string.saveImage)).setOnMenuItemClickListener(
					item -> {
						// Get the image URL
						String url = result.getExtra();

						// Valid image URLs are queued with the system DownloadManager, with a
						// notification on completion and media scanning enabled. Anything else
						// shows an invalid-URL toast.
						if (URLUtil.isValidUrl(url)) {

							DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
							request.allowScanningByMediaScanner();
							request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
							DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
							downloadManager.enqueue(request);
							Toast.makeText(getActivity(), getString(R.string.imageSaved), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), getString(R.string.invalidImageUrl), Toast.LENGTH_SHORT).show();
						}
						// Returning false lets the menu's normal item handling continue.
						return false;
					});

			// 2: Cancel.
			// Group ID is 1. Menu item ID is 2.
			// Order is 1 - second within the group.
			menu.add(1, 2, 1, getString(R.string.cancel))
					.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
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
				try {
					//showing and updating the corresponding UI and action.
					if (!dataBaseHandler.isFavoriteItemExist(mediaDATA.getUuid() + "")) {
						//adding the item to favorite
						try {
							// Copies the block's colors and accent settings onto the asset so the
							// saved item keeps its card styling. If blocksModel is missing, the
							// exception is logged and the save goes on.
							mediaDATA.setBackgroundColor(blocksModel.getBackgroundColor());
							mediaDATA.setAccentBarEnable(blocksModel.getAccentBar());
							mediaDATA.setAccentColor(blocksModel.getAccentColor());
							mediaDATA.setTextColor(blocksModel.getTextColor());
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							// Signed-in users with an asset type also sync the change to the
							// server. The local database is updated and the icon changed in every
							// case, before the server replies.
							if (userId != null && !userId.equalsIgnoreCase("") && !mediaDATA.getAssetType().equalsIgnoreCase("") && mediaDATA.getAssetType() != null) {
								String type = utilityClass.getPluralAssetType(mediaDATA.getAssetType());
								addSaveList(userId, mediaDATA.getUuid(), type);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						dataBaseHandler.insertInToFavorite(mediaDATA);
						imageViewFavorite.setImageResource(R.drawable.fill_bookmark_detail);
						googleAnalyticsMethods.googleAnalyticsEvents(getString(R.string.analyticsCategoryFavorite), getString(R.string.analyticsActionAdd), mediaDATA.getTitle());

						FirebaseAnalyticClass.favClick(mediaDATA.getAssetType(), mediaDATA.getUuid());

					} else {
						// removing the item from the favorite list
						try {
							if (userId != null && !userId.equalsIgnoreCase("") && !mediaDATA.getAssetType().equalsIgnoreCase("") && mediaDATA.getAssetType() != null) {
								String type = utilityClass.getPluralAssetType(mediaDATA.getAssetType());
								removeSaveList(userId, mediaDATA.getUuid(), type);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						dataBaseHandler.deleteDataItem("" + mediaDATA.getUuid());
						imageViewFavorite.setImageResource(R.drawable.blank_bookmark_detail);
						googleAnalyticsMethods.googleAnalyticsEvents(getString(R.string.analyticsCategoryFavorite), getString(R.string.analyticsActionRemove), mediaDATA.getTitle());

						FirebaseAnalyticClass.favClick(mediaDATA.getAssetType(), mediaDATA.getUuid());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.rlShareContainer) {
			try {
				ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(mediaDATA.getTitle(), mediaDATA.getUrl(),
						mediaDATA.getType(), mediaDATA.getUuid());

				if (getFragmentManager() != null) {
					shareDialogFragment.show(getFragmentManager(), "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.ivBackImgTop) {
			// Same decision as the back key: a stored login_id of "true" finishes with result 557,
			// otherwise ArticleDetailPage decides whether to go back between detail pages.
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
			// Home finishes the host activity with result 557, the same code used by the login and
			// back paths.
			isHomeIconPressed = true;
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
			// Hides the sticky ad only for this view; it comes back when onCreateView runs again.
			adViewStickyContainer.setVisibility(View.GONE);
		}
	}

	public void openPDF(Uri path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		// requireActivity throws if the fragment is detached. Starting the intent throws if no app
		// can view PDFs, and the caller's catch then logs it.
		requireActivity().startActivity(intent);
	}

	private void loadPaywallScreen() {
		InAppDialogFragment fragment = new InAppDialogFragment();
		// The dialog is added to the back stack so the back key dismisses it. It receives this
		// fragment as the listener for onPurchasedItemClicked.
		InAppDialogFragment inAppDialogFragment = InAppDialogFragment.newInstance(setUpModel, ArticleDetailFragment.this);
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.addToBackStack(null);
		inAppDialogFragment.show(ft, "dialog");
	}

	// to remove the favorite items from user login
	private void removeSaveList(String userId, String uuid, String assetType) {
		try {
			RetrofitGetData api = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
			Call<RemoveAssets> call = api.removeAssets(userId, uuid, "editorial", assetType, System.currentTimeMillis());
			call.enqueue(new Callback<RemoveAssets>() {
				@Override
				public void onResponse(Call<RemoveAssets> call, Response<RemoveAssets> response) {
					if (response.body() != null && response.body().getSuccess().equals(true)) {
						imageViewFavorite.setImageResource(R.drawable.blank_bookmark_detail);
					}
				}

				@Override
				public void onFailure(Call<RemoveAssets> call, Throwable t) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//to add the favorite for the login user to server
	private void addSaveList(String userId, String uuid, String assetType) {
		try {
			RetrofitGetData api = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
			Call<RemoveAssets> call = api.addAssets(userId, uuid, "editorial", assetType, System.currentTimeMillis());
			call.enqueue(new Callback<RemoveAssets>() {
				@Override
				public void onResponse(Call<RemoveAssets> call, Response<RemoveAssets> response) {
					if (response.body() != null && response.body().getSuccess().equals(true)) {
						imageViewFavorite.setImageResource(R.drawable.fill_bookmark_detail);
					} else {
						imageViewFavorite.setImageResource(R.drawable.blank_bookmark_detail);
					}
				}

				@Override
				public void onFailure(Call<RemoveAssets> call, Throwable t) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Hides content and shows either a no-content dialog or, without a connection, an internet
	 * dialog. In article mode only the page currently on screen shows a dialog; other pages just
	 * set isErrorDialogNotShow. In plain page mode an empty description is replaced with the
	 * no-content text.
	 */
	public void showErrorDialog() {
		//setting error related
		String errorMessage;
		isLoadingError = true;

		llErrorTextContainer.setVisibility(View.INVISIBLE);
		rlMainView.setVisibility(View.GONE);
		if (isArticlePage) {

			if (fragmentPosition == ArticleDetailPage.pagePosition) {
				if (utilityClass.checkInternetConnection()) {
					errorMessage = errorDescription;
					utilityClass.showDialogForNotContent(ArticleDetailFragment.this, getString(R.string.retry), getString(R.string.cancel),
							errorDescription, NO_DATA_AVAILABLE);
				} else {
					errorMessage = getString(R.string.errorInternetMessage);
					utilityClass.showDialogWithTwoButton(ArticleDetailFragment.this, getString(R.string.retry), getString(R.string.cancel),
							errorMessage, INTERNET_ERROR);
				}
				tvErrorMessage.setText(errorMessage);
			} else {
				isErrorDialogNotShow = true;
			}
		} else {
			if (utilityClass.checkInternetConnection()) {
				if (errorDescription.length() < 1) {
					errorDescription = getString(R.string.noContentAvailable);
				}

				utilityClass.showDialogForNotContent(ArticleDetailFragment.this, getString(R.string.retry), getString(R.string.cancel),
						errorDescription, NO_DATA_AVAILABLE);
			} else {
				errorMessage = getString(R.string.errorInternetMessage);
				utilityClass.showDialogWithTwoButton(ArticleDetailFragment.this, getString(R.string.retry), getString(R.string.cancel),
						errorMessage, INTERNET_ERROR);
				tvErrorMessage.setText(errorMessage);
			}
		}
	}

	@Override
	public void dialogLeftButtonPressed(Dialog dialog, int dialogType) {
		//retry button clicked
		dialog.dismiss();
		if (dialogType == INTERNET_ERROR || dialogType == NO_DATA_AVAILABLE) {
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
	public void dialogRightButtonPressed(Dialog dialog, int dialogType) {
		//remove dialog
		dialog.dismiss();
		tvErrorMessage.setVisibility(View.VISIBLE);
		if (dialogType == INTERNET_ERROR) {
			llErrorTextContainer.setVisibility(View.VISIBLE);
			tvNoContentMessage.setVisibility(View.GONE);
			tvErrorMessage.setVisibility(View.VISIBLE);
		} else if (dialogType == NO_DATA_AVAILABLE) {
			llErrorTextContainer.setVisibility(View.VISIBLE);
			tvNoContentMessage.setVisibility(View.VISIBLE);
			tvErrorMessage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void dialogOKButtonPressed(Dialog dialog, int dialogType) {
		//ok button pressed
	}

	/**
	 * Class extends WebChromeClient for setting up the customised view on full-screen
	 */
	private class MyChrome extends WebChromeClient {
		/**
		 * These fields hide the fragment fields of the same names; the full-screen logic in this
		 * class reads and writes only these.
		 */
		private View mCustomView;
		private CustomViewCallback mCustomViewCallback;
		private int mOriginalSystemUiVisibility;
		private int mOriginalOrientation;
		protected FrameLayout mFullscreenContainer;

		MyChrome() {

		}

		/**
		 * Function to modify the default image of video
		 */
		@Override
		public Bitmap getDefaultVideoPoster() {
			try {
				// When the platform gives no poster, the placeholder image is used so videos do
				// not show an empty frame.
				if (super.getDefaultVideoPoster() == null) {
					return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.place_holder);
				} else {
					return super.getDefaultVideoPoster();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return BitmapFactory.decodeResource(getContext().getResources(), (int) System.currentTimeMillis());
			}
		}

		/**
		 * Invoked when a location is to be provided, is used for location related tasks of the webview
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// The prompt is not answered here. It is stored and answered later from
			// displayLocationSettingsRequest once location settings and permissions are resolved.
			callbackHolder = callback;
			originHolder = origin;
			displayLocationSettingsRequest(getActivity());
		}

		/**
		 * Used to hide the showed custom view
		 */
		public void onHideCustomView() {
			// Undoes onShowCustomView in reverse: removes the video view, restores the saved
			// system UI flags and orientation, then tells the WebView the custom view has gone.
			webView.setVisibility(View.VISIBLE);
			frameLayoutVideoView.setVisibility(View.GONE);
			((FrameLayout) getActivity().getWindow().getDecorView()).removeView(this.mCustomView);
			this.mCustomView = null;
			getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
			getActivity().setRequestedOrientation(this.mOriginalOrientation);
			this.mCustomViewCallback.onCustomViewHidden();
			this.mCustomViewCallback = null;
		}

		/**
		 * Gets called when shows the customized view like for full-screen video
		 */
		public void onShowCustomView(View paramView, CustomViewCallback customViewCallback) {
			// A second show while a view is already up is treated as a request to close it. The
			// saved UI flags and orientation are captured before immersive full-screen flags are
			// applied.
			webView.setVisibility(View.GONE);
			frameLayoutVideoView.setVisibility(View.VISIBLE);
			if (this.mCustomView != null) {
				onHideCustomView();
				return;
			}
			this.mCustomView = paramView;
			this.mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
			this.mOriginalOrientation = getActivity().getRequestedOrientation();
			this.mCustomViewCallback = customViewCallback;
			((FrameLayout) getActivity().getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
		}


		public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			// The callback must receive a value, even null, before the page can open another
			// chooser; onActivityResult always answers it on this path.
			mFilePathCallback = filePathCallback;
			Intent intent = fileChooserParams.createIntent();
			startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
			return true;
		}


		/**
		 * Entry point used by older platforms for file inputs. It opens the gallery picker and
		 * keeps the single-Uri callback for onActivityResult.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);

		}
	}

	@Override
	public void onPurchasedItemClicked(int actionResult) {
		if (actionResult == 1022) {
			try {
				webView.loadUrl(webViewUrl, headerValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (actionResult == 1023) {
			try {
				String url = "https://www.newsdesk.example/tncms/auth/federated/?source=zallerio&return=" + getActivity().getApplication().getPackageName() + "://login";
				webView.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
				super.onActivityResult(requestCode, resultCode, intent);
				return;
			}
			Uri[] results = null;
			// check that the response is a good one
			if (resultCode == Activity.RESULT_OK) {
				if (intent == null) {
					// if there is not data, then we may have taken a photo
					if (mCameraPhotoPath != null) {
						results = new Uri[]{Uri.parse(mCameraPhotoPath)};
					}
				} else {
					String dataString = intent.getDataString();
					if (dataString != null) {
						results = new Uri[]{Uri.parse(dataString)};
					}
				}
			}
			mFilePathCallback.onReceiveValue(results);
			mFilePathCallback = null;
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

			if (requestCode == FILE_CHOOSER_RESULT_CODE && mUploadMessage != null) {
				if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadMessage == null) {
					super.onActivityResult(requestCode, resultCode, intent);
					return;
				}
				Uri result = null;
				try {
					// On the older path a cancelled pick answers null. Otherwise it uses the
					// intent's URI, or the captured image URI when there is no intent.
					if (resultCode != Activity.RESULT_OK) {
						result = null;
					} else {
						// retrieve from the private variable if the intent is null
						result = intent == null ? mCapturedImageURI : intent.getData();
					}
				} catch (Exception e) {
					Toast.makeText(getContext(), "activity :" + e,
							Toast.LENGTH_LONG).show();
				}
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			} else {
				super.onActivityResult(requestCode, resultCode, intent);
			}
		}

	}

	/**
	 * Tints every header icon and the counter text with one color so they stay readable on the
	 * configured header color.
	 */
	private void changeHeaderIconColor(int colorValue) {
		ivHomeIcon.setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
		ivBackImgTop.setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
		imageViewShare.setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
		imageViewFavorite.setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
		tvArticleCount.setTextColor(colorValue);
	}

	@Override
	public void signOut(Dialog dialog, String buttonText, Button btn_Signout) {
		final boolean[] isDialogClicked = {false};

		btn_Signout.setOnClickListener(view -> {
			isDialogClicked[0] = true;
			dialog.dismiss();
			refreshHomePage();
		});

		Handler handler = new Handler();
		handler.postDelayed(() -> {
			if (!isDialogClicked[0] && getActivity() != null) {
				dialog.dismiss();
				refreshHomePage();
			}
		}, 5000);
	}

	private void refreshHomePage() {
		// Drops all cookies so the web session ends with the app-side logout. It then pops this
		// fragment and finishes the activity with result 557 and a login_from_list extra.
		CookieManager.getInstance().removeAllCookie();

		if (getFragmentManager() != null) {
			getFragmentManager().popBackStackImmediate();
		}

		Intent intent = new Intent();
		intent.putExtra("from_left_menu", "login_from_list");
		getActivity().setResult(557, intent);
		getActivity().finish();

	}

	private void displayLocationSettingsRequest(final Context context) {
		// Asks Google Play services whether high-accuracy location is enabled, using a 10 s
		// interval with a 5 s fastest interval.
		GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
				.addApi(LocationServices.API).build();
		googleApiClient.connect();

		LocationRequest locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(10000);
		locationRequest.setFastestInterval(5000);
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(locationRequest);

		builder.setAlwaysShow(true);

		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
		result.setResultCallback(result1 -> {
			final Status status = result1.getStatus();
			switch (status.getStatusCode()) {
				case LocationSettingsStatusCodes.SUCCESS:
					// Settings are fine. Without either location permission it asks for both with
					// request code 430. If either is already granted it allows the stored origin
					// without remembering the choice.
					if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission
							.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
							.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
							.PERMISSION_GRANTED) {

						ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest
								.permission.ACCESS_COARSE_LOCATION}, 430);
					} else {
						callbackHolder.invoke(originHolder, true, false);
					}
					break;

				// Opens the system dialog to enable location, with request code 425. If the dialog
				// cannot be sent, the prompt is left unanswered.
				case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
					try {
						status.startResolutionForResult(getActivity(), 425);
					} catch (IntentSender.SendIntentException e) {
						// Ignore the error.
					}
					break;

				case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
					// Location settings are not satisfied. However, we have no way to fix the
					// settings so we won't show the dialog.

					break;
			}
		});
	}

	//to fetch the login sign data
	private void fetchSignUpLoginData(String code) {
		//get the code user id
		String userId = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE).getString("signup_id", "");

		// An already stored signup id means someone is signed in, so the code is ignored.
		if (!userId.isEmpty()) {
			//if user is logged in then return back
			return;
		}
		utilityClass.sendLoginAnalytics(googleAnalyticsMethods, code);
		//create instance of request queue and post the request
		String finalUrl = "https://www.newsdesk.example/tncms/webservice/v1/user/get/?code=" + code;
		RequestQueue queue = Volley.newRequestQueue(getActivity());
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, finalUrl, null, response -> {

			try {
				// On success it tracks a Segment login or signup event, depending on the source
				// carried in the code. It then stores id, screen name, email and login_id "true",
				// and reloads the original page with a clear cache so it renders for the signed-in
				// user. Network errors are only logged.
				isHomeIconPressed = true;
				if (code.contains("source=login")) {
					map.put("groupid", response.getString("id"));
					contextData.add(map.toString());

					Analytics.with(getActivity()).track("Logged In",
							new Properties().putValue("username", response.getString("screen_name"))
									.putValue("context", contextData));

					segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
				} else if (code.contains("source=signup")) {
					map.put("groupid", response.getString("id"));
					contextData.add(map.toString());
					Analytics.with(getActivity()).track("Signed Up",
							new Properties().putValue("username", response.getString("screen_name"))
									.putValue("context", contextData));

					segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
				}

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
		}, error -> Log.e("onErrorResponse", "onErrorResponse: " + String.valueOf(error))) {

			// Adds a Basic authorization header whose value is "Basic " followed by the credential
			// string in base64, without line wraps.
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> header = new HashMap<String, String>();
				String secretKey = "YOUR_API_KEY:YOUR_API_SECRET";
				String base64EncodedCredentials =
						"Basic " + Base64.encodeToString(secretKey.getBytes(),
								Base64.NO_WRAP);

				header.put("Authorization", base64EncodedCredentials);
				return header;
			}
		};

		queue.add(req);
	}


	//to fetch the sign up data
	private void fetchSignUpData(String code) {
		//get the code user id
		String userId = getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE).getString("signup_id", "");

		if (!userId.isEmpty()) {
			//if user is logged in then return back
			return;
		}
		utilityClass.sendLoginAnalytics(googleAnalyticsMethods, code);
		//create instance of request queue and post the request
		String finalUrl = "https://www.newsdesk.example/tncms/webservice/v1/user/get/?code=" + code;
		RequestQueue queue = Volley.newRequestQueue(getActivity());
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, finalUrl, null, response -> {
			try {
				if (code.contains("source=login")) {
					map.put("groupid", response.getString("id"));
					contextData.add(map.toString());
					Analytics.with(getActivity()).track("Logged In",
							new Properties().putValue("username", response.getString("screen_name")).putValue("context", contextData));
					segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
				} else if (code.contains("source=signup")) {
					map.put("groupid", response.getString("id"));
					contextData.add(map.toString());
					Analytics.with(getActivity()).track("Logged In",
							new Properties().putValue("username", response.getString("screen_name"))
									.putValue("context", contextData));
					segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
				}

				// Stores id, screen name and email, but not login_id, so the back and home logic
				// still takes the non-login path.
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
					// The result extra tells the caller where the login started: the side menu or
					// the content list. Both finish with result 557.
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
		}, error -> Log.e("onErrorResponse", "onErrorResponse: " + String.valueOf(error))) {

			// Same Basic authorization header as in fetchSignUpLoginData.
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> header = new HashMap<String, String>();
				String secretKey = "YOUR_API_KEY:YOUR_API_SECRET";
				String base64EncodedCredentials =
						"Basic " + Base64.encodeToString(secretKey.getBytes(),
								Base64.NO_WRAP);

				header.put("Authorization", base64EncodedCredentials);
				return header;
			}
		};

		queue.add(req);
	}
}
