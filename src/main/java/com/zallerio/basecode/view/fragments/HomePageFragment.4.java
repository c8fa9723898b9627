package com.zallerio.basecode.view.fragments;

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
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import java.util.ArrayList;

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse,
        DialogButtonPressResponse, AudioClickListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener,
        NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    public static MediaPlayer mediaPlayer;
    private final Handler handler;
    public RequestVolley requestVolley;
    public String feedUrl;

    private Activity activity;
    private LinearLayoutManager mLayoutManager;

    //UI components
    private FrameLayout fragmentContainer;
    private WindowManager windowManager;
    private RelativeLayout dividerLayout;

    //breaking news
    private NewBreakingNewsModel newBreakingNewsModel;

    private ImageView videoFirstImg;
    private ImageView videoOverLayOnTop;
    private RelativeLayout videoFirstImageLayoutParant;

    private DataBaseHandler dataBaseHandler;

    private boolean mCanTriggerStop;
    private boolean isPullToRefresh;
    private View mCurrentPlayArea;
    private int playingVideoPositionInList;
    private float mDensity;

    //top breaking news view
    private RelativeLayout breakingNewsLayout;
    private RelativeLayout parentTop;

    private VideoFragment mItemsFragment;

    private String audioTitle;
    private boolean isAudioCompleted;
    private TextView audioDuration;
    private TextView audioTotalDuration;
    private String buildAdsUrl;
    private SegmentAnalytics segmentAnalytics;


    //video playable list
    private ArrayList<NewAssetModel> newPinnedValidMediaList;
    private ArrayList<BlocksModel> assetsFeedList;

    //audio services declaration
    private AudioManager audioManager;
    private boolean isRefreshCalled;
    private boolean mp3ResumeFlag;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private CardView cvImageThumbnailContainer;
    private CardView cvBreakingNewsVideoHolder;
    private LoadingAudioUrl loadingAudioUrl;
    private RecyclerView tbRecyclerview;
    private RelativeLayout rlParentTabLayout;
    private ArrayList<BlocksModel> assetZone1List;
    private int tabPos;
    private ViewPager breakingNewsViewPager;
    private TextView breakingText;
    private RelativeLayout newsToKnow;
    private TextView newsToKnowText;
    private int countMedia;
    private ProgressBar progressBarOnMp3;
    private TextView mp3Duration;
    private ImageView playPauseBtn;
    private RelativeLayout breakingNewsVideoView;
    private DisableRecyclerView mRecyclerView;
    private FrameLayout mVideoFloatContainer;
    private RelativeLayout relativeLayoutViewGroup;
    private UtilityClass utility;
    private SetUpModel setUpModel;
    private NewPinedContentModel newPinedContentModel;
    private Button ivScrollToTop;
    private RelativeLayout pinnedVerticleVideoView;
    private SwipeRefreshLayout pullToRefreshLayout;
    private int breakingNewsRestrictionForScroll;
    private ImageView ivSpeakerIcon;
    private SeekBar seekBarGlobal;
    private RecyclerView.OnScrollListener mOnScrollListener;

    private void initiateComponent(View view) {
        rotationOFF();
        breakingNewsVideoView = view.findViewById(R.id.breakingNewsFloatVideo);
        pinnedVerticleVideoView = view.findViewById(R.id.pinned_verticle_list);
        infliteLayout(pinnedVerticleVideoView);

        breakingText = view.findViewById(R.id.breaking_text);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        googleAnalyticsMethods = new GoogleAnalyticsMethods(activity);
        segmentAnalytics = new SegmentAnalytics(getActivity());
        dataBaseHandler = new DataBaseHandler(getActivity());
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
        pullToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        rlParentTabLayout = view.findViewById(R.id.rlParentTabLayout);
        tbRecyclerview = view.findViewById(R.id.tbRecyclerview);
        //set up the list view for items
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // mOnScrollListener is passed as it is at this point; if it is still null the RecyclerView
        // gets no scroll callbacks from this call.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Refresh is refused (spinner cleared, flag reset) when offline, when inline video is
        // playing or when audio is playing, so a reload never tears down active playback.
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
            // The request is sent only while the screen is on; otherwise the spinner and
            // isPullToRefresh stay set with no request made.
            if (NetworkStateReceiver.isScreenOn) {
                requestVolley.getDataFromServer(feedUrl, feedUrl, true);
                // Any feed other than the main index is a topic feed and gets a topic screen-view
                // event.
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
            // Setup decides the spinner colour: "light" selects the light text colour, any other
            // value the dark one; a null setUpModel throws and leaves the default scheme.
            if (setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                pullToRefreshLayout.setColorSchemeResources(R.color.applicationLightTextColor);
            } else {
                pullToRefreshLayout.setColorSchemeResources(R.color.applicationDarkTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden right after the scroll starts so the button does not stay visible while the list
        // is already going back to the top.
        ivScrollToTop.setOnClickListener(view1 -> {
            mRecyclerView.smoothScrollToPosition(0);
            ivScrollToTop.setVisibility(View.INVISIBLE);
        });
    }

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

    private void setUpTabData() {
        tbRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tbRecyclerview.setAdapter(new TabViewAdapter(activity, setUpModel, this, utility));
        // The tab position resets to the first tab whenever a new adapter is attached.
        tabPos = 0;
    }

    private void setUpPinedLabel() {
        try {
            if (newPinedContentModel != null) {
                newsToKnowText.setTypeface(AppController.getInstance().latoRegular);
                try {
                    // A bad colour string from the feed throws from Color.parseColor and drops to
                    // the default pinned background instead.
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

                // The pinned label is shown only when more than one playable media item exists and
                // the first pinned title is neither empty nor the literal text "null"; otherwise
                // the text is still set but the view stays INVISIBLE so layout space is kept.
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
     * Releases the shared static MediaPlayer and clears it to null, so the next play must create a
     * new one; callers must not use mediaPlayer after this.
     */
    public void stopPlayingMp3() {
        if (mediaPlayer != null) {
            mp3ResumeFlag = false;
            try {
                // A stop event is sent only for audio that did not run to the end; the position is
                // sent in whole seconds, e.g. 95400 ms becomes 95.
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
            // Cancels any pending audio URL load so it cannot start playback after the stop.
            if (loadingAudioUrl != null) {
                loadingAudioUrl.cancel(true);
            }
            // Clears every queued callback on this handler, including the seek bar and duration
            // updates, so none runs against the released player.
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
            // stop, reset and release run in that order, then the static field is cleared so no
            // other screen sees a released player.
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

        // Cleared after stopping so a later play creates a fresh video fragment and the stop
        // trigger is re-armed.
        mItemsFragment = null;
        mCanTriggerStop = false;
        stopPlaybackImmediately();
        try {
            fragmentContainer.removeAllViews();
            // The breaking news area is shown only when its first asset is a video; a missing
            // model or empty list throws and hides it.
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

    private boolean checkValidPinnedAvailable() {
        try {
            // An unparsable or null background colour from setup falls back to the default colour,
            // and only while the fragment is still attached to an activity.
            relativeLayoutViewGroup.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                relativeLayoutViewGroup.setBackgroundColor(ContextCompat.getColor(getActivity(),
                        R.color.appBackgroundDefaultColor));
            }
        }
        // Reset on every call so countMedia and newPinnedValidMediaList describe only the current
        // pinned content; setUpPinedLabel reads countMedia to decide whether the label shows.
        countMedia = 0;
        newPinnedValidMediaList = new ArrayList<>();
        try {
            // The loop bound uses <= so the last pass reads one past the list; that access throws
            // and is absorbed by the catch below, leaving countMedia as counted so far.
            for (int i = 0; i <= newPinedContentModel.getPinnecContentList().size(); i++) {
                if (newPinedContentModel != null && newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().size() > 0) {
                    for (int j = 0; j < newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().size(); j++) {
                        if (newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().
                                get(j).getType().equalsIgnoreCase("video") ||
                                newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().
                                        get(j).getType().equalsIgnoreCase("link_photo")) {
                            // Only "video" and "link_photo" assets count as playable pinned media;
                            // any other type is skipped and not added to the list.
                            countMedia++;
                            newPinnedValidMediaList.add(newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().get(j));
                        }
                    }
                    // Returns after the first pinned item that has any assets, so later pinned
                    // items are never scanned; the result reflects only that first non-empty item.
                    return countMedia >= 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no pinned item had assets or the scan threw; true only if at least one
        // playable asset was counted before that.
        return countMedia >= 1;
    }

    /**
     * Makes the thumbnail clickable again and hides the floating player; this does not null
     * mItemsFragment, callers do that.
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

    @Override
    public void onCompletedVideos(boolean flag) {
        if (flag) {
            stopFragmentOnHomePage();
        } else {
            // Offline: an error dialog with two buttons is shown. Online but failed: the content
            // is treated as unavailable.
            if (!utility.checkInternetConnection()) {
                // A value of 3 marks restricted breaking news content during scroll; any other
                // value checks pinned media instead.
                if (breakingNewsRestrictionForScroll != 3) {
                    if (checkValidPinnedAvailable()) {
                        // The dialog shows only if a video fragment exists and the playing
                        // position is still inside the feed list.
                        if (mItemsFragment != null && assetsFeedList.size() > playingVideoPositionInList) {
                            showDialogWithTwoButton(getString(R.string.errorInternetMessage));
                        }
                    }
                } else {// this is restricted content on scroll
                    try {
                        buildAdsUrl = videoAdUrl((newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getKeywords()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Breaking news with an empty URL or the literal "null" as its URL gets no
                    // dialog.
                    if (mItemsFragment != null && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("")
                            && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("null")) {
                        showDialogWithTwoButton(getString(R.string.errorInternetMessage));
                    }
                }
            } else {
                utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 1, this);
            }
        }
    }

    /**
     * Each teardown step sits inside one try, so a failure midway skips the rest; rotation lock
     * and the pending refresh are in a separate try and still run.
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
            // A refresh that was requested while video played is applied now that playback has
            // stopped.
            if (isRefreshCalled) {
                refreshView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
