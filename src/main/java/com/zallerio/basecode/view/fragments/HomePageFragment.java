package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zallerio.basecode.R;
import com.zallerio.basecode.adapter.BreakingNewsAdapter;
import com.zallerio.basecode.database.DataBaseHandler;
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
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.NewTopicDetailModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.TopicModal;
import com.zallerio.basecode.model.VideoPlayerModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.model.ZoneModelList;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.RequestVolley;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.videoPlayer.SampleVideoPlayer;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.customView.CustomGridLayoutManager;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import java.util.ArrayList;
import java.util.Objects;

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse,
        AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener,
        ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    public static int continueBlockPosition;
    public static MediaPlayer mediaPlayer;
    public static NewAssetModel newAssetModelPlayer;
    public static int positionIndex;
    public static int topView;

    private final String TAG = "HomePageFragment";
    private final int INTERNET_ERROR = 0;
    private final int PLAYER_ERROR = 1;
    private final int NOTIFICATION_SLIDER = 3;
    private UtilityClass utility;
    private SetUpModel setUpModel;
    /**
     * Posts delayed error checks for mp3 playback, separate from the general handler so each can
     * be cleared on its own.
     */
    private Handler mHandlerErrorForMp3 = new Handler();
    private final Handler handler = new Handler();
    private ArrayList<BlocksModel> assetsFeedList, assetZone1List, assetZone2List, assetZone3List, assetZone4List;
    private RecyclerView tbRecyclerview;
    public RequestVolley requestVolley;
    private SwipeRefreshLayout pullToRefreshLayout;
    private Activity activity;
    private SettingZipcodeListener settingZipcodeListener;
    private FrameLayout floatVideoContainer, fragmentContainer;
    public FrameLayout liveBannerContainer;
    public FeedList feedList;
    private VideoFragment mItemsFragment;
    /**
     * Adapter position of the row whose video or audio is active, or -1 when there is none.
     */
    private int mCurrentActiveVideoItem = -1;
    private View mCurrentPlayArea;
    private RelativeLayout mainViewContainer, videoViewLayout;
    private LinearLayoutManager mLayoutManager;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private SegmentAnalytics segmentAnalytics;
    /**
     * Allows the scroll listener to stop the active media once. It is cleared right after a stop.
     */
    private boolean mCanTriggerStop = true;
    private boolean changedVideoMode = false;
    private boolean isRefreshCalled;
    private SeekBar seekBarGlobal;
    private TextView audioDuration;
    private TextView audioTotalDuration;
    /**
     * Set to 3 while breaking-news media has control; scroll-driven stops are skipped in that
     * state.
     */
    private int breakingNewsRestrictionForScroll = 0;
    private ImageView ivSpeakerIcon;
    private RelativeLayout breakingNewsVideoView, parentTop;
    private CardView cvImageThumbnailContainer, cvBreakingNewsVideoHolder;
    private ImageView videoFirstImg, videoOverLayOnTop;
    private RelativeLayout videoFirstImageLayoutParant;
    private Button ivScrollToTop;
    private NewBreakingNewsModel newBreakingNewsModel;
    private BreakingNewsAdapter breakingNewsAdapter;
    private ViewPager breakingNewsViewPager;
    private TextView breakingText, newsToKnowText;
    private int playingVideoPositionInList;
    private RelativeLayout pinnedVerticleVideoView, newsToKnow, dividerLayout, rlParentTabLayout, bottomBarLayout;
    private int topVideoViewHeight;
    private int flatThemeVideoHeight;
    private int pinnedVideoHeight;
    private int pinnedVideoWidth;
    private int countMedia = 0;
    private NewPinedContentModel newPinedContentModel;
    private ArrayList<NewAssetModel> newPinnedValidMediaList;
    private boolean newsToKnowFlag = false;
    private SharedPreferences sharedPref;
    private String userId;
    public String feedUrl;
    private ZoneModelList zoneModelList;
    private WeatherDataModel weatherDataModel;
    private UpdateFavoriteListListener updateFavoriteListListener;
    private boolean isHomePageFragment;
    private boolean isFragmentVisible;
    private AudioManager audioManager;
    private CountDownTimer countDownTimer;
    private float index;
    private View layoutView;
    private NewLiveAlertFragment liveAlertFragment;
    private LoadingAudioUrl loadingAudioUrl;
    private ImageView playPauseBtn;
    private ProgressBar progressBar;
    private RelativeLayout relativeLayoutViewGroup;
    private boolean scrollUpDown;
    private Parcelable tabFourScrollState;
    private Parcelable tabOneScrollState;
    private Parcelable tabThreeScrollState;
    private Parcelable tabTwoScrollState;
    private VideoPlayerModel videoPlayerModel;
    private boolean flagMp3Mute = false;
    private boolean gettingError = false;
    private boolean orientationStatus = false;
    private String buildAdsUrl = "";
    private boolean isPullToRefresh = false;
    private boolean isAudioCompleted = false;
    private boolean flag10 = false;
    private boolean flag25 = false;
    private boolean flag50 = false;
    private boolean flag75 = false;
    private boolean mp3ResumeFlag = false;

    private Button btnCloseStickyAd;

    /**
     * Creates the home tab fragment. Its arguments are held in fields rather than in a Bundle, so
     * they are not restored automatically after the process is recreated.
     */
    public static HomePageFragment newInstance(ArrayList<BlocksModel> assetsFeedList,
                                               SetUpModel setUpModel,
                                               NewBreakingNewsModel newBreakingNewsModel,
                                               WeatherDataModel weatherDataModel,
                                               NewPinedContentModel newPinedContentModel,
                                               SettingZipcodeListener settingZipcodeListener,
                                               AlertBannerModel alertBannerModel,
                                               boolean alertVideoEnabled,
                                               UpdateFavoriteListListener updateFavoriteListListener,
                                               ZoneModelList zoneModelList) {
        HomePageFragment frag = new HomePageFragment();
        frag.newPinedContentModel = newPinedContentModel;
        frag.assetsFeedList = assetsFeedList;
        frag.setUpModel = setUpModel;
        // Marks this instance as the home page; other behaviour branches on this flag.
        frag.isHomePageFragment = true;
        frag.weatherDataModel = weatherDataModel;
        frag.newBreakingNewsModel = newBreakingNewsModel;
        frag.settingZipcodeListener = settingZipcodeListener;
        frag.alertBannerModel = alertBannerModel;
        frag.alertVideoEnabled = alertVideoEnabled;
        frag.updateFavoriteListListener = updateFavoriteListListener;
        frag.zoneModelList = zoneModelList;
        return frag;
    }


    private float Top;
    private float mDensity;
    private float mOriginalHeight;
    private float mOriginalWidth;
    private float mMoveDeltaX;
    private float mMoveDeltaY;

    private WindowManager windowManager;
    private FrameLayout mVideoFloatContainer;
    /**
     * Moves the floating video container with the feed and stops playback that scrolled out of sight.
     */
    private RecyclerView.OnScrollListener mOnScrollListener =
            new RecyclerView.OnScrollListener() {
                private int totalDy;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Scroll state is saved only in portrait, at idle, and for any skin other than
                    // "flex-now-app", so a return to the tab can restore the position.
                    if (getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Records where the float container sits once scrolling stops, so the
                            // next drag starts from this translation.
                            mOriginalHeight = mVideoFloatContainer.getTranslationY();

                            totalDy = 0;

                            if (!utility.isNullOrEmpty(setUpModel.getSkin()) && !setUpModel.getSkin().equalsIgnoreCase("flex-now-app")) {
                                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                                Objects.requireNonNull(layoutManager);
                                recyclerViewState = layoutManager.onSaveInstanceState();
                                saveScrolledState(recyclerViewState);
                            }
                        }
                    }

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // In landscape the video runs fullscreen, so feed scrolling must neither move
                    // nor stop it.
                    if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        return;
                    }
                    // orientationStatus is checked as well, so scroll events fired while the
                    // orientation is changing are ignored.
                    if (orientationStatus) {
                        return;
                    }
                    try {
                        addedPositionOnRecyclerView(recyclerView);
                    } catch (Exception e) {

                    }
                    if (SampleVideoPlayer.mMediaController != null) {
                        if (SampleVideoPlayer.mMediaController.isShowing()) {
                            SampleVideoPlayer.mMediaController.hide();
                        }
                    }

                    try {
                        // When dy is 0 the previous scroll direction is kept.
                        if (dy < 0) {
                            scrollUpDown = true;
                        } else if (dy > 0) {
                            scrollUpDown = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The scroll-to-top button is hidden while the top of the feed is visible.
                        // That is position 0, or position 1 when the first block starts with a
                        // banner or native ad. Because && binds tighter than ||, position 0 alone
                        // always satisfies the condition.
                        if (assetsFeedList.get(0).getNewAssetList() != null
                                && assetsFeedList.get(0).getNewAssetList().get(0).getType() != null
                                && (assetsFeedList.get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("bannerAds")
                                || assetsFeedList.get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("nativeAds"))
                                && mLayoutManager.findFirstVisibleItemPosition() == 1
                                || mLayoutManager.findFirstVisibleItemPosition() == 0
                        ) {
                            ivScrollToTop.setVisibility(View.INVISIBLE);

                            // The pinned header reappears only when more than one pinned media
                            // item exists and the first pinned item has a non-empty title.
                            if (countMedia > 1) {
                                if (newPinedContentModel.getPinnecContentList().get(0).getTitle().length() > 0) {
                                    newsToKnow.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Once the user scrolls past the top, the live alert banner is
                            // dismissed and its timer is cancelled. Exceptions are swallowed in
                            // case the alert fragment was never created.
                            try {
                                if (!utility.isNullOrEmpty(setUpModel.getSkin()) && setUpModel.getSkin().equalsIgnoreCase("flex-now-app")) {
                                    ivScrollToTop.setVisibility(View.VISIBLE);
                                }
                                liveAlertFragment.cancelTimer();
                                utility.videoLiveOrNot(activity, false);
                                liveBannerContainer.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int firstView;
                    int top = 0;
                    int height;
                    LinearLayoutManager layoutManager = mLayoutManager;
                    try {
                        // Height of the first visible child minus a 7dp margin, rounded to pixels.
                        // For example, at density 3.0 the margin is (int)(21.5) = 21 px. If no
                        // child is attached, the height falls back to 0.
                        height = recyclerView.getChildAt(0).getHeight()
                                - (int) (7 * mDensity + 0.5f);
                    } catch (Exception e) {
                        e.printStackTrace();
                        height = 0;
                    }
                    // A top offset is taken only while row 0 is the first visible row. If row 0 is
                    // off screen, top stays 0 and the pinned header and divider are hidden.
                    if (countMedia >= 1) {
                        if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                            firstView = layoutManager.findFirstVisibleItemPosition();
                            int yScrolled = 0;
                            // getChildAt takes an index among the attached children, not an
                            // adapter position. It is used here only while the first visible
                            // position is 0, so both point at the same view.
                            View firstViewH = recyclerView.getChildAt(firstView);
                            if (firstViewH != null) {
                                yScrolled = firstViewH.getTop();
                            }
                            top = yScrolled;
                        } else {
                            newsToKnow.setVisibility(View.GONE);
                            dividerLayout.setVisibility(View.GONE);
                        }
                    }


                    // totalDy adds up scrolling since the last idle state, and the float container
                    // is shifted by its negation so that it moves with the content. It is reset to
                    // 0 in onScrollStateChanged at SCROLL_STATE_IDLE.
                    totalDy += dy;
                    mMoveDeltaY = -totalDy;
                    startMoveFloatContainer(false);

                    // When the top video is shown in changed mode, it is stopped only after its
                    // row has scrolled fully above the viewport, meaning the first child's top
                    // plus its trimmed height is negative.
                    if (changedVideoMode
                            && ((top + height) < 0)) {

                        stopPlayingMp3();

                        if (mItemsFragment != null && mItemsFragment.isVideoPlaying()) {
                            mItemsFragment.stopVideoPlay();
                        }
                        if (mCurrentPlayArea != null) {
                            mCurrentPlayArea.setVisibility(View.VISIBLE);
                        }
                        mItemsFragment = null;
                        fragmentContainer.removeAllViews();
                        mCanTriggerStop = false;
                        // mCurrentPlayArea is dereferenced here without the null check above, so
                        // this branch requires a play area whenever changedVideoMode is true.
                        mCurrentPlayArea.setVisibility(View.VISIBLE);
                        rotationOFF();

                    }

                    // A value of 3 means the breaking-news pager owns playback, so the scroll must
                    // not stop any media; this early return skips both the feed-level stop logic
                    // and the visibility checks below.
                    if (breakingNewsRestrictionForScroll == 3) {
                        return;
                    }
                    // While a share flow is open the feed may still scroll, but the running mp3
                    // has to keep playing, so every stop below is skipped.
                    if (restrictOnFBShareStopMp3) {
                        return;
                    }
                    try {
                        if (newPinnedValidMediaList != null && newPinnedValidMediaList.size() > 0) {
                            // With pinned media at the top, a video playing in pinned mode is kept
                            // alive as long as row 0 is still on screen, even when the active item
                            // index is out of range.
                            if (changedVideoMode && mLayoutManager.findFirstVisibleItemPosition() == 0) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stops playback once the active row leaves the visible range. With
                    // mCurrentActiveVideoItem at -1 nothing is playing, and since -1 is below any
                    // first visible position the stop code runs harmlessly.
                    if (mCurrentActiveVideoItem
                            < mLayoutManager.findFirstVisibleItemPosition()
                            || mCurrentActiveVideoItem
                            > mLayoutManager.findLastVisibleItemPosition()) {
                        stopPlayingMp3();
                        rotationOFF();

                        // mCanTriggerStop is cleared after the first stop so that further scroll
                        // events do not tear down the video container repeatedly; it has to be set
                        // back to true when a new item starts playing.
                        if (mCanTriggerStop) {
                            if (breakingNewsRestrictionForScroll == 3) {
                                return;
                            }

                            stopPlayingMp3();
                            if (mItemsFragment != null && mItemsFragment.isVideoPlaying()) {
                                mItemsFragment.stopVideoPlay();
                            }
                            if (mCurrentPlayArea != null) {
                                mCurrentPlayArea.setVisibility(View.VISIBLE);
                            }
                            mItemsFragment = null;
                            fragmentContainer.removeAllViews();
                            mCanTriggerStop = false;
                            stopPlaybackImmediately();
                            rotationOFF();
                        }
                    }

                }
            };
    ImageView playPauseButton;
    private ArrayList<SavedResult> favoriteList, favoriteMainList;
    private int beacon = 15;
    private float verticalPositionOfRecyclerView = 0;
    private float verticalOffSet = 0;
    private float horizontalPositionOfRecyclerView = 0;
    private float horizontalOffSet = 0;
    private RelativeLayout breakingNewsLayout;
    private Parcelable recyclerViewState;
    private boolean sleepAfterResumeMp3 = false;
    private String mp3URL = "";
    private View mp3DataHolder;
    private String audioTitle = "";
    private TextView mp3Duration;
    private String audioGuid = "";
    private String audioProvider = "";
    private String mp3Url = "";
    private AlertBannerModel alertBannerModel;
    private boolean alertVideoEnabled;
    private DisableRecyclerView mRecyclerView;
    private boolean restrictOnFBShareStopMp3 = false;
    private DisableRecyclerView horizontalScrollView;
    private CustomGridLayoutManager layoutManagerHorizontal;
    private int videoLoadingTextSize = 0;
    private DataBaseHandler dataBaseHandler;
    private int videoAdsInterval = 0;
    public int videoAdsCounter = 0;
    private TextView tvEmptyViewMsg;
    private boolean isStickyAdClose = false;
    private RelativeLayout adViewStickyContainer;
    private LinearLayout mAdViewLayout;
    private TopicModal TopicModal;
    /**
     * Adapter positions of optional feed blocks, each -1 until that block is found in the feed.
     */
    private int positionHolder = -1, positionHolderTopic = -1, hourlyWeatherPosition = -1, weather7DayPosition = -1, weatherMapPosition = -1, currentWeatherPosition = -1, alertWeatherPosition = -1, glimpseWeatherPosition = -1;
    private int tabPos = -1;
    private ArrayList<NewTopicDetailModel> newTopicDetailArrayList = new ArrayList<>();


    /**
     * Handler which shows an alert when the internet connection is lost.
     */
    private Handler alertHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only INTERNET_ERROR is handled. When the connection is really gone, the mp3 is
            // stopped and a single-button dialog with request code 111 is shown. The loading
            // spinner is hidden either way.
            switch (msg.what) {
                case INTERNET_ERROR:
                    try {
                        if (!utility.checkInternetConnection()) {
                            stopPlayingMp3();
                            utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage),
                                    111,
                                    HomePageFragment.this);
                            progressBarOnMp3.setVisibility(View.GONE);
                        } else {
                            progressBarOnMp3.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private int mediaFileLengthInMilliseconds;
    private ProgressBar progressBarOnMp3;

}
