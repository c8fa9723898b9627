package com.zallerio.basecode.view.tabfragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.AudioClickListener;
import com.zallerio.basecode.interfaceCallback.BreakingNewsClickListener;
import com.zallerio.basecode.interfaceCallback.CallbackResponse;
import com.zallerio.basecode.interfaceCallback.ContinueVideoFinishedListner;
import com.zallerio.basecode.interfaceCallback.DialogButtonPressResponse;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.interfaceCallback.LiveVideoAlertVisible;
import com.zallerio.basecode.interfaceCallback.NotificationCliclListener;
import com.zallerio.basecode.interfaceCallback.PinnedInterface;
import com.zallerio.basecode.interfaceCallback.RecommendedClickListener;
import com.zallerio.basecode.interfaceCallback.SettingZipcodeListener;
import com.zallerio.basecode.interfaceCallback.SignUpListener;
import com.zallerio.basecode.interfaceCallback.TabViewClickListener;
import com.zallerio.basecode.interfaceCallback.TopicListCallbackResponse;
import com.zallerio.basecode.interfaceCallback.UpdateFavoriteListListener;
import com.zallerio.basecode.model.AlertBannerModel;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.MoreLinksModel;
import com.zallerio.basecode.model.SavedItemModal;
import com.zallerio.basecode.model.SavedListModal;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.ZoneModelList;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.Constants;
import com.zallerio.basecode.utility.RequestVolley;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.utility.ViewAnimator;
import com.zallerio.basecode.view.tabactivity.HomeActivity;
import com.segment.analytics.Analytics;

