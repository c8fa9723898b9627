package com.zallerio.basecode.view.tabfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Home feed screen that also handles audio playback, pinned content, favourites and topic
 * callbacks.
 */
public class HomePageFragment extends Fragment implements
        View.OnClickListener, PinnedInterface, AudioManager.OnAudioFocusChangeListener, CallbackResponse,
        DialogButtonPressResponse, AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner,
        BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    /**
     * This field is static, so every instance of this fragment shares the same player.
     */
    public static MediaPlayer mediaPlayer;
    private ImageView playPauseBtn;
    private Activity activity;
    private int mediaFileLengthInMilliseconds, countMedia;
    private TextView audioDuration, audioTotalDuration;
    private ProgressBar progressBarOnMp3;
    private boolean mp3ResumeFlag, gettingError, sleepAfterResumeMp3;
    private String audioGuid, audioTitle, audioProvider;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private WindowManager windowManager;
    private UtilityClass utility;
    private ArrayList<SavedResult> favoriteMainList;
    private NewPinedContentModel newPinedContentModel;
    private SetUpModel setUpModel;
    private ArrayList<NewTopicDetailModel> newTopicDetailArrayList;
    private SegmentAnalytics segmentAnalytics;

    /**
     * Adds the topic or removes it by id. Nothing happens while the list is null, and any
     * exception is only printed.
     */
    public void updateToicList(NewTopicDetailModel newTopicDetailModel, boolean isAdd) {
        try {
            if (newTopicDetailArrayList != null) {
                if (isAdd) {
                    newTopicDetailArrayList.add(newTopicDetailModel);
                } else {
                    if (newTopicDetailArrayList.size() > 0) {
                        for (int i = 0; i < newTopicDetailArrayList.size(); i++) {
                            // Ids are compared ignoring case. Only the first match is removed, and
                            // the loop stops right after so the index shift caused by the removal
                            // does not matter.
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
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }


    /**
     * Prepares an audio URL on a background thread, then starts, pauses or resumes playback and
     * reports analytics on the main thread.
     */
    private class LoadingAudioUrl extends AsyncTask<String, Void, String> {
        private String mediaUrl;
        private MediaPlayer mediaPlayer;
        private ImageView imagePlayPause;

        /**
         * Besides storing its own fields, this also points the fragment's audioDuration and
         * playPauseBtn at the row's views, so later fragment-level updates act on the last row
         * that started loading.
         */
        private LoadingAudioUrl(String mediaUrl, MediaPlayer mediaPlayer, TextView txtDuration, ImageView img) {
            this.mediaUrl = mediaUrl;
            this.mediaPlayer = mediaPlayer;
            HomePageFragment.this.audioDuration = txtDuration;
            imagePlayPause = img;
            playPauseBtn = img;
        }

        @Override
        protected void onPreExecute() {


            utility.setDeviceVolume(getActivity());

            try {
                imagePlayPause.setBackgroundResource(R.drawable.pause_small);
                // The spinner appears only when nothing is playing yet, and onPostExecute hides it
                // again.
                if (!mediaPlayer.isPlaying()) {
                    progressBarOnMp3.setVisibility(View.VISIBLE);
                }
                if (playPauseBtn != null) {
                    // The button stays disabled until onPostExecute re-enables it, so the user
                    // cannot start a second load while this one is preparing.
                    playPauseBtn.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // The error flag is cleared at the start of each load and set only if
                // setDataSource or prepare throws.
                gettingError = false;
                // Set the media player data source
                mediaPlayer.setDataSource(mediaUrl);

                //Prepare the MediaPlayer
                mediaPlayer.prepare();

            } catch (Exception e) {
                e.printStackTrace();
                gettingError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                //Display the file length to user
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                // For example, 95000 ms is shown as the timer text followed by the minute label
                // string.
                String durationText = utility.milliSecondsToTimer(mediaFileLengthInMilliseconds) + " " + getString(R.string.audioTxtMinute);
                HomePageFragment.this.audioTotalDuration.setText(durationText);
                progressBarOnMp3.setVisibility(View.INVISIBLE);
                // A player that is already playing means this load acts as a toggle and pauses,
                // unless sleepAfterResumeMp3 asks for playback to carry on.
                if (mediaPlayer.isPlaying() && !sleepAfterResumeMp3) {
                    mediaPlayer.pause();
                    imagePlayPause.setBackgroundResource(R.drawable.play_small);

                    try {
                        googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionPause), audioTitle, 2, 4, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    mediaPlayer.start();
                    sleepAfterResumeMp3 = false;
                    // mp3ResumeFlag separates the first start from later resumes, so the "started"
                    // events go out only once per track.
                    if (!mp3ResumeFlag) {

                        // Positions are sent in whole seconds, e.g. 95400 ms becomes "95".
                        segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Started", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), (mediaPlayer.getCurrentPosition() / 1000) + "", (mediaPlayer.getDuration() / 1000) + "", audioTitle, audioTitle, "", "", true, "native", true);
                        utility.sendAudioFirebaseAnalytics("audio_start", 0, audioGuid, mediaPlayer.getDuration() / 1000, 0, audioProvider, audioTitle, mediaUrl);

                        try {
                            googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionPlay), audioTitle, 2, 1, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mp3ResumeFlag = true;
                    } else {

                        try {
                            googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionResume), audioTitle, 2, 5, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (playPauseBtn != null) {
                    playPauseBtn.setEnabled(true);
                }

                //Updating progress bar
                primarySeekBarProgressUpdater(mediaPlayer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Feed adapter whose list may get a pinned block added at index 0 when it is built.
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

        private FeedList(ArrayList<BlocksModel> assets, ArrayList<NewAssetModel> pinnedContentItemList, PinnedInterface callback, ArrayList<SavedResult> favoriteList) {

            this.assetsData = assets;


            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            this.callback = callback;
            this.pinnedContentItemList = pinnedContentItemList;
            this.favoriteMainList = favoriteList;

            // With more than one pinned item and countMedia above 1, the first pinned block is
            // restyled as "PinnedContent" and put at the top. A single pinned item is put at the
            // top unchanged.
            if (HomePageFragment.this.countMedia > 1 && this.pinnedContentItemList.size() > 0) {

                BlocksModel objdata = new BlocksModel();
                objdata = (BlocksModel) HomePageFragment.this.newPinedContentModel.getPinnecContentList().get(0);
                objdata.setStyle("PinnedContent");
                this.assetsData.add(0, objdata);
            } else if (this.pinnedContentItemList != null && this.pinnedContentItemList.size() == 1) {

                this.assetsData.add(0, (BlocksModel) HomePageFragment.this.newPinedContentModel.getPinnecContentList().get(0));
            }
            // The stored zip code is cleared every time this adapter is built.
            SharedPreferenceHelper.setSharedPreferenceString(activity, "updatedZipCode", "");

            String nativeAdUnitId = setUpModel.getNativeAdUnit();
            String nativeAdsTemplate = setUpModel.getNativeAdTemplateId();

            // The Mobile Ads SDK is initialized here, once per adapter instance.
            MobileAds.initialize(activity);

        }

        public void updateNotificationTopicList() {
            // The list is cleared and the view refreshed only if there is something to clear. An
            // empty or null list leaves the view untouched.
            if (newTopicDetailArrayList != null && newTopicDetailArrayList.size() > 0) {
                newTopicDetailArrayList.clear();
                notifyDataSetChanged();
            }
        }



        /**
         * Replaces the favourites reference without copying it, then redraws every row.
         */
        public void updateFavList(ArrayList<SavedResult> favoriteAssetList) {
            this.favoriteMainList = favoriteAssetList;
            notifyDataSetChanged();
        }


        /**
         * Replaces the feed list without copying it, so any pinned block added in the constructor
         * is dropped unless the new list contains one.
         */
        public void updateFeedList(ArrayList<BlocksModel> list) {
            this.assetsData = list;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Item ids come from hashCode, so they only stay stable if the block's hashCode does
            // not change while it is listed.
            return this.assetsData.get(position).hashCode();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(viewHolder, position, payloads);
        }

    }
}
