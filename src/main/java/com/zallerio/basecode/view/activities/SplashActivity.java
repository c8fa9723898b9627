/*
 * Runs the app's launch sequence. After a short delay it builds the asset to open from
 * notification extras, checks connectivity and Google Play services, then requests the main JSON
 * feed through RequestVolley, whose result comes back in onNetworkResponse. The parsed feed is
 * stored on the AppController singleton and picks the phone or tablet home screen. When the feed
 * has a profile id, the presenter's onSuccess or onFailure callback carries the flow on, sometimes
 * through push token registration. Most paths then reach showInterstitialAd, which either loads an
 * ad whose callbacks call performNextAction or calls it directly; isBackKeyPressed stops later
 * callbacks from moving on once back is pressed.
 */
package com.zallerio.basecode.view.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.freestar.android.ads.AdRequest;
import com.freestar.android.ads.InterstitialAd;
import com.freestar.android.ads.InterstitialAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.CallbackResponse;
import com.zallerio.basecode.interfaceCallback.DialogButtonPressResponse;
import com.zallerio.basecode.interfaceCallback.OnShowAdCompleteListener;
import com.zallerio.basecode.model.AlertBannerModel;
import com.zallerio.basecode.model.AllModel;
import com.zallerio.basecode.model.AppProfile;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.DeviceRegiTokenModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.PromoPageModel;
import com.zallerio.basecode.model.RelatedContentModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.model.ZoneModelList;
import com.zallerio.basecode.parsar.MainFeedParser;
import com.zallerio.basecode.playerPresenter.SplashContract;
import com.zallerio.basecode.playerPresenter.SplashPresenterImp;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.FirebaseAnalyticClass;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.MyExceptionHandler;
import com.zallerio.basecode.utility.RequestVolley;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;
import com.zallerio.basecode.utility.SharedPreferenceHelper;
import com.zallerio.basecode.utility.UtilityClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for Volley results, dialog buttons, Freestar interstitial events, the splash presenter
 * and the app-open ad manager, so every asynchronous result of the launch returns to this one
 * activity.
 */
