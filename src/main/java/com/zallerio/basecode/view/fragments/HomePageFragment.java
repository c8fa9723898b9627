/*
 * Shows one news feed in a RecyclerView and runs inline video and audio playback over it. The feed
 * comes either from newInstance or from RequestVolley. Its reply goes to onNetworkResponse, which
 * parses it with MainFeedParser, copies the models onto HomeActivity and draws through
 * setUpFragmentView or refreshView; those build the breaking-news pager, the pinned label and a
 * new FeedList. A pinned video plays in a VideoFragment inside one floating container, which the
 * scroll listener moves with the list and stops once its row leaves view, and
 * onConfigurationChanged resizes it. Audio uses the static MediaPlayer: LoadingAudioUrl prepares
 * it, a one-second tick updates it, and stopPlayingMp3 or killMediaPlayer releases it.
 */
package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.framework.CastState;
import com.segment.analytics.Analytics;
import com.zallerio.basecode.R;
import com.zallerio.basecode.adapter.BreakingNewsAdapter;
import com.zallerio.basecode.adapter.TabViewAdapter;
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
import com.zallerio.basecode.model.MoreLinksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.NewTopicDetailModel;
import com.zallerio.basecode.model.SavedItemModal;
import com.zallerio.basecode.model.SavedListModal;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.TopicModal;
import com.zallerio.basecode.model.VideoPlayerModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.model.ZoneModelList;
import com.zallerio.basecode.parsar.MainFeedParser;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.Constants;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.NetworkStateReceiver;
import com.zallerio.basecode.utility.RequestVolley;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;
import com.zallerio.basecode.utility.SharedPreferenceHelper;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.utility.ViewAnimator;
import com.zallerio.basecode.videoPlayer.SampleVideoPlayer;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.activities.MultimediaPlayerActivity;
import com.zallerio.basecode.view.adapterViewHolder.AdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.BlockAdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.FooterHolder;
import com.zallerio.basecode.view.adapterViewHolder.NativeBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.SpacerHolder;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;
import com.zallerio.basecode.view.customView.CustomGridLayoutManager;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import com.zallerio.basecode.view.fragments.weather.AlertWeatherView;
import com.zallerio.basecode.view.fragments.weather.CurrentWeatherView;
import com.zallerio.basecode.view.fragments.weather.CustomizeYourWeatherView;
import com.zallerio.basecode.view.fragments.weather.GlimpseWeatherView;
import com.zallerio.basecode.view.fragments.weather.HourlyView;
import com.zallerio.basecode.view.fragments.weather.Weather7dayView;
import com.zallerio.basecode.view.fragments.weather.WeatherCardBaseClass;
import com.zallerio.basecode.view.viewHolder.BreakingNewsViewHolder;
import com.zallerio.basecode.view.viewHolder.ContinueWatchingViewHolder;
import com.zallerio.basecode.view.viewHolder.ExtendedCardViewHolder;
import com.zallerio.basecode.view.viewHolder.FeatureCardViewHolder;
import com.zallerio.basecode.view.viewHolder.HeadlineViewHolder;
import com.zallerio.basecode.view.viewHolder.HeadlineWithPreviewViewHolder;
import com.zallerio.basecode.view.viewHolder.HorizontalSliderViewHolder;
import com.zallerio.basecode.view.viewHolder.MegaCardViewHolder;
import com.zallerio.basecode.view.viewHolder.MultiMediaViewHolder;
import com.zallerio.basecode.view.viewHolder.NotificationSliderViewHolder;
import com.zallerio.basecode.view.viewHolder.NotificationTopicViewHolder;
import com.zallerio.basecode.view.viewHolder.PinnedViewHolder;
import com.zallerio.basecode.view.viewHolder.PortraitViewHolder;
import com.zallerio.basecode.view.viewHolder.RecommendedViewHolder;
import com.zallerio.basecode.view.viewHolder.SquareCardViewHolder;
import com.zallerio.basecode.view.viewHolder.TwoColGridViewHolder;
import com.zallerio.basecode.view.viewHolder.UtilityCardViewHolder;
import com.zallerio.basecode.view.viewHolder.VideoSliderHolder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment that loads one feed (the fixed home feed or a section feed given at creation), shows it
 * in a list, tracks the user's saved items and positions the floating video and live alert banner.
 *
 * Home screen fragment that hosts the floating video player above the content lists, and resizes
 * it between portrait (top or pinned size) and landscape (full screen).
 *
 * File Description : This class used to fetch all Webservice data and bind all main page views.
 *
 * Home feed fragment. Its FeedList adapter binds each home feed block to the matching
 * view holder and fills in its contents.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse,
        AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener,
        ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    public static int continueBlockPosition;
    /**
     * One audio player for the whole class rather than per fragment. videoPlayer creates it, and
     * stopPlayingMp3 and killMediaPlayer release it and set it to null. A null value marks that no
     * audio is loaded, and any instance that releases it affects the others.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The pinned asset handed to loadingVideos by setOnItemPinned, read from the first pinned
     * block's asset list at the active item index.
     */
    public static NewAssetModel newAssetModelPlayer;
    /**
     * positionIndex and topView are static and reset to 0 in both onCreateView and onResume.
     */
    public static int positionIndex;
    public static int topView;

    private final String TAG = "HomePageFragment";
    /**
     * INTERNET_ERROR (0) is used both as the alertHandler message code and as a dialog request
     * code. Dialogs opened with the code 111 match no branch in the dialog callbacks of this
     * class.
     */
    private final int INTERNET_ERROR = 0;
    /**
     * PLAYER_ERROR dialogs lead to stopFragmentOnHomePage from the right button or from the single
     * OK button.
     */
    private final int PLAYER_ERROR = 1;
    /**
     * NOTIFICATION_SLIDER dialogs open the system notification settings from their left button.
     */
    private final int NOTIFICATION_SLIDER = 3;
    private UtilityClass utility;
    private SetUpModel setUpModel;
    /**
     * Posts the delayed offline check after a playback error. onError drops its pending messages
     * and replaces it with a new Handler each time, so only the latest check is pending.
     */
    private Handler mHandlerErrorForMp3 = new Handler();
    /**
     * Runs the one-second audio progress loop. stopPlayingMp3, onCompletion and killMediaPlayer
     * clear every pending callback on it, which ends that loop.
     */
    private final Handler handler = new Handler();
    /**
     * assetsFeedList is the list the adapter shows. It holds the parsed asset feed, or in the
     * zones skin one of the four zone lists, which checkForTabview and tabClickListener swap in.
     */
    private ArrayList<BlocksModel> assetsFeedList, assetZone1List, assetZone2List, assetZone3List, assetZone4List;
    private RecyclerView tbRecyclerview;
    public RequestVolley requestVolley;
    private SwipeRefreshLayout pullToRefreshLayout;
    private Activity activity;
    private SettingZipcodeListener settingZipcodeListener;
    //UI components
    private FrameLayout floatVideoContainer, fragmentContainer;
    public FrameLayout liveBannerContainer;
    public FeedList feedList;
    private VideoFragment mItemsFragment;
    /**
     * -1 means nothing is active. For video it is the pinned item index, for audio the position
     * stored on the row's holder; onScrolled stops playback once it falls outside the visible
     * range.
     */
    private int mCurrentActiveVideoItem = -1;
    /**
     * The row area the floating player covers. It is hidden while playing and shown again on stop,
     * and its R.string.videoClick tag holds the RelativeLayout used as the anchor in
     * startMoveFloatContainer.
     */
    private View mCurrentPlayArea;
    private RelativeLayout mainViewContainer, videoViewLayout;
    private LinearLayoutManager mLayoutManager;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private SegmentAnalytics segmentAnalytics;
    /**
     * Armed when a video or audio row starts, so the first scroll that moves the active row off
     * screen tears playback down once. The stop paths here set it back to false, so later scroll
     * frames skip the full teardown.
     */
    private boolean mCanTriggerStop = true;
    /**
     * Set to true by setOnItemPinned. While true, onConfigurationChanged uses the pinned sizes,
     * the anchor uses a different nudge, and the first row scrolling off the top stops playback.
     */
    private boolean changedVideoMode = false;
    /**
     * Set when a pull-to-refresh reply is parsed. stopFragmentOnHomePage checks it, so a rebuild
     * that refreshView skipped while a video fragment was attached runs once that fragment is
     * cleared; refreshView then clears it.
     */
    private boolean isRefreshCalled;
    private SeekBar seekBarGlobal;
    private TextView audioDuration;
    private TextView audioTotalDuration;
    /**
     * Small state code shared by scrolling and playback. setOnItemPinned sets 0 and audio start
     * sets 5; startMoveFloatContainer turns 1 into 3 after one move. State 3 freezes the container
     * and makes onScrolled return before its stop checks.
     */
    private int breakingNewsRestrictionForScroll = 0;
    private ImageView ivSpeakerIcon;
    private RelativeLayout breakingNewsVideoView, parentTop;
    private CardView cvImageThumbnailContainer, cvBreakingNewsVideoHolder;
    private ImageView videoFirstImg, videoOverLayOnTop;
    private RelativeLayout videoFirstImageLayoutParant;
    private Button ivScrollToTop;
    //breaking news
    private NewBreakingNewsModel newBreakingNewsModel;
    private BreakingNewsAdapter breakingNewsAdapter;
    private ViewPager breakingNewsViewPager;
    private TextView breakingText, newsToKnowText;
    /**
     * Copied from the player model in loadingVideos. onCompletedVideos shows the retry dialog only
     * while this is below the feed size.
     */
    private int playingVideoPositionInList;
    private RelativeLayout pinnedVerticleVideoView, newsToKnow, dividerLayout, rlParentTabLayout, bottomBarLayout;
    /**
     * Height of the top (unpinned) player, set by settingVideoConfiguration. It is reused for the
     * breaking-news thumbnail and for portrait sizing.
     */
    private int topVideoViewHeight;
    private int flatThemeVideoHeight;
    /**
     * pinnedVideoHeight and pinnedVideoWidth keep the last pinned size from setOnItemPinned or
     * from the delayed portrait resize, so the portrait branch can apply them before recomputing.
     */
    private int pinnedVideoHeight;
    private int pinnedVideoWidth;
    /**
     * Count of pinned assets of type video or link_photo found by checkValidPinnedAvailable. More
     * than 1 shows the pinned label and inserts a restyled pinned row; exactly 1 inserts the
     * pinned block with its own style.
     */
    private int countMedia = 0;
    private NewPinedContentModel newPinedContentModel;
    //video playable list
    private ArrayList<NewAssetModel> newPinnedValidMediaList;
    /**
     * Whether the pinned label was showing when the device turned to landscape, so the portrait
     * branch knows to show it again.
     */
    private boolean newsToKnowFlag = false;
    private SharedPreferences sharedPref;
    private String userId;
    /**
     * Also used as the request tag: onNetworkResponse ignores replies whose requestType differs.
     * The home page overwrites it with its fixed feed address in onCreateView.
     */
    public String feedUrl;
    private ZoneModelList zoneModelList;
    private WeatherDataModel weatherDataModel;
    private UpdateFavoriteListListener updateFavoriteListListener;
    /**
     * True only when built by the first newInstance. It selects the fixed feed address, the page
     * type value and the home analytics screen event in onResume.
     */
    private boolean isHomePageFragment;
    /**
     * True between onStart and onStop. A network reply redraws or empties the screen only while it
     * is true.
     */
    private boolean isFragmentVisible;
    //audio services declaration
    private AudioManager audioManager;
    /**
     * Advances the breaking-news pager. setCountDownTimer cancels the previous timer first, and
     * onDestroy cancels the current one.
     */
    private CountDownTimer countDownTimer;
    /**
     * index and leftOffset hold the horizontal list's first visible item and its left edge. They
     * are saved on entering landscape and restored 500 ms after returning to portrait.
     */
    private float index;
    private View layoutView;
    private NewLiveAlertFragment liveAlertFragment;
    /**
     * The audio prepare task in flight, cancelled before a new one starts. A cancelled AsyncTask
     * runs onCancelled instead of onPostExecute, so it cannot start playback.
     */
    private LoadingAudioUrl loadingAudioUrl;
    private ImageView playPauseBtn;
    private ProgressBar progressBar;
    private RelativeLayout relativeLayoutViewGroup;
    /**
     * True when the last non-zero scroll went up, false when it went down.
     */
    private boolean scrollUpDown;
    /**
     * Saved layout state per zone tab. saveScrolledState writes it when scrolling settles, and
     * setScrolledState reads it back on tab change.
     */
    private Parcelable tabFourScrollState;
    private Parcelable tabOneScrollState;
    private Parcelable tabThreeScrollState;
    private Parcelable tabTwoScrollState;
    private VideoPlayerModel videoPlayerModel;
    private boolean flagMp3Mute = false;
    /**
     * Set by LoadingAudioUrl when setDataSource or prepare throws. onError reads it to decide
     * whether to show the no-content dialog.
     */
    private boolean gettingError = false;
    /**
     * True from the landscape branch of onConfigurationChanged until the portrait branch clears
     * it. onScrolled returns at once while it is set.
     */
    private boolean orientationStatus = false;
    /**
     * Last ad address from videoAdUrl, passed into the VideoPlayerModel; an empty string means no
     * ad.
     */
    private String buildAdsUrl = "";
    /**
     * Marks a pull by the user. refreshView skips restoring the old scroll position while it is
     * set, then clears it.
     */
    private boolean isPullToRefresh = false;
    /**
     * Set when a track finishes normally, so stopPlayingMp3 does not log a stop event for it.
     */
    private boolean isAudioCompleted = false;
    /**
     * flag10 to flag75 make each progress event fire once: primarySeekBarProgressUpdater sets a
     * flag when its threshold is first reached.
     */
    private boolean flag10 = false;
    private boolean flag25 = false;
    private boolean flag50 = false;
    private boolean flag75 = false;
    /**
     * False until the first start after loading. LoadingAudioUrl logs start events while it is
     * false and resume events once it is true; stopPlayingMp3 and onCompletion clear it.
     */
    private boolean mp3ResumeFlag = false;

    private Button btnCloseStickyAd;

    /**
     * Builds the home page from data the activity already parsed. The values go straight into
     * fields rather than an arguments bundle, so they live only on this object; setRetainInstance
     * in onCreateView keeps that object. A non-empty feed list lets onCreateView draw at once,
     * without a request.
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


    /**
     * mOriginalX and mOriginalY are the floating container's resting translation, set when it is
     * anchored. mMoveDeltaY is the negated scroll since the last rest, so the container's Y is
     * their sum.
     */
    private float leftOffset;
    /**
     * Screen density factor set in initiateComponent. dp values become pixels as dp * mDensity +
     * 0.5, truncated to int.
     */
    private float mDensity;
    private float mOriginalY;
    private float mOriginalX;
    private float mMoveDeltaX;
    private float mMoveDeltaY;

    private WindowManager windowManager;
    /**
     * The floating player container from layout_float_video. infliteLayout reassigns it each time
     * it inflates a fresh layout.
     */
    private FrameLayout mVideoFloatContainer;
    /**
     * Moves the floating video container with the feed and stops playback that scrolled out of sight.
     */
    private RecyclerView.OnScrollListener mOnScrollListener =
            new RecyclerView.OnScrollListener() {
                // Sum of dy since the list last came to rest. On rest, the container's current Y
                // becomes mOriginalY and this returns to 0. Example: with Y at 400, scrolling 30
                // then 20 gives totalDy 50, mMoveDeltaY -50 and Y 350, which becomes the new rest
                // value.
                private int totalDy;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // In landscape the container fills the screen, so it must not follow the list.
                    if (getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            mOriginalY = mVideoFloatContainer.getTranslationY();

                            totalDy = 0;

                            // For skins other than the one named here, each resting state is
                            // stored under the current tab, so tabClickListener can bring it back.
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
                    if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        return;
                    }
                    // Set during the switch to landscape, so layout passes caused by the resize
                    // neither move nor stop the player.
                    if (orientationStatus) {
                        return;
                    }
                    try {
                        // Keeps the first visible row and its offset current, so returning from an
                        // article or a refresh can restore them.
                        addedPositionOnRecyclerView(recyclerView);
                    } catch (Exception e) {

                    }
                    // Hides the player controls so they are not left at the old screen spot while
                    // the video moves.
                    if (SampleVideoPlayer.mMediaController != null) {
                        if (SampleVideoPlayer.mMediaController.isShowing()) {
                            SampleVideoPlayer.mMediaController.hide();
                        }
                    }

                    try {
                        if (dy < 0) {
                            scrollUpDown = true;
                        } else if (dy > 0) {
                            scrollUpDown = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // && binds tighter than ||, so this branch runs when row 0 is the first
                        // visible row, or when the first block's first asset is a banner or native
                        // ad and row 1 is the first visible row.
                        if (assetsFeedList.get(0).getNewAssetList() != null
                                && assetsFeedList.get(0).getNewAssetList().get(0).getType() != null
                                && (assetsFeedList.get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("bannerAds")
                                || assetsFeedList.get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("nativeAds"))
                                && mLayoutManager.findFirstVisibleItemPosition() == 1
                                || mLayoutManager.findFirstVisibleItemPosition() == 0
                        ) {
                            ivScrollToTop.setVisibility(View.INVISIBLE);

                            // Near the top, the pinned label comes back when there are at least
                            // two pinned media items and the first pinned block has a title.
                            if (countMedia > 1) {
                                if (newPinedContentModel.getPinnecContentList().get(0).getTitle().length() > 0) {
                                    newsToKnow.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Away from the top, the scroll-to-top button appears for one skin.
                            // The in-page live banner's timer is cancelled, the banner is reported
                            // as not live and it is hidden; any failure here, such as a missing
                            // live alert fragment, is caught.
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
                        // Height of the first attached child less 7 dp. At density 3 the trim is
                        // (int)21.5 = 21, so a 600 px row gives 579. With no child the height is
                        // 0.
                        height = recyclerView.getChildAt(0).getHeight()
                                - (int) (7 * mDensity + 0.5f);
                    } catch (Exception e) {
                        e.printStackTrace();
                        height = 0;
                    }
                    // top is the first child's top edge, but only while row 0 is the first visible
                    // row. Otherwise it stays 0 and the pinned label and divider are hidden.
                    if (countMedia >= 1) {
                        if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                            firstView = layoutManager.findFirstVisibleItemPosition();
                            int yScrolled = 0;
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


                    totalDy += dy;
                    mMoveDeltaY = -totalDy;
                    // Applies Y = mOriginalY + mMoveDeltaY without re-anchoring the container.
                    startMoveFloatContainer(false);

                    // A pinned video is stopped once top + height drops below 0, that is once the
                    // first row, less its 7 dp trim, has left the top. With height 579 and top
                    // -590 the sum is -11, so playback stops and the screen is locked to portrait.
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
                        mCurrentPlayArea.setVisibility(View.VISIBLE);
                        rotationOFF();

                    }

                    // In state 3 the visibility checks below are skipped, so scrolling does not
                    // stop the player.
                    if (breakingNewsRestrictionForScroll == 3) {
                        return;
                    }
                    // While this flag is set, scrolling does not stop playback; onResume clears
                    // it.
                    if (restrictOnFBShareStopMp3) {
                        return;
                    }
                    try {
                        // A pinned video keeps playing while row 0, which holds the inserted
                        // pinned block, is the first visible row.
                        if (newPinnedValidMediaList != null && newPinnedValidMediaList.size() > 0) {
                            if (changedVideoMode && mLayoutManager.findFirstVisibleItemPosition() == 0) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stops playback when the active row is outside the visible range; for
                    // example, active row 4 with rows 6 to 10 visible is stopped. With -1 the test
                    // is true whenever rows are visible, so stopPlayingMp3 and rotationOFF run on
                    // each scroll frame.
                    if (mCurrentActiveVideoItem
                            < mLayoutManager.findFirstVisibleItemPosition()
                            || mCurrentActiveVideoItem
                            > mLayoutManager.findLastVisibleItemPosition()) {
                        stopPlayingMp3();
                        rotationOFF();

                        // The full teardown runs once per armed start. It disarms mCanTriggerStop,
                        // so later frames repeat only the calls above.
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
    /**
     * Play/pause image of the audio row. videoPlayer takes it from the holder tag, and
     * onCompletion resets it to the play icon.
     */
    ImageView playPauseButton;
    /**
     * favoriteList holds one saved-item reply. favoriteMainList collects all replies of the
     * current load and is the list the adapter shows.
     */
    private ArrayList<SavedResult> favoriteList, favoriteMainList;
    /**
     * Second mark of the next audio beacon event; it starts at 15 and steps by 15.
     */
    private int beacon = 15;
    /**
     * Saved first visible row of the main list and its top offset, stored as floats and cast back
     * to int when scrolling.
     */
    private float verticalPositionOfRecyclerView = 0;
    private float verticalOffSet = 0;
    /**
     * The same pair for the horizontal list, filled by addedPositionOnRecyclerViewHorizontal.
     */
    private float horizontalPositionOfRecyclerView = 0;
    private float horizontalOffSet = 0;
    //top breaking news view
    private RelativeLayout breakingNewsLayout;
    /**
     * Last layout state captured when the list came to rest, passed to saveScrolledState.
     */
    private Parcelable recyclerViewState;
    /**
     * Set by onResume when it reloads audio after the screen slept, so LoadingAudioUrl starts
     * playback instead of pausing; that start clears it.
     */
    private boolean sleepAfterResumeMp3 = false;
    /**
     * Checked by onResume: when a slept player is found and this is empty, onResume returns before
     * its audio reload and before the row rebinding below it.
     */
    private String mp3URL = "";
    /**
     * The row view whose tags carry the audio seek bar, time text and play button; onResume reads
     * them again to resume.
     */
    private View mp3DataHolder;
    private String audioTitle = "";
    private TextView mp3Duration;
    /**
     * UUID of the asset now loaded. videoPlayer compares it with the tapped row's tag to tell a
     * new track from the same one.
     */
    private String audioGuid = "";
    private String audioProvider = "";
    /**
     * Resource URL of the current audio asset, also sent with the analytics events.
     */
    private String mp3Url = "";
    private AlertBannerModel alertBannerModel;
    /**
     * Whether the in-page live banner may show; AlertVideoVisible reads it.
     */
    private boolean alertVideoEnabled;
    /**
     * The main feed list. Its DisableRecyclerView type lets scrolling be switched off in landscape
     * and back on in portrait.
     */
    private DisableRecyclerView mRecyclerView;
    private boolean restrictOnFBShareStopMp3 = false;
    /**
     * Horizontal list whose position is saved around rotation, with its layout manager used by
     * pinnedContentVideoController; the uses here check for null or catch the failure.
     */
    private DisableRecyclerView horizontalScrollView;
    private CustomGridLayoutManager layoutManagerHorizontal;
    /**
     * Text size passed to VideoFragment; setOnItemPinned sets it to 15.
     */
    private int videoLoadingTextSize = 0;
    private DataBaseHandler dataBaseHandler;
    /**
     * videoAdUrl returns an ad only when videoAdsCounter is 0 or less, or equals videoAdsInterval,
     * and it then resets the counter to 0. With interval 3, a counter of 1 or 2 gives no ad and 3
     * gives one.
     */
    private int videoAdsInterval = 0;
    public int videoAdsCounter = 0;
    /**
     * Shows empty and error messages in place of the feed.
     */
    private TextView tvEmptyViewMsg;
    /**
     * Set when the user closes the sticky ad, so the portrait branch of onConfigurationChanged
     * does not show it again.
     */
    private boolean isStickyAdClose = false;
    private RelativeLayout adViewStickyContainer;
    private LinearLayout mAdViewLayout;
    private TopicModal TopicModal;
    /**
     * Adapter positions of rows that are rebound on resume or refresh; -1 means the row has not
     * been bound. onBindViewHolder records the weather card positions.
     */
    private int positionHolder = -1, positionHolderTopic = -1, hourlyWeatherPosition = -1, weather7DayPosition = -1, weatherMapPosition = -1, currentWeatherPosition = -1, alertWeatherPosition = -1, glimpseWeatherPosition = -1;
    /**
     * Current zone tab, -1 until setUpTabData sets it to 0. It selects which saved scroll state is
     * read or written.
     */
    private int tabPos = -1;
    /**
     * Topics the user has selected. The same list object is given to the notification rows when
     * they are bound, so changes here show on their next bind.
     */
    private ArrayList<NewTopicDetailModel> newTopicDetailArrayList = new ArrayList<>();


    /**
     * Handler which shows an alert when the internet connection is lost.
     */
    private Handler alertHandler = new Handler() {
        // Runs on the main thread after a delay set by the seek or error paths. If still offline
        // it stops the audio and shows the offline dialog; otherwise it only hides the loading
        // spinner.
        @Override
        public void handleMessage(Message msg) {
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

    /**
     * Track length in ms, refreshed on a seek, on each progress tick and after prepare.
     */
    private int mediaFileLengthInMilliseconds;
    //--------MediaPlayer-------------
    private ProgressBar progressBarOnMp3;

    /**
     * Builds a section page. No feed list is given, so onCreateView always requests feedUrl; the
     * pinned, breaking-news and weather models stay null until the reply is parsed.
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
        // Makes two rounds of calls. The first returns the user's saved lists; then one request
        // per result fetches that list's items, and saveList appends each reply. favoriteMainList
        // is replaced first so a new load starts empty. Replies can arrive in any order, so the
        // final order follows their arrival.
        try {
            favoriteMainList = new ArrayList<>();
            Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
            RetrofitGetData connection = retrofit.create(RetrofitGetData.class);
            Call<SavedListModal> list_call = connection.getSavedList(user_id, System.currentTimeMillis());

            list_call.enqueue(new Callback<SavedListModal>() {
                @Override
                public void onResponse(Call<SavedListModal> call, Response<SavedListModal> response) {
                    if (response.isSuccessful()) {
                        final SavedListModal modal = response.body();
                        for (int i = 0; i < modal.getResults().size(); i++) {
                            Call<SavedItemModal> saveitemcall = connection.getSaveList(user_id, response.body().getResults().get(i),System.currentTimeMillis());
                            saveitemcall.enqueue(new Callback<SavedItemModal>() {
                                @Override
                                public void onResponse(Call<SavedItemModal> call, Response<SavedItemModal> response) {
                                    // An error reply (no body) is skipped.
                                    Boolean success = response.isSuccessful() && response.body().getSuccess();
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
                    Log.e("ERROR", t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one reply's results, appends them to favoriteMainList and pushes the whole list to
     * the listener and the adapter, so every reply causes a full rebind. Replies of 3 and then 2
     * items reach the listener as 3 and then 5 entries. A reply without results adds nothing but
     * still notifies.
     */
    private void saveList(SavedItemModal body) {
        favoriteList = new ArrayList<>();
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
        updateFavoriteListListener.getFavList(favoriteMainList);
        updateAdapter(favoriteMainList);
    }

    /**
     * Passes the list to the adapter only when the adapter exists and the list is not empty, so an
     * empty list leaves the adapter's last favorites in place.
     */
    public void updateAdapter(ArrayList<SavedResult> favoriteMainList){
        if (feedList != null) {
            if (favoriteMainList.size() > 0) {
                feedList.updateFavList(favoriteMainList);
                }
            }
    }

    /**
     * Sets up the views, then either draws preloaded data or requests the feed. utility must exist
     * before RequestVolley, which receives it; utility and activity are only set when an activity
     * is attached.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        if (getActivity() != null) {
            utility = new UtilityClass(getActivity());
            activity = getActivity();
        }
        // Keeps this fragment object, and the fields newInstance set on it, when the activity is
        // recreated for a configuration change.
        setRetainInstance(true);
        layoutView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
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

        // Starts as an empty list, so the adapter gets an empty list rather than null when no user
        // is signed in.
        favoriteMainList = new ArrayList<>();
        sharedPref = activity.getSharedPreferences("signup_data", Context.MODE_PRIVATE);
        // Favorites are requested only for a signed-in user, recognised by a non-empty stored id.
        userId = sharedPref.getString("signup_id", "");
        if (userId != null) {
            if (!userId.equalsIgnoreCase("")) {
                getFavList(userId);
            }
        }
        // Shows the in-page live banner when the stored live flag is on; see
        // loadLiveAlertFragment.
        loadLiveAlertFragment(alertBannerModel);

        try {
            if (setUpModel.getBackGroundTextColor() != null && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                tvEmptyViewMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationLightTextColor));
            } else {
                tvEmptyViewMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationDarkTextColor));
            }
            // parseColor throws on a missing or malformed colour, and the catch falls back to the
            // default background.
            relativeLayoutViewGroup.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            relativeLayoutViewGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.appBackgroundDefaultColor));
        }
        isStickyAdClose = false;
        // Reports a Home screen view through Segment analytics for every page, section pages
        // included.
        Analytics.with(getActivity()).screen("Home");
        // Constants.pageType is shared static state that onResume sets again the same way: 0 for
        // the home page, 4 for a section page.
        if (isHomePageFragment) {
            Constants.pageType = 0;
            // The home page always loads its fixed home feed, whatever feedUrl held before.
            feedUrl = "https://news-site.example/zallerio/index.json";
        } else {
            Constants.pageType = 4;
        }

        if (isHomePageFragment) {
            videoAdsCounter = 0;
            // Preloaded data skips the request: the ad interval is read now, 0 if it is not a
            // number, and the screen is drawn at once.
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
                    // feedUrl is passed as both the address and the tag, and false marks a first
                    // load, which sends the reply to the non-refresh branch of onNetworkResponse.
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
        // Tells HomeActivity whether this page is the native weather page, judged by the weather
        // index path in feedUrl; the cast expects the host activity to be HomeActivity.
        if (!utility.isNullOrEmpty(feedUrl) && feedUrl.contains("/weather/index.json")) {
            ((HomeActivity)activity).isNativeWeatherPageScreen = true;
        } else {
            ((HomeActivity)activity).isNativeWeatherPageScreen = false;
        }
        return layoutView;
    }
    /**
     * When the banner is visible and enabled, the in-page banner shows, except in the zones skin
     * where the activity-level banner is used. Every other case hides the in-page banner and shows
     * the activity-level one.
     */
    @Override
    public void AlertVideoVisible(boolean isVisible, int height) {
        // Not visible with a negative height means the in-page banner has scrolled away, so
        // the activity's own banner container is shown instead.
        if (!isVisible && height < 0) {
            liveBannerContainer.setVisibility(View.GONE);
            ((HomeActivity)activity).flLiveBannerContainer.setVisibility(View.VISIBLE);
        } else if (isVisible && alertVideoEnabled) {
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


    /**
     * Acts only when the stored live-video flag is on. With a banner model it puts a new
     * NewLiveAlertFragment into live_banner_container, replacing any earlier one; without a model
     * it hides the container. With the flag off nothing changes. Errors are caught and logged.
     */
    private void loadLiveAlertFragment(AlertBannerModel alertBannerModel) {
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("isLiveVideoAvailable", Context.MODE_PRIVATE);
            boolean isLiveVideoShow = sharedPreferences.getBoolean("LiveVideoAvailable", false);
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

    /**
     * mDensity must already be set; setUpFragmentView ensures this by calling initiateComponent
     * first. Example: width 1080 at density 3 gives 1080 * 9 / 16 = 607 and (int)(3 * 9.6 + 0.5) =
     * 29, so the top player is 578 px tall.
     */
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

    /**
     * Returns an ad request address, or an empty string when there is no ad unit, the keyword is
     * null, noad or no_ad, or the counter is not due. When an ad is due the counter resets to 0.
     */
    private String videoAdUrl(String adKeyValue) {
        if (setUpModel != null && !setUpModel.getVideoAdUnit().equalsIgnoreCase("")
                && !setUpModel.getVideoAdUnit().equalsIgnoreCase("null") && adKeyValue != null
                && !adKeyValue.equalsIgnoreCase("noad") && !adKeyValue.equalsIgnoreCase("no_ad")) {
            if (videoAdsCounter <= 0 || videoAdsInterval == videoAdsCounter) {
                String adUrl;
                try {
                    videoAdsCounter = 0;
                    // A custom key longer than one character, other than the text null, adds the
                    // keyword as key=value to the custom parameters. %3D is the encoded '=', and
                    // the value is URL-encoded with every '+' removed, so the keyword ' local news
                    // ' becomes localnews. Otherwise only the ad unit is sent.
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
                    // Any failure, encoding included, gives an empty address, which means no ad.
                    e.printStackTrace();
                    adUrl = "";
                }
                Log.e("Ads URL", "" + adUrl);
                return adUrl;
            }
        }
        return "";
    }

    /**
     * Reports whether the active pinned item is no longer fully visible in the horizontal list.
     * Outside pinned mode, or on any exception such as a missing layout manager, it returns false.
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
     * Derives the orientation from the display's width and height rather than from the
     * configuration. Equal sides give SQUARE, a narrower width PORTRAIT, and anything else
     * LANDSCAPE. A detached fragment gets UNDEFINED, which the scroll listener treats as not
     * landscape.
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
        return Configuration.ORIENTATION_UNDEFINED;
    }

    /**
     * With init true it anchors the container over the current play area. mOriginalY becomes the
     * anchor's screen top minus the container's, plus a small dp nudge, and mOriginalX the
     * difference of their left edges. With init false it only applies mOriginalY + mMoveDeltaY.
     * Example: anchor top 900, container top 300, density 3, not pinned: 600 + (-0.3 + 0.5) =
     * 600.2.
     */
    private void startMoveFloatContainer(boolean init) {

        // A hidden or gone container stays where it is, so scroll events do nothing until a player
        // is shown.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        float currentY;
        if (init) {
            // Translation is set back to zero before both screen positions are read and compared.
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
            int[] parentLocation = new int[2];
            int[] childLocation = new int[2];
            ((RelativeLayout) mCurrentPlayArea.getTag(R.string.videoClick)).getLocationOnScreen(parentLocation);
            mVideoFloatContainer.getLocationOnScreen(childLocation);
            if (!changedVideoMode) {
                if (breakingNewsRestrictionForScroll == 0) {
                    mOriginalY = parentLocation[1] - childLocation[1] + (mDensity * (-0.1f) + 0.5f);
                    ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);
                } else {
                    mOriginalY = parentLocation[1] - childLocation[1] + (mDensity * (-0.1f) + 0.5f);
                }

                mOriginalX = parentLocation[0] - childLocation[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);
            } else {
                // Pinned mode uses a -0.5 dp nudge; at density 3 that is -1.5 + 0.5 = -1, one
                // pixel higher.
                mOriginalY = parentLocation[1] - childLocation[1] + (mDensity * (-0.5f) + 0.5f);
                mOriginalX = parentLocation[0] - childLocation[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);
            }
            currentY = mOriginalY;
        } else {
            currentY = mMoveDeltaY + mOriginalY;
        }

        // State 1 applies this position once and then becomes 3. State 3 skips all later moves and
        // leaves the container where it is. Any other state moves it.
        if (breakingNewsRestrictionForScroll != 1) {
            if (breakingNewsRestrictionForScroll != 3) {
                ViewAnimator.putOn(mVideoFloatContainer).translationY(currentY);
            }
        } else {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(currentY);
            breakingNewsRestrictionForScroll = 3;
        }

    }

    /**
     * Rebuilds the breaking-news area on the return to portrait, using the same setup as the first
     * draw.
     */
    private void handleBreakingNewsRotation() {
        setUpBreakingNews();
    }


    /**
     * Shows the top breaking-news area only when the first breaking block's first asset is a link,
     * link_photo or video. Otherwise, or if any lookup throws (an empty list, for example), the
     * area is hidden. Link types get a tappable bar with no thumbnail, a video gets a sized
     * thumbnail, and the pager and its timer are set up for all three types.
     */
    private void setUpBreakingNews() {
        try {
            if (newBreakingNewsModel != null && newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList() != null && newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType() != null && (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link_photo") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video"))) {
                videoFirstImageLayoutParant.setVisibility(View.VISIBLE);
                parentTop.setVisibility(View.VISIBLE);

                try {
                    // A missing or malformed colour string falls back to the default breaking-news
                    // colour.
                    breakingNewsLayout.setBackgroundColor(Color.parseColor(newBreakingNewsModel.getBreakingNewsList().get(0).getBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getContext() != null) {
                        breakingNewsLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.breakingNewBackgroundDefault));
                    }
                }

                breakingNewsAdapter = new BreakingNewsAdapter(activity, newBreakingNewsModel.getBreakingNewsList().get(0), utility, newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList(), this);
                try {
                    // The accent bar shows only when the model's accent value equals the enabled
                    // action string; a missing value hides it.
                    if (newBreakingNewsModel.getBreakingNewsList().get(0).getAccentBar().equalsIgnoreCase(activity.getString(R.string.actionEnabled))) {
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomBarLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bottomBarLayout.setVisibility(View.GONE);
                }
                try {
                    bottomBarLayout.setBackgroundColor(Color.parseColor(newBreakingNewsModel.getBreakingNewsList().get(0).getAccentColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                breakingNewsViewPager.setAdapter(breakingNewsAdapter);
                // Starts or restarts page rotation now that the pager has its adapter.
                setCountDownTimer();

                if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link")) {
                    try {
                        videoFirstImageLayoutParant.setVisibility(View.GONE);
                        cvBreakingNewsVideoHolder.setVisibility(View.GONE);
                        breakingNewsLayout.setOnClickListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link_photo")) {
                    try {
                        videoFirstImageLayoutParant.setVisibility(View.GONE);
                        cvBreakingNewsVideoHolder.setVisibility(View.GONE);
                        breakingNewsLayout.setOnClickListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ((newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video") && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getThumbnail().equalsIgnoreCase("") && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getThumbnail().equalsIgnoreCase("null")) || !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("null") && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("")) {
                    // Only video reaches this point, because the outer test allows three types and
                    // both link types were handled above. The thumbnail is shown when the video
                    // has a real thumbnail or a real URL.
                    try {
                        videoFirstImg.requestLayout();
                        // Thumbnail height is the top player height less 7.5 dp; 578 px at density
                        // 3 gives 578 - (int)23.0 = 555.
                        int onlyHeight = topVideoViewHeight - (int) (7.5 * mDensity + 0.5);
                        videoFirstImg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, onlyHeight));
                        loadImageView(getActivity(), newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getThumbnail(), videoFirstImg, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        videoFirstImageLayoutParant.setVisibility(View.GONE);
                        cvBreakingNewsVideoHolder.setVisibility(View.GONE);
                        breakingNewsLayout.setOnClickListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                cvBreakingNewsVideoHolder.setVisibility(View.GONE);
                videoFirstImageLayoutParant.setVisibility(View.GONE);
                parentTop.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            cvBreakingNewsVideoHolder.setVisibility(View.GONE);
            videoFirstImageLayoutParant.setVisibility(View.GONE);
            parentTop.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the pager one page every 5 s and wraps from the last page to page 0 without animation,
     * so three pages show 0, 1, 2, 0. The total time is Long.MAX_VALUE, so onFinish, which starts
     * it again, is not reached in practice. Any earlier timer is cancelled, so two do not run
     * together.
     */
    public void setCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
            public void onTick(long millisUntilFinished) {
                if (breakingNewsViewPager.getCurrentItem() == breakingNewsAdapter.getCount() - 1) {
                    breakingNewsViewPager.setCurrentItem(0);
                } else {
                    breakingNewsViewPager.setCurrentItem(breakingNewsViewPager.getCurrentItem() + 1, true);
                }
            }

            public void onFinish() {
                countDownTimer.start();
            }
        }.start();
    }

    /**
     * Opens the article page for link and link_photo assets that have a real URL; other types, and
     * empty or 'null' URLs, are ignored. The list position is saved first so it can be restored.
     * The activity starts the page with request code 1, so the result is delivered to the
     * activity.
     */
    @Override
    public void BreakingNewsClicked(NewAssetModel mainModData) {
        if (mainModData.getType().equalsIgnoreCase("link_photo") || mainModData.getType().equalsIgnoreCase("link")) {
            if (!mainModData.getUrl().equalsIgnoreCase("null") && !mainModData.getUrl().equalsIgnoreCase("")) { // open link
                Intent intent = new Intent(getActivity(), ArticleDetailPage.class);
                intent.putExtra("setUpModel", setUpModel);
                intent.putExtra("assestModel", mainModData);
                addedPositionOnRecyclerView(mRecyclerView);
                activity.startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Only logs the request code. Results of calls started from this fragment, such as 5333 and
     * 199, get no further handling here.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        Log.e("requestCode", requestCode + "");
    }

    /**
     * Resets the page type and flags, reloads audio that pauseMp3 marked as slept, then rebinds
     * the tracked rows so weather and topic cards show current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHomePageFragment) {
            Constants.pageType = 0;
        } else {
            Constants.pageType = 4;
        }

        if (isHomePageFragment) {
            utility.senFirebaseAnalytics("Home");
        }

        NetworkStateReceiver.isScreenOn = true;

        // A player exists and was marked as slept: the mark is cleared, the floating video is
        // stopped and a new LoadingAudioUrl runs on the same player with the widgets stored on
        // mp3DataHolder. sleepAfterResumeMp3 makes that task start playback.
        if (mediaPlayer != null) {
            if (VideoFragment.sleepHomeStatusMp3) {
                if (mp3URL.equalsIgnoreCase(""))
                    return;
                sleepAfterResumeMp3 = true;
                if (loadingAudioUrl != null) {
                    loadingAudioUrl.cancel(true);
                }
                VideoFragment.sleepHomeStatusMp3 = false;
                seekBarGlobal = (SeekBar) mp3DataHolder.getTag(R.string.audioSeekBar);
                mCanTriggerStop = false;
                stopPlaybackImmediately();
                if (mediaPlayer != null) {
                    loadingAudioUrl = new LoadingAudioUrl(mp3URL, mediaPlayer, (TextView) mp3DataHolder.getTag(R.string.mp3SeekBar), (ImageView) mp3DataHolder.getTag(R.string.mp3PlayPause));
                    loadingAudioUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }


        restrictOnFBShareStopMp3 = false;
        positionIndex = 0;
        topView = 0;
        // Each tracked position is rebound with notifyItemChanged, and -1 entries are skipped. A
        // missing adapter throws from requireNonNull; the throw is caught and the rest is skipped.
        try {
            if (positionHolder > -1)
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(positionHolder);
            if (positionHolderTopic > -1)
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(positionHolderTopic);

            if (hourlyWeatherPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(hourlyWeatherPosition);
            }
            if (weather7DayPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(weather7DayPosition);
            }
            if (currentWeatherPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(currentWeatherPosition);
            }
            if (alertWeatherPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(alertWeatherPosition);
            }
            if (glimpseWeatherPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(glimpseWeatherPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the screen in a fixed order. initiateComponent finds the views and sets mDensity, and
     * checkForTabview may swap assetsFeedList to a zone list before the adapter exists.
     * checkValidPinnedAvailable sets countMedia and the pinned list used by the label and
     * FeedList, and settingVideoConfiguration sets topVideoViewHeight before setUpBreakingNews
     * sizes its thumbnail. The adapter is then attached and the saved position restored.
     */
    private void setUpFragmentView(View mView) {
        mainViewContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvEmptyViewMsg.setVisibility(View.GONE);

        if (getActivity() != null)
            ((HomeActivity) getActivity()).setWeatherRightSide();
        initiateComponent(mView);
        checkForTabview();
        checkValidPinnedAvailable();
        setNewsToKnowHideShow();
        settingVideoConfiguration();
        setUpBreakingNews();
        setUpPinedLabel();
        callingAssetsFeedList();
        setFirstScrollPosition();
        stickyAdHandler();

    }

    /**
     * Creates a new FeedList on every call (first draw, refresh, sign-up) and attaches it. With
     * stable ids on, the row ids come from each block's hashCode. The recycled pool is cleared
     * both before and after attaching.
     */
    private void callingAssetsFeedList() {
        feedList = new FeedList(assetsFeedList, newPinnedValidMediaList, this, favoriteMainList);
        mRecyclerView.getRecycledViewPool().clear();
        // Keeps up to 20 off-screen rows that can be reused at the same position without
        // rebinding.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setHasFixedSize(true);
        feedList.setHasStableIds(true);
        mRecyclerView.setAdapter(feedList);
        pullToRefreshLayout.setRefreshing(false);
        // By getItemViewType, the types set to 0 below are 10 feature, 14 mega, 17 headline with
        // preview, 15 extended details, 19 recommendations, 20 continue watching, 25 utility card,
        // 12 portrait and 18 square. A scrolled-off view of these types is kept in the item cache
        // or discarded.
        mRecyclerView.getRecycledViewPool().clear();
        // These view types are never recycled through the shared pool
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(10, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(14, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(17, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(15, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(19, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(20, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(25, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(12, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(18, 0);
        // RecyclerView asks this extension before the pool. For types 14, 15, 22, 17, 9 and 10 it
        // returns the view that type's holders stored in their SparseArray under this position, so
        // a view already bound there can be reused. Other types, and positions with no entry,
        // return null and fall back to normal creation.
        mRecyclerView.setViewCacheExtension(new RecyclerView.ViewCacheExtension() {
            @Nullable
            @Override
            public View getViewForPositionAndType(@NonNull RecyclerView.Recycler recycler, int position, int type) {
                View view = null;
                if (type == 14) {
                    if (type == 14) {
                        view = feedList.mega.get(position);
                    }
                } else if (type == 15) {
                    if (type == 15) {
                        view = feedList.extendDetails.get(position);
                    }
                } else if (type == 22) {
                    if (type == 22) {
                        view = feedList.player.get(position);
                    }
                } else if (type == 17) {
                    if (type == 17) {
                        view = feedList.headlineWPreview.get(position);
                    }
                } else if (type == 9) {
                    if (type == 9) {
                        view = feedList.headlinePreview.get(position);
                    }
                } else {
                    if (type == 10) {
                        view = feedList.feature.get(position);
                    }
                }
                return view;
            }
        });
    }

    /**
     * Restores the main list to the saved row and offset, both 0 at first, so a first draw starts
     * at the top. Nothing happens while HomeActivity.homePageFragment is null.
     */
    private void setFirstScrollPosition() {
        if (HomeActivity.homePageFragment != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null)
                layoutManager.scrollToPositionWithOffset((int) verticalPositionOfRecyclerView, (int) verticalOffSet);
        }
    }

    /**
     * The pinned label shows only with at least two pinned media items and a first pinned title
     * that is neither empty nor the text null.
     */
    private void setNewsToKnowHideShow() {
        if (countMedia > 1 && newPinedContentModel != null && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("")
                && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("null")) {
            newsToKnow.setVisibility(View.VISIBLE);
        } else {
            newsToKnow.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the breaking-news video holder, its thumbnail layout, the image and the tap
     * overlay; false hides all four. Views not yet found cause an exception that is caught and
     * ignored.
     */
    private void breakingNewsVisibility(boolean isShowHide) {
        try {
            if (isShowHide) {
                cvBreakingNewsVideoHolder.setVisibility(View.VISIBLE);
                videoFirstImageLayoutParant.setVisibility(View.VISIBLE);
                videoFirstImg.setVisibility(View.VISIBLE);
                videoOverLayOnTop.setVisibility(View.VISIBLE);
            } else {
                cvBreakingNewsVideoHolder.setVisibility(View.GONE);
                videoFirstImageLayoutParant.setVisibility(View.GONE);
                videoFirstImg.setVisibility(View.GONE);
                videoOverLayOnTop.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks portrait, builds the floating player layout, gets the system services and density,
     * finds the views, and wires up the list, the scroll listener and pull-to-refresh. refreshView
     * calls it again only when relativeLayoutViewGroup is null.
     */
    private void initiateComponent(View view) {
        rotationOFF();
        breakingNewsVideoView = view.findViewById(R.id.breakingNewsFloatVideo);
        pinnedVerticleVideoView = view.findViewById(R.id.pinned_verticle_list);
        // Inflates the floating player into the pinned container, which sets mVideoFloatContainer
        // and the related views the scroll listener uses.
        infliteLayout(pinnedVerticleVideoView);

        breakingText = view.findViewById(R.id.breaking_text);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        googleAnalyticsMethods = new GoogleAnalyticsMethods(activity);
        segmentAnalytics = new SegmentAnalytics(getActivity());
        dataBaseHandler = new DataBaseHandler(getActivity());
        // Must be set before settingVideoConfiguration and before any dp conversion.
        mDensity = getResources().getDisplayMetrics().density;


        //set fonts
        ivScrollToTop = view.findViewById(R.id.ivBackToTop);
        ivScrollToTop.setTypeface(AppController.getInstance().latoRegular);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        newsToKnow = view.findViewById(R.id.news_to_know);
        dividerLayout = view.findViewById(R.id.deviderLayout);

        newsToKnowText = view.findViewById(R.id.news_to_know_text);
        cvBreakingNewsVideoHolder = view.findViewById(R.id.cvBreakingNewsVideoHolder);
        videoFirstImageLayoutParant = view.findViewById(R.id.videoFirstImglayout);
        videoFirstImg = view.findViewById(R.id.videoFirstImg);
        videoOverLayOnTop = view.findViewById(R.id.videoOverLayOnTop);
        videoOverLayOnTop.setOnClickListener(this);
        // top breaking news
        breakingNewsLayout = view.findViewById(R.id.breaking_news_layout);
        parentTop = view.findViewById(R.id.parenttop);


        breakingNewsViewPager = view.findViewById(R.id.breakingNewsViewPager);

        //swipe to refresh
        pullToRefreshLayout = view.findViewById(R.id.pullToRefreshLayout);
        rlParentTabLayout = view.findViewById(R.id.rlParentTabLayout);
        tbRecyclerview = view.findViewById(R.id.tbRecyclerview);
        //set up the list view for items
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // mOnScrollListener is set where it is declared.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // A pull is refused, and the spinner stopped, when offline or while video or audio is
        // playing, so the list is not rebuilt under active playback. Otherwise the feed is
        // requested again with isRefresh true, and the reply takes the refresh branch of
        // onNetworkResponse.
        pullToRefreshLayout.setOnRefreshListener(() -> {
            utility.getAdvertiseId(getActivity());
            isPullToRefresh = true;
            segmentAnalytics.sendPullToRefreshAnalytics("User Refresh", "Home");
            if (!utility.checkInternetConnection()) {
                isPullToRefresh = false;
                pullToRefreshLayout.setRefreshing(false);
                return;
            }
            if (mItemsFragment != null && mItemsFragment.isVideoPlaying()) {
                isPullToRefresh = false;
                pullToRefreshLayout.setRefreshing(false);
                return;
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                isPullToRefresh = false;
                pullToRefreshLayout.setRefreshing(false);
                return;
            }
            // The request is sent only while NetworkStateReceiver reports the screen on.
            if (NetworkStateReceiver.isScreenOn) {
                requestVolley.getDataFromServer(feedUrl, feedUrl, true);
                // A topic screen event is sent when feedUrl differs from the address compared
                // here.
                if (!feedUrl.equalsIgnoreCase("https://www.feed.example/app/index.json")) {
                    try {
                        googleAnalyticsMethods.googleAnalyticScreenTrack("Topic:" + HomeActivity.topicName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        try {
            pullToRefreshLayout.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(getActivity(), R.color.transparentBG));
            if (setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                pullToRefreshLayout.setColorSchemeResources(R.color.applicationLightTextColor);
            } else {
                pullToRefreshLayout.setColorSchemeResources(R.color.applicationDarkTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Smooth-scrolls to the top and hides the button until a scroll away from the top shows it
        // again.
        ivScrollToTop.setOnClickListener(view1 -> {
            mRecyclerView.smoothScrollToPosition(0);
            ivScrollToTop.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * In the zones skin the tab strip replaces the top breaking area and the adapter will show
     * zone 1; other skins hide the tabs. With no setUpModel nothing changes.
     */
    private void checkForTabview() {
        if (setUpModel != null) {
            // please check the tab view is enable or not
            if (!utility.isNullOrEmpty(setUpModel.getSkin())
                    && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                rlParentTabLayout.setVisibility(View.VISIBLE);
                parentTop.setVisibility(View.GONE);
                // replace the assetFeed list with this
                assetsFeedList = assetZone1List;
                setUpTabData();
            } else {
                rlParentTabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Horizontal tab strip whose clicks come back through tabClickListener; tabPos starts at 0 to
     * match zone 1.
     */
    private void setUpTabData() {
        tbRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tbRecyclerview.setAdapter(new TabViewAdapter(activity, setUpModel, this, utility));
        tabPos = 0;
    }

    /**
     * Colours the pinned label from the first pinned block, with defaults for bad values. Its text
     * is always set from that block's title, but it is VISIBLE only with two or more media items
     * and a real title; otherwise it is INVISIBLE, which keeps its space. With no pinned model
     * nothing changes.
     */
    private void setUpPinedLabel() {
        try {
            if (newPinedContentModel != null) {
                newsToKnowText.setTypeface(AppController.getInstance().latoRegular);
                try {
                    newsToKnow.setBackgroundColor(Color.parseColor(newPinedContentModel.getPinnecContentList().get(0).getBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    newsToKnow.setBackgroundColor(getResources().getColor(R.color.pinnedContentBackgroundDefault));
                }

                try {
                    newsToKnowText.setTextColor(Color.parseColor(newPinedContentModel.getPinnecContentList().get(0).getTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    newsToKnowText.setTextColor(getResources().getColor(R.color.pinnedContentTextColorDefault));
                }

                if (countMedia > 1) {
                    if (newPinedContentModel != null && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("") &&
                            !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("null")) {
                        newsToKnow.setVisibility(View.VISIBLE);
                        newsToKnowText.setText(newPinedContentModel.getPinnecContentList().get(0).getTitle());
                    } else {
                        if (newPinedContentModel != null) {
                            newsToKnowText.setText(newPinedContentModel.getPinnecContentList().get(0).getTitle());
                            newsToKnow.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (newPinedContentModel != null) {
                        newsToKnowText.setText(newPinedContentModel.getPinnecContentList().get(0).getTitle());
                        newsToKnow.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down both kinds of playback. If audio exists, it logs a stop event unless the track
     * completed, cancels the prepare task and the tick loop, resets the row widgets, and stops,
     * resets, releases and nulls the static player. Then any video is stopped, its thumbnail shown
     * and the fragment dropped, the floating container is hidden when a play area exists, and the
     * breaking-news thumbnail is restored if the first breaking asset is a video.
     */
    public void stopPlayingMp3() {
        if (mediaPlayer != null) {
            mp3ResumeFlag = false;
            try {
                if (!isAudioCompleted) {
                    googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionStop),
                            audioTitle, 2, 3, mediaPlayer.getCurrentPosition() / 1000);
                }
                audioDuration.setVisibility(View.INVISIBLE);
                audioTotalDuration.setVisibility(View.INVISIBLE);
                progressBarOnMp3.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (loadingAudioUrl != null) {
                loadingAudioUrl.cancel(true);
            }
            // Pending ticks are removed before the release, so none runs against the released
            // player.
            handler.removeCallbacksAndMessages(null);
            try {
                seekBarGlobal.setProgress(0);
                playPauseBtn.setBackgroundResource(R.drawable.play_small);
                ivSpeakerIcon.setImageResource(R.drawable.speaker_on);
                mp3Duration.setText("");
                audioDuration.setText("");

            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mItemsFragment != null && mItemsFragment.isVideoPlaying()) {
            mItemsFragment.stopVideoPlay();
        }
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setVisibility(View.VISIBLE);
        }
        if (cvImageThumbnailContainer != null) {
            cvImageThumbnailContainer.setVisibility(View.VISIBLE);
        }

        mItemsFragment = null;
        mCanTriggerStop = false;
        stopPlaybackImmediately();
        try {
            fragmentContainer.removeAllViews();
            if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video")) {
                breakingNewsVisibility(true);
            } else {
                breakingNewsVisibility(false);
            }
            if (playPauseBtn != null) {
                playPauseBtn.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            breakingNewsVisibility(false);
        }

    }

    /**
     * Paints the background, then rebuilds countMedia and newPinnedValidMediaList from the pinned
     * blocks in order. It stops after the first block that has any assets and keeps that block's
     * video and link_photo assets; for example, assets video, link, link_photo give countMedia 2.
     * It returns true when at least one was found, and a null pinned model leaves 0 and false.
     */
    private boolean checkValidPinnedAvailable() {
        try {
            relativeLayoutViewGroup.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                relativeLayoutViewGroup.setBackgroundColor(ContextCompat.getColor(getActivity(),
                        R.color.appBackgroundDefaultColor));
            }
        }
        countMedia = 0;
        newPinnedValidMediaList = new ArrayList<>();
        try {
            for (int i = 0; i <= newPinedContentModel.getPinnecContentList().size(); i++) {
                if (newPinedContentModel != null && newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().size() > 0) {
                    for (int j = 0; j < newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().size(); j++) {
                        if (newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().
                                get(j).getType().equalsIgnoreCase("video") ||
                                newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().
                                        get(j).getType().equalsIgnoreCase("link_photo")) {
                            countMedia++;
                            newPinnedValidMediaList.add(newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().get(j));
                        }
                    }
                    return countMedia >= 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countMedia >= 1;
    }

    /**
     * Light stop: makes the play area tappable again, hides the floating container and stops the
     * video fragment. It leaves mItemsFragment set and the container's contents in place.
     */
    public void stopPlaybackImmediately() {

        if (mCurrentPlayArea != null) {
            //set the clickable so that the thumbnail can be previewed
            mCurrentPlayArea.setClickable(true);
            //hide the player
            mVideoFloatContainer.setVisibility(View.GONE);
        }
        //stop the player
        if (mItemsFragment != null) {
            mItemsFragment.stopVideoPlay();
        }
    }

    /**
     * Callback from the video player. true means playback ended, and the player is torn down.
     * false means playback failed: offline, a retry dialog is shown for a pinned or breaking-news
     * video; online, a no-content dialog is shown, and its OK button tears the player down.
     */
    @Override
    public void onCompletedVideos(boolean isCompleted) {
        if (isCompleted) {
            stopFragmentOnHomePage();
        } else {
            if (!utility.checkInternetConnection()) {
                if (breakingNewsRestrictionForScroll != 3) {
                    // checkValidPinnedAvailable also recounts the pinned items here, which
                    // refreshes countMedia.
                    if (checkValidPinnedAvailable()) {
                        if (mItemsFragment != null && assetsFeedList.size() > playingVideoPositionInList) {
                            showDialogWithTwoButton(getString(R.string.errorInternetMessage));
                        }
                    }
                } else {// this is restricted content on scroll
                    try {
                        // Rebuilding the ad address here can also reset videoAdsCounter when an ad
                        // is due.
                        buildAdsUrl = videoAdUrl((newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getKeywords()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mItemsFragment != null && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("")
                            && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("null")) {
                        showDialogWithTwoButton(getString(R.string.errorInternetMessage));
                    }
                }
            } else {
                utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), PLAYER_ERROR, this);
            }
        }
    }

    /**
     * Full video teardown. It hides the floating container as INVISIBLE (stopPlaybackImmediately
     * uses GONE), restores the breaking-news thumbnail and locks portrait. refreshView rebuilds
     * only when no video fragment is attached, so a refresh reply parsed during playback is
     * applied here, after mItemsFragment is cleared.
     */
    public void stopFragmentOnHomePage() {
        try {
            if (mItemsFragment != null) {
                mItemsFragment.stopVideoPlay();
            }
            if (mCurrentPlayArea != null) {
                //set the clickable so that the thumbnail can be previewed
                mCurrentPlayArea.setVisibility(View.VISIBLE);
                mCurrentPlayArea.setClickable(true);
            }
            mItemsFragment = null;
            fragmentContainer.removeAllViews();
            mCanTriggerStop = false;

            //hide the player
            mVideoFloatContainer.setVisibility(View.INVISIBLE);
            cvImageThumbnailContainer.setVisibility(View.VISIBLE);
            try {
                if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video")) {
                    breakingNewsVisibility(true);
                } else {
                    breakingNewsVisibility(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                breakingNewsVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //orientation Changes
        try {
            rotationOFF();
            if (isRefreshCalled) {
                refreshView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the floating player for the new orientation; nothing happens before the floating
     * container exists. Portrait rebinds the list, restores the pinned label and sticky ad,
     * rebuilds breaking news, sizes the player for pinned or top mode, restores the horizontal
     * list and leaves full screen. Landscape hides the ads and header, disables scrolling, makes
     * the player fill the screen and enters full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mVideoFloatContainer == null) {
            return;
        }

        if (SampleVideoPlayer.mMediaController != null) {
            if (SampleVideoPlayer.mMediaController.isShowing()) {
                SampleVideoPlayer.mMediaController.hide();
            }

        }
        final RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) mVideoFloatContainer.getLayoutParams());
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            VideoFragment.clipPlayerScreen = getString(R.string.playerScreenNormal);
            // The label comes back only if it was showing when landscape began.
            if (countMedia > 1 && newsToKnowFlag) {
                if (newPinedContentModel != null) {
                    if (!newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("") && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("null")) {
                        newsToKnow.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (!isStickyAdClose) {
                adViewStickyContainer.setVisibility(View.VISIBLE);
            }
            handleBreakingNewsRotation();

            // Pinned mode applies the last pinned size now and recomputes it from the device width
            // 200 ms later.
            if (changedVideoMode) {

                lp.height = pinnedVideoHeight;
                lp.width = pinnedVideoWidth;
                new Handler().postDelayed(() -> {
                    orientationStatus = false;
                    // Example with device width 1000, bar height 20 and density 3. The flat theme
                    // gives a height of 1000 * 9 / 16 = 562 + 10 + 294 = 866 at width 1000. Other
                    // themes widen to 1000 + 90 = 1090 and give 613 + 10 + 45 = 668. Their
                    // fragment area is 613 + 10 = 623 high with a 75 px top margin.
                    int scoreHeight = utility.pxToDp((int) activity.getResources().getDimension(R.dimen.pinnedBarHight));
                    int pinVideoWidth = 0;
                    int pinVideoHeight = 0;
                    try {
                        if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                            int width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            pinVideoWidth = width;
                            pinVideoHeight = width * 9 / 16 + scoreHeight / 2 + (int) (98 * this.mDensity + 0.5f);
                        } else {
                            int width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            width = width + (int) (30 * this.mDensity + 0.5f);
                            pinVideoWidth = width;
                            pinVideoHeight = width * 9 / 16 + scoreHeight / 2 + (int) (15 * this.mDensity + 0.5f);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // If the theme cannot be read, the width is widened by 98 dp and the 15 dp
                        // extra height is used.
                        int width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                        width = width + (int) (98 * this.mDensity + 0.5f);
                        pinVideoHeight = width * 9 / 16 + scoreHeight / 2;
                        pinVideoHeight = pinVideoHeight + (int) (15 * this.mDensity + 0.5f);
                        pinVideoWidth = width;
                    }


                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pinVideoWidth, pinVideoHeight);
                    videoViewLayout.setLayoutParams(layoutParams);
                    pinnedVideoHeight = pinVideoHeight;
                    pinnedVideoWidth = pinVideoWidth;
                    RelativeLayout.LayoutParams layoutParams2;
                    int height = pinVideoWidth * 9 / 16 + scoreHeight / 2;
                    layoutParams2 = new RelativeLayout.LayoutParams(pinVideoWidth, height);
                    if (getString(R.string.card_flat_theme).equalsIgnoreCase(setUpModel.getCardTheme())) {
                        layoutParams2.setMargins(0, (int) (65.1 * this.mDensity + 0.5), 0, 0);
                    } else {
                        layoutParams2.setMargins(0, (int) (25.1 * this.mDensity + 0.5), 0, 0);
                    }


                    fragmentContainer.setLayoutParams(layoutParams2);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pinVideoWidth, pinnedVideoHeight);

                    mVideoFloatContainer.setLayoutParams(params);
                    mVideoFloatContainer.setPadding(0, 0, 0, 0);
                    if (VideoFragment.mVideoPlayer != null) {
                        // The player takes the pinned width just worked out.
                        VideoFragment.mVideoPlayer.setVideoSize(pinVideoWidth, pinVideoWidth * 9 / 16);
                    }

                }, 200);

                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalY);
                mVideoFloatContainer.setPadding(0, 0, 0, 0);
            } else {
                // Top mode keeps 16:9 from topVideoViewHeight: 578 px gives a width of 578 * 16 /
                // 9 = 1027, and the height adds flatThemeVideoHeight.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(topVideoViewHeight * 16 / 9, topVideoViewHeight + flatThemeVideoHeight);
                fragmentContainer.setLayoutParams(layoutParams);
                orientationStatus = false;

                lp.height = topVideoViewHeight;
                lp.width = topVideoViewHeight * 16 / 9;
                ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalY);
                if (VideoFragment.mVideoPlayer != null) {
                    VideoFragment.mVideoPlayer.setVideoSize(topVideoViewHeight * 16 / 9, topVideoViewHeight + flatThemeVideoHeight);
                }
                //Update the LayoutParams of our view and then update the view.
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(topVideoViewHeight * 16 / 9, topVideoViewHeight + flatThemeVideoHeight);
                videoViewLayout.setLayoutParams(layoutParams1);
            }

            // Restore the horizontal list position saved when entering landscape
            new Handler().postDelayed(() -> {
                // Runs 500 ms after the rotation, after the 200 ms pinned resize, and only then
                // turns list scrolling back on.
                if (horizontalScrollView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) horizontalScrollView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset((int) index, (int) leftOffset);
                    }
                }
                mRecyclerView.setEnableScroll(true);
            }, 500);


            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            HomeActivity.headerContent.setVisibility(View.VISIBLE);

            //Change the LayoutParams of our view
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(topVideoViewHeight * 16 / 9, topVideoViewHeight + flatThemeVideoHeight);
            // This resets the container to the top size in both modes; in pinned mode the delayed
            // block above replaces it 200 ms later.
            mVideoFloatContainer.setLayoutParams(layoutParams1);
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);
        } else {
            // Landscape hides the sticky ad without touching isStickyAdClose, so portrait can show
            // it again.
            adViewStickyContainer.setVisibility(View.GONE);
            mRecyclerView.setEnableScroll(false);
            ivScrollToTop.setVisibility(View.INVISIBLE);
            VideoFragment.clipPlayerScreen = getString(R.string.playerScreenFull);
            // Keeps onScrolled from moving or stopping the player until portrait clears this.
            orientationStatus = true;
            try {
                newsToKnowFlag = newsToKnow.isShown();
            } catch (Exception ex) {
                newsToKnowFlag = false;
                ex.printStackTrace();
            }
            // The label is hidden after 100 ms; its shown state was already read above.
            new Handler().postDelayed(() -> newsToKnow.setVisibility(View.GONE), 100);
            HomeActivity.headerContent.setVisibility(View.GONE);
            parentTop.setVisibility(View.GONE);
            // lp takes the device height and width as the full-screen size used below.
            lp.height = utility.getDeviceHeight();
            lp.width = utility.getDeviceWidth();

            //Change the LayoutParams of our view
            if (changedVideoMode) {
                try {
                    mVideoFloatContainer.setForeground(new ColorDrawable(ContextCompat.getColor(activity, android.R.color.transparent)));

                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    fragmentContainer.setLayoutParams(layoutParams2);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    videoViewLayout.setLayoutParams(layoutParams);

                    if (VideoFragment.mVideoPlayer != null) {
                        VideoFragment.mVideoPlayer.setVideoSize(lp.width, lp.height);
                    }

                    // Save the horizontal list position so it can be restored in portrait
                    if (horizontalScrollView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) horizontalScrollView.getLayoutManager();
                        if (layoutManager != null) {
                            // index is the first visible item, and leftOffset is that item's left offset
                            // in pixels. Both are reused by scrollToPositionWithOffset when
                            // returning to portrait.
                            index = layoutManager.findFirstVisibleItemPosition();
                            View firstItemView = layoutManager.findViewByPosition((int) index);
                            if (firstItemView != null) {
                                leftOffset = firstItemView.getLeft();
                            }
                        }
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    mVideoFloatContainer.setLayoutParams(params);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Full screen sits at the container's own origin, so both translations are set to
                // 0.
                ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            } else {
                mVideoFloatContainer.setForeground(new ColorDrawable(ContextCompat.getColor(activity, android.R.color.transparent)));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, 0);
                fragmentContainer.setLayoutParams(params);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                videoViewLayout.setLayoutParams(layoutParams);
                if (VideoFragment.mVideoPlayer != null) {
                    VideoFragment.mVideoPlayer.setVideoSize(lp.width, lp.height);
                }
                mVideoFloatContainer.setPadding(0, 0, 0, 0);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
                ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
                // In top mode the container takes lp, the full device size.
                mVideoFloatContainer.setLayoutParams(lp);
            }
            mRecyclerView.setEnableScroll(false);

            try {
                if (this.getActivity() != null) {
                    this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Starts the video described by the current player model, so videoPlayerModel must be set
     * first; setOnItemPinned does that. Nothing happens while HomeActivity shows its rotation
     * permission dialog. With a connected cast session the local player is torn down through
     * onCompletedVideos(true) instead; otherwise a new VideoFragment replaces fragmentContainer's
     * contents through the parent's fragment manager.
     */
    public void loadingVideos(NewAssetModel newAssetModel) {
        if (((HomeActivity) activity).isRotationPermissionDialogShow())
            return;
        playingVideoPositionInList = videoPlayerModel.getVideoPosition();
        utility.setDeviceVolume(getActivity());
        if (AppController.getCastContext().getCastState() == CastState.CONNECTED) {
            fragmentContainer.setVisibility(View.VISIBLE);
            onCompletedVideos(true);
        } else {

            mItemsFragment = VideoFragment.newInstance(newAssetModel, videoPlayerModel, videoLoadingTextSize);
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, mItemsFragment).commit();
            }
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Replaces the container's contents with a fresh float-video layout and points
     * mVideoFloatContainer, floatVideoContainer, fragmentContainer and videoViewLayout at it, so
     * views from an earlier inflate are no longer used.
     */
    private void infliteLayout(RelativeLayout container) {
        container.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.layout_float_video, container, false);
        mVideoFloatContainer = view.findViewById(R.id.layout_float_video_container);
        floatVideoContainer = view.findViewById(R.id.mainContainer);
        fragmentContainer = view.findViewById(R.id.fragmentContainer);
        videoViewLayout = view.findViewById(R.id.videoViewLayout);
        container.addView(view);
        container.setVisibility(View.VISIBLE);

    }


    /**
     * A tap on the breaking bar opens the article when the first asset is a link type with a real
     * URL, after saving the list position. The sticky close button hides the ad and records that,
     * so turning back to portrait does not show it again.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.breaking_news_layout) {
            if ((newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link_photo") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link")) && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("null") && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("")) {
                Intent intent = new Intent(getActivity(), ArticleDetailPage.class);
                intent.putExtra("setUpModel", setUpModel);
                intent.putExtra("assestModel", newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0));
                addedPositionOnRecyclerView(mRecyclerView);
                activity.startActivityForResult(intent, 1);
            }
        } else if (view.getId() == R.id.btnCloseStickyAd) {
            adViewStickyContainer.setVisibility(View.GONE);
            isStickyAdClose = true;
        }
    }

    /**
     * Starts a pinned video in the tapped row; offline, only the offline dialog is shown.
     * Otherwise it enters pinned mode, stops any audio and sizes the player with the same formulas
     * as the portrait rotation path. It restores any previous play area, hides this one and
     * anchors the container over it. Then it builds the ad address and player model, and loads the
     * asset at this position from the first pinned block.
     */
    @Override
    public void setOnItemPinned(View view, int position, ImageView playImage) {
        // A fresh float layout goes into the pinned container, which drops any earlier player
        // views.
        breakingNewsVideoView.removeAllViews();
        breakingNewsVideoView.setVisibility(View.GONE);
        infliteLayout(pinnedVerticleVideoView);
        floatVideoContainer.setBackgroundColor(getResources().getColor(android.R.color.black));

        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setRefreshing(false);
        }
        // The tapped asset comes from the play image's tag; without it no video is loaded, though
        // the container is still shown.
        NewAssetModel newAssetModel = (NewAssetModel) playImage.getTag();
        if (utility.checkInternetConnection()) {
            try {
                changedVideoMode = true;
                stopPlayingMp3();
                videoLoadingTextSize = 15;
                videoFirstImg.setVisibility(View.VISIBLE);
                // State 0 lets the container follow the list normally.
                breakingNewsRestrictionForScroll = 0;

                //set video view height
                if (getActivity() != null) {
                    int imgHeight = utility.pxToDp((int) getActivity().getResources().getDimension(R.dimen.pinnedBarHight));
                    int videoWidth = 0;
                    int videoHeight = 0;

                    try {
                        if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                            videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            videoHeight = (videoWidth * 9) / 16 + (imgHeight / 2) + (int) (98 * mDensity + 0.5f);
                        } else {
                            videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity()) + (int) (30 * mDensity + 0.5f);
                            videoHeight = (videoWidth * 9) / 16 + (imgHeight / 2) + (int) (15 * mDensity + 0.5f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity()) + (int) (98 * mDensity + 0.5f);
                        videoHeight = (videoWidth * 9) / 16 + (imgHeight / 2) + (int) (15 * mDensity + 0.5f);
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            videoWidth, videoHeight);
                    videoViewLayout.setLayoutParams(layoutParams);
                    pinnedVideoHeight = videoHeight;
                    pinnedVideoWidth = videoWidth;

                    //set fragment height
                    videoHeight = (videoWidth * 9) / 16 + (imgHeight / 2);

                    // The fragment area leaves out the extra dp added to the outer layout. In the
                    // flat theme with width 1000 at density 3 it is 562 + 10 = 572 high, with a
                    // top margin of (int)195.8 = 195 px.
                    RelativeLayout.LayoutParams fragParam = new RelativeLayout.LayoutParams(
                            videoWidth, videoHeight);
                    if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                        fragParam.setMargins(0, (int) (65.1 * mDensity + 0.5), 0, 0);
                    } else {
                        fragParam.setMargins(0, (int) (25.1 * mDensity + 0.5), 0, 0);

                    }
                    fragmentContainer.setLayoutParams(fragParam);

                    //set video float contaner
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                            videoWidth, pinnedVideoHeight);
                    mVideoFloatContainer.setLayoutParams(layoutParams1);
                    mVideoFloatContainer.setPadding(0, 0, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The tapped area stops taking clicks while its video plays; a different earlier area
            // is made tappable and visible again.
            view.setClickable(false);
            if (null != mCurrentPlayArea) {
                if (mCurrentPlayArea != view) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                    mCurrentPlayArea = view;
                }
            } else {
                mCurrentPlayArea = view;
            }
            // The row area is hidden under the container, which is now visible and is then
            // anchored with init true.
            mCurrentPlayArea.setVisibility(View.INVISIBLE);
            mVideoFloatContainer.setVisibility(View.VISIBLE);
            mCurrentActiveVideoItem = position;
            // Arms the one-time teardown in onScrolled.
            mCanTriggerStop = true;
            startMoveFloatContainer(true);
            if (mItemsFragment != null) {
                if (mItemsFragment.isVideoPlaying()) {
                    mItemsFragment.stopVideoPlay();
                }
            }
            // The old fragment's views are removed, and the area stays hidden until loadingVideos
            // shows it.
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.INVISIBLE);
            if (newAssetModel != null) {
                try {
                    buildAdsUrl = videoAdUrl(newAssetModel.getKeywords());
                    // The player is given the pinned width and its 16:9 height; a width of 1000
                    // gives 562.
                    videoPlayerModel = new VideoPlayerModel(newAssetModel.getUuid(), newAssetModel.getResourceUrl(), newAssetModel.getTitle(),
                            buildAdsUrl, "true", mCurrentActiveVideoItem, pinnedVideoWidth, (pinnedVideoWidth * 9) / 16);
                    // The asset is read from the first pinned block by mCurrentActiveVideoItem, so
                    // the position must index that block's asset list. An index error is caught,
                    // and then nothing plays.
                    newAssetModelPlayer = newPinedContentModel.getPinnecContentList().get(0).getNewAssetList().get(mCurrentActiveVideoItem);
                    loadingVideos(newAssetModelPlayer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, this);
        }
    }

    /**
     * Handles only replies tagged with feedUrl. A first-load success parses the feed, merges ads
     * into the lists (four zone lists in the zones skin, one asset feed otherwise), shares the
     * models with HomeActivity and draws through setUpFragmentView. A refresh success does the
     * same but draws through refreshView and sets isRefreshCalled. A first-load error shows the
     * empty message; a refresh error only stops the spinner. Drawing happens only while
     * isFragmentVisible.
     */
    @Override
    public void onNetworkResponse(String response, boolean isError, String requestType,
                                  boolean isRefresh) {
        // check if webservice is same
        if (requestType != null && requestType.equalsIgnoreCase(feedUrl)) {
            if (!isRefresh) {
                if (!isError) {
                    try {
                        videoAdsInterval = Integer.parseInt(setUpModel.getVideoAdInterval());
                    } catch (Exception e) {
                        e.printStackTrace();
                        videoAdsInterval = 0;
                    }
                    // A new feed restarts the video ad count, so the next eligible video gets an
                    // ad.
                    videoAdsCounter = 0;
                    // call fav api only if user is signed in to app
                    if (userId != null && !userId.equalsIgnoreCase("")) {
                        getFavList(userId);
                    }
                    JSONObject jsonMainFeedObj = null;
                    try {
                        // A malformed reply leaves jsonMainFeedObj null, and it is passed to the
                        // parser as it is.
                        jsonMainFeedObj = new JSONObject(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MainFeedParser mainFeedParser = new MainFeedParser(jsonMainFeedObj, utility, getActivity());
                    newBreakingNewsModel = mainFeedParser.getNewBreakingNewsData();
                    setUpModel = mainFeedParser.getSetUpModelData();
                    newPinedContentModel = mainFeedParser.getNewPinnedData();

                    // futurist design
                    assetsFeedList = mainFeedParser.getBlockFeedList("asset_feed");

                    // zone design
                    assetZone1List = mainFeedParser.getBlockFeedList("zone_1");
                    assetZone2List = mainFeedParser.getBlockFeedList("zone_2");
                    assetZone3List = mainFeedParser.getBlockFeedList("zone_3");
                    assetZone4List = mainFeedParser.getBlockFeedList("zone_4");

                    weatherDataModel = mainFeedParser.getWeatherModelData();
                    alertBannerModel = mainFeedParser.getAlertBannerModelData();

                    setUpModel = utility.setSpanishText(setUpModel, activity);

                    // Ads are merged into the lists only when a setup model was parsed. The zones
                    // skin merges each zone and wraps the four lists in a ZoneModelList.
                    if (setUpModel != null) {

                        if (setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                            // zone design
                            assetZone1List = utility.getFeedListWithAds(setUpModel, assetZone1List, newBreakingNewsModel, newPinedContentModel);
                            assetZone2List = utility.getFeedListWithAds(setUpModel, assetZone2List, newBreakingNewsModel, newPinedContentModel);
                            assetZone3List = utility.getFeedListWithAds(setUpModel, assetZone3List, newBreakingNewsModel, newPinedContentModel);
                            assetZone4List = utility.getFeedListWithAds(setUpModel, assetZone4List, newBreakingNewsModel, newPinedContentModel);

                            //Bundle Zone Data
                            zoneModelList = new ZoneModelList(assetZone1List, assetZone2List, assetZone3List, assetZone4List);


                        } else {
                            // futurist design;
                            assetsFeedList = utility.getFeedListWithAds(setUpModel, assetsFeedList, newBreakingNewsModel, newPinedContentModel);
                        }

                    }

                    loadLiveAlertFragment(alertBannerModel);
                    // A missing setup model ends here with an empty message when visible; when not
                    // visible the method goes on and still shares the models with the activity.
                    if (isFragmentVisible && setUpModel == null) {
                        showErrorEmptyMessage(getString(R.string.noContentAvailable));
                        return;
                    }


                    ((HomeActivity) activity).newBreakingNewsModel = newBreakingNewsModel;
                    ((HomeActivity) activity).weatherDataModel = weatherDataModel;
                    ((HomeActivity) activity).newPinedContentModel = newPinedContentModel;
                    ((HomeActivity) activity).setUpModel = setUpModel;
                    ((HomeActivity) activity).topicsModelList = mainFeedParser.getTopicModelList();
                    ((HomeActivity) activity).moreLinksModelList = mainFeedParser.getMoreLinkModelList();
                    ((HomeActivity) activity).alertBannerModel = alertBannerModel;

                    if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                        ((HomeActivity) activity).zoneModelList = zoneModelList;
                    } else {
                        ((HomeActivity) activity).assestFeedList = assetsFeedList;
                    }
                    if (isHomePageFragment) {
                        ((HomeActivity) activity).notificationTopicList = mainFeedParser.getNotificationTopicList();
                    }
                    ((HomeActivity) activity).loadDrawerNavigationData();
                    ((HomeActivity) activity).setIconVisible();
                    ((HomeActivity) activity).getWeatherAlertData();
                    // The activity's banner is loaded with a second argument that is the inverse
                    // of the stored live-video flag.
                    if (activity != null) {
                        SharedPreferences liveVideoPreferences = activity.getSharedPreferences("isLiveVideoAvailable",
                                Activity.MODE_PRIVATE);
                        boolean live_video_available = liveVideoPreferences.getBoolean("LiveVideoAvailable", false);
                        if (live_video_available) {
                            ((HomeActivity) activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(), false);
                        } else {
                            ((HomeActivity) activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(), true);
                        }
                    }

                    //set container cards
                    if (isFragmentVisible) {
                        // check zone or futurist card
                        if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                            // zone design
                            if (((assetZone1List == null || assetZone1List.size() <= 0)
                                    && (assetZone2List == null || assetZone2List.size() <= 0)
                                    && (assetZone3List == null || assetZone3List.size() <= 0)
                                    && (assetZone4List == null || assetZone4List.size() <= 0))) {
                                // Zones skin with all four zones empty or null: the screen is
                                // still drawn, and then the no-content message is shown over it.
                                setUpFragmentView(layoutView);
                                tvEmptyViewMsg.setVisibility(View.VISIBLE);
                                tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
                            } else {
                                setUpFragmentView(layoutView);
                            }
                        } else {
                            // futurist design;
                            if (assetsFeedList != null && assetsFeedList.size() > 0) {
                                setUpFragmentView(layoutView);
                            } else {
                                showErrorEmptyMessage(getString(R.string.noContentAvailable));
                            }
                        }
                    }
                } else {
                    if (isFragmentVisible) {
                        // A failed first load shows the no-content message, not the offline one,
                        // and only while visible.
                        showErrorEmptyMessage(getString(R.string.noContentAvailable));
                    }
                }
            } else {
                if (!isError) {
                    JSONObject jsonRefreshMainFeedObj = null;
                    try {
                        jsonRefreshMainFeedObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // call fav api only if user is signed in to app
                    if (userId != null && !userId.equalsIgnoreCase("")) {
                        getFavList(userId);
                    }
                    // Set before the redraw, so stopFragmentOnHomePage can redo it if refreshView
                    // skipped because a video fragment was attached.
                    isRefreshCalled = true;

                    MainFeedParser mainFeedParser = new MainFeedParser(jsonRefreshMainFeedObj, utility, getActivity());
                    newBreakingNewsModel = mainFeedParser.getNewBreakingNewsData();
                    newPinedContentModel = mainFeedParser.getNewPinnedData();
                    setUpModel = mainFeedParser.getSetUpModelData();
                    assetsFeedList = mainFeedParser.getBlockFeedList("asset_feed");
                    assetZone1List = mainFeedParser.getBlockFeedList("zone_1");
                    assetZone2List = mainFeedParser.getBlockFeedList("zone_2");
                    assetZone3List = mainFeedParser.getBlockFeedList("zone_3");
                    assetZone4List = mainFeedParser.getBlockFeedList("zone_4");
                    weatherDataModel = mainFeedParser.getWeatherModelData();
                    alertBannerModel = mainFeedParser.getAlertBannerModelData();


                    setUpModel = utility.setSpanishText(setUpModel, activity);

                    if (setUpModel != null) {
                        if (setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                            // zone design
                            assetZone1List = utility.getFeedListWithAds(setUpModel, assetZone1List, newBreakingNewsModel, newPinedContentModel);
                            assetZone2List = utility.getFeedListWithAds(setUpModel, assetZone2List, newBreakingNewsModel, newPinedContentModel);
                            assetZone3List = utility.getFeedListWithAds(setUpModel, assetZone3List, newBreakingNewsModel, newPinedContentModel);
                            assetZone4List = utility.getFeedListWithAds(setUpModel, assetZone4List, newBreakingNewsModel, newPinedContentModel);

                            //Bundle Zone Data
                            zoneModelList = new ZoneModelList(assetZone1List, assetZone2List, assetZone3List, assetZone4List);


                        } else {
                            // futurist design;
                            assetsFeedList = utility.getFeedListWithAds(setUpModel, assetsFeedList, newBreakingNewsModel, newPinedContentModel);
                        }
                    }

                    loadLiveAlertFragment(alertBannerModel);
                    if (isFragmentVisible && setUpModel == null) {
                        showErrorEmptyMessage(getString(R.string.noContentAvailable));
                        return;
                    }

                    ((HomeActivity) activity).newBreakingNewsModel = newBreakingNewsModel;
                    ((HomeActivity) activity).weatherDataModel = weatherDataModel;
                    ((HomeActivity) activity).newPinedContentModel = newPinedContentModel;
                    ((HomeActivity) activity).setUpModel = setUpModel;
                    ((HomeActivity) activity).topicsModelList = mainFeedParser.getTopicModelList();
                    ((HomeActivity) activity).moreLinksModelList = mainFeedParser.getMoreLinkModelList();
                    ((HomeActivity) activity).alertBannerModel = alertBannerModel;

                    if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                        ((HomeActivity) activity).zoneModelList = zoneModelList;
                    } else {
                        ((HomeActivity) activity).assestFeedList = assetsFeedList;
                    }

                    if (isHomePageFragment) {
                        ((HomeActivity) activity).notificationTopicList = mainFeedParser.getNotificationTopicList();
                    }
                    ((HomeActivity) activity).loadDrawerNavigationData();
                    ((HomeActivity) activity).setIconVisible();
                    if (isFragmentVisible) {
                        // check zone or futurist card
                        if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                            // zone design
                            if (((assetZone1List == null || assetZone1List.size() <= 0)
                                    && (assetZone2List == null || assetZone2List.size() <= 0)
                                    && (assetZone3List == null || assetZone3List.size() <= 0)
                                    && (assetZone4List == null || assetZone4List.size() <= 0))) {
                                // Zones with nothing to show: the message is shown, and the
                                // earlier list is not removed.
                                tvEmptyViewMsg.setVisibility(View.VISIBLE);
                                tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                setRefreshView(mainFeedParser);
                            }
                        } else {
                            // futurist design;
                            if (assetsFeedList != null && assetsFeedList.size() > 0) {
                                setRefreshView(mainFeedParser);
                            } else {
                                showErrorEmptyMessage(getString(R.string.noContentAvailable));
                            }
                        }
                    }
                } else {
                    // A failed refresh keeps the current content and only stops the spinner.
                    isPullToRefresh = false;
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.setRefreshing(false);
                    }
                }
            }
        }

    }

    /**
     * Redraws after a refresh, then reloads the activity-level live banner with the inverse of the
     * stored live flag, as the first-load path does.
     */
    private void setRefreshView(MainFeedParser mainFeedParser) {
        refreshView();
        if (activity != null) {
            SharedPreferences isLiveVideoAvailable = activity.getSharedPreferences("isLiveVideoAvailable", Context.MODE_PRIVATE);
            boolean isShow = isLiveVideoAvailable.getBoolean("LiveVideoAvailable",false);
            if(isShow){
                ((HomeActivity)activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(),false);
            }else{
                ((HomeActivity)activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(),true);
            }
        }

    }


    /**
     * Audio cards open the full player activity with this asset and request code 557. The activity
     * starts it, so the result goes to the activity.
     */
    @Override
    public void getAudioResponse(NewAssetModel newAssetModels, View holder) {
        Intent intent = new Intent(activity, MultimediaPlayerActivity.class);
        intent.putExtra("setUpModel", setUpModel);
        intent.putExtra("fromLiveAlert", "FromAudioCard");
        intent.putExtra("assestFeedList", newAssetModels);
        activity.startActivityForResult(intent, 557);
    }

    /**
     * Inline audio control for a row. It keeps the screen on, stops the floating video and locks
     * portrait, and a different track (by UUID tag) stops the current audio first. With a player
     * already present, the prepare task runs again on it; its onPostExecute pauses a playing
     * player and starts a paused one, so a second tap toggles. Without a player: offline shows a
     * dialog, while online takes audio focus, tears everything down, then creates, wires and
     * prepares a new player.
     */
    public void videoPlayer(NewAssetModel newAssetModels, View holder) {
        stopSleepMode();
        stopPlaybackImmediately();
        mp3Url = newAssetModels.getResourceUrl();
        audioTitle = newAssetModels.getTitle();
        rotationOFF();

        if (!mp3Url.equalsIgnoreCase("") && !mp3Url.equalsIgnoreCase("null")) {
            // audioGuid starts empty, so a first tap on a row with a real UUID counts as a
            // different track; since no player exists yet, the stop then only resets state.
            if (audioGuid != null && !audioGuid.equalsIgnoreCase(String.valueOf(holder.getTag(R.string.mp3AudioGuid)))) {
                stopPlayingMp3();
            }
            audioGuid = newAssetModels.getUuid();
            audioProvider = newAssetModels.getResourceUrl();
            mp3DataHolder = holder;
            if (loadingAudioUrl != null) {
                loadingAudioUrl.cancel(true);
            }
            SeekBar audioSeekBar = (SeekBar) holder.getTag(R.string.audioSeekBar);
            seekBarGlobal = audioSeekBar;
            audioTotalDuration = (TextView) holder.getTag(R.string.audioTotalDuration);
            playPauseButton = (ImageView) holder.getTag(R.string.mp3PlayPause);
            progressBarOnMp3 = (ProgressBar) holder.getTag(R.string.audioProgressBar);
            mCanTriggerStop = false;
            if (mediaPlayer != null) {

                loadingAudioUrl = new LoadingAudioUrl(mp3Url, mediaPlayer, (TextView) (holder.getTag(R.string.mp3SeekBar)), (ImageView) holder.getTag(R.string.mp3PlayPause));
                loadingAudioUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                videoOverLayOnTop.setVisibility(View.VISIBLE);
            }

            else {
                if (!utility.checkInternetConnection()) {
                    utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, this);
                } else {

                    if (progressBarOnMp3 != null) {
                        progressBarOnMp3.setVisibility(View.INVISIBLE);
                    }
                    turnOffBackGroundMusic();

                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.setRefreshing(false);
                    }
                    stopPlayingMp3();

                    try {
                        if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video")) {
                            breakingNewsVisibility(true);
                        } else {
                            breakingNewsVisibility(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        breakingNewsVisibility(false);
                    }
                    // State 5 lets the container follow the list and keeps onScrolled's stop
                    // checks active.
                    breakingNewsRestrictionForScroll = 5;
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnBufferingUpdateListener(this);
                    mediaPlayer.setOnErrorListener(this);

                    audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        // Only user drags seek, and the formula treats progress as a percentage:
                        // with a 200000 ms track, progress 40 seeks to (200000 / 100) * 40 = 80000
                        // ms. Offline while playing, it shows the spinner and asks alertHandler to
                        // check again in 15 s.
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (mediaPlayer != null) {
                                if (fromUser) {
                                    mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                                    int mediaPos_new = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress();
                                    mediaPlayer.seekTo(mediaPos_new);
                                    if (!utility.checkInternetConnection()) {
                                        if (mediaPlayer.isPlaying()) {
                                            progressBarOnMp3.setVisibility(View.VISIBLE);
                                            new Handler().postDelayed(() -> alertHandler.sendEmptyMessageAtTime(INTERNET_ERROR, 0), 15000);
                                        }
                                    }
                                }
                            }
                        }
                    });

                    mp3Duration = (TextView) holder.getTag(R.string.mp3SeekBar);

                    // The row's position from the holder becomes the active item, so scrolling the
                    // row off screen stops the audio.
                    mCurrentActiveVideoItem = (int) holder.getTag(R.string.mp3PlayerPosition);
                    mCanTriggerStop = true;
                    loadingAudioUrl = new LoadingAudioUrl(mp3Url, mediaPlayer, (TextView) (holder.getTag(R.string.mp3SeekBar)), (ImageView) holder.getTag(R.string.mp3PlayPause));
                    loadingAudioUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } else {
            utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 111, this);
        }
    }


    /**
     * The buffering percent, 0 to 100, is shown as secondary progress while playing and below the
     * bar's max.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (percent < seekBarGlobal.getMax()) {
            if (mp.isPlaying()) {
                seekBarGlobal.setSecondaryProgress(percent);
            }
        }
    }


    /**
     * Sends completion analytics, then decides whether the track really ended. Offline with the
     * position short of the duration, compared in whole seconds, counts as an error; for example,
     * 95 of 180 s offline goes to onError. Otherwise the tick loop stops, a complete event is
     * logged and isAudioCompleted is set. In every case the player is reset and the row widgets
     * return to idle.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            gettingError = false;
            int totalDuration = mp.getDuration() / 1000;
            int totalCurrentPostion = mp.getCurrentPosition() / 1000;

            segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Completed", String.valueOf(UUID.randomUUID()), audioGuid, setUpModel.getVideoAdUnit(), "" + (mp.getCurrentPosition() / 1000), "" + (mp.getDuration() / 1000), audioTitle, audioTitle, "", "", true, "native", true);

            utility.sendAudioFirebaseAnalytics("audio_complete", mp.getCurrentPosition() / 1000, audioGuid, mp.getDuration() / 1000, 100, audioProvider, audioTitle, mp3Url);

            if (!utility.checkInternetConnection() && totalCurrentPostion < totalDuration) {
                onError(mp, 1, 1);
            } else {

                handler.removeCallbacksAndMessages(null);
                googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionComplete), audioTitle, 2, 2, 1.0f);
                isAudioCompleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // reset leaves the player allocated but idle; it is neither released nor set to null here.
        mp.reset();
        mp3ResumeFlag = false;
        try {
            seekBarGlobal.setProgress(0);
            playPauseButton.setBackgroundResource(R.drawable.play_small);
            videoOverLayOnTop.setVisibility(View.VISIBLE);
            audioDuration.setVisibility(View.INVISIBLE);
            audioTotalDuration.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three cases. While playing, it stops and shows the offline dialog. Not playing and offline,
     * it shows the spinner and rechecks in 3 s through alertHandler. Otherwise it stops, adding a
     * no-content dialog when prepare had failed. Returning true tells MediaPlayer the error was
     * handled, so OnCompletion is not called for it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp.isPlaying()) {
            stopPlayingMp3();
            utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, this);

        } else if (!mp.isPlaying() && !utility.checkInternetConnection()) {

            // Pending rechecks are dropped and a new Handler takes the next one, so repeated
            // errors leave a single pending check.
            mHandlerErrorForMp3.removeCallbacksAndMessages(null);
            progressBarOnMp3.setVisibility(View.VISIBLE);
            mHandlerErrorForMp3 = new Handler();
            mHandlerErrorForMp3.postDelayed(() -> alertHandler.sendEmptyMessageAtTime(INTERNET_ERROR, 0), 3000);

        } else {
            if(gettingError){
                utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 111, this);
            }
            stopPlayingMp3();
        }
        return true;
    }

    /**
     * Opens a recommended article at an address built from the asset id, after clearing
     * HomeActivity's login and single-asset flags.
     */
    @Override
    public void recomendedClicked(SetUpModel setUpModel, String assetId) {
        String articleModuleURL = "https://www.newsportal.example/tncms/asset/editorial/" + assetId;
        HomeActivity.isFromLoginSignupPage = false;
        HomeActivity.isSingleAssets = false;
        NewAssetModel assetData = new NewAssetModel();
        assetData.setUrl(articleModuleURL);
        Intent articleDetail = new Intent(getActivity(), ArticleDetailPage.class);
        articleDetail.putExtra("assestModel", assetData);
        articleDetail.putExtra("setUpModel", setUpModel);
        articleDetail.putExtra("search_location", "S");
        // The article is opened from this fragment with request code 5333, so onActivityResult is
        // delivered here. The path is built by appending the asset id to a fixed editorial asset
        // prefix.
        startActivityForResult(articleDetail, 5333);
    }

    /**
     * After sign-up the stored id is read again and a new adapter is built, so rows that take
     * userId receive it.
     */
    @Override
    public void OnSignUp() {
        userId = sharedPref.getString("signup_id", "");
        callingAssetsFeedList();
    }

    /**
     * Rebinds only the row whose continue-watching video finished.
     */
    @Override
    public void OnContinueVideoFinished(int position) {
        try {
            if (mRecyclerView.getAdapter() != null)
                mRecyclerView.getAdapter().notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds each tracked row that has a position. A missing adapter throws, the throw is caught,
     * and the remaining rows are skipped.
     */
    public void onRefresh() {
        try {
            if (positionHolder > -1)
                mRecyclerView.getAdapter().notifyItemChanged(positionHolder);

            if (positionHolderTopic > -1)
                mRecyclerView.getAdapter().notifyItemChanged(positionHolderTopic);

            if (hourlyWeatherPosition > -1) {
                mRecyclerView.getAdapter().notifyItemChanged(hourlyWeatherPosition);
            }

            if (weather7DayPosition > -1) {
                mRecyclerView.getAdapter().notifyItemChanged(weather7DayPosition);
            }

            if (weatherMapPosition > -1) {
                mRecyclerView.getAdapter().notifyItemChanged(weatherMapPosition);
            }

            if (currentWeatherPosition > -1) {
                mRecyclerView.getAdapter().notifyItemChanged(currentWeatherPosition);
            }

            if (alertWeatherPosition > -1) {
                mRecyclerView.getAdapter().notifyItemChanged(alertWeatherPosition);
            }

            if (glimpseWeatherPosition > -1) {
                mRecyclerView.getAdapter().notifyItemChanged(glimpseWeatherPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds weather cards that sit below the hourly or glimpse card. The 7-day and map cards
     * rebind when they are set and the hourly or glimpse position is smaller, with an unset -1
     * counting as smaller. Then the lower of glimpse and hourly is rebound: hourly 3 with glimpse
     * 7 rebinds 7, and hourly 7 with glimpse 3 also rebinds 7.
     */
    public void weatherCardRefresh() {

        if (weather7DayPosition > -1 && hourlyWeatherPosition < weather7DayPosition || glimpseWeatherPosition < weather7DayPosition) {
            mRecyclerView.getAdapter().notifyItemChanged(weather7DayPosition);
        }

        if (weatherMapPosition > -1 && hourlyWeatherPosition < weatherMapPosition || glimpseWeatherPosition < weatherMapPosition) {
            mRecyclerView.getAdapter().notifyItemChanged(weatherMapPosition);
        }

        if (glimpseWeatherPosition > -1 && hourlyWeatherPosition < glimpseWeatherPosition) {
            mRecyclerView.getAdapter().notifyItemChanged(glimpseWeatherPosition);
        } else if (hourlyWeatherPosition > -1 && hourlyWeatherPosition > glimpseWeatherPosition) {
            mRecyclerView.getAdapter().notifyItemChanged(hourlyWeatherPosition);
        }
    }

    /**
     * Applies a new favorites list only when a user is signed in.
     */
    @Override
    public void getFavoriteCallback(ArrayList<SavedResult> savedResults) {
        if(userId!=null&&!userId.equalsIgnoreCase("")) {
            updateAdapter(savedResults);
        }
    }

    /**
     * Takes the topic list from the request started in onStart and rebinds the tracked rows so the
     * topic cards see it.
     */
    @Override
    public void getTopicCallbackResponse(ArrayList<NewTopicDetailModel> newTopicDetailModel) {
        try {
            newTopicDetailArrayList = newTopicDetailModel;
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Switches the feed data to the zone of the clicked tab
    @Override
    public void tabClickListener(int tabPosition) {
        // tabPos is set before setScrolledState, so the clicked tab's scroll state is the one
        // restored. The adapter gets the zone list, and an empty or null zone hides the list
        // behind the no-content message. Tab 0 also scrolls the tab strip to its start.
        tabPos = tabPosition;
        switch (tabPosition) {
            case 0:
                assetsFeedList = assetZone1List;
                tbRecyclerview.scrollToPosition(0);
                break;
            case 1:
                assetsFeedList = assetZone2List;
                break;
            case 2:
                assetsFeedList = assetZone3List;
                break;
            case 3:
                assetsFeedList = assetZone4List;
                tbRecyclerview.scrollToPosition(assetsFeedList.size()-1);
                break;
            default:
                Log.i("HomePageFragment", "default");
        }

        if (feedList != null)
            feedList.updateFeedList(assetsFeedList);
        setScrolledState();
        if (assetsFeedList != null && assetsFeedList.size() != 0) {
            tvEmptyViewMsg.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyViewMsg.setVisibility(View.VISIBLE);
            tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
            mRecyclerView.setVisibility(View.GONE);
        }
    }

	/**
	 * Restores the current tab's last resting state, or scrolls to the top when that tab has none.
	 */
	private void setScrolledState() {
		Parcelable tabScrolled;

		switch (tabPos) {
			case 0:
				tabScrolled = tabOneScrollState;
				break;
			case 1:
				tabScrolled = tabTwoScrollState;
				break;
			case 2:
				tabScrolled = tabThreeScrollState;
				break;
			case 3:
				tabScrolled = tabFourScrollState;
				break;
			default:
				tabScrolled = null;
				Log.i("HomePageFragment", "default");
				break;

		}
		if (tabScrolled != null) {
			RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
			Objects.requireNonNull(layoutManager);
			layoutManager.onRestoreInstanceState(tabScrolled);
		} else {
			mRecyclerView.scrollToPosition(0);
		}
	}
	/**
	 * Stores a resting state under the current tab; with tabPos -1 it is only logged.
	 */
	private void saveScrolledState(Parcelable state) {

		switch (tabPos){
			case 0:
				tabOneScrollState = state;
				break;
			case 1 :
				tabTwoScrollState = state;
				break;
			case 2 :
				tabThreeScrollState = state;
				break;
			case 3 :
				tabFourScrollState = state;
				break;
			default:
				Log.i("HomePageFragment", "default");
				break;

		}
	}

	/**
	 * Keeps the screen on while audio is used by setting the flag on the activity window.
	 */
	private void stopSleepMode() {
		try {
			if (getActivity() != null) {
				getActivity().getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/* This method is used to change the progress bar position with respect to media player
	   current position, used getDuration,getCurrentPosition,setProgress methods. */
	// Handler to update UI timer, progress bar etc,.

	private void primarySeekBarProgressUpdater(MediaPlayer mediaPlayer) {
		// Updates the audio row once a second. It shows the time labels once playing, writes the
		// elapsed time, fires progress events and sends a beacon every 15 s. While playing, it
		// posts itself again in 1000 ms together with a seek-bar update; stopping or completing
		// removes that posted runnable.
		try {
			if (!audioTotalDuration.isShown() && mediaPlayer.isPlaying()) {
				audioTotalDuration.setVisibility(View.VISIBLE);
				audioDuration.setVisibility(View.VISIBLE);
			}
			audioDuration.setText(utility.milliSecondsToTimer(
					mediaPlayer.getCurrentPosition()) + " " + getString(R.string.audioTxtMinute));
			try {
				// Integer percentage: the position divided by 10, over the duration in whole
				// seconds; 50000 ms of 200000 ms gives 5000 / 200 = 25. A duration under 1000 ms
				// divides by 0, the exception is caught and no event fires.
				long percentage = ((mediaPlayer.getCurrentPosition() / 10) / (mediaPlayer.getDuration()/1000));
				// Only one threshold fires per tick, so a jump from 5% to 60% sends the 10, 25 and
				// 50 events on three successive ticks.
				if(percentage >= 10 && !flag10){
					flag10 = true;
					//Segment call audio event
					segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", String.valueOf(UUID.randomUUID()),audioGuid, setUpModel.getVideoAdUnit(),""+mediaPlayer.getCurrentPosition()/1000, ""+mediaPlayer.getDuration()/1000, audioTitle,audioTitle, "", "", true, "native", true);

					utility.sendAudioFirebaseAnalytics("audio_progress", mediaPlayer.getCurrentPosition()/1000,audioGuid,mediaPlayer.getDuration()/1000,10,audioProvider,audioTitle,mp3Url);
				}
				else if(percentage>=25 && !flag25) {
					flag25 = true;
					segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", String.valueOf(UUID.randomUUID()),audioGuid, setUpModel.getVideoAdUnit(), ""+mediaPlayer.getCurrentPosition()/1000, ""+mediaPlayer.getDuration()/1000, audioTitle,audioTitle, "", "", true, "native", true);
					utility.sendAudioFirebaseAnalytics("audio_progress", mediaPlayer.getCurrentPosition()/1000,audioGuid,mediaPlayer.getDuration()/1000,25,audioProvider,audioTitle,mp3Url);
					googleAnalyticsMethods.googleAnalyticsQuartileEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsAction25Complete), audioTitle,2);
				}
				else if (percentage >= 50 && !flag50){
					flag50 = true;
					segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", String.valueOf(UUID.randomUUID()),audioGuid, setUpModel.getVideoAdUnit(),""+mediaPlayer.getCurrentPosition()/1000, ""+mediaPlayer.getDuration()/1000,  audioTitle, audioTitle, "", "", true, "native", true);

					utility.sendAudioFirebaseAnalytics("audio_progress", mediaPlayer.getCurrentPosition()/1000,audioGuid,mediaPlayer.getDuration()/1000,50,audioProvider,audioTitle,mp3Url);
					googleAnalyticsMethods.googleAnalyticsQuartileEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsAction50Complete), audioTitle,2);
				}
				else if (percentage >= 75 && !flag75){
					flag75 = true;
					segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", String.valueOf(UUID.randomUUID()),audioGuid, setUpModel.getVideoAdUnit(),""+mediaPlayer.getCurrentPosition()/1000, ""+mediaPlayer.getDuration()/1000,  audioTitle, audioTitle, "", "", true, "native", true);

					utility.sendAudioFirebaseAnalytics("audio_progress", mediaPlayer.getCurrentPosition()/1000,audioGuid,mediaPlayer.getDuration()/1000,75,audioProvider,audioTitle,mp3Url);
					googleAnalyticsMethods.googleAnalyticsQuartileEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsAction75Complete), audioTitle,2);
				}

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			// increase Beacon
			try {
				// An event fires when the whole-second position equals the mark, and the mark then
				// moves 15 s on. If playback is already past the mark, it advances 15 s per tick
				// without an event. After a seek from 10 s to 50 s the mark steps to 30, 45 and
				// 60, and fires when the position reads 60.
				if ((mediaPlayer.getCurrentPosition() / 1000) == (beacon)) {
					googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionBeacon), audioTitle, 2, 3, (mediaPlayer.getCurrentPosition() / 1000));
					Log.i("increment Beacon", beacon + " beacon ");
					beacon = beacon + 15;
				} else if ((mediaPlayer.getCurrentPosition() / 1000) > beacon) {
					beacon = beacon + 15;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mediaPlayer.isPlaying()) {
				Runnable notification = () -> {
					try {
						primarySeekBarProgressUpdater(mediaPlayer);
						mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
						// Progress is set as a percentage of the length: 50000 of 200000 ms sets
						// 25.
						seekBarGlobal.setProgress((int) ((mediaPlayer.getCurrentPosition() / (float) mediaFileLengthInMilliseconds) * 100));
					} catch (Exception e) {
						e.printStackTrace();
					}

				};
				handler.postDelayed(notification, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on every tick, including while playing, so playback pauses once the screen goes
		// off.
		pauseMp3(1);
	}

	/* Pauses the mp3. Argument 0 pauses it only while it is playing,
	   argument 1 pauses it unless sleep mode is on. */

	public void pauseMp3(int type) {
		// onResume also reads sleepHomeStatusMp3, to reload the audio when the page comes back.
		try {
			// Mode 0 pauses only an active player; mode 1 pauses regardless of playing state but
			// only once the screen is off (getSleepModeStatus tells whether it is on). Both set the
			// shared sleepHomeStatusMp3 flag read by VideoFragment.
			if (mediaPlayer != null && type == 0) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playPauseBtn.setBackgroundResource(R.drawable.play_small);
					VideoFragment.sleepHomeStatusMp3 = true;
				}
			} else if (mediaPlayer != null && type == 1) {

				if (!utility.getSleepModeStatus(activity)) {
					mediaPlayer.pause();
					playPauseBtn.setBackgroundResource(R.drawable.play_small);
					VideoFragment.sleepHomeStatusMp3 = true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Requests portrait and then LOCKED, which holds the current orientation, so the activity
	 * stays upright until something requests otherwise.
	 */
	private void rotationOFF(){
		try{
			if(getActivity()!=null) {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Also clears the rows tracked for rebinding and drops pooled views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the static player shared by all instances and sets it to null, and stops the
		// breaking-news timer.
		killMediaPlayer();
		if (countDownTimer != null) countDownTimer.cancel();
		try{
			if (mRecyclerView != null) {
				mRecyclerView.getRecycledViewPool().clear();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		positionHolder = -1;
		positionHolderTopic = -1;

	}

	// Cancel handler, stop media player and destroy media player instance.
	private void killMediaPlayer() {
		// Only releases the player, without stop or reset, after clearing the tick loop; with no
		// player it does nothing.
		if (mediaPlayer != null) {
			try {
				handler.removeCallbacksAndMessages(null);
				mediaPlayer.release();
				mediaPlayer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /* This method requests audio focus so that other background music stops;
	   a toast is shown when focus is not granted. */

	private void turnOffBackGroundMusic() {
		// Passes this fragment as the focus listener. Its onAudioFocusChange does nothing, so
		// later focus changes do not pause the audio.
		try {
			int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
			if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				Toast.makeText(getActivity(), getString(R.string.offBgMusicMsg), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addedPositionOnRecyclerView(RecyclerView localRecyclerView) {
		// Saves the main list's first visible row and its top edge. If that row's view is missing,
		// the old offset is kept; failures are ignored.
		try {
			LinearLayoutManager layoutManager = (LinearLayoutManager) localRecyclerView.getLayoutManager();
			if (layoutManager != null) {
				verticalPositionOfRecyclerView = layoutManager.findFirstVisibleItemPosition();
				View firstView = layoutManager.findViewByPosition((int) verticalPositionOfRecyclerView);
				if (firstView != null) {
					verticalOffSet = firstView.getTop();
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * get first visible position of Horizontal Recyclerview
	 */
	public void addedPositionOnRecyclerViewHorizontal() {
		// Does the same for the horizontal list, into the horizontal fields.
		try {
			if (horizontalScrollView != null) {
				LinearLayoutManager layoutManager = (LinearLayoutManager) horizontalScrollView.getLayoutManager();
				if (layoutManager != null) {
					horizontalPositionOfRecyclerView = layoutManager.findFirstVisibleItemPosition();
					View firstView = layoutManager.findViewByPosition((int) horizontalPositionOfRecyclerView);
					if (firstView != null) {
						horizontalOffSet = firstView.getLeft();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * set position according to state
	 * @param localRecyclerView  the main RecyclerView to scroll
	 * @param state 0 restores the saved position and offset, any other value scrolls to the last item
	 */
	private void setVerticalRecyclerViewPosition(RecyclerView localRecyclerView, int state) {
		// Example: state 0 with saved row 5 and offset -40 puts row 5's top 40 px above the list's
		// top; state 1 jumps to the last row at offset 0.
		try {
			LinearLayoutManager layoutManager = (LinearLayoutManager) localRecyclerView.getLayoutManager();
			if (layoutManager != null) {
				if (state == 0) {
					layoutManager.scrollToPositionWithOffset((int) verticalPositionOfRecyclerView, (int) verticalOffSet);
				} else {
					layoutManager.scrollToPositionWithOffset(assetsFeedList.size() - 1, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		// Logs a pause event only while a player exists; the audio itself keeps running.
		super.onPause();
		try {
			if (mediaPlayer != null) {
				googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionPause), audioTitle, 2, 4, 1.0F);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onStop() {
		// Marks the page as hidden, so network replies stop redrawing it, and logs a stop event
		// with the position in seconds; the player is not stopped here.
		super.onStop();

		isFragmentVisible = false;
		try {
			if (mediaPlayer != null) {
				googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionStop), audioTitle, 2, 3, (mediaPlayer.getCurrentPosition() / 1000));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadImageView(Context context, Object uri, ImageView imageView, RecyclerView.ViewHolder holder) {
		// Glide loads the given source into the view with a placeholder shown while loading and on
		// error, using the ALL disk cache strategy.
		try {
			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.place_holder)
					.error(R.drawable.place_holder)
					.diskCacheStrategy(DiskCacheStrategy.ALL);
			Glide.with(context).load(uri).apply(options).into(imageView);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private void showErrorEmptyMessage(String errorMessage) {
		// Replaces the feed with a message coloured for a light or dark background, hides the
		// spinner and ends any pull-to-refresh.
		if (setUpModel != null && setUpModel.getBackGroundTextColor() != null && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
			tvEmptyViewMsg.setTextColor(ContextCompat.getColor(activity,
					R.color.applicationLightTextColor));
		} else {
			tvEmptyViewMsg.setTextColor(ContextCompat.getColor(activity,
					R.color.applicationDarkTextColor));

		}
		mainViewContainer.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		tvEmptyViewMsg.setText(errorMessage);
		tvEmptyViewMsg.setVisibility(View.VISIBLE);
		isPullToRefresh = false;
		if (pullToRefreshLayout != null) {
			pullToRefreshLayout.setRefreshing(false);
		}
	}
	private void showDialogWithTwoButton(String message) {
		// Retry and cancel dialog for a player error. The callbacks below act on PLAYER_ERROR only
		// through the right button and the OK button.
		utility.showDialogWithTwoButton(this, getString(R.string.retry),
				getString(R.string.cancel), message, PLAYER_ERROR);
	}

	@Override
	public void notificationClicked(UtilityClass utilityClass, TopicModal modal, int position) {
		this.TopicModal = TopicModal;
		utility.showDialogWithTwoButton(this, getString(R.string.goToSettings), getString(R.string.notRightNow),
				getString(R.string.notificationDisableUpdatedMessage), NOTIFICATION_SLIDER);

	}
	@Override
	public void dialogLeftButtonPressed(final Dialog dialogs, int requestCode) {
		dialogs.dismiss();
		if (requestCode == INTERNET_ERROR) {
			if (utility.checkInternetConnection()) {
				progressBar.setVisibility(View.VISIBLE);
				requestVolley.getDataFromServer(feedUrl, feedUrl, false);
			} else {
				progressBar.setVisibility(View.GONE);
				showErrorEmptyMessage(getString(R.string.errorInternetMessage));
			}
		} else if (requestCode == NOTIFICATION_SLIDER) {
			Intent intent = new Intent();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra("app_package", getActivity().getPackageName());
				intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
			} else {
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
			}
			startActivityForResult(intent, 199);
		}
	}
	@Override
	public void dialogRightButtonPressed(Dialog dialogs, int requestCode) {
		dialogs.cancel();
		if (requestCode == INTERNET_ERROR) {
			if (utility.checkInternetConnection()) {
				tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
			} else {
				tvEmptyViewMsg.setText(getString(R.string.errorInternetMessage));
			}
			progressBar.setVisibility(View.GONE);
			tvEmptyViewMsg.setVisibility(View.VISIBLE);
		} else if (requestCode == PLAYER_ERROR) {
			stopFragmentOnHomePage();
		}
	}

	@Override
	public void dialogOKButtonPressed(Dialog dialogs, int requestCode) {
		if (requestCode == PLAYER_ERROR) {
			stopFragmentOnHomePage();
		}
	}


    /**
     * This method refresh the view
     */
    private void refreshView() {

        // The whole refresh runs only while mItemsFragment is null. After a video fragment is
        // attached, only the pull-to-refresh spinner and flags are cleared.
        if (mItemsFragment == null) {
            // The inner check also skips the rebuild while audio plays or a utility dialog is
            // open. The rebuild follows setUpFragmentView's order, but saves the current position
            // before making a new adapter. A refresh that was not a pull then restores that
            // position, or jumps to the last row when the saved row is past the list: saved 12
            // with 8 rows scrolls to row 7. The flags and spinner at the end are cleared in every
            // case.
            mainViewContainer.setVisibility(View.VISIBLE);
            tvEmptyViewMsg.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            if ((mItemsFragment == null || !mItemsFragment.isVideoPlaying())
                    && (mediaPlayer == null || !mediaPlayer.isPlaying()) && (UtilityClass.utilityDialog == null || !UtilityClass.utilityDialog.isShowing())) {

                if (getActivity() != null)
                    ((HomeActivity) getActivity()).setWeatherRightSide();

                // The views are looked up again only if they were never set up.
                if (null == relativeLayoutViewGroup) {
                    initiateComponent(layoutView);
                }

                checkForTabview();

                addedPositionOnRecyclerView(mRecyclerView);
                checkValidPinnedAvailable();
                setUpBreakingNews();
                setUpPinedLabel();
                setNewsToKnowHideShow();
                callingAssetsFeedList();

                if (!isPullToRefresh) {
                    if(verticalPositionOfRecyclerView <= assetsFeedList.size())
                        setVerticalRecyclerViewPosition(mRecyclerView, 0);
                    else
                        setVerticalRecyclerViewPosition(mRecyclerView, 1);
                }
            }
        }
        isPullToRefresh = false;
        pullToRefreshLayout.setRefreshing(false);
        isRefreshCalled = false;
    }

    @Override
    public void onStart() {
        // Marks the page visible and, when notifications are enabled and the device is online,
        // requests the topic list; the reply comes back through getTopicCallbackResponse.
        super.onStart();
        isFragmentVisible = true;
        try {
            if (utility.isAppMainNotification() && utility.checkInternetConnection()) {
                utility.getTopicList(HomePageFragment.this, setUpModel.getProfileId());
                Log.e("NOTIFICATIONTAG", "onStart  getTopicList :    ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This method is responsible for calling sticky Ad
     */
    private void stickyAdHandler() {
        // A string resource flag chooses which of two UtilityClass sticky-ad loaders fills the
        // bottom ad using the topic ad unit; errors are caught.
        try {
            if (activity.getString(R.string.isFreestarAd).equalsIgnoreCase("true")) {
                utility.loadFreeStarStickyAd(mAdViewLayout, adViewStickyContainer, setUpModel.getTopicAdUnitId());
            } else {
                utility.loadStickyAd(setUpModel.getTopicAdUnitId(), mAdViewLayout,
                        adViewStickyContainer, "", "", "HomePage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("HomePageFragment", "run: Sticky Ad handler called");
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    public void updateToicList(NewTopicDetailModel newTopicDetailModel, boolean isTopicSelected) {
        // Selecting appends the topic without checking for an existing entry. Deselecting removes
        // the first entry whose id matches, ignoring case.
        try {
            if (newTopicDetailArrayList != null) {
                if (isTopicSelected) {
                    newTopicDetailArrayList.add(newTopicDetailModel);
                } else {
                    if (newTopicDetailArrayList.size() > 0) {
                        for (int i = 0; i < newTopicDetailArrayList.size(); i++) {
                            if (newTopicDetailArrayList.get(i).getId().equalsIgnoreCase(newTopicDetailModel.getId())) {
                                newTopicDetailArrayList.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares a URL on the player off the main thread, then starts or pauses it on the main
     * thread. The constructor also points the fragment's audioDuration and playPauseBtn at this
     * row's widgets, so stopPlayingMp3 and the tick loop act on the row of the last task built.
     */
    private class LoadingAudioUrl extends AsyncTask<String, Void, String> {
        private String mediaUrl;
        private MediaPlayer mediaPlayer;


        private ImageView imagePlayPause;

        private LoadingAudioUrl(String mediaUrl, MediaPlayer mediaPlayer, TextView audioDuration, ImageView imagePlayPause) {
            this.mediaUrl = mediaUrl;
            this.mediaPlayer = mediaPlayer;
            HomePageFragment.this.audioDuration = audioDuration;
            this.imagePlayPause = imagePlayPause;
            HomePageFragment.this.playPauseBtn = imagePlayPause;
        }

        @Override
        protected void onPreExecute() {
            // Restores the device volume, shows the pause icon, shows the spinner while the player
            // is not playing, and disables the play button until onPostExecute.
            utility.setDeviceVolume(getActivity());
            try {
                imagePlayPause.setBackgroundResource(R.drawable.pause_small);
                if (!mediaPlayer.isPlaying())
                    progressBarOnMp3.setVisibility(View.VISIBLE);
                if (playPauseBtn != null) {
                    playPauseBtn.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a pool thread: setDataSource and the blocking prepare. Any failure only sets
            // gettingError, and onPostExecute still runs.
            try {
                gettingError = false;
                mediaPlayer.setDataSource(mediaUrl);
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                gettingError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Shows the total time. It then pauses a playing player, unless this run is the resume
            // after sleep; otherwise it starts the player, logging start events on the first start
            // and a resume event after that. Finally it re-enables the button and starts a tick
            // loop, which continues only while the player is playing.
            try {
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL
                String audioTotalTimeFormate = utility.milliSecondsToTimer(mediaFileLengthInMilliseconds) + " " + getString(R.string.audioTxtMinute);
                audioTotalDuration.setText(audioTotalTimeFormate);
                progressBarOnMp3.setVisibility(View.INVISIBLE);
                if (mediaPlayer.isPlaying() && !sleepAfterResumeMp3) {
                    Log.i("google", "PAUSE");
                    mediaPlayer.pause();
                    imagePlayPause.setBackgroundResource(R.drawable.play_small);
                    try {
                        googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionPause), audioTitle, 2, 4, 1.0f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mediaPlayer.start();
                    sleepAfterResumeMp3 = false;
                    if (!mp3ResumeFlag) {
                        Log.i("google", "PLAY");
                        try {
                            segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Started", String.valueOf(UUID.randomUUID()), audioGuid, setUpModel.getVideoAdUnit(), String.valueOf(mediaPlayer.getCurrentPosition() / 1000), String.valueOf(mediaPlayer.getDuration() / 1000), audioTitle, audioTitle, "", "", true, "native", true);
                            utility.sendAudioFirebaseAnalytics("audio_start", 0L, audioGuid, mediaPlayer.getDuration() / 1000, 0, audioProvider, audioTitle, mediaUrl);
                            googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionPlay), audioTitle, 2, 1, 1.0f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mp3ResumeFlag = true;
                    } else {
                        Log.i("google", "RESUME");
                        try {
                            googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionResume), audioTitle, 2, 5, 1.0f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                if (playPauseBtn != null) {
                    playPauseBtn.setEnabled(true);
                }
                primarySeekBarProgressUpdater(mediaPlayer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The feed adapter. A pinned block may be inserted at position 0 of the list passed in, so the
     * caller's list is changed too.
     *
     * Adapter for the home feed: each BlocksModel in assetsData becomes one row, and its style
     * string picks the view type and holder. The public SparseArray fields are passed to only some
     * holders and are shared across every holder of that type.
     */
    public class FeedList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * feature, mega, extendDetails, player, headlineWPreview and headlinePreview go to the
         * holders of the matching types; the view cache extension in callingAssetsFeedList reads
         * them by position.
         */
        public SparseArray<View> feature = new SparseArray<>();
        public SparseArray<View> mega = new SparseArray<>();
        public SparseArray<View> extendDetails = new SparseArray<>();
        public SparseArray<View> player = new SparseArray<>();
        public SparseArray<View> headlineWPreview = new SparseArray<>();
        public SparseArray<View> headlinePreview = new SparseArray<>();

        private ArrayList<BlocksModel> assetsData;
        private PinnedInterface callback;
        private ArrayList<NewAssetModel> pinnedContentItemList;
        private ArrayList<SavedResult> favoriteMainList;

        /**
         * Takes the fragment's list by reference. With two or more pinned media items, the first
         * pinned block is restyled PinnedContent and inserted at 0 as the pinned row; with exactly
         * one, it is inserted unchanged, so its own style picks the view type. Each construction
         * inserts again, and callingAssetsFeedList builds a new adapter on every call. It also
         * blanks the stored updatedZipCode value and initialises Mobile Ads.
         */
        private FeedList(ArrayList<BlocksModel> assetsFeedList, ArrayList<NewAssetModel> contentsList,
                         PinnedInterface callback, ArrayList<SavedResult> favoriteMainList) {
            this.assetsData = assetsFeedList;
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(new Point());

            this.callback = callback;
            this.pinnedContentItemList = contentsList;
            this.favoriteMainList = favoriteMainList;

            if (countMedia > 1 && this.pinnedContentItemList.size() > 0) {
                BlocksModel blocksModel = newPinedContentModel.getPinnecContentList().get(0);
                blocksModel.setStyle("PinnedContent");
                this.assetsData.add(0, blocksModel);

            } else if (pinnedContentItemList != null && this.pinnedContentItemList.size() == 1) {
                this.assetsData.add(0, newPinedContentModel.getPinnecContentList().get(0));
            }

            SharedPreferenceHelper.setSharedPreferenceString(activity, "updatedZipCode", "");

            setUpModel.getNativeAdUnit();
            setUpModel.getNativeAdTemplateId();
            MobileAds.initialize(activity);
        }

        /**
         * Clears the shared topic list, which is the fragment's own list object, and rebinds all
         * rows; a list that is already empty is left alone.
         */
        public void updateNotificationTopicList() {
            if (newTopicDetailArrayList != null && newTopicDetailArrayList.size() > 0) {
                newTopicDetailArrayList.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces the favorites used by later binds and rebinds all rows.
         */
        public void updateFavList(ArrayList<SavedResult> newSavedResultArrayList) {
            favoriteMainList = newSavedResultArrayList;
            notifyDataSetChanged();
        }

        /**
         * Points the adapter at another list, such as a zone list, and rebinds all rows; this path
         * inserts no pinned row.
         */
        public void updateFeedList(ArrayList<BlocksModel> assetsFeedList) {
            assetsData = assetsFeedList;
            notifyDataSetChanged();
        }


        /**
         * Ids come from BlocksModel.hashCode; with stable ids on, RecyclerView matches rows by
         * these values across rebinds.
         */
        @Override
        public long getItemId(int position) {
            return assetsData.get(position).hashCode();
        }

        /**
         * Defers to RecyclerView's default, which calls the two-argument onBindViewHolder, so
         * payloads are ignored.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return assetsData.size();
        }

        /**
         * Dispatches on the holder's class. The six holders built with a SparseArray (feature,
         * extended, headline, headline with preview, mega and multimedia) also get
         * bindTo(position), and these are the types the view cache extension serves.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     final int position) {
            BlocksModel blocksModel = assetsData.get(position);

            if (holder instanceof FeatureCardViewHolder) {
                ((FeatureCardViewHolder) holder).populateCard(blocksModel, setUpModel, utility, activity, dataBaseHandler, googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                ((FeatureCardViewHolder) holder).bindTo(position);
            } else if (holder instanceof ExtendedCardViewHolder) {
                ((ExtendedCardViewHolder) holder).populateCard(blocksModel, utility, setUpModel, activity, dataBaseHandler, googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                ((ExtendedCardViewHolder) holder).bindTo(position);
            } else if (holder instanceof HeadlineViewHolder) {
                ((HeadlineViewHolder) holder).populateCard(blocksModel,utility, setUpModel, activity, dataBaseHandler, googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                ((HeadlineViewHolder) holder).bindTo(position);
            }else if (holder instanceof HeadlineWithPreviewViewHolder) {
                ((HeadlineWithPreviewViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, segmentAnalytics, favoriteMainList, HomePageFragment.this);
                ((HeadlineWithPreviewViewHolder) holder).bindTo(position);
            } else if (holder instanceof MegaCardViewHolder) {
                ((MegaCardViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                ((MegaCardViewHolder) holder).bindTo(position);
            } else if (holder instanceof HorizontalSliderViewHolder) {
                ((HorizontalSliderViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, favoriteMainList);
            } else if (holder instanceof PinnedViewHolder) {
                ((PinnedViewHolder) holder).populateCard(activity, pinnedContentItemList, callback, setUpModel,newPinedContentModel, blocksModel,utility,mRecyclerView);
            } else if (holder instanceof TwoColGridViewHolder) {
                ((TwoColGridViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, favoriteMainList);
            } else if (holder instanceof VideoSliderHolder) {
                ((VideoSliderHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel,favoriteMainList);
            } else if (holder instanceof PortraitViewHolder) {
                ((PortraitViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList);
            } else if (holder instanceof SquareCardViewHolder) {
                ((SquareCardViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList);
            } else if (holder instanceof NotificationSliderViewHolder) {
                ((NotificationSliderViewHolder) holder).populateCard(HomePageFragment.this, activity, blocksModel, utility, dataBaseHandler, setUpModel, ((HomeActivity) activity).notificationTopicList, ((HomeActivity) activity).topicModalArrayList, newTopicDetailArrayList, googleAnalyticsMethods, segmentAnalytics);
            } else if (holder instanceof NotificationTopicViewHolder) {
                ((NotificationTopicViewHolder) holder).populateCard(HomePageFragment.this, activity, blocksModel, utility, dataBaseHandler, setUpModel, ((HomeActivity) activity).notificationTopicList, ((HomeActivity) activity).topicModalArrayList, newTopicDetailArrayList, googleAnalyticsMethods, segmentAnalytics);
            } else if (holder instanceof BreakingNewsViewHolder) {
                ((BreakingNewsViewHolder) holder).populateCard(activity, blocksModel, utility, setUpModel, favoriteMainList);
            } else if (holder instanceof UtilityCardViewHolder) {
                ((UtilityCardViewHolder) holder).populateCard(activity, blocksModel, utility, setUpModel);
            } else if (holder instanceof MultiMediaViewHolder) {
                ((MultiMediaViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel,googleAnalyticsMethods, HomePageFragment.this, favoriteMainList, HomePageFragment.this);
                ((MultiMediaViewHolder) holder).bindTo(position);
            } else if (holder instanceof RecommendedViewHolder) {
                ((RecommendedViewHolder) holder).populateCard(activity, blocksModel, utility, setUpModel, HomePageFragment.this, userId);
            } else if (holder instanceof ContinueWatchingViewHolder) {
                ((ContinueWatchingViewHolder) holder).populateCard(activity, blocksModel, setUpModel, utility, userId);
            } else if (holder instanceof BlockAdViewBannerAds) {
                BlockAdViewBannerAds blockAdViewBannerAds = (BlockAdViewBannerAds) holder;
                // Block ads for the manual interval (blocks with an empty style) are filled by
                // UtilityClass.
                utility.setBlockAdView(blockAdViewBannerAds, activity, position, blocksModel, setUpModel,"block_modal");
            } else if (holder instanceof WeatherHolder) {
                // Each weather style builds its own card view. Hourly, 7-day, current, alert and
                // glimpse record their position for later rebinding. weather_maps also maps to
                // this holder but matches no branch here, so its card is left unchanged.
                WeatherHolder weatherHolder = ((WeatherHolder) holder);
                utility.showRecyclerIem(holder);
                BlocksModel blockModel = assetsData.get(position);
                WeatherCardBaseClass weatherView = null;

                // Pick the weather card for the block style and remember where each card sits in the feed
                if (blockModel.getStyle().equalsIgnoreCase("weather_hourly")) {
                    weatherView = new HourlyView(activity, blockModel, weatherHolder, R.layout.fragment_hourly, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    hourlyWeatherPosition = position;
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_week")) {
                    weatherView = new Weather7dayView(activity, blockModel, weatherHolder, R.layout.fragment_weather7_days, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    weather7DayPosition = position;
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_current")) {
                    weatherView = new CurrentWeatherView(activity, blockModel, weatherHolder, R.layout.fragment_weather_current, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    currentWeatherPosition = position;
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_custom")) {
                    weatherView = new CustomizeYourWeatherView(activity, blockModel, weatherHolder, R.layout.fragment_customize_weather, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_alert")) {
                    weatherView = new AlertWeatherView(activity, blockModel, weatherHolder, R.layout.fragment_weather_alert, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    alertWeatherPosition = position;
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_glimpse")) {
                    weatherView = new GlimpseWeatherView(activity, blockModel, weatherHolder, R.layout.fragment_weather_glimpse, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    glimpseWeatherPosition = position;
                }

                if (weatherView != null) {
                    View weatherViewObject = weatherView.getView();
                    if (weatherViewObject != null) {
                        // The old content is removed first, so rebinding does not stack card
                        // views.
                        weatherHolder.cardViewHolder.removeAllViews();
                        weatherHolder.cardViewHolder.addView(weatherViewObject);
                    }
                }
            } else if (holder instanceof AdViewBannerAds) {
                AdViewBannerAds adViewBannerAds = (AdViewBannerAds) holder;
                // The same resource flag as the sticky ad chooses which loader fills the banner.
                if (activity.getString(R.string.isFreestarAd).equalsIgnoreCase("true")) {
                    utility.setFreeStarAdView(adViewBannerAds, position, setUpModel);
                } else {
                    utility.setmPublisherAdView(adViewBannerAds, activity, setUpModel,position);
                }
            } else if (holder instanceof NativeBannerAds) {
                NativeBannerAds nativeBannerAds = (NativeBannerAds) holder;

                // Native ads hide their views when the unit or template id is empty or the text
                // null, but loadNativeAd is still called with the two ids joined by '/'.
                if (setUpModel != null && (setUpModel.getNativeAdUnit().equalsIgnoreCase("") ||
                        setUpModel.getNativeAdUnit().equalsIgnoreCase("null") ||
                        setUpModel.getNativeAdTemplateId().equalsIgnoreCase("null") ||
                        setUpModel.getNativeAdTemplateId().equalsIgnoreCase(""))) {
                    nativeBannerAds.fl_adPlaceHolder.setVisibility(View.GONE);
                    nativeBannerAds.adView.setVisibility(View.GONE);
                }
                if (setUpModel != null) {
                    String nativeUnitId = setUpModel.getNativeAdUnit() + "/" + setUpModel.getNativeAdTemplateId();
                    utility.loadNativeAd(nativeBannerAds.adView, nativeBannerAds.fl_adPlaceHolder, activity, topVideoViewHeight,nativeUnitId);
                }
            } else if (holder instanceof SpacerHolder) {
                SpacerHolder spacerHolder = (SpacerHolder) holder;
                // Spacer rows, which include unknown styles and breaking news without assets, are
                // hidden.
                spacerHolder.space.setVisibility(View.GONE);
            }
        }

        /**
         * Maps a block's style to a view type; the first match wins and comparisons ignore case.
         * breaking_news without assets fails its own test and, since it has a style, ends as type
         * 1. When the setup asks for manual banner intervals, a block with no style becomes the
         * block ad type 24. Any unmatched block is type 1, a hidden spacer.
         */
        @Override
        public int getItemViewType(int position) {
            BlocksModel assets = assetsData.get(position);
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("PinnedContent")) {
                return 2;
            }

            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("feature")) {
                return 10;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("extended_details")) {
                return 15;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("headline")) {
                return 9;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("headline_with_preview")) {
                return 17;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("mega")) {
                return 14;
            }
             if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("horizontal_slider")) {
                return 111;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("two_column_grid")) {
                return 113;
            }

            if (!utility.isNullOrEmpty(assets.getStyle()) && (assets.getStyle().equalsIgnoreCase("video_slider") || assets.getStyle().equalsIgnoreCase("audio_slider"))) {
                return 1115;
             }

            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("portrait")) {
                return 12;
            }

            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("square")) {
                return 18;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("notification_slider")) {
                return 112;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("notification_topics")) {
                return 16;
            }
            // breaking news is only shown when it has assets
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("breaking_news")) {
                if (assets.getNewAssetList() != null && assets.getNewAssetList().size() > 0)
                    return 21;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && (assets.getStyle().equalsIgnoreCase("utility_card_text") || assets.getStyle().equalsIgnoreCase("utility_card_image"))) {
                return 25;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("behavioral_recommendations")) {
                return 19;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("continue_watching")) {
                return 20;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("player")) {
                return 22;
            }
            if(!utility.isNullOrEmpty(setUpModel.getBannerAdIntervalDisplay()) && setUpModel.getBannerAdIntervalDisplay().equalsIgnoreCase("manual") && utility.isNullOrEmpty(assets.getStyle())){
               return 24;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("bannerAds")) {
                return 3;
            }

            if (!utility.isNullOrEmpty(assets.getStyle()) && (
                        assets.getStyle().equalsIgnoreCase("weather_hourly") ||
                                assets.getStyle().equalsIgnoreCase("weather_glimpse")  ||
                                assets.getStyle().equalsIgnoreCase("weather_week") ||
                                assets.getStyle().equalsIgnoreCase("weather_maps") ||
                                assets.getStyle().equalsIgnoreCase("weather_current") ||
                                assets.getStyle().equalsIgnoreCase("weather_custom") ||
                                assets.getStyle().equalsIgnoreCase("weather_alert") )) {
                return 13;
            }


            return 1;
        }

        /**
         * Several types share the card_assets layout and differ only in their holder; a type not
         * listed gets the footer holder.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {
                case 1:
                    View spacerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_line, parent, false);
                    viewHolder = new SpacerHolder(spacerView);
                    break;
                case 2:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new PinnedViewHolder(view);
                    break;
                case 9:
                    View headlineView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new HeadlineViewHolder(headlineView, headlinePreview);
                    break;
                case 17:
                    View headlineWPreviewView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new HeadlineWithPreviewViewHolder(headlineWPreviewView, headlineWPreview);
                    break;
                case 10:
                    View featuredView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new FeatureCardViewHolder(featuredView, feature);
                    break;
                case 15:
                    View extendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new ExtendedCardViewHolder(extendView, extendDetails);
                    break;
                case 14:
                    View megaView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new MegaCardViewHolder(megaView, mega);
                    break;
                case 111:
                    View sliderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new HorizontalSliderViewHolder(sliderView);
                    break;
                 case 113:
                    View TwoColView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new TwoColGridViewHolder(TwoColView);
                     break;
                case 1115:
                    View videoSliderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_card_data, parent, false);
                    viewHolder = new VideoSliderHolder(videoSliderView);
                    break;
                case 12:
                    View portraitView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new PortraitViewHolder(portraitView);
                    break;
                case 18:
                    View SquareView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new SquareCardViewHolder(SquareView);
                    break;
                case 112:
                    View NotificationSliderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_image_data, parent, false);
                    viewHolder = new NotificationSliderViewHolder(NotificationSliderView);
                    break;
                case 19:
                    View recommendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_flat_data, parent, false);
                    viewHolder = new RecommendedViewHolder(recommendView);
                    break;
                case 16:
                    View pushNotificationTopicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_image_data, parent, false);
                    viewHolder = new NotificationTopicViewHolder(pushNotificationTopicView);
                    break;
                case 25:
                    View utilityCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new UtilityCardViewHolder(utilityCardView);
                    break;
                case 20:
                    View continueWatchingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_flat_data, parent, false);
                    viewHolder = new ContinueWatchingViewHolder(continueWatchingView);
                    break;
                case 21:
                    View breakingNewsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_flat_data, parent, false);
                    viewHolder = new BreakingNewsViewHolder(breakingNewsView);
                    break;
                case 22:
                    View mediaPlayerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new MultiMediaViewHolder(mediaPlayerView, player);
                    break;
                case 3:
                    View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads, parent, false);
                    viewHolder = new AdViewBannerAds(adView);
                    break;
                case 4:
                    View NAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_main, parent, false);
                    viewHolder = new NativeBannerAds(NAdView);
                    break;
                case 13:
                    View weatherView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_card_holder, parent, false);
                    viewHolder = new WeatherHolder(weatherView);
                    break;
                case 24:
                    View blockadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads, parent, false);
                    viewHolder = new BlockAdViewBannerAds(blockadView);
                    break;
                default:
                    View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_space, parent, false);
                    viewHolder = new FooterHolder(footerView);
                    break;
            }
            return viewHolder;
        }
    }
}
