package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.activities.MultimediaPlayerActivity;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import java.util.ArrayList;
import java.util.UUID;

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface, AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener,
        ContinueVideoFinishedListner, BreakingNewsClickListener , NotificationCliclListener, FavClickCallbackResponse , LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    public static MediaPlayer mediaPlayer;
    private Activity activity;
    public FeedList feedList;
    ImageView playPauseButton;
    private ArrayList<BlocksModel> assetZone1List,assetZone2List,assetZone3List,assetZone4List,assetsFeedList;
    private TextView audioDuration;
    private TextView audioTotalDuration;
    private String audioGuid;
    private boolean isAudioCompleted;
    private boolean mp3ResumeFlag, mCanTriggerStop;
    private int mediaFileLengthInMilliseconds;
    private ProgressBar progressBarOnMp3;
    private View mp3DataHolder;
    private int mCurrentActiveVideoItem;
    private LoadingAudioUrl loadingAudioUrl;
    private ImageView videoOverLayOnTop;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private int breakingNewsRestrictionForScroll;
    private NewBreakingNewsModel newBreakingNewsModel;
    private TextView mp3Duration;
    private SeekBar seekBarGlobal;
    private SwipeRefreshLayout pullToRefreshLayout;
    private String mp3Url;
    private final Handler handler;
    private boolean gettingError;
    private TextView tvEmptyViewMsg;
    private RecyclerView tbRecyclerview;
    private DisableRecyclerView mRecyclerView;
    private String audioTitle;
    private String audioProvider;
    private int positionHolder;
    private int positionHolderTopic,hourlyWeatherPosition,weather7DayPosition,weatherMapPosition,currentWeatherPosition,alertWeatherPosition,glimpseWeatherPosition;
    private String userId;
    private Handler mHandlerErrorForMp3, alertHandler;
    private int tabPos;
    private SegmentAnalytics segmentAnalytics;
    private SetUpModel setUpModel;
    private UtilityClass utility;
    private ArrayList<NewTopicDetailModel> newTopicDetailArrayList;

    private void setRefreshView(MainFeedParser mainFeedParser) {
        refreshView();
        if (activity != null) {
            // The live-video flag decides the second argument passed to loadLiveAlertFragment. A
            // missing preference counts as false, which passes true.
            SharedPreferences isLiveVideoAvailable = activity.getSharedPreferences("isLiveVideoAvailable", Context.MODE_PRIVATE);
            boolean isShow = isLiveVideoAvailable.getBoolean("LiveVideoAvailable",false);
            if(isShow){
                ((HomeActivity)activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(),false);
            }else{
                ((HomeActivity)activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(),true);
            }
        }

    }


    @Override
    public void getAudioResponse(NewAssetModel newAssetModels, View holder) {
        Intent intent = new Intent(activity, MultimediaPlayerActivity.class);
        intent.putExtra("setUpModel", setUpModel);
        intent.putExtra("fromLiveAlert", "FromAudioCard");
        intent.putExtra("assestFeedList", newAssetModels);
        // The multimedia activity is started from the host activity with request code 557, so its
        // result goes to the activity rather than to this fragment.
        activity.startActivityForResult(intent, 557);
    }

    public void videoPlayer(NewAssetModel newAssetModels, View holder) {
        stopSleepMode();
        stopPlaybackImmediately();
        mp3Url = newAssetModels.getResourceUrl();
        audioTitle = newAssetModels.getTitle();
        rotationOFF();

        // The resource URL is compared against both the empty string and the literal text "null",
        // because either can arrive from the feed. getResourceUrl must not return a real null
        // here, or equalsIgnoreCase throws.
        if (!mp3Url.equalsIgnoreCase("") && !mp3Url.equalsIgnoreCase("null")) {
            // Playing mp3 audio is stopped only when a different card starts. The guid tag is
            // compared as a string, so a missing tag compares as "null".
            if (audioGuid != null && !audioGuid.equalsIgnoreCase(String.valueOf(holder.getTag(R.string.mp3AudioGuid)))) {
                stopPlayingMp3();
            }
            audioGuid = newAssetModels.getUuid();
            audioProvider = newAssetModels.getResourceUrl();
            mp3DataHolder = holder;
            // Only one loader runs at a time. Any earlier loader is cancelled before a new one
            // replaces it.
            if (loadingAudioUrl != null) {
                loadingAudioUrl.cancel(true);
            }
            SeekBar audioSeekBar = (SeekBar) holder.getTag(R.string.audioSeekBar);
            seekBarGlobal = audioSeekBar;
            audioTotalDuration = (TextView) holder.getTag(R.string.audioTotalDuration);
            playPauseButton = (ImageView) holder.getTag(R.string.mp3PlayPause);
            progressBarOnMp3 = (ProgressBar) holder.getTag(R.string.audioProgressBar);
            mCanTriggerStop = false;
            // An existing player is reused: a new loader is started for it and the overlay is
            // shown, and the setup in the else branch is skipped.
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

                    // The breaking news banner is shown only when the first asset of the first
                    // breaking news block is a video. A missing model, an empty list or a wrong
                    // type hides it.
                    try {
                        if (((NewAssetModel)((BlocksModel)newBreakingNewsModel.getBreakingNewsList().get(0)).getNewAssetList().get(0)).getType().equalsIgnoreCase("video")) {
                            breakingNewsVisibility(true);
                        } else {
                            breakingNewsVisibility(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        breakingNewsVisibility(false);
                    }
                    // This sets the breaking news scroll restriction counter to 5 whenever a new
                    // player is created.
                    breakingNewsRestrictionForScroll = 5;
                    // Listeners are attached before loading starts, so completion, buffering and
                    // error callbacks reach this fragment for the new player.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnBufferingUpdateListener(this);
                    mediaPlayer.setOnErrorListener(this);

                    audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar arg0) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar arg0) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (mediaPlayer != null) {
                                if (fromUser) {
                                    mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                                    // Seek bar progress is a percentage of 0 to 100, so the target
                                    // position is computed from one hundredth of the duration. The
                                    // division truncates first: a 95,450 ms file gives 954 ms per
                                    // step, so progress 50 seeks to 47,700 ms rather than 47,725
                                    // ms.
                                    int mediaPos_new = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress();
                                    mediaPlayer.seekTo(mediaPos_new);
                                    if (!utility.checkInternetConnection()) {
                                        if (mediaPlayer.isPlaying()) {
                                            progressBarOnMp3.setVisibility(View.VISIBLE);
                                            Handler handler = new Handler();
                                            handler.postDelayed(() -> alertHandler.sendEmptyMessageAtTime(0, 0), 15000);
                                        }
                                    }
                                }
                            }
                        }
                    });

                    mp3Duration = (TextView) holder.getTag(R.string.mp3SeekBar);

                    // The holder must carry an Integer under the player position tag, or the cast
                    // fails.
                    mCurrentActiveVideoItem = (int) holder.getTag(R.string.mp3PlayerPosition);
                    // Stop handling is enabled only after this holder's views are bound. It was
                    // cleared at the top of the method so that stops triggered during setup are
                    // ignored.
                    mCanTriggerStop = true;
                    loadingAudioUrl = new LoadingAudioUrl(mp3Url, mediaPlayer, (TextView) (holder.getTag(R.string.mp3SeekBar)), (ImageView) holder.getTag(R.string.mp3PlayPause));
                    loadingAudioUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } else {
            utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 111, this);
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffering percent is shown as secondary progress only while it is below the seek bar
        // maximum and the player is playing. Once buffering reaches 100 the secondary bar keeps
        // its last value.
        if (percent < seekBarGlobal.getMax()) {
            if (mp.isPlaying()) {
                seekBarGlobal.setSecondaryProgress(percent);
            }
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            gettingError = false;
            // Durations and positions are reported to analytics in whole seconds, truncated by
            // integer division.
            int totalDuration = mp.getDuration() / 1000;
            int totalCurrentPostion = mp.getCurrentPosition() / 1000;

            segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Completed", String.valueOf(UUID.randomUUID()), audioGuid, setUpModel.getVideoAdUnit(), "" + (mp.getCurrentPosition() / 1000), "" + (mp.getDuration() / 1000), audioTitle, audioTitle, "", "", true, "native", true);

            utility.sendAudioFirebaseAnalytics("audio_complete", mp.getCurrentPosition() / 1000, audioGuid, mp.getDuration() / 1000, 100, audioProvider, audioTitle, mp3Url);

            // A completion that fires offline before the current position reaches the duration
            // (both in whole seconds) is handled as an error, so playback is not marked complete.
            if (!utility.checkInternetConnection() && totalCurrentPostion < totalDuration) {
                onError(mp, 1, 1);
            } else {

                handler.removeCallbacksAndMessages(null);
                googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionComplete), audioTitle, 2, 2, (float) 1.0);
                isAudioCompleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The player is reset on every completion, including the offline error path. It must be
        // prepared again before any later playback.
        mp.reset();
        mp3ResumeFlag = false;
        // The audio card views may belong to a recycled or detached holder, so UI failures are
        // caught and do not stop the completion handling above.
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
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The error handler branches three ways. While playing, it stops and shows the connection
        // dialog. When stopped and offline, it shows the spinner and posts a delayed alert.
        // Otherwise it stops, and shows the no-content dialog only if gettingError is set.
        if (mp.isPlaying()) {
            stopPlayingMp3();
            utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, this);

        } else if (!mp.isPlaying() && !utility.checkInternetConnection()) {

            mHandlerErrorForMp3.removeCallbacksAndMessages(null);
            progressBarOnMp3.setVisibility(View.VISIBLE);
            mHandlerErrorForMp3 = new Handler();
            handler.postDelayed(() -> alertHandler.sendEmptyMessageAtTime(0, 0), 3000);

        } else {
            // gettingError is cleared in onCompletion, so the no-content dialog appears only if it
            // was set elsewhere after the last completion.
            if(gettingError){
                utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 111, this);
            }
            stopPlayingMp3();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion for it.
        return true;
    }

    @Override
    public void recomendedClicked(SetUpModel setUpModel, String tagUrl) {
        String articleModuleURL = "https://www.newsportal.example/tncms/asset/editorial/" + tagUrl;
        HomeActivity.isFromLoginSignupPage = false;
        HomeActivity.isSingleAssets = false;
        NewAssetModel webbunerModel = new NewAssetModel();
        webbunerModel.setUrl(articleModuleURL);
        Intent loadNewsFeedList = new Intent(getActivity(), ArticleDetailPage.class);
        loadNewsFeedList.putExtra("assestModel", webbunerModel);
        loadNewsFeedList.putExtra("setUpModel", setUpModel);
        loadNewsFeedList.putExtra("search_location", "S");
        // The article is opened from this fragment with request code 5333, so onActivityResult is
        // delivered here. The path is built by appending tagUrl to a fixed editorial asset prefix.
        startActivityForResult(loadNewsFeedList, 5333);
    }

    @Override
    public void OnSignUp() {
        callingAssetsFeedList();
    }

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
     * Each remembered card position is -1 when that card is absent. Only non-negative positions
     * are rebound. Errors such as a null adapter are caught, so one bad position stops the rest of
     * the loop but not the caller.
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

    public void weatherCardRefresh() {

        // These conditions mix && and || without parentheses, so && binds first.
        if (weather7DayPosition > -1 && hourlyWeatherPosition < weather7DayPosition || glimpseWeatherPosition < weather7DayPosition) {
            mRecyclerView.getAdapter().notifyItemChanged(weather7DayPosition);
        }

        if (weatherMapPosition > -1 && hourlyWeatherPosition < weatherMapPosition || glimpseWeatherPosition < weatherMapPosition) {
            mRecyclerView.getAdapter().notifyItemChanged(weatherMapPosition);
        }

        // The glimpse card is rebound when it comes after the hourly card. Otherwise the hourly
        // card is rebound if it is present and comes later.
        if (glimpseWeatherPosition > -1 && hourlyWeatherPosition < glimpseWeatherPosition) {
            mRecyclerView.getAdapter().notifyItemChanged(glimpseWeatherPosition);
        } else if (hourlyWeatherPosition > -1 && hourlyWeatherPosition > glimpseWeatherPosition) {
            mRecyclerView.getAdapter().notifyItemChanged(hourlyWeatherPosition);
        }
    }

    @Override
    public void getFavoriteCallback(ArrayList<SavedResult> savedResults) {
        // Saved results update the adapter only for a signed-in user, meaning a non-null,
        // non-empty userId.
        if(userId!=null&&!userId.equalsIgnoreCase("")) {
            updateAdapter(savedResults);
        }
    }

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
        // Tabs 0 to 3 map to zones 1 to 4. Any other index leaves assetsFeedList unchanged.
        tabPos = tabPosition;
        switch (tabPosition) {
            case 0:
                assetsFeedList = assetZone1List;
                // The tab strip is scrolled to its first entry for the first tab and to its last
                // entry for the fourth tab. The fourth case reads the size of zone 4, so that list
                // must not be null.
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
        // A null or empty zone hides the feed and shows the no-content message instead.
        if (assetsFeedList != null && assetsFeedList.size() != 0) {
            tvEmptyViewMsg.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyViewMsg.setVisibility(View.VISIBLE);
            tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