import java.net.URLEncoder;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface, AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {
    /**
     * The Activity.
     */
    private Activity activity;
    /**
     * The Feed url.
     */
    public String feedUrl;
    /**
     * The Request volley.
     */
    public RequestVolley requestVolley;
    /**
     * The Layout view.
     */
    private View layoutView;
    /**
     * The Empty view message text view.
     */
    private TextView tvEmptyViewMsg;
    /**
     * The Progress bar.
     */
    private ProgressBar progressBar;
    /**
     * The Feed list.
     */
    public FeedList feedList;
    /**
     * The Blocks model array.
     */
    private ArrayList<BlocksModel> assetsFeedList;
    /**
     * Whether this fragment shows the home page.
     */
    private boolean isHomePageFragment;
    /**
     * The Setup model
     */
    private SetUpModel setUpModel;
    /**
     * The Utility class
     */
    private UtilityClass utility;
    /**
     * The video ads counter.
     */
    public int videoAdsCounter;
    /**
     * The main view container
     */
    private RelativeLayout mainViewContainer;
    /**
     * The current play view for single video playing
     */
    private View mCurrentPlayArea;
    /**
     * The navigation zipcode listener.
     */
    private SettingZipcodeListener settingZipcodeListener;
    /**
     * The screen density.
     */
    private float mDensity;
    /**
     * The float video frame container view.
     */
    private FrameLayout mVideoFloatContainer;
    /**
     * The Top view height.
     */
    private int topVideoViewHeight;
    /**
     * The Float frame diff height.
     */
    private float mOriginalHeight;
    /**
     * The Float frame diff width
     */
    private float mOriginalWidth;
    /**
     * The Amount diff height.
     */
    private float mMoveDeltaY;
    /**
     * The Change video mode to small mode.
     */
    private boolean changedVideoMode;
    /**
     * updating favorite article list
     */
    private UpdateFavoriteListListener updateFavoriteListListener;
    /**
     * the favoriteList
     */
    private ArrayList<SavedResult> favoriteList;
    /**
     * the favoriteMainList
     */
    private ArrayList<SavedResult> favoriteMainList;
    /**
     * the sharedpref object
     */
    private SharedPreferences sharedPref;
    /**
     * the userId registered user
     */
    private String userId;
    /**
     * FLAG FOR BREAKING NEWS
     */
    private int breakingNewsRestrictionForScroll;
    /**
     * the empty container view
     */
    private RelativeLayout relativeLayoutViewGroup;
    /**
     * The top view position.
     */
    public static int topView;
    /**
     * The first visible item position.
     */
    public static int positionIndex;
    /**
     * the ad interval
     */
    private int videoAdsInterval;
    /**
     * sticky ad container
     */
    private RelativeLayout adViewStickyContainer;
    /**
     * the sticky ad container
     */
    private LinearLayout mAdViewLayout;
    /*
     * the zone model list
     * */
    private ZoneModelList zoneModelList;
    /*
     * the view container for removing tabbar
     * */
    private RelativeLayout bottomBarLayout;
    /*
     * the boolean value for sticky ad visibilty
     * */
    private boolean isStickyAdClose;
    /*
     * the close button of sticky add
     * */
    private Button btnCloseStickyAd;

    public FrameLayout liveBannerContainer;
    private boolean alertVideoEnabled;
    private NewLiveAlertFragment liveAlertFragment;
    private AlertBannerModel alertBannerModel;

    /**
     * Gets instance.
     *
     * @param moreLinksModel         the more links model
     * @param setUpModels            the set up models
     * @param settingZipcodeListener the setting zipcode listener
     * @param alertVideoEnabled      whether the live alert video may be shown
     * @param mFavoriteListListener  the favorite click response listener
     * @param zoneModelList          the zone model list for empty view
     * @return the instance
     */
    public static HomePageFragment newInstance(MoreLinksModel moreLinksModel, SetUpModel setUpModels, SettingZipcodeListener settingZipcodeListener, boolean alertVideoEnabled, UpdateFavoriteListListener mFavoriteListListener, ZoneModelList zoneModelList) {
        HomePageFragment mHomePageFragment = new HomePageFragment();
        mHomePageFragment.isHomePageFragment = false;//home page false
        mHomePageFragment.feedUrl = moreLinksModel.getFeedUrl();
        mHomePageFragment.setUpModel = setUpModels;
        mHomePageFragment.settingZipcodeListener = settingZipcodeListener;
        mHomePageFragment.updateFavoriteListListener = mFavoriteListListener;
        mHomePageFragment.alertVideoEnabled = alertVideoEnabled;
        mHomePageFragment.zoneModelList = zoneModelList;
        return mHomePageFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() != null) {
            utility = new UtilityClass(getActivity());
            activity = getActivity();
        }
        // These statics are shared by every instance, so they are reset each time a view is
        // created.
        positionIndex = 0;
        topView = 0;
        // utility stays null if there is no activity here, and the later calls through it then
        // fail.
        requestVolley = new RequestVolley(this, utility);
        layoutView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        mainViewContainer = (RelativeLayout) layoutView.findViewById(R.id.main_view_container);
        progressBar = (ProgressBar) layoutView.findViewById(R.id.progressBar);
        tvEmptyViewMsg = (TextView) layoutView.findViewById(R.id.tv_error);
        tvEmptyViewMsg.setTypeface(AppController.getInstance().latoRegular);
        relativeLayoutViewGroup = (RelativeLayout) layoutView.findViewById(R.id.rl_view_group);

        mAdViewLayout = (LinearLayout) layoutView.findViewById(R.id.adViewSticky);
        adViewStickyContainer = (RelativeLayout) layoutView.findViewById(R.id.adViewStickyContainer);
        btnCloseStickyAd = (Button) layoutView.findViewById(R.id.btnCloseStickyAd);
        bottomBarLayout = (RelativeLayout) layoutView.findViewById(R.id.bottomBarLayout);
        liveBannerContainer = (FrameLayout) layoutView.findViewById(R.id.live_banner_container);
        btnCloseStickyAd.setOnClickListener(this);

        favoriteMainList = new ArrayList<>();
        //getting user id from sp
        sharedPref = activity.getSharedPreferences("signup_data", Context.MODE_PRIVATE);
        userId = sharedPref.getString("signup_id", "");
        // The favorites fetch only runs for a signed-up user. An empty stored id skips it.
        if (userId != null && !userId.equalsIgnoreCase("")) {
            getFavList(userId);
        }
        loadLiveAlertFragment(alertBannerModel);
        try {
            if (setUpModel.getBackGroundTextColor() != null && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                tvEmptyViewMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationLightTextColor));

            } else {
                tvEmptyViewMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationDarkTextColor));
            }
            relativeLayoutViewGroup.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            relativeLayoutViewGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.appBackgroundDefaultColor));

        }
        isStickyAdClose = false;
        Analytics.with(getActivity()).screen("Home");
        // newInstance always sets this to false, so the menu-page branch is the one used from
        // there.
        if (isHomePageFragment) { //Home page
            Constants.pageType = 0;

            feedUrl = "https://feeds.example/app/index.json";
            videoAdsCounter = 0;

            // Already-loaded assets are reused without a network request. Only then is the ad
            // interval parsed, defaulting to 0 when it is invalid.
            if (assetsFeedList != null && assetsFeedList.size() > 0) {

                try {
                    videoAdsInterval = Integer.parseInt(setUpModel.getVideoAdInterval());
                } catch (Exception e) {
                    e.printStackTrace();
                    videoAdsInterval = 0;
                }
                setUpFragmentView(layoutView);
            } else {

                if (utility.checkInternetConnection()) {
                    progressBar.setVisibility(View.VISIBLE);
                    requestVolley.getDataFromServer(feedUrl, feedUrl, false);
                } else {
                    showErrorEmptyMessage(getString(R.string.errorInternetMessage));
                }
            }

        } else { //menu page
            Constants.pageType = 4;
            if (utility.checkInternetConnection()) {
                progressBar.setVisibility(View.VISIBLE);
                requestVolley.getDataFromServer(feedUrl, feedUrl, false);
            } else {
                showErrorEmptyMessage(getString(R.string.errorInternetMessage));
            }
        }
        // The activity is flagged as the native weather screen only when the feed URL is the
        // weather index.
        if (!utility.isNullOrEmpty(feedUrl) && feedUrl.contains("/weather/index.json")) {
            ((HomeActivity) activity).isNativeWeatherPageScreen = true;
        } else {
            ((HomeActivity) activity).isNativeWeatherPageScreen = false;
        }
        return layoutView;
    }

    @Override
    public void AlertVideoVisible(boolean heightCalculation, int height) {
        // A negative height without a height calculation hides this fragment's banner and falls
        // back to the activity's banner container. The two containers are never both made visible
        // here.
        if (!heightCalculation && height < 0) {
            liveBannerContainer.setVisibility(View.GONE);
            ((HomeActivity) activity).flLiveBannerContainer.setVisibility(View.VISIBLE);

        } else {
            // The in-fragment banner is shown only when the alert video is enabled and the skin is
            // not the zones skin. getSkin() must not be null.
            if (heightCalculation && alertVideoEnabled && !setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                liveBannerContainer.setVisibility(View.VISIBLE);
                ((HomeActivity) activity).flLiveBannerContainer.setVisibility(View.GONE);
            } else {
                liveBannerContainer.setVisibility(View.GONE);
                ((HomeActivity) activity).flLiveBannerContainer.setVisibility(View.VISIBLE);

            }
        }
    }

    private void loadLiveAlertFragment(AlertBannerModel mAlertBannerModel) {
        try {
            SharedPreferences mLiveVideoSP = getActivity().getSharedPreferences("isLiveVideoAvailable",
                    Context.MODE_PRIVATE);
            Boolean mIsalertBannerAvail = mLiveVideoSP.getBoolean("LiveVideoAvailable", false);
            // The child fragment is added only when the stored flag says live video is available
            // and a banner model is present. Otherwise the container is hidden only when the flag
            // is set.
            if (mIsalertBannerAvail) {
                if (mAlertBannerModel != null) {
                    liveAlertFragment = NewLiveAlertFragment.newInstance(mAlertBannerModel, activity, setUpModel, utility, this);
                    getChildFragmentManager().beginTransaction().replace(R.id.live_banner_container, liveAlertFragment).commit();
                } else {
                    liveBannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * the get the login user list from Server
     *
     * @param userID the id of the signed up user
     */
    private void getFavList(final String userID) {
        try {
            favoriteMainList = new ArrayList<>();
            Call<SavedListModal> mRGPicks = RetrofitClientInstance.getRetrofitSetMarkerInstance().
                    create(RetrofitGetData.class).getSavedList(userID, System.currentTimeMillis());
            mRGPicks.enqueue(new Callback<SavedListModal>() {
                @Override
                public void onResponse(Call<SavedListModal> call, Response<SavedListModal> response) {
                    if (response.isSuccessful()) {
                        // One saved-list request is issued per result id. Each success appends to
                        // favoriteMainList through saveList, so the list grows as the responses
                        // arrive.
                        for (int i = 0; i < response.body().getResults().size(); i++) {
                            Call<SavedItemModal> mRGPicks = RetrofitClientInstance.getRetrofitSetMarkerInstance().
                                    create(RetrofitGetData.class).getSaveList(userID, (String) response.body().getResults().get(i), System.currentTimeMillis());
                            mRGPicks.enqueue(new Callback<SavedItemModal>() {
                                @Override
                                public void onResponse(Call<SavedItemModal> call, Response<SavedItemModal> response) {
                                    // body() is dereferenced without a success check, so a non-2xx
                                    // response has a null body here.
                                    if (response.body().getSuccess().equals(true)) {
                                        saveList(response.body());
                                    }
                                }

                                @Override
                                public void onFailure(Call<SavedItemModal> call, Throwable t) {
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<SavedListModal> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * the save the articles loginuser list if add to saved list
     *
     * @param mResponse the saved items of one list
     */
    private void saveList(SavedItemModal mResponse) {
        // favoriteList holds only this response's items. favoriteMainList accumulates across all
        // the responses.
        favoriteList = new ArrayList<>();
        try {
            if (mResponse.getResults().size() > 0) {
                for (int i = 0; i < mResponse.getResults().size(); i++) {
                    favoriteList.add((SavedResult) mResponse.getResults().get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (favoriteList.size() > 0) {

            for (int i = 0; i < favoriteList.size(); i++) {
                favoriteMainList.add(favoriteList.get(i));
            }
        }
        // The listener and the adapter get the full accumulated list after every single response,
        // not once at the end.
        updateFavoriteListListener.getFavList(favoriteMainList);
        updateAdapter(favoriteMainList);

    }

    /**
     * the dynamic update the adapter
     *
     * @param FavoriteList the saved articles
     */
    public void updateAdapter(ArrayList<SavedResult> FavoriteList) {
        if (feedList != null) {
            // An empty list is not pushed, so the adapter keeps its previous favorites.
            if (FavoriteList.size() > 0) {
                feedList.updateFavList(FavoriteList);
            }
        }
    }

    /**
     * Calculates the height of the top video view from the screen width.
     */
    private void settingVideoConfiguration() {
        WindowManager WM = (WindowManager) activity.
                getSystemService(Context.WINDOW_SERVICE);
        if (WM != null) {
            Display display = WM.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Worked example: 1080 px wide at density 3.0 gives 1080*9/16 = 607, minus (int)(28.8
            // + 0.5) = 28, so the height is 579. This is a 16:9 height from the screen width, less
            // about 9.6 dp.
            topVideoViewHeight = (size.x) * 9 / 16 - (int) ((mDensity * 9.6) + 0.5);
            display.getSize(size);
        }
    }

    /**
     * Retrieving setup ad url key value
     *
     * @param segment value of segment type
     * @return ad's url
     */
    private String videoAdUrl(String segment) {
        String mAdURL = "";
        // The ad unit must be set and not the literal "null". Segments "noad" and "no_ad" (any
        // case) never get an ad, and a null segment never gets one either.
        if ((setUpModel != null) && (!setUpModel.getVideoAdUnit().equalsIgnoreCase("")) && (!setUpModel.getVideoAdUnit().equalsIgnoreCase("null")) &&
                (segment != null && !segment.equalsIgnoreCase("noad") && !segment.equalsIgnoreCase("no_ad"))) {

            // An ad URL is only built when the counter is 0 or has reached exactly
            // videoAdsInterval. Any other positive count returns an empty string. Building the URL
            // resets the counter to 0.
            if ((videoAdsCounter > 0) && (videoAdsInterval != videoAdsCounter)) {
                return "";
            } else {
                try {

                    videoAdsCounter = 0;
                    // The custom key must be longer than one character to be sent as cust_params.
                    // Otherwise the URL omits targeting.
                    if (setUpModel.getVideoAdCustomKey() != null && setUpModel.getVideoAdCustomKey().length() > 1 && !setUpModel.getVideoAdCustomKey().equalsIgnoreCase("null")) {
                        // "%3D" is an encoded '='. The segment is URL-encoded and any '+' (an
                        // encoded space) is stripped, so "top news" becomes "topnews".
                        mAdURL = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&iu=" + setUpModel.getVideoAdUnit() + "&" +
                                "cust_params=" + setUpModel.getVideoAdCustomKey() + "%3D" + (URLEncoder.encode(segment.trim(), "UTF-8")).
                                replace("+", "") + "&correlator=";
                    } else {
                        mAdURL = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&iu=" +
                                setUpModel.getVideoAdUnit() + "&correlator=";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAdURL = "";
                }
                Log.e("Ads URL", "" + mAdURL);
                return mAdURL;
            }
        }
        return mAdURL;
    }


    /**
     * Gets the current screen orientation.
     *
     * @return 1 for portrait, 2 for landscape, 3 for a square display, 0 without an activity
     */
    private int getScreenOrientation() {
        int result = 0;
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Deprecated width and height are compared. Equal sides count as square (3), and width
            // below height counts as portrait (1).
            if (display.getWidth() == display.getHeight()) {
                result = 3;
            } else if (display.getWidth() < display.getHeight()) {
                result = 1;
            } else {
                result = 2;
            }
        }
        return result;
    }

    private void startMoveFloatContainer(boolean isAtPlayArea) {

        // Nothing moves unless the float container is showing. mCurrentPlayArea must carry a
        // RelativeLayout tagged under R.string.videoClick.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        float animateYDelta = 0;
        if (isAtPlayArea) {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
            int[] playAreaPosition = new int[2];
            int[] floatContainerPosition = new int[2];
            // This tag holds the play area's layout. Its screen position is the target for the
            // float container.
            RelativeLayout relativeLayout = (RelativeLayout) mCurrentPlayArea.getTag(R.string.videoClick);
            relativeLayout.getLocationOnScreen(playAreaPosition);
            mVideoFloatContainer.getLocationOnScreen(floatContainerPosition);
            if (!changedVideoMode) {
                if (breakingNewsRestrictionForScroll == 0) {
                    // The vertical delta is taken on screen from the play area to the float
                    // container, plus a small density-based correction. It is stored in
                    // mOriginalHeight so later moves away from the play area can add it back.
                    animateYDelta = playAreaPosition[1] - floatContainerPosition[1] + (mDensity * -0.1F + 0.5F);
                    mOriginalHeight = animateYDelta;
                    ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);
                } else {
                    animateYDelta = playAreaPosition[1] - floatContainerPosition[1] + (mDensity * -0.1F + 0.5F);
                    mOriginalHeight = animateYDelta;
                }
                // The horizontal delta is recomputed after the breaking-news branch, so this
                // translationX is the one that holds.
                mOriginalWidth = playAreaPosition[0] - floatContainerPosition[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);
            } else {
                // In the small video mode a larger density correction (-0.5 per density unit) is
                // used.
                animateYDelta = playAreaPosition[1] - floatContainerPosition[1]
                        + (mDensity * -0.5F + 0.5F);
                mOriginalHeight = animateYDelta;
                mOriginalWidth = playAreaPosition[0] - floatContainerPosition[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);
            }
        } else {
            // Away from the play area, the scroll delta is offset by the remembered play-area
            // delta.
            animateYDelta = mMoveDeltaY;
        }
        animateYDelta += (isAtPlayArea) ? 0 : mOriginalHeight;
        // State 1 applies the translation once and then moves to 3. While the state is 3 no
        // vertical translation is applied.
        if (breakingNewsRestrictionForScroll == 1) {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(animateYDelta);
            breakingNewsRestrictionForScroll = 3;
        } else if (breakingNewsRestrictionForScroll != 3) {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(animateYDelta);
        }
    }

    private void handleBreakingNewsRotation() {
        setUpBreakingNews();
    }

}
