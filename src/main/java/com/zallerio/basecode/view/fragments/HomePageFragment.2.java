package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import androidx.annotation.NonNull;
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
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.customView.CustomGridLayoutManager;
import com.segment.analytics.Analytics;

import java.net.URLEncoder;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment that loads one feed (the fixed home feed or a section feed given at creation), shows it
 * in a list, tracks the user's saved items and positions the floating video and live alert banner.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener,
        AudioManager.OnAudioFocusChangeListener,
        CallbackResponse, DialogButtonPressResponse, AudioClickListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        RecommendedClickListener,
        SignUpListener,
        ContinueVideoFinishedListner,
        BreakingNewsClickListener,
        NotificationCliclListener,
        FavClickCallbackResponse, PinnedInterface,
        LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    public static int positionIndex;
    public static int topView;
    public String feedUrl;
    public RequestVolley requestVolley;
    public FeedList feedList;
    public FrameLayout liveBannerContainer;
    public int videoAdsCounter;
    private boolean isHomePageFragment;
    private UtilityClass utility;
    private View layoutView;
    private RelativeLayout relativeLayoutViewGroup;
    private SetUpModel setUpModel;
    private LinearLayout mAdViewLayout;
    private ZoneModelList zoneModelList;
    private RelativeLayout adViewStickyContainer;
    private Button btnCloseStickyAd;
    private CustomGridLayoutManager layoutManagerHorizontal;
    private int breakingNewsRestrictionForScroll;
    private float mOriginalWidth, mOriginalHeight;
    private RelativeLayout bottomBarLayout;
    private ArrayList<SavedResult> favoriteMainList;
    private SharedPreferences sharedPref;
    private ArrayList<SavedResult> favoriteList;
    private RelativeLayout mainViewContainer;
    private boolean alertVideoEnabled;
    private Activity activity;
    private FrameLayout mVideoFloatContainer;
    private float mMoveDeltaY;
    private AlertBannerModel alertBannerModel;
    private ArrayList<BlocksModel> assetsFeedList;
    private NewLiveAlertFragment liveAlertFragment;
    private View mCurrentPlayArea;
    private ProgressBar progressBar;
    private SettingZipcodeListener settingZipcodeListener;
    private int topVideoViewHeight;
    private TextView tvEmptyViewMsg;
    private UpdateFavoriteListListener updateFavoriteListListener;
    private String userId;
    private int mCurrentActiveVideoItem;
    private boolean changedVideoMode;
    private int videoAdsInterval;
    private boolean isStickyAdClose;

    /**
     * Always builds a non-home fragment: isHomePageFragment is set false, so onCreateView fetches
     * feedUrl from the model rather than the fixed home feed.
     */
    public static HomePageFragment newInstance(MoreLinksModel model, SetUpModel setUpModel,
                                               SettingZipcodeListener zipcodeInterface,
                                               boolean alertVideoEnabled,
                                               UpdateFavoriteListListener updateFavoriteListListener,
                                               ZoneModelList zoneModelList) {
        HomePageFragment fragment = new HomePageFragment();
        fragment.isHomePageFragment = false;
        fragment.feedUrl = model.getFeedUrl();
        fragment.setUpModel = setUpModel;
        fragment.settingZipcodeListener = zipcodeInterface;
        fragment.alertVideoEnabled = alertVideoEnabled;
        fragment.updateFavoriteListListener = updateFavoriteListListener;
        fragment.zoneModelList = zoneModelList;
        return fragment;
    }

    /**
     * load favorite list
     */
    public void getFavList(String user_id) {
        // favoriteMainList is reset here and only appended to by saveList, so every call starts
        // the merged list over.
        try {
            favoriteMainList = new ArrayList<>();
            Retrofit retrofit = RetrofitClientInstance.getRetrofitSetMarkerInstance();
            RetrofitGetData connection = retrofit.create(RetrofitGetData.class);
            // The current time is passed with each request, so every request differs and no cached
            // reply is reused.
            Call<SavedListModal> list_call = connection.getSavedList(user_id, System.currentTimeMillis());

            list_call.enqueue(new Callback<SavedListModal>() {
                @Override
                public void onResponse(Call<SavedListModal> call, Response<SavedListModal> response) {
                    if (response.isSuccessful()) {
                        final SavedListModal modal = response.body();
                        // One follow-up request per saved-list entry; replies can arrive in any
                        // order, and each one merges into favoriteMainList and pushes the list out
                        // again.
                        for (int i = 0; i < modal.getResults().size(); i++) {
                            Call<SavedItemModal> saveitemcall = connection.getSaveList(user_id, response.body().getResults().get(i),System.currentTimeMillis());
                            saveitemcall.enqueue(new Callback<SavedItemModal>() {
                                @Override
                                public void onResponse(Call<SavedItemModal> call, Response<SavedItemModal> response) {
                                    // A successful HTTP reply with a null body or a null success
                                    // flag throws here, inside the callback.
                                    Boolean success = response.body().getSuccess();
                                    if (success.equals(true)) {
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
                    // Log.e is given t.getMessage(), which can be null.
                    Log.e("ERROR", t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveList(SavedItemModal body) {
        // favoriteList holds only this reply's items; the running total lives in favoriteMainList.
        favoriteList = new ArrayList<>();
        // If the reply has no results list, the exception is swallowed and an empty batch is still
        // merged and reported below.
        try {
            if (body.getResults().size() > 0) {
                for (int i = 0; i < body.getResults().size(); i++) {
                    favoriteList.add(body.getResults().get(i));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (favoriteList.size() > 0) {
            for (int j = 0; j < favoriteList.size(); j++) {
                favoriteMainList.add(favoriteList.get(j));
            }
        }
        // The listener receives the shared list object, not a copy, so later merges also change
        // what it holds.
        updateFavoriteListListener.getFavList(favoriteMainList);
        updateAdapter(favoriteMainList);
    }

    public void updateAdapter(ArrayList<SavedResult> favoriteMainList){
        if (feedList != null) {
            // An empty list is never pushed to the feed adapter, so removing the last favorite
            // leaves the old marks in place.
            if (favoriteMainList.size() > 0) {
                feedList.updateFavList(favoriteMainList);
                }
            }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        if (getActivity() != null) {
            utility = new UtilityClass(getActivity());
            activity = getActivity();
        }
        // The fragment instance survives configuration changes, so fields set by newInstance
        // outlive rotation.
        setRetainInstance(true);
        layoutView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Both fields are static, so a fresh view resets the saved scroll state for every instance
        // of this fragment.
        positionIndex = 0;
        topView = 0;
        requestVolley = new RequestVolley(this, utility);
        mainViewContainer = layoutView.findViewById(R.id.main_view_container);
        progressBar = layoutView.findViewById(R.id.progressBar);
        tvEmptyViewMsg = layoutView.findViewById(R.id.tv_error);
        tvEmptyViewMsg.setTypeface(AppController.getInstance().latoRegular);
        relativeLayoutViewGroup = layoutView.findViewById(R.id.rl_view_group);
        mAdViewLayout = layoutView.findViewById(R.id.adViewSticky);
        adViewStickyContainer = layoutView.findViewById(R.id.adViewStickyContainer);
        btnCloseStickyAd = layoutView.findViewById(R.id.btnCloseStickyAd);
        bottomBarLayout = layoutView.findViewById(R.id.bottomBarLayout);
        liveBannerContainer = layoutView.findViewById(R.id.live_banner_container);
        btnCloseStickyAd.setOnClickListener(this);

        favoriteMainList = new ArrayList<>();
        // activity is set only when getActivity() was non-null above; otherwise this line throws.
        sharedPref = activity.getSharedPreferences("signup_data", Context.MODE_PRIVATE);
        userId = sharedPref.getString("signup_id", "");
        // A missing id falls back to "", which skips loading favorites for signed-out users.
        if (userId != null) {
            if (!userId.equalsIgnoreCase("")) {
                getFavList(userId);
            }
        }
        // alertBannerModel is never assigned in this class, so unless something sets it first, the
        // banner container is hidden whenever live video is flagged.
        loadLiveAlertFragment(alertBannerModel);

        try {
            // Any parse failure of the configured background color falls through to the default
            // color in the catch.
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
        // The home page always overrides feedUrl with the fixed index URL and sets page type 0;
        // other pages use type 4.
        if (isHomePageFragment) {
            Constants.pageType = 0;
            feedUrl = "https://news-site.example/zallerio/index.json";
        } else {
            Constants.pageType = 4;
        }

        if (isHomePageFragment) {
            videoAdsCounter = 0;
            // When feed data is already held, the view is built from it without a network call; a
            // missing or non-numeric ad interval becomes 0.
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
        } else {
            if (utility.checkInternetConnection()) {
                progressBar.setVisibility(View.VISIBLE);
                requestVolley.getDataFromServer(feedUrl, feedUrl, false);
            } else {
                showErrorEmptyMessage(getString(R.string.errorInternetMessage));
            }

        }
        // The activity is told whether this page is the weather page by matching the feed URL
        // path.
        if (!utility.isNullOrEmpty(feedUrl) && feedUrl.contains("/weather/index.json")) {
            ((HomeActivity)activity).isNativeWeatherPageScreen = true;
        } else {
            ((HomeActivity)activity).isNativeWeatherPageScreen = false;
        }
        return layoutView;
    }

    private float mDensity;
    @Override
    public void AlertVideoVisible(boolean alpha, int translation) {
        // Alpha false with a negative translation means the in-page banner has scrolled away, so
        // the activity's own banner container is shown instead.
        if (!alpha && translation < 0) {
            liveBannerContainer.setVisibility(View.GONE);
            ((HomeActivity)activity).flLiveBannerContainer.setVisibility(View.VISIBLE);
        } else if (alpha && alertVideoEnabled) {
            // The "flex-now-app-zones" skin always shows the banner in the activity container
            // rather than in this fragment.
            if(!setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                liveBannerContainer.setVisibility(View.VISIBLE);
                ((HomeActivity)activity).flLiveBannerContainer.setVisibility(View.GONE);
            } else {
                liveBannerContainer.setVisibility(View.GONE);
                ((HomeActivity)activity).flLiveBannerContainer.setVisibility(View.VISIBLE);
            }
        }
        else {
            liveBannerContainer.setVisibility(View.GONE);
            ((HomeActivity)activity).flLiveBannerContainer.setVisibility(View.VISIBLE);
        }
    }


    private void loadLiveAlertFragment(AlertBannerModel alertBannerModel) {
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("isLiveVideoAvailable", Context.MODE_PRIVATE);
            boolean isLiveVideoShow = sharedPreferences.getBoolean("LiveVideoAvailable", false);
            // Nothing happens unless the "LiveVideoAvailable" flag is set; errors such as a
            // detached activity are swallowed.
            if (isLiveVideoShow) {
                if (alertBannerModel != null) {
                    liveAlertFragment = NewLiveAlertFragment.newInstance(alertBannerModel, activity, setUpModel, utility, this);
                    getChildFragmentManager().beginTransaction().replace(R.id.live_banner_container, liveAlertFragment).commit();
                } else {
                    liveBannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settingVideoConfiguration() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // 16:9 video height, minus a small density based margin
            topVideoViewHeight = size.x * 9 / 16 - (int) (mDensity * 9.6 + 0.5);
            display.getSize(size);
        }
    }

    private String videoAdUrl(String adKeyValue) {
        // No ad URL is built without an ad unit, or when the key value is null, "noad" or "no_ad";
        // the result is then "".
        if (setUpModel != null && !setUpModel.getVideoAdUnit().equalsIgnoreCase("")
                && !setUpModel.getVideoAdUnit().equalsIgnoreCase("null") && adKeyValue != null
                && !adKeyValue.equalsIgnoreCase("noad") && !adKeyValue.equalsIgnoreCase("no_ad")) {
            // An ad is served on the first call (counter at or below 0) or when the counter
            // reaches the interval; the counter is then reset to 0.
            if (videoAdsCounter <= 0 || videoAdsInterval == videoAdsCounter) {
                String adUrl;
                try {
                    videoAdsCounter = 0;
                    if (setUpModel.getVideoAdCustomKey() != null
                            && setUpModel.getVideoAdCustomKey().length() > 1
                            && !setUpModel.getVideoAdCustomKey().equalsIgnoreCase("null")) {
                        adUrl = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&iu="
                                + setUpModel.getVideoAdUnit() + "&cust_params="
                                + setUpModel.getVideoAdCustomKey() + "%3D"
                                + URLEncoder.encode(adKeyValue.trim(), "UTF-8").replace("+", "") + "&correlator=";
                    } else {
                        adUrl = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&iu="
                                + setUpModel.getVideoAdUnit() + "&correlator=";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adUrl = "";
                }
                // A failed encoding gives an empty URL, which is logged and returned like any
                // other result.
                Log.e("Ads URL", "" + adUrl);
                return adUrl;
            }
        }
        return "";
    }

    /**
     * Returns false unless changedVideoMode is set, or if the layout manager is not ready and the
     * lookup throws.
     */
    public boolean pinnedContentVideoController() {
        try {
            if (changedVideoMode) {
                // true when the active video item is not fully visible
                return mCurrentActiveVideoItem < layoutManagerHorizontal.findFirstCompletelyVisibleItemPosition()
                        || mCurrentActiveVideoItem > layoutManagerHorizontal.findLastCompletelyVisibleItemPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Orientation comes from the display's width and height, not from the configuration, so a
     * square display gives ORIENTATION_SQUARE; with no activity the result is 0.
     */
    private int getScreenOrientation() {
        int orientation;
        if (getActivity() != null) {
            Display getOrient = getActivity().getWindowManager().getDefaultDisplay();
            if (getOrient.getWidth() == getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_SQUARE;
            } else {
                if (getOrient.getWidth() < getOrient.getHeight()) {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
            return orientation;
        }
        return 0;
    }

    private void startMoveFloatContainer(boolean init) {

        // A hidden float container is never moved.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        float currentY;
        if (init) {
            // Translation is reset to zero before measuring so the screen positions below are not
            // offset by the previous move.
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
            int[] parentLocation = new int[2];
            int[] childLocation = new int[2];
            ((RelativeLayout) mCurrentPlayArea.getTag(R.string.videoClick)).getLocationOnScreen(parentLocation);
            mVideoFloatContainer.getLocationOnScreen(childLocation);
            if (!changedVideoMode) {
                if (breakingNewsRestrictionForScroll == 0) {
                    // Example: parent at y 800, container at y 200, mDensity 3 gives 600 + (-0.3 +
                    // 0.5) = 600.2.
                    mOriginalHeight = parentLocation[1] - childLocation[1] + (mDensity * (-0.1f) + 0.5f);
                    ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);
                } else {
                    mOriginalHeight = parentLocation[1] - childLocation[1] + (mDensity * (-0.1f) + 0.5f);
                }

                // The horizontal offset is the parent's x minus the container's x, so the
                // container lines up over the play area.
                mOriginalWidth = parentLocation[0] - childLocation[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);
            } else {
                // In the changed video mode the vertical adjustment is mDensity * -0.5 + 0.5
                // instead of mDensity * -0.1 + 0.5.
                mOriginalHeight = parentLocation[1] - childLocation[1] + (mDensity * (-0.5f) + 0.5f);
                mOriginalWidth = parentLocation[0] - childLocation[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);
            }
            currentY = mOriginalHeight;
        } else {
            // Later moves follow the scroll offset mMoveDeltaY from the measured start position.
            currentY = mMoveDeltaY + mOriginalHeight;
        }

        // State 1 applies one vertical move and then becomes 3; in state 3 vertical moves stop,
        // while every other state moves freely.
        if (breakingNewsRestrictionForScroll != 1) {
            if (breakingNewsRestrictionForScroll != 3) {
                ViewAnimator.putOn(mVideoFloatContainer).translationY(currentY);
            }
        } else {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(currentY);
            breakingNewsRestrictionForScroll = 3;
        }

    }

    private void handleBreakingNewsRotation() {
        setUpBreakingNews();
    }
}
