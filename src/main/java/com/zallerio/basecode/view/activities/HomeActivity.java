/*
 * Runs the home screen around one fragment container. onCreate copies the models parsed earlier
 * from AppController into public fields, wires the header (menu, search box, logo, weather) and
 * the drawer, then shows the home feed, any notification asset and a one-time auto-rotate prompt.
 * Every navigation (drawer row, logo, weather, search, back) replaces the fragment in
 * homeFragmentContainer. It also sets the static flags moreOrTopicClick, isExternalUrl and
 * topicName for other screens to read, while isHomeShown decides what back does. Results from the
 * login and article screens, the zip-code callback and the favorites callback refresh the drawer,
 * header and feed.
 */
package com.zallerio.basecode.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.zallerio.basecode.R;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.DialogButtonPressResponse;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.interfaceCallback.LiveVideoAlertVisible;
import com.zallerio.basecode.interfaceCallback.SettingZipcodeListener;
import com.zallerio.basecode.interfaceCallback.UpdateFavoriteListListener;
import com.zallerio.basecode.model.AlertBannerModel;
import com.zallerio.basecode.model.AllModel;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.MoreLinksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.TopicModal;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.model.ZoneModelList;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.fragments.ArticleDetailFragment;
import com.zallerio.basecode.view.fragments.HomePageFragment;
import com.zallerio.basecode.view.fragments.NewLiveAlertFragment;
import com.zallerio.basecode.view.fragments.SearchResultPage;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The home screen: header with logo, weather and search, the drawer of sections, topics and
 * pages, the live banner, and the feed of the home page or of the section picked in the drawer.
 * The feed data comes from AppController, where SplashActivity left it.
 */
