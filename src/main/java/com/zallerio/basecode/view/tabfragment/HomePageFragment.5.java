package com.zallerio.basecode.view.tabfragment;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import com.zallerio.basecode.interfaceCallback.SignUpListener;
import com.zallerio.basecode.interfaceCallback.TabViewClickListener;
import com.zallerio.basecode.interfaceCallback.TopicListCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewTopicDetailModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.parsar.MainFeedParser;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import com.zallerio.basecode.view.tabactivity.ArticleDetailPage;
import com.zallerio.basecode.view.tabactivity.HomeActivity;
import com.zallerio.basecode.view.tabactivity.MultimediaPlayerActivity;
import java.util.ArrayList;
import java.util.Objects;

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface, AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {
    private RecyclerView tbRecyclerview;
    private TextView tvEmptyViewMsg;
    private int mCurrentActiveVideoItem;

    private View mp3DataHolder;
    private UtilityClass utility;
    private Activity activity;
    private SetUpModel setUpModel;
    private SegmentAnalytics segmentAnalytics;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private DisableRecyclerView mRecyclerView;
    private String userId;

    private NewBreakingNewsModel newBreakingNewsModel;
    private ArrayList<BlocksModel> assetsFeedList;
    private ArrayList<NewTopicDetailModel> newTopicDetailArrayList;

    public FeedList feedList;
    private SwipeRefreshLayout pullToRefreshLayout;

    private int positionHolder;
    private int positionHolderTopic;
    private int hourlyWeatherPosition;
    private int weather7DayPosition;
    private int currentWeatherPosition;
    private int alertWeatherPosition;
    private int glimpseWeatherPosition;
    private int tabPos;
    private boolean mCanTriggerStop;
    private int breakingNewsRestrictionForScroll;
    private final Handler handler;

    private String mp3Url, audioTitle, audioGuid, audioProvider;
    public static MediaPlayer mediaPlayer;
    private int mediaFileLengthInMilliseconds;
    private TextView mp3Duration;
    private ImageView videoOverLayOnTop;
    ImageView playPauseButton;
    private boolean mp3ResumeFlag;
    private boolean gettingError;

    private ProgressBar progressBarOnMp3;
    private SeekBar seekBarGlobal;
    private TextView audioTotalDuration, audioDuration;
    private boolean isAudioCompleted;
    private Handler mHandlerErrorForMp3;
    private LoadingAudioUrl loadingAudioUrl;
    private Handler alertHandler;
    private Parcelable tabOneScrollState;
    private Parcelable tabTwoScrollState;
    private Parcelable tabThreeScrollState;
    private Parcelable tabFourScrollState;

    private ArrayList<BlocksModel> assetZone1List, assetZone2List, assetZone3List, assetZone4List;

    private void setRefreshView(MainFeedParser parser) {
        refreshView();
        if (activity != null) {
            // The live alert banner is hidden unless a live video is available
            if (activity.getSharedPreferences("isLiveVideoAvailable", 0).getBoolean("LiveVideoAvailable", false)) {
                ((HomeActivity) activity).loadLiveAlertFragment(parser.getAlertBannerModelData(), false);
            } else {
                ((HomeActivity) activity).loadLiveAlertFragment(parser.getAlertBannerModelData(), true);
            }
        }
    }

    @Override
    public void getAudioResponse(NewAssetModel assetsList, View view) {

        Intent in = new Intent(activity, MultimediaPlayerActivity.class);
        in.putExtra("setUpModel", setUpModel);
        in.putExtra("fromLiveAlert", "FromAudioCard");
        in.putExtra("assestFeedList", assetsList);
        activity.startActivityForResult(in, 557);

    }

    public void videoPlayer(NewAssetModel assetsList, View view) {

        stopSleepMode();
        stopPlaybackImmediately();
        mp3Url = assetsList.getResourceUrl();
        audioTitle = assetsList.getTitle();

        // Both an empty URL and the literal text "null" count as missing content. A null URL is
        // not checked here and would throw.
        if (mp3Url.equalsIgnoreCase("") || mp3Url.equalsIgnoreCase("null")) {
            utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 111, HomePageFragment.this);
            return;
        }

        audioGuid = assetsList.getUuid();
        audioProvider = assetsList.getResourceUrl();

        if (audioGuid != null) {
            stopPlayingMp3();
        }

        mp3DataHolder = view;

        // Any in-flight load is cancelled so that a slow earlier URL cannot finish into the player
        // after the user has picked another card.
        if (loadingAudioUrl != null)
            loadingAudioUrl.cancel(true);

        // The card view carries its controls as tags keyed by string resource ids, so every card
        // bound to this method must set all of these tags.
        SeekBar audioSeekBar = seekBarGlobal = (SeekBar) view.getTag(R.string.audioSeekBar);
        audioTotalDuration = (TextView) view.getTag(R.string.audioTotalDuration);
        playPauseButton = (ImageView) view.getTag(R.string.mp3PlayPause);
        progressBarOnMp3 = (ProgressBar) view.getTag(R.string.audioProgressBar);
        mCanTriggerStop = false;

        // An existing player is reused: only a new load task is started and the overlay is shown.
        // Listeners, the seek bar handler, the duration view and the active item position are set
        // only when the player is first created below, so they keep their values from the first
        // card played.
        if (mediaPlayer != null) {
            loadingAudioUrl = new LoadingAudioUrl(mp3Url, mediaPlayer, (TextView) view.getTag(R.string.mp3SeekBar), (ImageView) view.getTag(R.string.mp3PlayPause));
            loadingAudioUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            videoOverLayOnTop.setVisibility(View.VISIBLE);

        } else {
            if (!utility.checkInternetConnection()) {
                utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, HomePageFragment.this);
                return;
            }

            if (progressBarOnMp3 != null)
                progressBarOnMp3.setVisibility(View.INVISIBLE);

            turnOffBackGroundMusic();

            if (pullToRefreshLayout != null)
                pullToRefreshLayout.setRefreshing(false);

            stopPlayingMp3();

            try {
                // The breaking news banner stays visible only when its first asset is a video. An
                // empty or missing list throws and is caught, which hides the banner.
                if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video")) {
                    breakingNewsVisibility(true);
                } else {
                    breakingNewsVisibility(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                breakingNewsVisibility(false);
            }

            breakingNewsRestrictionForScroll = 5;

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);

            audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (mediaPlayer != null) {
                        if (b) {

                            mediaFileLengthInMilliseconds = mediaPlayer.getDuration();

                            // Integer division truncates the length before scaling, so the seek
                            // lands short of the exact point: a 125,050 ms file at progress 50
                            // seeks to 1250 * 50 = 62,500 ms rather than 62,525. Progress is
                            // treated as a percentage of the file length.
                            int totalTime = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress(); // our total seek to be happened to in milliseconds
                            mediaPlayer.seekTo(totalTime);

                            if (!utility.checkInternetConnection()) {
                                if (mediaPlayer.isPlaying()) {
                                    progressBarOnMp3.setVisibility(View.VISIBLE);
                                    // With no connection while playing, the spinner is shown and
                                    // the alert handler is messaged 15 seconds later. A new
                                    // Handler is created on each drag event, so repeated drags
                                    // queue several delayed messages.
                                    new Handler().postDelayed(() -> alertHandler.sendEmptyMessageAtTime(0, 0), 15000);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            mp3Duration = (TextView) view.getTag(R.string.mp3SeekBar);

            // We are storing the playing audio position
            mCurrentActiveVideoItem = (int) view.getTag(R.string.mp3PlayerPosition);

            // Preparing Playing the mp3
            mCanTriggerStop = true;

            // Load the audio url in the background
            loadingAudioUrl = new LoadingAudioUrl(mp3Url, mediaPlayer, (TextView) view.getTag(R.string.mp3SeekBar), (ImageView) view.getTag(R.string.mp3PlayPause));
            loadingAudioUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Secondary progress is only updated while below the seek bar maximum and while audio is
        // actually playing, so buffering reported during preparation or pause leaves the bar
        // unchanged.
        if (percent < seekBarGlobal.getMax()) {
            if (mp.isPlaying()) {
                seekBarGlobal.setSecondaryProgress(percent);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // completion analytics
        try {
            gettingError = false;

            // Whole seconds are used for the comparison, so a stop within the last second still
            // counts as a finished track, for example 179,400 / 1000 = 179 against 179,900 / 1000
            // = 179.
            int totalTime = (mediaPlayer.getDuration()) / 1000;
            int currentTime = (mediaPlayer.getCurrentPosition()) / 1000;

            segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Completed", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), "" + mediaPlayer.getCurrentPosition() / 1000, "" + mediaPlayer.getDuration() / 1000, audioTitle, audioTitle, "", "", true, "native", true);
            utility.sendAudioFirebaseAnalytics("audio_complete", mediaPlayer.getCurrentPosition() / 1000, audioGuid, mediaPlayer.getDuration() / 1000, 100, audioProvider, audioTitle, mp3Url);
            // When the player reports completion offline before reaching the full length, the
            // buffer ran out rather than the track ending. This path is routed to onError and
            // returns early, so the reset and UI teardown below are skipped.
            if (!utility.checkInternetConnection() && currentTime < totalTime) {
                onError(mediaPlayer, 1, 1);
                return;
            }

            handler.removeCallbacksAndMessages(null);
            googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionComplete), audioTitle, 2, 2, 1.0F);
            isAudioCompleted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaPlayer.reset();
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

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // An error during playback stops the audio and shows the connection dialog. An error while
        // stopped and offline only shows the spinner and defers the alert. Any other error stops
        // playback, and the no-content dialog appears only if gettingError is set. Every branch
        // returns true, so the player never also calls onCompletion for the error.
        if (mediaPlayer.isPlaying()) {
            stopPlayingMp3();
            utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, HomePageFragment.this);
            return true;
        } else if (!mediaPlayer.isPlaying() && !utility.checkInternetConnection()) {
            // This dereferences mHandlerErrorForMp3 before it is reassigned, so it must already
            // hold a Handler the first time an offline error arrives.
            mHandlerErrorForMp3.removeCallbacksAndMessages(null);
            progressBarOnMp3.setVisibility(View.VISIBLE);
            mHandlerErrorForMp3 = new Handler();
            // The delayed alert is posted on the shared handler, not on the freshly created
            // mHandlerErrorForMp3. Clearing that handler therefore does not cancel this post.
            handler.postDelayed(() -> alertHandler.sendEmptyMessageAtTime(0, 0), 3000);
            return true;
        }

        if (gettingError)
            utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 111, HomePageFragment.this);

        stopPlayingMp3();
        return true;

    }

    @Override
    public void recomendedClicked(SetUpModel pSetupModel, String url) {
        // The incoming value is an asset id, appended to the editorial asset path to build the
        // full article URL.
        url = "https://news.example/tncms/asset/editorial/" + url;
        HomeActivity.isFromLoginSignupPage = false;
        HomeActivity.isSingleAssets = false;
        NewAssetModel assetData = new NewAssetModel();
        assetData.setUrl(url);
        Intent articleDetail = new Intent(getActivity(), ArticleDetailPage.class);
        articleDetail.putExtra("assestModel", assetData);
        articleDetail.putExtra("setUpModel", pSetupModel);
        articleDetail.putExtra("search_location", "S");
        startActivityForResult(articleDetail, 5333);

    }

    @Override
    public void OnSignUp() {
        callingAssetsFeedList();
    }

    @Override
    public void OnContinueVideoFinished(int position) {
        try {
            if (mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyItemChanged(position);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRefresh() {
        try {
            // Each index is -1 when its card is not in the feed. A missing adapter throws inside
            // requireNonNull and is swallowed, so the remaining cards are skipped.
            if (positionHolder > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(positionHolder);
            }

            if (positionHolderTopic > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(positionHolderTopic);
            }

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

    public void weatherCardRefresh() {
        // The 7-day card is refreshed when it sits below the hourly card, or when it sits below
        // the glimpse card. The second test does not require weather7DayPosition > -1, so it can
        // run with a position of -1 when glimpse is also negative and smaller.
        if ((weather7DayPosition > -1 && hourlyWeatherPosition < weather7DayPosition) || glimpseWeatherPosition < weather7DayPosition) {
            Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(weather7DayPosition);
        }

        // Only one of the glimpse and hourly cards is refreshed, whichever comes later in the
        // list. A position of -1 means the card is absent.
        if (glimpseWeatherPosition > -1 && hourlyWeatherPosition < glimpseWeatherPosition) {
            Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(glimpseWeatherPosition);
        } else if (hourlyWeatherPosition > -1 && hourlyWeatherPosition > glimpseWeatherPosition) {
            Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(hourlyWeatherPosition);
        }
    }

    @Override
    public void getFavoriteCallback(ArrayList<SavedResult> assetsObjetcList) {
        // Favorites update the adapter only for a signed-in user, meaning a non-null and non-empty
        // userId.
        if (userId != null && !userId.equalsIgnoreCase(""))
            updateAdapter(assetsObjetcList);
    }

    @Override
    public void getTopicCallbackResponse(ArrayList<NewTopicDetailModel> newTopicDetailArrayList) {
        try {
            this.newTopicDetailArrayList = newTopicDetailArrayList;
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tabClickListener(int pPosition) {
        // The tab index selects both the zone list and, through setScrolledState, the saved scroll
        // state. Indexes outside 0..3 keep the previous list but still log and fall through.
        tabPos = pPosition;
        switch (pPosition) {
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
                // The last tab jumps to its final item. This throws if assetZone4List is null.
                tbRecyclerview.scrollToPosition(assetsFeedList.size() - 1);
                break;

            default:
                Log.i("HomePageFragment", "default");
                break;
        }

        if (feedList != null)
            feedList.updateFeedList(assetsFeedList);

        // The saved position is restored after the adapter receives the new list, so it applies to
        // the new tab's content. With no saved state the list starts at the top.
        setScrolledState();

        // A null or empty zone shows the no-content message in place of the list.
        if (assetsFeedList == null || assetsFeedList.size() == 0) {
            tvEmptyViewMsg.setVisibility(View.VISIBLE);
            tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
            mRecyclerView.setVisibility(View.GONE);
        } else {
            tvEmptyViewMsg.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setScrolledState() {
        Parcelable scrollState = null;
        switch (tabPos) {
            case 0:
                scrollState = tabOneScrollState;
                break;

            case 1:
                scrollState = tabTwoScrollState;
                break;

            case 2:
                scrollState = tabThreeScrollState;
                break;

            case 3:
                scrollState = tabFourScrollState;
                break;

            default:
                Log.i("HomePageFragment", "default");
                break;
        }

        if (scrollState != null)
            Objects.requireNonNull(mRecyclerView.getLayoutManager()).onRestoreInstanceState(scrollState);
        else
            mRecyclerView.scrollToPosition(0);
    }

    /**
     * The state is stored under the current tabPos, so this must be called before tabPos changes
     * to the new tab.
     */
    private void saveScrolledState(Parcelable scrollState) {
        switch (tabPos) {
            case 0:
                tabOneScrollState = scrollState;
                break;

            case 1:
                tabTwoScrollState = scrollState;
                break;

            case 2:
                tabThreeScrollState = scrollState;
                break;

            case 3:
                tabFourScrollState = scrollState;
                break;

            default:
                Log.i("HomePageFragment", "default");
                break;
        }
    }

    /**
     * Despite the name, this sets FLAG_KEEP_SCREEN_ON so that the screen stays awake during audio
     * playback.
     */
    private void stopSleepMode() {
        try {
            if (getActivity() != null)
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
