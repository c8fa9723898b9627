package com.zallerio.basecode.view.tabfragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zallerio.basecode.R;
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
import com.zallerio.basecode.interfaceCallback.SignUpListener;
import com.zallerio.basecode.interfaceCallback.TabViewClickListener;
import com.zallerio.basecode.interfaceCallback.TopicListCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.NetworkStateReceiver;
import com.zallerio.basecode.utility.RequestVolley;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import com.zallerio.basecode.view.tabactivity.HomeActivity;
import java.util.ArrayList;

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse,
        AudioClickListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, RecommendedClickListener,
        SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    public static MediaPlayer mediaPlayer;
    public String feedUrl;
    public RequestVolley requestVolley;
    /**
     * The Items fragment.
     */
    private VideoFragment mItemsFragment;
    private LinearLayoutManager mLayoutManager;
    //Audio Manager for Audio focus change handling
    private AudioManager audioManager;
    private Activity activity;
    private boolean isRefreshCalled;
    private SetUpModel setUpModel;
    private Button ivScrollToTop;
    private NewBreakingNewsModel newBreakingNewsModel;
    private NewPinedContentModel newPinedContentModel;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private SegmentAnalytics segmentAnalytics;
    private RelativeLayout breakingNewsLayout;
    private RelativeLayout parentTop;
    private RelativeLayout breakingNewsVideoView;
    private RelativeLayout pinnedVerticleVideoView;
    private ViewPager breakingNewsViewPager;
    private FrameLayout mVideoFloatContainer;
    private CardView cvBreakingNewsVideoHolder;
    private CardView cvImageThumbnailContainer;
    private RecyclerView tbRecyclerview;
    private RelativeLayout videoFirstImageLayoutParant;
    private ImageView videoFirstImg;
    private RelativeLayout relativeLayoutViewGroup;
    private ImageView videoOverLayOnTop;
    private ArrayList<NewAssetModel> newPinnedValidMediaList;
    //Audio player values
    private ImageView ivSpeakerIcon;
    private ImageView playPauseBtn;
    private TextView mp3Duration, audioDuration, audioTotalDuration;
    private String audioTitle;
    private SeekBar seekBarGlobal;
    private ProgressBar progressBarOnMp3;
    private RelativeLayout newsToKnow, dividerLayout;
    private TextView newsToKnowText;
    private boolean isAudioCompleted;
    private int playingVideoPositionInList, breakingNewsRestrictionForScroll, countMedia, tabPos;
    private String buildAdsUrl;
    private WindowManager windowManager;
    private DataBaseHandler dataBaseHandler;
    private ArrayList<BlocksModel> assetsFeedList;
    private ArrayList<BlocksModel> assetZone1List;
    private UtilityClass utility;
    private View mCurrentPlayArea;
    private float mDensity;
    private boolean mCanTriggerStop;
    private DisableRecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private SwipeRefreshLayout pullToRefreshLayout;
    private boolean isPullToRefresh;
    private boolean mp3ResumeFlag;
    private FrameLayout fragmentContainer;
    private LoadingAudioUrl loadingAudioUrl;
    private RelativeLayout rlParentTabLayout;
    private final Handler handler;

    /**
     * Method to initiate all views and listener in activity
     *
     * @param inflatedView:Main Parent View Group
     */
    private void initiateComponent(View inflatedView) {
        breakingNewsVideoView = (RelativeLayout) inflatedView.findViewById(R.id.breakingNewsFloatVideo);
        pinnedVerticleVideoView = (RelativeLayout) inflatedView.findViewById(R.id.pinned_verticle_list);
        infliteLayout(pinnedVerticleVideoView);
        //intialise audio manager for controle audio tracks
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // region initialisation Other Methods
        googleAnalyticsMethods = new GoogleAnalyticsMethods(getActivity());
        segmentAnalytics = new SegmentAnalytics(getActivity());
        dataBaseHandler = new DataBaseHandler(getActivity());
        // The screen density is kept for converting dp values to pixels.
        mDensity = getResources().getDisplayMetrics().density;
        // endregion

        ivScrollToTop = (Button) inflatedView.findViewById(R.id.ivBackToTop);
        ivScrollToTop.setTypeface(AppController.getInstance().latoRegular);
        mRecyclerView = (DisableRecyclerView) inflatedView.findViewById(R.id.recycler_view);
        //for news to know view
        newsToKnow = inflatedView.findViewById(R.id.news_to_know);
        dividerLayout = inflatedView.findViewById(R.id.deviderLayout);
        newsToKnowText = inflatedView.findViewById(R.id.news_to_know_text);
        cvBreakingNewsVideoHolder = inflatedView.findViewById(R.id.cvBreakingNewsVideoHolder);
        videoFirstImageLayoutParant = inflatedView.findViewById(R.id.videoFirstImglayout);
        videoFirstImg = inflatedView.findViewById(R.id.videoFirstImg);
        videoOverLayOnTop = inflatedView.findViewById(R.id.videoOverLayOnTop);
        videoOverLayOnTop.setOnClickListener(this);

        breakingNewsLayout = (RelativeLayout) inflatedView.findViewById(R.id.breaking_news_layout);
        parentTop = (RelativeLayout) inflatedView.findViewById(R.id.parenttop);
        breakingNewsViewPager = (ViewPager) inflatedView.findViewById(R.id.breakingNewsViewPager);
        pullToRefreshLayout = (SwipeRefreshLayout) inflatedView.findViewById(R.id.pullToRefreshLayout);

        rlParentTabLayout = (RelativeLayout) inflatedView.findViewById(R.id.rlParentTabLayout);
        tbRecyclerview = (RecyclerView) inflatedView.findViewById(R.id.tbRecyclerview);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        pullToRefreshLayout.setOnRefreshListener(() -> {
            utility.getAdvertiseId(getActivity());
            isPullToRefresh = true;
            segmentAnalytics.sendPullToRefreshAnalytics("User Refresh", "Home");
            if (!utility.checkInternetConnection()) {
                isPullToRefresh = false;
                pullToRefreshLayout.setRefreshing(false);
            } else {
                // no refresh while a video or audio is playing
                if (null != mItemsFragment && mItemsFragment.isVideoPlaying()) {
                    isPullToRefresh = false;
                    pullToRefreshLayout.setRefreshing(false);
                } else if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    isPullToRefresh = false;
                    pullToRefreshLayout.setRefreshing(false);
                } else {
                    // The feed is requested only while the screen is on.
                    if (NetworkStateReceiver.isScreenOn) {
                        requestVolley.getDataFromServer(feedUrl, feedUrl, true);

                        // Topic screen tracking is sent only for feeds other than the main index
                        // feed. Its failure must not break the refresh.
                        if (!feedUrl.equalsIgnoreCase("https://feed.example/app/index.json")) {
                            try {
                                googleAnalyticsMethods.googleAnalyticScreenTrack("Topic:" + HomeActivity.topicName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        try {
            pullToRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getActivity(), R.color.transparentBG));
            // The spinner colour follows the skin's text tone: light uses the light text colour
            // and anything else uses dark. If the model is null, the default colours remain.
            if (setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                pullToRefreshLayout.setColorSchemeResources(R.color.applicationLightTextColor);
            } else {
                pullToRefreshLayout.setColorSchemeResources(R.color.applicationDarkTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivScrollToTop.setOnClickListener(view -> {
            // Scrolling back to the top makes the button unnecessary, so it is hidden straight
            // away.
            mRecyclerView.smoothScrollToPosition(0);
            ivScrollToTop.setVisibility(View.INVISIBLE);
        });
    }

    private void checkForTabview() {
        if (setUpModel != null) {
            // Only the zones skin shows the tab strip. It hides the top block and switches the
            // feed list to the zone 1 list before the tabs are built.
            if (!utility.isNullOrEmpty(setUpModel.getSkin()) && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                rlParentTabLayout.setVisibility(View.VISIBLE);
                parentTop.setVisibility(View.GONE);
                assetsFeedList = assetZone1List;
                setUpTabData();
            } else {
                rlParentTabLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setUpTabData() {

        //horizontal tab strip
        tbRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tbRecyclerview.setAdapter(new TabViewAdapter(activity, setUpModel, this, utility));
        // The selection always starts again at the first tab whenever the tab data is rebuilt.
        tabPos = 0;
    }

    private void setUpPinedLabel() {
        try {
            if (newPinedContentModel != null) {
                newsToKnowText.setTypeface(AppController.getInstance().latoRegular);
                try {
                    // Colours come from the first pinned entry. An unparsable or missing value
                    // falls back to the default pinned colours.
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

                // The pinned label is shown only when more than one valid media item exists and
                // the first title is neither empty nor the literal text "null". Otherwise the text
                // is still set but kept INVISIBLE, so the layout keeps its space.
                if (countMedia > 1 && newPinedContentModel != null && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("") && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("null")) {
                    newsToKnow.setVisibility(View.VISIBLE);
                    newsToKnowText.setText(newPinedContentModel.getPinnecContentList().get(0).getTitle());
                } else if (newPinedContentModel != null) {
                    newsToKnowText.setText(newPinedContentModel.getPinnecContentList().get(0).getTitle());
                    newsToKnow.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method is used to stop the mp3
     */
    @Override
    public void stopPlayingMp3() {
        //stop mp3 on media player
        if (mediaPlayer != null) {
            // The resume flag is cleared so a stopped track is not treated as paused and
            // resumable.
            mp3ResumeFlag = false;
            try {
                // A stop event is sent only when the track did not reach its end. The position is
                // in milliseconds and divided down to whole seconds, so 65400 ms is reported as
                // 65.
                if (!isAudioCompleted) {
                    googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionStop), audioTitle, 2, 3, mediaPlayer.getCurrentPosition() / 1000);
                }
                audioDuration.setVisibility(View.INVISIBLE);
                audioTotalDuration.setVisibility(View.INVISIBLE);
                progressBarOnMp3.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pending audio URL load is cancelled so it cannot start playback after this stop.
            if (null != loadingAudioUrl)
                loadingAudioUrl.cancel(true);

            // All pending handler callbacks and messages are dropped, so queued progress updates
            // cannot run against the player after it is released.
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
            // The shared static player is stopped, reset and released, then set to null. The null
            // is what the refresh guard and the other null checks rely on to see that no audio is
            // active.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (null != mItemsFragment && mItemsFragment.isVideoPlaying()) {
            mItemsFragment.stopVideoPlay();
        }
        if (null != mCurrentPlayArea) {
            mCurrentPlayArea.setVisibility(View.VISIBLE);
        }
        if (cvImageThumbnailContainer != null) {
            cvImageThumbnailContainer.setVisibility(View.VISIBLE);
        }

        // The fragment reference is cleared only after its playback has been stopped. Later null
        // checks then treat video as finished.
        mItemsFragment = null;
        mCanTriggerStop = false;
        //stop playinf floating container when mp3 stop playing
        stopPlaybackImmediately();
        try {
            fragmentContainer.removeAllViews();
            // The breaking news block is shown only when the first asset of the first breaking
            // item is a video. A missing model, an empty list or any other failure hides it.
            if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video")) {
                breakingNewsVisibility(true);
            } else {
                breakingNewsVisibility(false);
            }
            if (playPauseBtn != null)
                playPauseBtn.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            breakingNewsVisibility(false);
        }
    }

    /**
     * method is used to check weather valid pinnedcontent available or not
     *
     * @return boolean
     */
    private boolean checkValidPinnedAvailable() {
        try {
            // A bad or missing background colour string falls back to the default app background
            // colour. The fallback is applied only while the fragment is still attached to an
            // activity.
            relativeLayoutViewGroup.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null)
                relativeLayoutViewGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.appBackgroundDefaultColor));
        }
        // Both the counter and the list are rebuilt on every call, so setUpPinedLabel sees only
        // the outcome of the latest check.
        countMedia = 0;
        newPinnedValidMediaList = new ArrayList<>();
        try {
            // The loop returns as soon as it reaches the first pinned entry whose asset list is
            // not empty. Only that entry's video and link_photo assets are counted into countMedia
            // and newPinnedValidMediaList, and later entries are never examined. If any access
            // throws, for example on a null model, the exception is swallowed and the final
            // countMedia check decides the result.
            for (int i = 0; i <= newPinedContentModel.getPinnecContentList().size(); i++) {
                if (newPinedContentModel != null && newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().size() > 0) {
                    for (int k = 0; k < newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().size(); k++) {
                        if (newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().get(k).getType().equalsIgnoreCase("video") || newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().get(k).getType().equalsIgnoreCase("link_photo")) {
                            countMedia++;
                            newPinnedValidMediaList.add(newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().get(k));
                        }
                    }
                    if (countMedia < 1) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countMedia < 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stop Completely the Playing medias on FLoating and Normal Layout
     */
    public void stopPlaybackImmediately() {
        // The floating container is hidden only when a play area was registered. The play area is
        // made clickable again so it can start playback once more.
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setClickable(true);
            mVideoFloatContainer.setVisibility(View.GONE);
        }
        if (mItemsFragment != null) {
            mItemsFragment.stopVideoPlay();
        }
    }

    @Override
    public void onCompletedVideos(boolean isCalledFromHome) {
        // A completion reported from home only tears down the floating player. Other completions
        // go through the connectivity checks.
        if (isCalledFromHome) {
            stopFragmentOnHomePage();
        } else {
            if (!utility.checkInternetConnection()) {
                // With no connection and the restriction value not equal to 3, the retry dialog
                // appears only when valid pinned media exist. It also needs an active fragment and
                // a playing position still inside the feed list.
                if (breakingNewsRestrictionForScroll != 3) {
                    if (checkValidPinnedAvailable()) {
                        if (mItemsFragment != null && assetsFeedList.size() > playingVideoPositionInList) {
                            showDialogWithTwoButton(getString(R.string.errorInternetMessage));
                        }
                    }
                } else {
                    try {
                        // The ad URL is built from the first breaking asset's keywords. A failure
                        // leaves the previous value in place.
                        buildAdsUrl = videoAdUrl(newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getKeywords());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mItemsFragment != null) {
                        // The retry dialog is offered only when the breaking asset has a URL that
                        // is neither empty nor the literal text "null".
                        if (!newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("") && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("null")) {
                            showDialogWithTwoButton(getString(R.string.errorInternetMessage));
                        }
                    }
                }
            } else {
                // When a connection is available, the single-button no-content dialog is shown,
                // with this fragment as the callback.
                utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 1, this);
            }
        }
    }

    /**
     * stop the window on floating window on home screen
     */
    @Override
    public void stopFragmentOnHomePage() {
        try {
            //stop playing undergo videos on home page
            if (mItemsFragment != null) {
                mItemsFragment.stopVideoPlay();
            }
            if (mCurrentPlayArea != null) {
                mCurrentPlayArea.setVisibility(View.VISIBLE);
                mCurrentPlayArea.setClickable(true);
            }
            mItemsFragment = null;
            // The container's views are removed after the fragment reference is cleared, so no
            // detached player view is left behind.
            fragmentContainer.removeAllViews();
            mCanTriggerStop = false;
            // The float container is set to INVISIBLE rather than GONE, so it keeps its layout
            // space.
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
        try {
            // A refresh requested during playback is carried out here, once the floating player
            // has been torn down. It sits in its own try so it runs even if the teardown above
            // failed.
            if (isRefreshCalled) {
                refreshView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