public class SplashActivity extends Activity implements CallbackResponse, DialogButtonPressResponse,
        InterstitialAdListener, SplashContract.View, OnShowAdCompleteListener {

    /**
     * Created only on the Freestar path; onInterstitialLoaded shows it, and onDestroy tears down
     * its view when it was set.
     */
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    /**
     * Dialog id passed to showDialogWithTwoButton and echoed back in the button callbacks, where
     * the left button retries fetchData and the right button finishes.
     */
    private final int INTERNET_ERROR = 1;
    /**
     * Request code for PromoLoginActivity, matched again in onActivityResult.
     */
    private final int PROMO_LOGIN = 200;
    /**
     * Tag of the main feed request, matched against requestType in onNetworkResponse and also used
     * as a log tag.
     */
    private final String MAIN_FEED = "mainFeed";
    /**
     * Null until onNetworkResponse parses the feed; the later token, ad and navigation steps read
     * the profile id, ad units and launch mode from it.
     */
    private SetUpModel setUpModel;
    private UtilityClass utilityClass;
    private ImageView splashImage;
    private RequestVolley requestVolley;
    /**
     * Kept so onBackPressed can dismiss it if it is still showing.
     */
    private Dialog googlePlayServiceDialog;
    /**
     * Package name from the profile response, used by dialogOKButtonPressed to build the store
     * page address.
     */
    private String packageName;
    private SplashContract.Presenter splashPresenter;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private SharedPreferences sharedPref;
    /**
     * Holds the last token the server accepted, under the key fcm_token.
     */
    private SharedPreferences sharedPrefToken;
    /**
     * Its version key is read into profileVersion and sent with the profile request.
     */
    private SharedPreferences preferences;
    /**
     * Home screen intent chosen in onNetworkResponse; started by performNextAction, or by
     * onActivityResult after the promo screen returns OK.
     */
    private Intent intent;
    private final String TAG = "LoadAdd";
    /**
     * profileVersion is the locally stored version sent to the presenter; appManProfileVersion
     * comes from the profile response and labels the push analytics events.
     */
    private String profileVersion , appManProfileVersion;
    /**
     * Set only in onBackPressed; the feed callback, showSplashAd and the no-profile branch check
     * it before moving on.
     */
    private boolean isBackKeyPressed = false;
    /**
     * Data Uri of the latest intent, or null; it reaches AllModel as text, so an absent Uri
     * becomes the string "null".
     */
    private Uri appLinkData;
    private SegmentAnalytics segmentAnalytics;
    /**
     * Delay in milliseconds before the delayed launch block runs.
     */
    private int SPLASH_TIME_OUT;
    /**
     * Promo content parsed from the feed, handed to PromoLoginActivity.
     */
    private PromoPageModel promoPageModel;
    /**
     * Kept as a field so onDestroy can cancel the delayed launch block.
     */
    private final Handler splashHandler = new Handler();

    /**
     * Asks Google Play services to update the security provider before any network call; any
     * exception, for example when Play services is missing, is only logged so the launch carries
     * on.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either the parcelable asset passed in the intent or one built from separate notification
     * extras; passed to AllModel with the feed.
     */
    private NewAssetModel notificationAssetModel = null;

    /**
     * Sets up a full-screen splash, analytics helpers and preferences, then defers the
     * notification, connectivity and Play services work by SPLASH_TIME_OUT milliseconds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAndroidSecurityProvider();
        // Window features must be requested before setContentView, so this and the full-screen
        // flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);


        FirebaseApp.initializeApp(this);
        utilityClass = new UtilityClass(this);
        utilityClass.getAdvertiseId(this);

        segmentAnalytics = new SegmentAnalytics(this);

        // Each creation of this activity starts a new random session id.
        AppController.getInstance().setSessionId(UUID.randomUUID() + "");

        sharedPref = getSharedPreferences("signup_data", Context.MODE_PRIVATE);
        String id = sharedPref.getString("signup_id", "");

        // A saved sign-up id identifies the user to the analytics helper, together with the stored
        // email and screen name; with no id nothing is sent.
        if (id != null && !id.equalsIgnoreCase("")) {
            segmentAnalytics.userIdentifier(id, sharedPref.getString("emai_id", ""),
                    sharedPref.getString("screen_name", "")
            );
        }

        sharedPrefToken = getSharedPreferences("token_data", Context.MODE_PRIVATE);
        preferences = getSharedPreferences("profileVersion", Context.MODE_PRIVATE);
        splashPresenter = new SplashPresenterImp(this);
        googleAnalyticsMethods = new GoogleAnalyticsMethods(SplashActivity.this);
        splashImage = findViewById(R.id.splashImage);
        // The resource value "true", in any case, gives a 2000 ms delay; any other value gives
        // 1000 ms.
        if (getString(R.string.timerOnSplash).equalsIgnoreCase("true")) {
            SPLASH_TIME_OUT = 2000;
        } else {
            SPLASH_TIME_OUT = 1000;
        }
        profileVersion = preferences.getString("version", "");
        // Runs once the delay ends; handleIntent below has already run by then, because it is
        // called right after this block is posted.
        splashHandler.postDelayed(() -> {
            // Created here, before any path that can reach fetchData or the retry dialog, so those
            // always have a request object.
            requestVolley = new RequestVolley(SplashActivity.this, utilityClass);


            // A full asset passed by the caller wins; otherwise one is assembled from separate
            // notification extras, which are all null on a plain launch.
            notificationAssetModel = getIntent().getParcelableExtra("assestModel");
            if (notificationAssetModel == null) {

                String notificationBody = getIntent().getStringExtra(getResources().getString(R.string.notificationBody));
                String notificationTitle = getIntent().getStringExtra(getResources().getString(R.string.notificationTitle));
                String notificationLinkUrl = getIntent().getStringExtra(getResources().getString(R.string.notificationLinkUrl));
                String uuid = getIntent().getStringExtra(getResources().getString(R.string.notificationId));
                String notificationPubDate = getIntent().getStringExtra(getResources().getString(R.string.notificationPubDate));
                // Starts as link and becomes link_photo only when a non-empty thumbnail extra is
                // present.
                String notificationType = "link";

                String _utmCampaign = getIntent().getStringExtra(getResources().getString(R.string.utmCampaign));
                // A campaign longer than five characters has each "Push" replaced by "App", so
                // "SummerPush" becomes "SummerApp"; shorter or null values pass unchanged.
                if (_utmCampaign != null && _utmCampaign.length() > 5) {
                    _utmCampaign = _utmCampaign.replace("Push", "App");
                }
                String appAudienceName = _utmCampaign;

                String thumbnail;
                try {
                    thumbnail = getIntent().getStringExtra(getResources().getString(R.string.notificationThumbnail));
                    if (thumbnail != null && thumbnail.length() > 0) {
                        notificationType = "link_photo";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    thumbnail = "";
                }

                // A non-empty title marks a launch from a notification, so only then are the open
                // and app_open events sent.
                if (notificationTitle != null && notificationTitle.length() > 0) {
                    googleAnalyticsMethods.sendAnalyticsOfPushNotification("tn_notification",
                            "open", notificationTitle);

                    googleAnalyticsMethods.ongoingAnalyticsAddition("user_event", "app_open", "app_notification");
                }


                // Links longer than five characters get tracking parameters: "story" becomes
                // "story?utm_source=..." while "story?id=7" becomes "story?id=7&utm_source=...",
                // with the app name and campaign filled in.
                if (notificationLinkUrl != null && notificationLinkUrl.length() > 5) {
                    String campaign = "utm_source=" + getApplicationContext().getString(R.string.appName) + "&utm_medium=referral&utm_campaign=" + appAudienceName;
                    if (notificationLinkUrl.contains("?")) {
                        notificationLinkUrl = notificationLinkUrl + "&" + campaign;
                    } else {
                        notificationLinkUrl = notificationLinkUrl + "?" + campaign;
                    }
                }

                // The related list is always empty here, and the fields this launch does not
                // supply are passed as empty strings.
                ArrayList<RelatedContentModel> relatedContentModelArrayList = new ArrayList<>();
                notificationAssetModel = new NewAssetModel(notificationTitle, uuid, notificationType, "", ""
                        , notificationPubDate, notificationLinkUrl, "", "", thumbnail, "", "", notificationBody, relatedContentModelArrayList, "", "");

            } else {
                Log.d(MAIN_FEED, "onCreate: " + notificationAssetModel.getSummary());
            }


            // Offline launches get the retry/exit dialog; online ones go on to the Play services
            // check, which leads to startApp.
            if (!utilityClass.checkInternetConnection()) {
                showErrorDialog();
            } else {

                checkGooglePlayServicesAvailable();

            }
        }, SPLASH_TIME_OUT);

        handleIntent();

    }

    /**
     * setIntent makes getIntent return the new intent, so handleIntent and any delayed block that
     * has not run yet read its data and extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    /**
     * Only the data Uri is taken here; the notification extras are read later inside the delayed
     * block.
     */
    private void handleIntent() {
        Intent appLinkIntent = getIntent();
        appLinkData = appLinkIntent.getData();
    }

    /**
     * check for google play services by google api
     **/
    private void checkGooglePlayServicesAvailable() {
        // SUCCESS leads to startApp; a user-resolvable error shows Google's dialog, whose cancel
        // runs onBackPressed and closes the splash; other error codes take neither branch; an
        // exception shows the retry/exit dialog.
        try {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(SplashActivity.this);
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    googlePlayServiceDialog = googleAPI.getErrorDialog(SplashActivity.this, result, 3);
                    //noinspection ConstantConditions
                    googlePlayServiceDialog.show();
                    googlePlayServiceDialog.setOnCancelListener(dialogInterface -> onBackPressed());
                }
            } else {
                startApp();
            }
        } catch (Exception e) {
            showErrorDialog();
            e.printStackTrace();
        }
    }

    /**
     * set application default crash exception
     **/
    public void startApp() {
        // Installs MyExceptionHandler as the default handler for uncaught exceptions on every
        // thread, then requests the feed; each call replaces the handler with a new instance.
        try {
            Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(SplashActivity.this, SplashActivity.class));
            fetchData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fetch json feed from server
     **/
    private void fetchData() {
        // Checks the connection again because this is also the retry action; the response arrives
        // in onNetworkResponse tagged MAIN_FEED.
        try {
            if (utilityClass.checkInternetConnection()) {
                requestVolley.getDataFromServer("https://news.example/zallerio/index.json", MAIN_FEED, false);
            } else {
                showErrorDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * check for device token and send to server if it's new one
     **/
    private void isDeviceRegisterWithToken() {

        // Fetches the push token asynchronously. On success the ad flow starts first, then the
        // token is compared with the stored one: nothing stored means register, a different one
        // means refresh, an equal one means nothing, and both calls need a connection.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {

                    // When the token fetch fails the splash ad still starts, with nothing registered.
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        showSplashAd();
                        return;
                    }

                    try {

                        String token = task.getResult();
                        Log.e("SPLASHTAG", " isDeviceRegisterWithToken:    token received");
                        // Called before registration, so the ad and the next screen never wait on
                        // the server calls below.
                        showSplashAd();

                        String oldToken = sharedPrefToken.getString("fcm_token", "");
                        if (utilityClass.isNullOrEmpty(oldToken)) {
                            if (utilityClass.checkInternetConnection()) {
                                registerDeviceWithToken(token);
                            }
                        } else {
                            if (!oldToken.equals(token)) {
                                if (utilityClass.checkInternetConnection()) {
                                    updateDeviceToken(oldToken, token);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

    }

    /**
     * register device token and send to server for push notifications
     **/
    private void registerDeviceWithToken(final String token) {

        // The query carries action=register, the token, the feed's profile id and the current time
        // in milliseconds.
        String serverUrl = "https://news.example"
                + "/tncms/webservice/v1/app/notification?"
                + "action=register&"
                + "token=" + token
                + "&profile=" + setUpModel.getProfileId()
                + "&timestamp=" + System.currentTimeMillis();

        try {
            RetrofitGetData retrofitGetData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            retrofitGetData.registerDeviceWithToken(serverUrl)
                    .enqueue(new Callback<DeviceRegiTokenModel>() {
                        @Override
                        public void onResponse(Call<DeviceRegiTokenModel> call, Response<DeviceRegiTokenModel> response) {
                            try {
                                // Only a body with success true stores the token, so after a
                                // failed registration nothing is stored and the next launch
                                // registers again.
                                if (response.body() != null && response.body().getSuccess().equals(true)) {

                                    SharedPreferences.Editor editor = sharedPrefToken.edit();
                                    editor.putString("fcm_token", token);
                                    // commit writes synchronously, so the token is on disk before
                                    // the success events are sent.
                                    editor.commit();


                                    googleAnalyticsMethods.googleAnalyticsEvents("appman_push",
                                            "success", appManProfileVersion);

                                    FirebaseAnalyticClass.sendAppManPushEvent("success", appManProfileVersion);


                                } else {

                                    googleAnalyticsMethods.googleAnalyticsEvents("appman_push",
                                            "failure", appManProfileVersion);

                                    FirebaseAnalyticClass.sendAppManPushEvent("failure", appManProfileVersion);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<DeviceRegiTokenModel> call, Throwable t) {
                            // Network failures are only logged, with no analytics event and no
                            // stored token.
                            Log.e("SPLASHTAG", "registerDeviceWithToken  error :    " + t.toString());
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * update server to replace older token in server
     **/
    private void updateDeviceToken(final String oldToken, final String token) {

        // Same service call as registration, with action=token_refresh and both the old and new
        // tokens in the query.
        String serverUrl = "https://news.example"
                + "/tncms/webservice/v1/app/notification?"
                + "action=token_refresh&"
                + "old_token=" + oldToken
                + "&new_token=" + token
                + "&profile=" + setUpModel.getProfileId()
                + "&timestamp=" + System.currentTimeMillis();

        try {

            RetrofitGetData retrofitGetData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            retrofitGetData.registerDeviceWithToken(serverUrl)
                    .enqueue(new Callback<DeviceRegiTokenModel>() {
                        @Override
                        public void onResponse(Call<DeviceRegiTokenModel> call, Response<DeviceRegiTokenModel> response) {
                            try {
                                // Success swaps in the new token so the next launch sees a match;
                                // any other result keeps the old one, and the next launch tries
                                // the refresh again.
                                if (response.body() != null && response.body().getSuccess().equals(true)) {

                                    SharedPreferences.Editor editor = sharedPrefToken.edit();
                                    editor.putString("fcm_token", token);
                                    editor.commit();

                                    Log.e("SPLASHTAG",
                                            "updateDeviceToken  response :    " + response.body().getSuccess());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(Call<DeviceRegiTokenModel> call, Throwable t) {
                            Log.e("SPLASHTAG", "updateDeviceToken  error :    " + t.toString());
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stops the ad from starting once the user has backed out.
     */
    private void showSplashAd() {
        if (!isBackKeyPressed) {

            showInterstitialAd();
        }
    }

    /**
     * get profile data to check for app version to show update dialog
     **/
    @Override
    public void onSuccess(AppProfile appProfile) {

        try {

            Log.e("appProfile", appProfile.toString());

            if (appProfile.getNotification() != null) {
                AppController.getInstance().setNotificationModal(appProfile.getNotification());
            }
            appManProfileVersion = appProfile.getPackage().getVersion();
            packageName = appProfile.getPlatforms().getAndroidModal().getPackageName();

            SharedPreferences profileData = getSharedPreferences("profile_data", MODE_PRIVATE);
            SharedPreferences.Editor editor = profileData.edit();
            // Clearing first leaves the file holding only these three package keys after apply.
            editor.clear();

            editor.putString("package_id", appProfile.getPackage().getId());
            editor.putString("package_updated", appProfile.getPackage().getUpdated());
            editor.putString("package_version", appProfile.getPackage().getVersion());
            editor.apply();

            Gson gson = new Gson();
            // A non-empty list is written as JSON to <appName>.json in internal storage; an empty
            // list deletes that file so old links do not stay behind.
            if (appProfile.getUniversalLinkingModal().size() > 0) {
                String jsonModel = gson.toJson(appProfile.getUniversalLinkingModal());
                saveUniversalData(jsonModel);
            } else {
                deleteUniversalFile();
            }

            if (appProfile.getPlatforms().getAndroidModal().getProductIds() != null) {
                AppController.getInstance().setProductIdList(appProfile.getPlatforms().getAndroidModal().getProductIds());
            }

            // The force update dialog uses id 115 with this activity as callback; its OK button
            // opens the store page, and this branch starts no ad or navigation.
            if (appProfile.getSiteExperiments() != null &&
                    appProfile.getSiteExperiments().getZallerioForceUpdate()) {
                utilityClass.showDialogForceUpdate(getResources().getString(R.string.force_update_message),
                        115, this);

            } else {

                if (appProfile.getSiteExperiments() != null) {
                    // Only a true appman notifications flag stores the flag and goes through
                    // isDeviceRegisterWithToken, which starts the ad itself; each other branch
                    // starts the ad directly.
                    if (!utilityClass.isNullOrEmpty(appProfile.getSiteExperiments().getAppmanNotifications() + "")) {
                        if (appProfile.getSiteExperiments().getAppmanNotifications()) {
                            AppController.getInstance().setAppManNotifications(appProfile.getSiteExperiments().getAppmanNotifications());
                            isDeviceRegisterWithToken();

                        } else {
                            showSplashAd();
                        }
                    } else {
                        showSplashAd();
                    }
                } else {
                    showSplashAd();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same file name as saveUniversalData; a missing file is left alone.
     */
    private void deleteUniversalFile() {
        try {
            File filesDirectory = getFilesDir();
            File myFile = new File(filesDirectory, getResources().getString(R.string.appName) + ".json");
            if (myFile.exists()) {
                myFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is the Gson JSON text of the whole universal linking list; MODE_PRIVATE
     * replaces any earlier file.
     */
    private void saveUniversalData(String link) {


        try {
            FileOutputStream fileOutputStream = openFileOutput(getResources().getString(R.string.appName) + ".json", Context.MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.write(link);
            outputStreamWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Presenter callback when the profile request fails.
     */
    @Override
    public void onFailure(String message) {
        Log.e("SPLASHTAG", "onFailure  :    " + message);
        // Without a profile the launch goes on as it does without a profile id.
        showSplashAd();
    }

    @Override
    public void onNetworkResponse(String result, boolean isError, String requestType, boolean isRefresh) {

        // After back is pressed, feed responses are dropped, so no screen opens behind a closed
        // splash.
        if (isBackKeyPressed) {
            return;
        }

        // The request type is the tag given to getDataFromServer, so this matches only the
        // response of the main feed request started in fetchData.
        if (requestType.equalsIgnoreCase(MAIN_FEED)) {
            if (isError) {
                showErrorDialog();
            } else {
                JSONObject feedMainJson = null;
                // A body that is not valid JSON leaves feedMainJson null, and that null is still
                // passed to the parser.
                try {
                    feedMainJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                MainFeedParser mainParser = new MainFeedParser(feedMainJson, utilityClass,
                        this);

                setUpModel = mainParser.getSetUpModelData();
                // The setup model goes through setSpanishText, and the returned model replaces the
                // parsed one.
                setUpModel = utilityClass.setSpanishText(setUpModel, this);

                try {
                    // Loads the splash ad image from the feed into the splash view; a failure is
                    // only logged and feed handling goes on.
                    Glide.with(this).load(setUpModel.getSplashAds()).into(splashImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NewBreakingNewsModel newBreakingNewsModel = mainParser.getNewBreakingNewsData();
                NewPinedContentModel newPinedContentModel = mainParser.getNewPinnedData();
                ArrayList moreContentModels = mainParser.getMoreLinkModelList();
                ArrayList topicModelArrayList = mainParser.getTopicModelList();
                ArrayList notificationTopicModelArrayList = mainParser.getNotificationTopicList();
                // asset_feed blocks serve single-feed skins; the zone_1 to zone_4 lists below
                // serve the zone skin.
                ArrayList<BlocksModel> blockFeedList = mainParser.getBlockFeedList("asset_feed");

                ArrayList<BlocksModel> blockFeedList1 = mainParser.getBlockFeedList("zone_1");
                ArrayList<BlocksModel> blockFeedList2 = mainParser.getBlockFeedList("zone_2");
                ArrayList<BlocksModel> blockFeedList3 = mainParser.getBlockFeedList("zone_3");
                ArrayList<BlocksModel> blockFeedList4 = mainParser.getBlockFeedList("zone_4");

                WeatherDataModel weatherModel = mainParser.getWeatherModelData();

                promoPageModel = mainParser.getPromoModel();

                AlertBannerModel alertBannerModel = mainParser.getAlertBannerModelData();

                // The feed counts as usable when the setup model exists and at least one of the
                // five block lists is non-empty, for example zone_1 with three blocks and the rest
                // empty; otherwise the retry/exit dialog shows the no-content message.
                if (setUpModel != null
                        && (blockFeedList.size() > 0 || blockFeedList1.size() > 0 || blockFeedList2.size() > 0 || blockFeedList3.size() > 0 || blockFeedList4.size() > 0)) {


                    // For this skin each zone list gets ads mixed in and all four are stored as a
                    // ZoneModelList; every other skin mixes ads into the asset_feed list alone and
                    // stores it with setFeed.
                    if (setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                        blockFeedList1 = utilityClass.getFeedListWithAds
                                (setUpModel, blockFeedList1, newBreakingNewsModel, newPinedContentModel);

                        blockFeedList2 = utilityClass.getFeedListWithAds
                                (setUpModel, blockFeedList2, newBreakingNewsModel, newPinedContentModel);
                        blockFeedList3 = utilityClass.getFeedListWithAds
                                (setUpModel, blockFeedList3, newBreakingNewsModel, newPinedContentModel);
                        blockFeedList4 = utilityClass.getFeedListWithAds
                                (setUpModel, blockFeedList4, newBreakingNewsModel, newPinedContentModel);

                        AppController.getInstance().setZoneModelList
                                (new ZoneModelList(blockFeedList1, blockFeedList2, blockFeedList3, blockFeedList4));

                    } else {
                        blockFeedList = utilityClass.getFeedListWithAds
                                (setUpModel, blockFeedList, newBreakingNewsModel,
                                        newPinedContentModel);

                        AppController.getInstance().setFeed(blockFeedList);
                    }


                    AllModel allModel = new AllModel(setUpModel, notificationAssetModel,
                            newBreakingNewsModel, newPinedContentModel, moreContentModels,
                            topicModelArrayList, notificationTopicModelArrayList, weatherModel
                            , alertBannerModel, appLinkData + "");

                    AppController.getInstance().setAllModal(allModel);

                    utilityClass.videoLiveOrNot(SplashActivity.this, true);

                    // Only builds the intent; it starts later in performNextAction or
                    // onActivityResult.
                    if (!AppController.isTablet(SplashActivity.this)) {
                        intent = new Intent(SplashActivity.this, HomeActivity.class);
                    } else {
                        intent = new Intent(SplashActivity.this, com.zallerio.basecode.view.tabactivity.HomeActivity.class);
                    }

                    // With a profile id the profile request decides, in onSuccess or onFailure, when
                    // the ad and next screen follow; without one the ad flow starts right here.
                    if (!utilityClass.isNullOrEmpty(setUpModel.getProfileId())) {
                        splashPresenter.getProfileData(setUpModel.getProfileId(), profileVersion, "android");
                    } else {
                        if (!isBackKeyPressed) {
                            showInterstitialAd();
                        }
                    }

                } else {
                    showErrorDialog();
                }


            }
        }
    }

    /**
     * Marks back as pressed so pending feed, token and ad callbacks stop moving on; it is also the
     * cancel action of the Play services dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if ((googlePlayServiceDialog != null) && googlePlayServiceDialog.isShowing()) {
            googlePlayServiceDialog.dismiss();

        }
        isBackKeyPressed = true;
        finish();
    }

    /**
     * The left button retries by calling fetchData directly, so a retry skips the Play services
     * check and crash handler setup that startApp does.
     */
    @Override
    public void dialogLeftButtonPressed(Dialog dialog, int from) {
        dialog.dismiss();
        if (INTERNET_ERROR == from) {
            fetchData();
        }
    }

    /**
     * The right button is Exit, which closes the splash.
     */
    @Override
    public void dialogRightButtonPressed(Dialog dialog, int from) {
        dialog.dismiss();
        if (INTERNET_ERROR == from) {
            finish();
        }
    }

    /**
     * Opens the store page for packageName for any dialog id; here only the force update dialog
     * registers this callback, and that dialog is not dismissed.
     */
    @Override
    public void dialogOKButtonPressed(Dialog dialog, int from) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    /**
     * Online means the feed had no usable content; offline gets the internet message. Both share
     * INTERNET_ERROR, so the buttons behave the same either way.
     */
    private void showErrorDialog() {
        String message;
        if (utilityClass.checkInternetConnection()) {
            message = getString(R.string.noContentAvailable);
        } else {
            message = getString(R.string.errorInternetMessage);
        }
        utilityClass.showDialogWithTwoButton(SplashActivity.this,
                getString(R.string.retry), getString(R.string.exit), message, INTERNET_ERROR);
    }

    /**
     * An OK result from the promo screen clears isPromoShow, so later launches skip it, and then
     * opens the home screen; any result for this request code closes the splash.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PROMO_LOGIN) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    SharedPreferenceHelper.setSharedPreferenceBoolean(this, "isPromoShow", false);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tries, in order: no setup model or launch unit goes straight on; the Freestar flag loads a
     * Freestar ad; an application that is not AppController goes on; a set interstitial unit goes
     * through the app-open manager with this activity as its listener; otherwise it goes straight
     * on.
     */
    private void showInterstitialAd() {

// Check If SetUp Model and launchAdUnit available
        if (setUpModel == null || setUpModel.getLaunchAdUnit() == null) {
            performNextAction();
            return;
        }

// Check If Freestar Interstitial Ad available
        if (getString(R.string.isFreestarAd).equalsIgnoreCase("true")) {
            loadFreeStarInterstitialAd();
            return;
        }

// Otherwise load the interstitial ad through the app open manager
        Application application = getApplication();
        if (!(application instanceof AppController)) {
            performNextAction();
            return;
        }
// Check If InterstitialAd Unit is available
        if (!utilityClass.isNullOrEmpty(setUpModel.getInterstitialAdUnit())) {
            ((AppController) application).appOpenManager.loadAds(setUpModel.getInterstitialAdUnit(), SplashActivity.this);
        } else {
            performNextAction();
        }

    }


    /**
     * Loads with the launch ad unit, not the interstitial unit; the result returns in
     * onInterstitialLoaded or onInterstitialFailed.
     */
    public void loadFreeStarInterstitialAd() {
// Initialize the InterstitialAd and specify [Activity, InterstitialAdListener Implementor]
        interstitialAd = new InterstitialAd(this, this);
// Create the ad request
        adRequest = new AdRequest(this);
        // Load an interstitial Ad
        interstitialAd.loadAd(adRequest, setUpModel.getLaunchAdUnit());
    }

    /**
     * Cleans up the delayed launch block and any Freestar ad view when the splash closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed during its delay runs no network check or dialog afterwards.
        splashHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null)
            interstitialAd.destroyView();
    }

    /**
     * isPromoShow defaults to true, so a launch mode of signup_promo or login opens the promo
     * screen until it returns OK; any other mode starts the home screen after 1000 ms and
     * finishes.
     */
    private void performNextAction() {

        if (SharedPreferenceHelper.getSharedPreferenceBoolean
                (this, "isPromoShow",
                        true) &&
                (setUpModel.getLaunchActionMode().equalsIgnoreCase("signup_promo") ||
                        setUpModel.getLaunchActionMode().equalsIgnoreCase("login"))) {
            // This local intent shadows the home intent field, which stays for onActivityResult to
            // start.
            Intent intent = new Intent(this, PromoLoginActivity.class);
            intent.putExtra("setUpModel", setUpModel);
            intent.putExtra("promoData", promoPageModel);
            startActivityForResult(intent, PROMO_LOGIN);
        } else {
            new Handler().postDelayed(() -> {
                startActivity(intent);
                finish();
            }, 1000);
        }

    }

    /**
     * Shows the ad as soon as it loads; navigation waits for onInterstitialDismissed.
     */
    @Override
    public void onInterstitialLoaded(String placement) {
        interstitialAd.show();
    }

    /**
     * A failed load moves straight on without showing anything.
     */
    @Override
    public void onInterstitialFailed(String placement, int errorCode) {
        performNextAction();
    }

    /**
     * Clicks and show events need no action; only dismiss or failure continue the launch.
     */
    @Override
    public void onInterstitialClicked(String placement) {

    }

    @Override
    public void onInterstitialDismissed(String placement) {
        performNextAction();
    }

    @Override
    public void onInterstitialShown(String placement) {

    }

    /**
     * Completion callback from the app-open ad manager path, which ends the ad step the same way a
     * Freestar dismiss does.
     */
    @Override
    public void onShowAdComplete() {
        performNextAction();
    }
}
