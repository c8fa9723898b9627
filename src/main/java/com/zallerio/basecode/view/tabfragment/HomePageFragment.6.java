package com.zallerio.basecode.view.tabfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.TopicModal;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.RequestVolley;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import com.zallerio.basecode.view.tabactivity.HomeActivity;
import java.util.ArrayList;

public class HomePageFragment  extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse,
        AudioClickListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner,
        BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    public static MediaPlayer mediaPlayer;

    private final Handler handler;
    private int positionHolderTopic;
    private int beacon;
    private ImageView playPauseBtn;
    private SeekBar seekBarGlobal;
    private TextView audioDuration, audioTotalDuration;
    private RelativeLayout mainViewContainer;
    private SwipeRefreshLayout pullToRefreshLayout;
    private boolean flag75 = false;
    private boolean flag50 = false;
    private boolean flag25 = false;
    private boolean flag10 = false;
    private DisableRecyclerView mRecyclerView;
    private TextView tvEmptyViewMsg;
    private float verticalOffSet;
    private float verticalPositionOfRecyclerView;
    private boolean isPullToRefresh;
    private SetUpModel setUpModel;
    private ProgressBar progressBar;
    private Activity activity;
    private VideoFragment mItemsFragment;
    private AudioManager audioManager;
    private int mediaFileLengthInMilliseconds;
    private LinearLayout mAdViewLayout;
    private RelativeLayout adViewStickyContainer;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private String audioTitle, audioProvider, audioGuid, mp3Url;
    private SegmentAnalytics segmentAnalytics;
    public RequestVolley requestVolley;
    public String feedUrl;
    private View layoutView;
    private RelativeLayout relativeLayoutViewGroup;
    private ArrayList<BlocksModel> assetsFeedList;
    private int notificationPosition;
    private TopicModal topicModal;
    private boolean isFragmentVisible;
    private boolean isRefreshCalled;
    private UtilityClass utility;

    private void primarySeekBarProgressUpdater(final MediaPlayer mediaPlayer) {
        try {
            long currentPosition;
            if (!audioTotalDuration.isShown() && mediaPlayer.isPlaying()) {
                audioTotalDuration.setVisibility(View.VISIBLE);
                audioDuration.setVisibility(View.VISIBLE);
            }
            audioDuration.setText(utility.milliSecondsToTimer(mediaPlayer.getCurrentPosition()) + " " + getString(R.string.audioTxtMinute));
            try {
                // The value is the played share in percent: position/10 over duration in seconds;
                // e.g. 45000 ms into a 180000 ms clip gives 4500/180 = 25. A clip shorter than one
                // second makes the divisor zero, and the ArithmeticException is caught below, so
                // no progress event is sent for it.
                currentPosition = (mediaPlayer.getCurrentPosition() / 10) / (mediaPlayer.getDuration() / 1000);
                // Only one threshold can fire per tick because of the else-if chain; a jump past
                // several marks (a seek from 5% to 80%) fires them one by one on the following
                // ticks, lowest first, each guarded by its flag so it is sent at most once.
                if (currentPosition >= 10 && !flag10) {
                    flag10 = true;
                    segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), (mediaPlayer.getCurrentPosition() / 1000) + "", (mediaPlayer.getDuration() / 1000) + "", audioTitle, audioTitle, "", "", true, "native", true);
                    utility.sendAudioFirebaseAnalytics("audio_progress", (mediaPlayer.getCurrentPosition() / 1000), audioGuid, (mediaPlayer.getDuration() / 1000), 10, audioProvider, audioTitle, mp3Url);
                } else if (currentPosition >= 25 && !flag25) {
                    flag25 = true;
                    segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), (mediaPlayer.getCurrentPosition() / 1000) + "", (mediaPlayer.getDuration() / 1000) + "", audioTitle, audioTitle, "", "", true, "native", true);
                    utility.sendAudioFirebaseAnalytics("audio_progress", (mediaPlayer.getCurrentPosition() / 1000), audioGuid, (mediaPlayer.getDuration() / 1000), 25, audioProvider, audioTitle, mp3Url);
                    googleAnalyticsMethods.googleAnalyticsQuartileEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsAction25Complete), audioTitle, 2);
                } else if (currentPosition >= 50 && !flag50) {
                    flag50 = true;
                    segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), (mediaPlayer.getCurrentPosition() / 1000) + "", (mediaPlayer.getDuration() / 1000) + "", audioTitle, audioTitle, "", "", true, "native", true);
                    utility.sendAudioFirebaseAnalytics("audio_progress", (mediaPlayer.getCurrentPosition() / 1000), audioGuid, (mediaPlayer.getDuration() / 1000), 50, audioProvider, audioTitle, mp3Url);
                    googleAnalyticsMethods.googleAnalyticsQuartileEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsAction50Complete), audioTitle, 2);
                } else if (currentPosition >= 75 && !flag75) {
                    flag75 = true;
                    segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), (mediaPlayer.getCurrentPosition() / 1000) + "", (mediaPlayer.getDuration() / 1000) + "", audioTitle, audioTitle, "", "", true, "native", true);
                    utility.sendAudioFirebaseAnalytics("audio_progress", (mediaPlayer.getCurrentPosition() / 1000), audioGuid, (mediaPlayer.getDuration() / 1000), 75, audioProvider, audioTitle, mp3Url);
                    googleAnalyticsMethods.googleAnalyticsQuartileEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsAction75Complete), audioTitle, 2);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A beacon event fires whenever the whole second equals the next beacon value, and
                // the value then moves on by 15. If playback has skipped past it, the value only
                // advances by 15 per tick until it catches up, sending nothing for the skipped
                // marks.
                if (mediaPlayer.getCurrentPosition() / 1000 == beacon) {

                    googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio),
                            getString(R.string.analyticsActionBeacon), audioTitle, 2, 3, mediaPlayer.getCurrentPosition() / 1000);
                    beacon = beacon + 15;
                } else if ((mediaPlayer.getCurrentPosition() / 1000) > beacon) {
                    beacon = beacon + 15;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The method reschedules itself once a second only while playing, so the loop stops on
            // its own after a pause; every pending tick is removed in killMediaPlayer.
            if (mediaPlayer.isPlaying()) {
                Runnable notification = () -> {
                    try {
                        primarySeekBarProgressUpdater(mediaPlayer);
                        mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                        // Seek bar progress is a percentage, e.g. 30000 of 120000 ms gives 25. The
                        // duration is read again each tick since it may not be known when playback
                        // starts.
                        seekBarGlobal.setProgress((int) ((float) (mediaPlayer.getCurrentPosition()) / mediaFileLengthInMilliseconds * 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                };
                handler.postDelayed(notification, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs on every tick, after the tick is scheduled; with type 1 the player is paused
        // whenever sleep mode is off, which also sets the shared sleep flag.
        pauseMp3(1);
    }


    /**
     * Type 0 pauses only a playing player; type 1 pauses regardless of state but only when sleep
     * mode is off. Any other type does nothing.
     */
    public void pauseMp3(int type) {
        try {
            if (mediaPlayer != null && type == 0 && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseBtn.setBackgroundResource(R.drawable.play_small);
                VideoFragment.sleepHomeStatusMp3 = true;
            } else if (mediaPlayer != null && type == 1 && !utility.getSleepModeStatus(activity)) {
                mediaPlayer.pause();
                playPauseBtn.setBackgroundResource(R.drawable.play_small);
                VideoFragment.sleepHomeStatusMp3 = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is static, so releasing it here ends playback for every holder of the
        // reference; the field itself is left non-null after release.
        killMediaPlayer();
        try {
            if (null != mRecyclerView)
                mRecyclerView.getRecycledViewPool().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // Pending progress ticks are dropped before release so none runs against a
                // released player.
                handler.removeCallbacksAndMessages(null);
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void turnOffBackGroundMusic() {
        try {
            // Focus is asked for music with a permanent gain; this fragment is the focus listener,
            // and on refusal only a notice is shown.
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.offBgMusicMsg), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the first visible row and its top offset so refreshView can restore the scroll after
     * reloading; without a LinearLayoutManager nothing is saved.
     */
    public void addedPositionOnRecyclerView(RecyclerView recyclerView) {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                verticalPositionOfRecyclerView = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItem = layoutManager.findViewByPosition((int) verticalPositionOfRecyclerView);
                if (null != firstVisibleItem)
                    verticalOffSet = firstVisibleItem.getTop();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Mode 0 restores the saved row and offset; any other mode jumps to the last item of
     * assetsFeedList.
     */
    private void setVerticalRecyclerViewPosition(RecyclerView recyclerView, int tempPosition) {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (layoutManager != null) {
                if (tempPosition == 0)
                    layoutManager.scrollToPositionWithOffset((int) verticalPositionOfRecyclerView, (int) verticalOffSet);
                else
                    layoutManager.scrollToPositionWithOffset(assetsFeedList.size() - 1, 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (null != mediaPlayer) {
                // Sent on every pause of the fragment while a player exists, whether or not audio
                // is playing.
                googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio),
                        getString(R.string.analyticsActionPause), audioTitle, 2, 4, 1.0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isFragmentVisible = false;
        if (null != mediaPlayer) {
            try {
                googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio),
                        getString(R.string.analyticsActionStop), audioTitle, 2, 3, mediaPlayer.getCurrentPosition() / 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void loadImageView(Context mContext, Object url, ImageView itemImage, RecyclerView.ViewHolder holder) {
        try {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.place_holder)
                    .error(R.drawable.place_holder).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(url).apply(requestOptions).into(itemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorEmptyMessage(String message) {
        // Light text is used only when the setup says "light" in any case; a missing setup or
        // colour falls back to dark text.
        if (setUpModel != null && setUpModel.getBackGroundTextColor() != null && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
            tvEmptyViewMsg.setTextColor(ContextCompat.getColor(activity, R.color.applicationLightTextColor));
        } else {
            tvEmptyViewMsg.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
        }
        mainViewContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tvEmptyViewMsg.setText(message);
        tvEmptyViewMsg.setVisibility(View.VISIBLE);
        // The refresh state is reset here so a failed load does not leave the spinner running.
        isPullToRefresh = false;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    private void showDialogWithTwoButton(String message) {
        utility.showDialogWithTwoButton(this, getString(R.string.retry),
                getString(R.string.cancel), message, 1);
    }


    @Override
    public void notificationClicked(UtilityClass utility, TopicModal mTopicModal, int position) {
        // The topic and position are kept so the dialog's buttons can act on them later; key 3
        // marks this dialog in the button callbacks.
        this.topicModal = mTopicModal;
        this.notificationPosition = position;
        this.utility.showDialogWithTwoButton(this, getString(R.string.goToSettings),
                getString(R.string.notRightNow), getString(R.string.notificationDisableUpdatedMessage), 3);
    }

    private void refreshNotification(int position) {
        try {
            if (mRecyclerView.getAdapter() != null)
                mRecyclerView.getAdapter().notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dialogLeftButtonPressed(Dialog dialog, int key) {
        dialog.dismiss();
        // Key 0 is the retry choice; without a connection the error message is shown instead of a
        // request.
        if (key == 0) {
            if (utility.checkInternetConnection()) {
                progressBar.setVisibility(View.VISIBLE);
                requestVolley.getDataFromServer(feedUrl, feedUrl, false);
            } else {
                progressBar.setVisibility(View.GONE);
                showErrorEmptyMessage(getString(R.string.errorInternetMessage));
            }
        } else if (key == 3) {
            Intent intent = new Intent();
            // Each Android range opens notification settings through its own intent shape; below
            // Lollipop only the general app details screen is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //for Android 8.0 and above
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //for Android 5.0-7.1
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getActivity().getPackageName());
                intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            }
            // Request code 199 identifies the return from the settings screen.
            startActivityForResult(intent, 199);
        }
    }

    @Override
    public void dialogRightButtonPressed(Dialog dialog, int key) {
        dialog.cancel();
        // Key 0 declines retry and leaves the empty message showing, worded by connection state.
        if (key == 0) {
            if (utility.checkInternetConnection()) {
                tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
            } else {
                tvEmptyViewMsg.setText(getString(R.string.errorInternetMessage));
            }
            progressBar.setVisibility(View.GONE);
            tvEmptyViewMsg.setVisibility(View.VISIBLE);
        } else if (key == 1) {
            stopFragmentOnHomePage();
        } else if (key == 3) {
            // Key 3 redraws the row held in positionHolderTopic, not notificationPosition, so the
            // switch shown returns to its stored state.
            refreshNotification(positionHolderTopic);
        }
    }

    @Override
    public void dialogOKButtonPressed(Dialog dialog, int position) {
        if (position == 1) {
            stopFragmentOnHomePage();
        }
    }

    private void refreshView() {

        if (mItemsFragment == null) {
            mainViewContainer.setVisibility(View.VISIBLE);
            tvEmptyViewMsg.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // The list is rebuilt only when no video or audio is playing and no utility dialog is
            // open, so a refresh never interrupts playback or a dialog.
            if ((null == mItemsFragment || !mItemsFragment.isVideoPlaying()) && (mediaPlayer == null || !mediaPlayer.isPlaying())
                    && (UtilityClass.utilityDialog == null || !UtilityClass.utilityDialog.isShowing())) {
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).setWeatherRightSide();
                }

                // The layout is set up lazily the first time a refresh reaches this point.
                if (relativeLayoutViewGroup == null) {
                    initiateComponent(layoutView);
                }

                checkForTabview();
                // The scroll position is saved before the data is reloaded so it can be restored
                // after.
                addedPositionOnRecyclerView(mRecyclerView);
                checkValidPinnedAvailable();
                setUpBreakingNews();
                setUpPinedLabel();
                setNewsToKnowHideShow();
                callingAssetsFeedList();
                if (!isPullToRefresh) {
                    // If the saved row is within the list size the saved offset is restored;
                    // otherwise the list is scrolled to its last item.
                    if (verticalPositionOfRecyclerView <= assetsFeedList.size())
                        setVerticalRecyclerViewPosition(mRecyclerView, 0);
                    else
                        setVerticalRecyclerViewPosition(mRecyclerView, 1);
                }
            }
            // These flags are reset even when the rebuild was skipped, so the pull-to-refresh
            // spinner always stops.
            isPullToRefresh = false;
            pullToRefreshLayout.setRefreshing(false);
            isRefreshCalled = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isFragmentVisible = true;
        try {
            // Topics are fetched each time the fragment starts, only when main notifications are
            // on and a connection exists.
            if (utility.isAppMainNotification() && utility.checkInternetConnection()) {
                utility.getTopicList(this, setUpModel.getProfileId());
                Log.e("NOTIFICATIONTAG", "onStart  getTopicList :    ");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stickyAdHandler() {
        try {
            // The ad provider is chosen by a string resource compared to "true" in any case.
            if (activity.getString(R.string.isFreestarAd).equalsIgnoreCase("true")) {
                utility.loadFreeStarStickyAd(mAdViewLayout, adViewStickyContainer, setUpModel.getTopicAdUnitId());
            } else {
                utility.loadStickyAd(setUpModel.getTopicAdUnitId(), (mAdViewLayout), adViewStickyContainer, "", "", "HomePage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
