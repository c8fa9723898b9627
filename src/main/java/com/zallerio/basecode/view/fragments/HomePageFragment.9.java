package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.ads.MobileAds;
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
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.NewTopicDetailModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.SharedPreferenceHelper;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse,
        AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener,
        ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener,
        FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse,
        TabViewClickListener {

    public static MediaPlayer mediaPlayer;
    private View layoutView;
    private RelativeLayout mainViewContainer;
    private TextView tvEmptyViewMsg;
    private ProgressBar progressBar;
    private DisableRecyclerView mRecyclerView;
    private Activity activity;
    private ArrayList<BlocksModel> assetsFeedList;
    private SetUpModel setUpModel;
    private int mediaFileLengthInMilliseconds, countMedia;
    private SwipeRefreshLayout pullToRefreshLayout;
    private boolean isPullToRefresh, isRefreshCalled;
    private RelativeLayout adViewStickyContainer;
    private LinearLayout mAdViewLayout;
    private SegmentAnalytics segmentAnalytics;
    private RelativeLayout relativeLayoutViewGroup;
    private VideoFragment mItemsFragment;
    private NewPinedContentModel newPinedContentModel;
    private float verticalPositionOfRecyclerView;
    private ImageView playPauseBtn;
    private TextView audioDuration;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private boolean isFragmentVisible;
    //--------MediaPlayer-------------
    private ProgressBar progressBarOnMp3;
    private UtilityClass utility;
    private String audioTitle, audioGuid, audioProvider;
    private boolean gettingError, mp3ResumeFlag, sleepAfterResumeMp3;
    private TextView audioTotalDuration;
    private ArrayList<NewTopicDetailModel> newTopicDetailArrayList;
    private ArrayList<SavedResult> favoriteMainList;
    private WindowManager windowManager;


    /**
     * This method refresh the view
     */
    private void refreshView() {

        // The whole refresh runs only while mItemsFragment is null. After a video fragment is
        // attached, this method does nothing, and the pull-to-refresh spinner is not cleared here
        // either.
        if (mItemsFragment == null) {
            mainViewContainer.setVisibility(View.VISIBLE);
            tvEmptyViewMsg.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            if ((mItemsFragment == null || !mItemsFragment.isVideoPlaying())
                    && (mediaPlayer == null || !mediaPlayer.isPlaying()) && (UtilityClass.utilityDialog == null || !UtilityClass.utilityDialog.isShowing())) {

                if (getActivity() != null)
                    ((HomeActivity) getActivity()).setWeatherRightSide();

                // initiateComponent is called lazily, using relativeLayoutViewGroup as the marker
                // that views have been inflated and bound. Steps below rely on those views
                // existing.
                if (null == relativeLayoutViewGroup) {
                    initiateComponent(layoutView);
                }

                // Rebuilds the feed only when nothing is playing: no video in mItemsFragment, no
                // active MP3 playback and no utility dialog showing. Otherwise the sections are
                // left as they are, so a refresh never interrupts playback.
                checkForTabview();

                addedPositionOnRecyclerView(mRecyclerView);
                checkValidPinnedAvailable();
                setUpBreakingNews();
                setUpPinedLabel();
                setNewsToKnowHideShow();
                callingAssetsFeedList();

                // Only a normal refresh restores the scroll position. After a pull-to-refresh the
                // list stays where the user left it. The saved position is compared with the feed
                // size. At or below the size, the list is reset to 0, otherwise to 1.
                if (!isPullToRefresh) {
                    if(verticalPositionOfRecyclerView <= assetsFeedList.size())
                        setVerticalRecyclerViewPosition(mRecyclerView, 0);
                    else
                        setVerticalRecyclerViewPosition(mRecyclerView, 1);
                }
            }
            // These flags are reset only inside the null-fragment branch. If a refresh is skipped,
            // isRefreshCalled stays true and the spinner keeps showing.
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
            // The topic list is fetched only when main notifications are enabled and the device is
            // online. The result comes back through the TopicListCallbackResponse this fragment
            // implements.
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
        try {
            // The ad path is chosen by a string resource compared case-insensitively with "true",
            // so it is fixed per build. Both paths use the topic ad unit from setUpModel.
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

    /**
     * Keeps the local notification topic list in step with a toggle. Selecting a topic appends it
     * with no duplicate check. Deselecting removes only the first entry whose id matches, ignoring
     * case. Nothing happens while the list is null.
     */
    public void updateToicList(NewTopicDetailModel newTopicDetailModel, boolean isTopicSelected) {
        try {
            if (newTopicDetailArrayList != null) {
                if (isTopicSelected) {
                    newTopicDetailArrayList.add(newTopicDetailModel);
                } else {
                    if (newTopicDetailArrayList.size() > 0) {
                        for (int i = 0; i < newTopicDetailArrayList.size(); i++) {
                            // An entry with a null id throws here. The catch below swallows it,
                            // and the removal stops at that entry.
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
     * Prepares an MP3 stream off the UI thread and then toggles play or pause. The constructor
     * also stores the duration label and the button on the fragment, so later progress updates and
     * re-enabling use the views of the most recently tapped item.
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
            utility.setDeviceVolume(getActivity());
            try {
                imagePlayPause.setBackgroundResource(R.drawable.pause_small);
                // The spinner is shown only for a fresh start. When the player is already playing,
                // this task only pauses it.
                if (!mediaPlayer.isPlaying())
                    progressBarOnMp3.setVisibility(View.VISIBLE);
                // The button is disabled while preparing so repeated taps cannot start another
                // prepare on the same player.
                if (playPauseBtn != null) {
                    playPauseBtn.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                gettingError = false;
                // setDataSource is allowed only while the player is idle. Reusing an
                // already-prepared player throws, which sets gettingError instead of crashing the
                // task.
                mediaPlayer.setDataSource(mediaUrl);
                // The blocking prepare() is safe here because doInBackground runs off the main
                // thread.
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                gettingError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL
                String audioTotalTimeFormate = utility.milliSecondsToTimer(mediaFileLengthInMilliseconds) + " " + getString(R.string.audioTxtMinute);
                audioTotalDuration.setText(audioTotalTimeFormate);
                progressBarOnMp3.setVisibility(View.INVISIBLE);
                // A playing player is paused unless sleepAfterResumeMp3 forces a restart. Every
                // other case starts playback and clears that one-shot flag.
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
                    // mp3ResumeFlag separates the first start from later resumes. "Audio Content
                    // Started" and the start events are sent only once, and later plays report as
                    // resume.
                    if (!mp3ResumeFlag) {
                        Log.i("google", "PLAY");
                        try {
                            // Positions and durations are sent in whole seconds using integer
                            // division. For example, 95500 ms becomes "95".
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
     */
    public class FeedList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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

        private FeedList(ArrayList<BlocksModel> assetsFeedList, ArrayList<NewAssetModel> contentsList,
                         PinnedInterface callback, ArrayList<SavedResult> favoriteMainList) {
            this.assetsData = assetsFeedList;
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(new Point());

            this.callback = callback;
            this.pinnedContentItemList = contentsList;
            this.favoriteMainList = favoriteMainList;

            // With countMedia above 1 and at least one pinned item, the first pinned block is
            // restyled as "PinnedContent" and put at the top. With exactly one pinned item, it is
            // put there unchanged. The first check calls size() without a null check, so a null
            // contents list throws there.
            if (countMedia > 1 && this.pinnedContentItemList.size() > 0) {
                BlocksModel blocksModel = new BlocksModel();
                blocksModel = newPinedContentModel.getPinnecContentList().get(0);
                blocksModel.setStyle("PinnedContent");
                this.assetsData.add(0, blocksModel);

            } else if (pinnedContentItemList != null && this.pinnedContentItemList.size() == 1) {
                this.assetsData.add(0, newPinedContentModel.getPinnecContentList().get(0));
            }

            // Creating the adapter clears the stored "updatedZipCode" to an empty string.
            SharedPreferenceHelper.setSharedPreferenceString(activity, "updatedZipCode", "");

            setUpModel.getNativeAdUnit();
            setUpModel.getNativeAdTemplateId();
            MobileAds.initialize(activity);
        }

        public void updateNotificationTopicList() {
            // Clearing the shared topic list also refreshes every row, because rows may depend on
            // it. An empty or null list is left alone.
            if (newTopicDetailArrayList != null && newTopicDetailArrayList.size() > 0) {
                newTopicDetailArrayList.clear();
                notifyDataSetChanged();
            }
        }

        public void updateFavList(ArrayList<SavedResult> newSavedResultArrayList) {
            // The new list replaces the reference without copying, so later changes by the caller
            // show up in the adapter.
            favoriteMainList = newSavedResultArrayList;
            notifyDataSetChanged();
        }

        public void updateFeedList(ArrayList<BlocksModel> assetsFeedList) {
            assetsData = assetsFeedList;
            notifyDataSetChanged();
        }


        @Override
        public long getItemId(int position) {
            // Stable ids come from the block's hashCode. Two equal-hashing blocks get the same id,
            // and changing a block's hashed fields changes its id.
            return assetsData.get(position).hashCode();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

    }
}