public class HomeActivity extends AppCompatActivity implements SettingZipcodeListener,
        UpdateFavoriteListListener, DialogButtonPressResponse {

    // Flags shared with the detail pages and the feed rows
    public static boolean isFromLoginSignupPage;
    /**
     * Set to true before a detail page is opened for sign-in or for a notification asset; this
     * class never sets it back to false.
     */
    public static boolean isSingleAssets;
    /**
     * Set only by openLoginPage, and never cleared here.
     */
    public static boolean isMenuLogin;
    /**
     * True while a web page or the sign-in page opened from here is showing. showHomePage, feed
     * sections and every activity result set it back to false.
     */
    public static boolean moreOrTopicClick;
    /**
     * True while the container holds a web page rather than a feed. openSection and openWebPage
     * set it together with moreOrTopicClick.
     */
    public static boolean isExternalUrl;
    public static boolean isVolumeAlreadyMute;
    /**
     * Title of the last topic opened from the drawer. showHomePage clears it, while opening a
     * section leaves it as it was.
     */
    public static String topicName = "";
    public static View headerContent;
    /**
     * The feed fragment created last, home or section. Web and search pages do not replace it, so
     * it keeps pointing at the last feed page while they show.
     */
    public static HomePageFragment homePageFragment;
    // Latest saved list of the signed-in user, read by the detail pages
    public static ArrayList<SavedResult> favoriteMainList = new ArrayList<>();

    /**
     * These stay null when AppController holds no AllModel.
     */
    public SetUpModel setUpModel;
    public NewBreakingNewsModel newBreakingNewsModel;
    public NewPinedContentModel newPinedContentModel;
    public WeatherDataModel weatherDataModel;
    public AlertBannerModel alertBannerModel;
    /**
     * The first home page is handed this very list, and takeOffPinnedBlock removes entries from
     * it.
     */
    public ArrayList<BlocksModel> assestFeedList;
    public ZoneModelList zoneModelList;
    public ArrayList<MoreLinksModel> moreLinksModelList;
    public ArrayList<MoreLinksModel> topicsModelList;
    public ArrayList<TopicModal> notificationTopicList;
    // Notification topics as the feed gave them at launch; notificationTopicList follows refreshes
    public ArrayList<TopicModal> topicModalArrayList;
    /**
     * This class never assigns it beyond the empty default, and openWeatherPage opens the native
     * weather feed only when it is non-empty.
     */
    public String weatherFeedUrl = "";
    public boolean isNativeWeatherPageScreen;
    /**
     * Filled or hidden by loadLiveAlertFragment.
     */
    public FrameLayout flLiveBannerContainer;
    public LinearLayout llHeaderWeatherContainer;

    /**
     * The login page is opened with this request code, but onActivityResult reacts to RESULT_HOME
     * whatever the request was.
     */
    protected static final int LOGIN_REQUEST = 5333;
    protected static final int ARTICLE_REQUEST = 420;
    /**
     * Result code a detail page returns either after a sign-in (with a "from_left_menu" extra) or
     * to go back to the home page.
     */
    protected static final int RESULT_HOME = 557;
    /**
     * Ids passed with each dialog and handed back as "from", so the shared button callbacks know
     * which dialog was answered.
     */
    private static final int ROTATION_DIALOG = 77;
    private static final int NOTIFICATION_DIALOG = 78;

    protected UtilityClass utilityClass;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private DrawerLayout drawerLayout;
    private ListView lvDrawer;
    private ImageView ivHeaderLogo, ivWeatherAlert;
    private EditText etHeaderSearch;
    private NewAssetModel notificationAssetModel;
    /**
     * True from showing the rotation dialog until either of its buttons is pressed.
     */
    private boolean isRotationDialogShowing = false;
    /**
     * True only while the home feed fills the container, so back first returns home and only then
     * leaves.
     */
    private boolean isHomeShown;
    /**
     * Parallel lists: the row at index i shows drawerTitles[i] and runs drawerActions[i]. They are
     * always filled together, and index 0 is always home.
     */
    private final ArrayList<String> drawerTitles = new ArrayList<>();
    private final ArrayList<Runnable> drawerActions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        utilityClass = new UtilityClass(this);
        googleAnalyticsMethods = new GoogleAnalyticsMethods(this);

        drawerLayout = findViewById(R.id.drawerLayout);
        lvDrawer = findViewById(R.id.lvDrawer);
        headerContent = findViewById(R.id.headerContent);
        ivHeaderLogo = findViewById(R.id.ivHeaderLogo);
        ivWeatherAlert = findViewById(R.id.ivWeatherAlert);
        llHeaderWeatherContainer = findViewById(R.id.llHeaderWeatherContainer);
        flLiveBannerContainer = findViewById(R.id.flLiveBannerContainer);
        etHeaderSearch = findViewById(R.id.etHeaderSearch);

        findViewById(R.id.ivMenu).setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
        // The search icon toggles the box, and openSearch hides it again once a search runs.
        findViewById(R.id.ivHeaderSearch).setOnClickListener(v ->
                etHeaderSearch.setVisibility(etHeaderSearch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        ivHeaderLogo.setOnClickListener(v -> showHomePage());
        llHeaderWeatherContainer.setOnClickListener(v -> openWeatherPage());
        // A search runs on the keyboard's search action or on a hardware Enter key. Returning true
        // consumes the event, while any other action returns false so default handling goes on.
        etHeaderSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                openSearch(etHeaderSearch.getText().toString());
                return true;
            }
            return false;
        });
        // The drawer closes first, then the action at the tapped position runs. Positions match
        // because the adapter is rebuilt from drawerTitles each time drawerActions is.
        lvDrawer.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawers();
            drawerActions.get(position).run();
        });

        // The models the splash screen parsed
        AllModel allModel = AppController.getInstance().getAllModal();
        if (allModel != null) {
            setUpModel = allModel.getSetUpModel();
            notificationAssetModel = allModel.getNotificationAssetModel();
            newBreakingNewsModel = allModel.getNewBreakingNewsModel();
            newPinedContentModel = allModel.getNewPinedContentModel();
            moreLinksModelList = allModel.getMoreLinksModelList();
            topicsModelList = allModel.getTopicsModelList();
            notificationTopicList = allModel.getNotificationTopicList();
            // Both fields start as the same list object.
            topicModalArrayList = allModel.getNotificationTopicList();
            weatherDataModel = allModel.getWeatherDataModel();
            alertBannerModel = allModel.getAlertBannerModel();
        }
        // The feed and zones come straight from AppController, not from AllModel, so they are set
        // even when AllModel is null.
        assestFeedList = AppController.getInstance().getFeed();
        zoneModelList = AppController.getInstance().getZoneModelList();

        // A malformed color makes parseColor throw, and a null setUpModel throws too; either is
        // caught and the header keeps its layout color.
        try {
            headerContent.setBackgroundColor(Color.parseColor(setUpModel.getHeaderColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null setUpModel throws before Glide starts, which leaves the logo from the layout.
            Glide.with(this).load(setUpModel.getLogo()).placeholder(R.drawable.place_holder).into(ivHeaderLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The drawer and header are set before the first feed is shown; the notification and
        // rotation dialogs come last, over the home page.
        loadDrawerNavigationData();
        setIconVisible();
        setWeatherRightSide();
        showHomePage();
        showNotificationAsset();
        checkRotationPermission();
    }

    /**
     * Shows the home feed in the content area.
     */
    public void showHomePage() {
        // Resets the flags that openSection, openWebPage and openLoginPage set, so other screens
        // read the home state again.
        moreOrTopicClick = false;
        isExternalUrl = false;
        topicName = "";
        isHomeShown = true;
        // Must be created before the replace is committed, because createHomeFragment checks
        // whether the container is still empty.
        Fragment fragment = createHomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.homeFragmentContainer, fragment).commit();
    }

    /**
     * This protected create/get hook and the ones below supply the feed, web and live-alert
     * fragments, their listeners and the detail page class, so a subclass can swap any of them.
     */
    protected Fragment createHomeFragment() {
        // The splash's feed on the first show only: a section page's fetch puts its own feed into
        // assestFeedList, and the adapter adds the pinned block to the list it gets; later shows
        // fetch the home feed, as the tablet home does.
        ArrayList<BlocksModel> feedList = getSupportFragmentManager().findFragmentById(R.id.homeFragmentContainer) == null
                ? assestFeedList : null;
        // For example, at launch the container is empty, so feedList is assestFeedList and the
        // alerts are fetched here; after a logo tap it is null and the page fetches on its own.
        if (feedList != null) {
            // a fragment given the feed fetches nothing, so it never asks for the header's alerts
            getWeatherAlertData();
        }
        // Kept in the static homePageFragment, so stopPlayingMp3, refreshHomeFeed and the listener
        // getters all reach the current feed page.
        homePageFragment = HomePageFragment.newInstance(feedList, setUpModel, newBreakingNewsModel,
                weatherDataModel, newPinedContentModel, this, alertBannerModel, isLiveVideoShown(), this, zoneModelList);
        return homePageFragment;
    }

    /**
     * A section page is built from its drawer model alone and replaces homePageFragment the same
     * way the home page does.
     */
    protected Fragment createSectionFragment(MoreLinksModel model) {
        homePageFragment = HomePageFragment.newInstance(model, setUpModel, this, isLiveVideoShown(), this, zoneModelList);
        return homePageFragment;
    }

    /**
     * isWeatherVisible is true only on the weather fallback from openWeatherPage.
     */
    protected Fragment createWebFragment(String url, boolean isWeatherVisible) {
        return ArticleDetailFragment.newInstance(url, isWeatherVisible, setUpModel);
    }

    protected Fragment createLiveAlertFragment(AlertBannerModel model) {
        return NewLiveAlertFragment.newInstance(model, this, setUpModel, utilityClass, getLiveAlertListener());
    }

    /**
     * Both getters return the feed fragment created last, even while a web or search page fills
     * the container.
     */
    protected LiveVideoAlertVisible getLiveAlertListener() {
        return homePageFragment;
    }

    protected FavClickCallbackResponse getFavClickCallback() {
        return homePageFragment;
    }

    protected Class<?> getArticleDetailPageClass() {
        return ArticleDetailPage.class;
    }

    protected void stopPlayingMp3() {
        // Null until the first feed fragment is created.
        if (homePageFragment != null) {
            homePageFragment.stopPlayingMp3();
        }
    }

    protected void refreshHomeFeed() {
        // The pinned block must be removed before the page rebuilds, or it would be put on top of
        // the list a second time.
        takeOffPinnedBlock();
        if (homePageFragment != null) {
            // This is the reload path for both sign-in results and zip-code changes.
            homePageFragment.OnSignUp();
        }
    }

    /**
     * The page's FeedList puts the pinned block on top of the feed list it is given, which is
     * assestFeedList: before the page builds it again, the block it put there comes off.
     */
    protected void takeOffPinnedBlock() {
        // the parser gives no pinned model for a feed without pinned blocks
        if (assestFeedList != null && newPinedContentModel != null) {
            // Removes by equality the first pinned item. remove does nothing when that item is not
            // in the list.
            assestFeedList.remove(newPinedContentModel.getPinnecContentList().get(0));
        }
    }

    /**
     * position is the feed row index that the article page returned in "key_refresh".
     */
    protected void refreshBlock(int position) {
        if (homePageFragment != null) {
            homePageFragment.OnContinueVideoFinished(position);
        }
    }

    protected boolean isLiveVideoShown() {
        // Returns false when the flag was never written.
        return getSharedPreferences("isLiveVideoAvailable", Context.MODE_PRIVATE).getBoolean("LiveVideoAvailable", false);
    }

    /**
     * A section or topic of the drawer: a feed opens as a feed page, anything else as a web page.
     */
    private void openSection(MoreLinksModel model, boolean isTopic) {
        // A model without a feed URL is ignored, so the tap only closes the drawer.
        if (model == null || utilityClass.isNullOrEmpty(model.getFeedUrl())) {
            return;
        }
        // Audio on the feed page being left is stopped before the container changes.
        stopPlayingMp3();
        isHomeShown = false;
        utilityClass.sendSectionOrTopicAnalytics(googleAnalyticsMethods, model.getTitle());
        if (isTopic) {
            topicName = model.getTitle();
        }
        Fragment fragment;
        // Case-insensitive suffix test: "news.JSON" opens as a feed page, while "page.html" opens
        // in the web fragment.
        if (model.getFeedUrl().toLowerCase().endsWith(".json")) {
            moreOrTopicClick = false;
            isExternalUrl = false;
            fragment = createSectionFragment(model);
        } else {
            moreOrTopicClick = true;
            isExternalUrl = true;
            fragment = createWebFragment(model.getFeedUrl(), false);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.homeFragmentContainer, fragment).commit();
    }

    /**
     * Used for the drawer's site pages and the weather web page.
     */
    private void openWebPage(String url, boolean isWeatherVisible) {
        stopPlayingMp3();
        isHomeShown = false;
        moreOrTopicClick = true;
        isExternalUrl = true;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeFragmentContainer, createWebFragment(url, isWeatherVisible)).commit();
    }

    private void openSearch(String keyword) {
        // Hides the box before the results replace the current page.
        etHeaderSearch.setVisibility(View.GONE);
        stopPlayingMp3();
        isHomeShown = false;
        // The search page gets the current saved list and a new DataBaseHandler.
        SearchResultPage searchResultPage = SearchResultPage.newInstance(keyword, setUpModel, getFavClickCallback(),
                new DataBaseHandler(this), favoriteMainList);
        getSupportFragmentManager().beginTransaction().replace(R.id.homeFragmentContainer, searchResultPage).commit();
    }

    private void openLoginPage() {
        // onActivityResult resets isFromLoginSignupPage and moreOrTopicClick; the other two stay
        // set.
        isFromLoginSignupPage = true;
        isSingleAssets = true;
        isMenuLogin = true;
        moreOrTopicClick = true;
        NewAssetModel loginModel = new NewAssetModel();
        loginModel.setUrl("https://www.news-site.example/tncms/auth/federated/?source=zallerio&return="
                + getApplication().getPackageName() + "://login");
        Intent intent = new Intent(this, getArticleDetailPageClass());
        // The cast picks the Parcelable overload of putExtra.
        intent.putExtra("assestModel", (Parcelable) loginModel);
        intent.putExtra("setUpModel", setUpModel);
        intent.putExtra("search_location", "S");
        // The result arrives in onActivityResult, where RESULT_HOME with "from_left_menu" rebuilds
        // the drawer and reloads the feed.
        startActivityForResult(intent, LOGIN_REQUEST);
    }

    /**
     * Fills the drawer: home, the sections, the topics, the site pages and sign in.
     */
    public void loadDrawerNavigationData() {
        // Both lists are cleared together, so a rebuild after sign-in keeps titles and actions
        // aligned.
        drawerTitles.clear();
        drawerActions.clear();
        drawerTitles.add(getString(R.string.drawerHome));
        drawerActions.add(this::showHomePage);
        if (moreLinksModelList != null) {
            for (MoreLinksModel model : moreLinksModelList) {
                drawerTitles.add(model.getTitle());
                drawerActions.add(() -> openSection(model, false));
            }
        }
        if (topicsModelList != null) {
            for (MoreLinksModel model : topicsModelList) {
                drawerTitles.add(model.getTitle());
                drawerActions.add(() -> openSection(model, true));
            }
        }
        if (setUpModel != null) {
            addPageToDrawer(setUpModel.getAboutText(), setUpModel.getAboutUrl());
            addPageToDrawer(setUpModel.getPrivacyText(), setUpModel.getPrivacyUrl());
            addPageToDrawer(setUpModel.getTermText(), setUpModel.getTermUrl());
        }
        // The sign-in row appears only while no signup id is stored, so the rebuild after a
        // sign-in drops it.
        String userId = getSharedPreferences("signup_data", Context.MODE_PRIVATE).getString("signup_id", "");
        if (utilityClass.isNullOrEmpty(userId)) {
            drawerTitles.add(getString(R.string.drawerSignIn));
            drawerActions.add(this::openLoginPage);
        }
        // A new adapter is set on every call, so the list view shows the rebuilt titles.
        lvDrawer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, drawerTitles));
    }

    private void addPageToDrawer(String title, String url) {
        // A page with an empty title or URL is left out of both lists, which keeps them aligned.
        if (!utilityClass.isNullOrEmpty(title) && !utilityClass.isNullOrEmpty(url)) {
            drawerTitles.add(title);
            drawerActions.add(() -> openWebPage(url, false));
        }
    }

    /**
     * The header weather shows when the feed has a weather page, native or web.
     */
    public void setIconVisible() {
        // The header weather shows when the native weather page is enabled or setUpModel has a
        // weather page URL; otherwise it is hidden.
        boolean hasWeather = utilityClass.isNativePageEnable(weatherDataModel)
                || (setUpModel != null && !utilityClass.isNullOrEmpty(setUpModel.getWeatherPageUrl()));
        llHeaderWeatherContainer.setVisibility(hasWeather ? View.VISIBLE : View.GONE);
    }

    /**
     * The zip code the weather cards follow: the one the user saved, else the feed's.
     */
    private String getWeatherZipCode() {
        // Returns an empty string when there is no weather model, so the header then shows the
        // bare label.
        return weatherDataModel != null ? utilityClass.getUpdatedZipCode(this, new BlocksModel(), weatherDataModel) : "";
    }

    /**
     * Puts the zip code of the weather beside the header's weather label.
     */
    public void setWeatherRightSide() {
        TextView tvHeaderWeather = findViewById(R.id.tvHeaderWeather);
        String zipCode = getWeatherZipCode();
        // With a zip code the label is followed by a space and the zip; with none it stands alone.
        if (utilityClass.isNullOrEmpty(zipCode)) {
            tvHeaderWeather.setText(getString(R.string.headerWeather));
        } else {
            tvHeaderWeather.setText(getString(R.string.headerWeather) + " " + zipCode);
        }
    }

    /**
     * The custom weather card saved a zip code: the header and the weather cards follow it.
     */
    @Override
    public void setZipCode(String zipCode) {
        // Only the model update depends on the null check. The header label, alert icon and feed
        // refresh follow in every case.
        if (weatherDataModel != null)
            weatherDataModel.setZipCode(zipCode);
        setWeatherRightSide();
        getWeatherAlertData();
        refreshHomeFeed();
    }

    private void openWeatherPage() {
        // The native page is used only when it is enabled and a feed URL is known. Otherwise the
        // web weather page opens, and with neither, the tap does nothing.
        if (utilityClass.isNativePageEnable(weatherDataModel) && !utilityClass.isNullOrEmpty(weatherFeedUrl)) {
            MoreLinksModel weatherModel = new MoreLinksModel();
            weatherModel.setTitle(getString(R.string.headerWeather));
            weatherModel.setFeedUrl(weatherFeedUrl);
            openSection(weatherModel, false);
        } else if (setUpModel != null && !utilityClass.isNullOrEmpty(setUpModel.getWeatherPageUrl())) {
            openWebPage(setUpModel.getWeatherPageUrl(), true);
        }
    }

    /**
     * Asks the weather alert url for the alerts of the zip code; the header shows the alert icon
     * while there is at least one.
     */
    public void getWeatherAlertData() {
        // Hidden first, so a skipped or failed request leaves no icon from an earlier zip code.
        ivWeatherAlert.setVisibility(View.GONE);
        if (weatherDataModel == null || utilityClass.isNullOrEmpty(weatherDataModel.getAlertUrl())
                || !utilityClass.checkInternetConnection()) {
            return;
        }
        // The alert URL is combined with the same zip code the header label shows.
        String url = utilityClass.getWeatherUrl(weatherDataModel.getAlertUrl(), getWeatherZipCode());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            JSONArray alerts = response.optJSONArray("alerts");
            // A response without an "alerts" array, or with an empty one, keeps the icon hidden.
            ivWeatherAlert.setVisibility(alerts != null && alerts.length() > 0 ? View.VISIBLE : View.GONE);
        }, error -> ivWeatherAlert.setVisibility(View.GONE));
        // Each call creates a new request queue.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Shows the alert banner in the activity's own container, or empties it when the feed page
     * shows the banner itself.
     */
    public void loadLiveAlertFragment(AlertBannerModel alertBannerModel, boolean isShow) {
        // Committing after the activity state is saved throws IllegalStateException, and the catch
        // keeps that from crashing the screen.
        try {
            if (alertBannerModel != null && isShow) {
                flLiveBannerContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flLiveBannerContainer, createLiveAlertFragment(alertBannerModel)).commit();
            } else {
                flLiveBannerContainer.setVisibility(View.GONE);
                // Only an existing banner fragment is removed; an empty container just stays
                // hidden.
                Fragment banner = getSupportFragmentManager().findFragmentById(R.id.flLiveBannerContainer);
                if (banner != null) {
                    getSupportFragmentManager().beginTransaction().remove(banner).commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRotationPermissionDialogShow() {
        return isRotationDialogShowing;
    }

    /**
     * Videos turn to full screen with the device, so a device with auto-rotate off is asked once
     * to turn it on.
     */
    private void checkRotationPermission() {
        try {
            // "asked" is written before the dialog shows, so the prompt appears at most once per
            // install whatever the user answers.
            SharedPreferences preferences = getSharedPreferences("rotation_permission", Context.MODE_PRIVATE);
            // ACCELEROMETER_ROTATION is 0 when auto-rotate is off, and 0 is also the default used
            // when the setting is missing.
            if (!preferences.getBoolean("asked", false)
                    && Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
                preferences.edit().putBoolean("asked", true).apply();
                isRotationDialogShowing = true;
                utilityClass.showDialogWithTwoButton(this, getString(R.string.goToSettings), getString(R.string.notRightNow),
                        getString(R.string.rotationPermissionMessage), ROTATION_DIALOG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A launch from a push notification shows the notification's asset first.
     */
    private void showNotificationAsset() {
        // A notification asset without a title shows no dialog.
        if (notificationAssetModel != null && !utilityClass.isNullOrEmpty(notificationAssetModel.getTitle())) {
            utilityClass.showNotificationDialog(notificationAssetModel, this, NOTIFICATION_DIALOG, notificationAssetModel.getTitle());
        }
    }

    @Override
    public void dialogLeftButtonPressed(Dialog dialog, int from) {
        dialog.dismiss();
        // The left button opens the display settings for the rotation dialog, or opens the asset's
        // detail page for the notification dialog.
        if (from == ROTATION_DIALOG) {
            isRotationDialogShowing = false;
            startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
        } else if (from == NOTIFICATION_DIALOG) {
            isFromLoginSignupPage = false;
            isSingleAssets = true;
            Intent intent = new Intent(this, getArticleDetailPageClass());
            intent.putExtra("assestModel", (Parcelable) notificationAssetModel);
            intent.putExtra("setUpModel", setUpModel);
            // Opened with request code 1, which onActivityResult handles only through RESULT_HOME.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void dialogRightButtonPressed(Dialog dialog, int from) {
        dialog.dismiss();
        // The right button only dismisses, so a notification asset declined here is not opened.
        if (from == ROTATION_DIALOG) {
            isRotationDialogShowing = false;
        }
    }

    @Override
    public void dialogOKButtonPressed(Dialog dialog, int from) {
        dialog.dismiss();
    }

    @Override
    public void getFavList(ArrayList<SavedResult> favoriteList) {
        // Stores the list given, not a copy.
        favoriteMainList = favoriteList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These flags are reset on every result, whichever screen returned it.
        isFromLoginSignupPage = false;
        moreOrTopicClick = false;
        // RESULT_HOME is checked before the request code, so any screen can send the user home.
        if (resultCode == RESULT_HOME) {
            // A sign in from a detail page reloads the feed for the signed-in user; the home icon
            // brings back the home page.
            if (data != null && data.getStringExtra("from_left_menu") != null) {
                loadDrawerNavigationData();
                refreshHomeFeed();
            } else {
                showHomePage();
            }
        } else if (requestCode == ARTICLE_REQUEST && resultCode == RESULT_OK && data != null) {
            // A missing extra refreshes row 0.
            refreshBlock(data.getIntExtra("key_refresh", 0));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then returns to the home page, and only from home leaves
        // the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (!isHomeShown) {
            showHomePage();
        } else {
            super.onBackPressed();
        }
    }
}
