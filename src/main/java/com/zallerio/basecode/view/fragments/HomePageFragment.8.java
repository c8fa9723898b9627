package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class HomePageFragment extends Fragment implements View.OnClickListener,
		PinnedInterface, AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse,
		AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener,
		ContinueVideoFinishedListner, BreakingNewsClickListener,
		NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse,TabViewClickListener {
	public RequestVolley requestVolley;
	public String feedUrl;
	public static MediaPlayer mediaPlayer;
	private boolean isFragmentVisible;
	private Activity activity;
	private DisableRecyclerView horizontalScrollView, mRecyclerView;
	private ImageView playPauseBtn;
	private SeekBar seekBarGlobal;
	private ProgressBar progressBar;
	private int mediaFileLengthInMilliseconds,  tabPos;
	private float verticalPositionOfRecyclerView, verticalOffSet;
	private Parcelable tabOneScrollState, tabThreeScrollState, tabTwoScrollState, tabFourScrollState;
	private UtilityClass utility;
	private GoogleAnalyticsMethods googleAnalyticsMethods;
	private float horizontalPositionOfRecyclerView, horizontalOffSet;
	private TextView audioDuration, audioTotalDuration, tvEmptyViewMsg;
	private int positionHolder, positionHolderTopic;
	private ArrayList<BlocksModel> assetsFeedList;
	private SegmentAnalytics segmentAnalytics;
	private SetUpModel setUpModel;
	private TopicModal TopicModal;
	private RelativeLayout mainViewContainer;
	private boolean isPullToRefresh,flag10,flag25,flag50,flag75;
	private SwipeRefreshLayout pullToRefreshLayout;
	private final Handler handler = new Handler();
	private AudioManager audioManager;
	private int beacon;
	private String audioTitle,mp3Url,audioProvider,audioGuid;

	private void setScrolledState() {
		Parcelable tabScrolled;

		// Tabs 0 to 3 each keep their own saved scroll state; any other position has none and
		// falls back to the top.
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
			// Restoring requires a layout manager; a missing one throws instead of being skipped.
			Objects.requireNonNull(layoutManager);
			layoutManager.onRestoreInstanceState(tabScrolled);
		} else {
			mRecyclerView.scrollToPosition(0);
		}
	}
	private void saveScrolledState(Parcelable state) {

		// Positions outside 0 to 3 are only logged, so their scroll state is discarded.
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

	private void stopSleepMode() {
		try {
			if (getActivity() != null) {
				// Keeps the screen on while this window is shown; the flag is not cleared here.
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
		try {
			if (!audioTotalDuration.isShown() && mediaPlayer.isPlaying()) {
				audioTotalDuration.setVisibility(View.VISIBLE);
				audioDuration.setVisibility(View.VISIBLE);
			}
			audioDuration.setText(utility.milliSecondsToTimer(
					mediaPlayer.getCurrentPosition()) + " " + getString(R.string.audioTxtMinute));
			try {
				// Integer math: position/10 over duration/1000 gives whole percent, e.g. 45000 ms
				// of 180000 ms is 4500 / 180 = 25. A clip shorter than one second makes the
				// divisor 0; the ArithmeticException is caught here and no quartile is sent.
				long percentage = ((mediaPlayer.getCurrentPosition() / 10) / (mediaPlayer.getDuration()/1000));
				// Only one milestone fires per tick because of the else-if chain; a jump past
				// several thresholds reports them on successive ticks, lowest first, each once
				// thanks to its flag.
				if(percentage >= 10 && !flag10){
					flag10 = true;
					//Segment call audio event
					segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", String.valueOf(UUID.randomUUID()),audioGuid, setUpModel.getVideoAdUnit(),""+mediaPlayer.getCurrentPosition()/1000, ""+mediaPlayer.getDuration()/1000, audioTitle,audioTitle, "", "", true, "native", true);

					// The 10% milestone sends Segment and Firebase events but no Google Analytics
					// quartile event, unlike 25, 50 and 75.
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
				// Beacon fires only when the whole-second position equals beacon exactly, then
				// advances by 15 (0, 15, 30, ...). If a tick skips that second, the next branch
				// advances beacon without sending, so that beacon is lost.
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
			// Reschedules itself every second only while playing; once playback stops no further
			// runnable is posted, ending the loop.
			if (mediaPlayer.isPlaying()) {
				Runnable notification = () -> {
					try {
						primarySeekBarProgressUpdater(mediaPlayer);
						mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
						// Seek bar scale is 0-100: 30000 ms of 120000 ms gives 0.25 * 100 = 25.
						seekBarGlobal.setProgress((int) ((float) (mediaPlayer.getCurrentPosition() / (float) mediaFileLengthInMilliseconds) * 100));
					} catch (Exception e) {
						e.printStackTrace();
					}

				};
				handler.postDelayed(notification, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on every tick, including while playing, so playback pauses after the first update
		// unless sleep mode is on.
		pauseMp3(1);
	}

	/* Pauses the mp3. Argument 0 pauses it only while it is playing,
	   argument 1 pauses it unless sleep mode is on. */

	public void pauseMp3(int i) {
		try {
			// Mode 0 pauses only an active player; mode 1 pauses regardless of playing state but
			// is skipped when sleep mode is on. Both set the shared sleepHomeStatusMp3 flag read
			// by VideoFragment.
			if (mediaPlayer != null && i == 0) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playPauseBtn.setBackgroundResource(R.drawable.play_small);
					VideoFragment.sleepHomeStatusMp3 = true;
				}
			} else if (mediaPlayer != null && i == 1) {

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

	private void rotationOFF(){
		try{
			if(getActivity()!=null) {
				// Portrait is requested first so that the following LOCKED request holds the
				// screen in portrait.
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the static player shared by all instances; it is not set to null, so later null
		// checks still see the released object.
		killMediaPlayer();
		try{
			if (mRecyclerView != null) {
				mRecyclerView.getRecycledViewPool().clear();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Minus one marks no held position after the fragment is destroyed.
		positionHolder = -1;
		positionHolderTopic = -1;

	}

	// Cancel handler, stop media player and destroy media player instance.
	private void killMediaPlayer() {
		if (mediaPlayer != null) {
			try {
				// Pending progress runnables are removed before release, since they call into the
				// player and would throw afterwards.
				handler.removeCallbacksAndMessages(null);
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /* This method requests audio focus so that other background music stops;
	   a toast is shown when focus is not granted. */

	private void turnOffBackGroundMusic() {
		try {
			// Requests permanent music focus with this fragment as listener; a refusal only shows
			// a toast and playback is not blocked.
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
		try {
			LinearLayoutManager layoutManager = (LinearLayoutManager) localRecyclerView.getLayoutManager();
			if (layoutManager != null) {
				// Position and pixel offset of the first visible row are kept together so
				// setVerticalRecyclerViewPosition can restore the exact scroll, not just the row.
				verticalPositionOfRecyclerView = layoutManager.findFirstVisibleItemPosition();
				View firstView = layoutManager.findViewByPosition((int) verticalPositionOfRecyclerView);
				if (firstView != null) {
					// Offset is left unchanged when the first view is not laid out, so a stale
					// offset from an earlier call may be reused.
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
		try {
			if (horizontalScrollView != null) {
				LinearLayoutManager layoutManager = (LinearLayoutManager) horizontalScrollView.getLayoutManager();
				if (layoutManager != null) {
					horizontalPositionOfRecyclerView = layoutManager.findFirstVisibleItemPosition();
					View firstView = layoutManager.findViewByPosition((int) horizontalPositionOfRecyclerView);
					if (firstView != null) {
						// Horizontal counterpart of the vertical save, using the left edge instead
						// of the top.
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
		try {
			LinearLayoutManager layoutManager = (LinearLayoutManager) localRecyclerView.getLayoutManager();
			if (layoutManager != null) {
				if (state == 0) {
					layoutManager.scrollToPositionWithOffset((int) verticalPositionOfRecyclerView, (int) verticalOffSet);
				} else {
					// An empty assetsFeedList gives position -1; exceptions here are caught and
					// logged.
					layoutManager.scrollToPositionWithOffset(assetsFeedList.size() - 1, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			if (mediaPlayer != null) {
				// Sent whenever a player instance exists, even if it is not playing.
				googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionPause), audioTitle, 2, 4, 1.0F);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onStop() {
		super.onStop();

		isFragmentVisible = false;
		try {
			if (mediaPlayer != null) {
				// Stop event carries the current position in whole seconds; calling
				// getCurrentPosition on a released player throws and is caught.
				googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionStop), audioTitle, 2, 3, (mediaPlayer.getCurrentPosition() / 1000));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadImageView(Context context, Object uri, ImageView imageView, RecyclerView.ViewHolder holder) {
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
		// A "light" background setting, ignoring case, picks the light text colour; a null model
		// or value falls back to dark.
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
		// Clears pull-to-refresh state so a later load is not treated as a refresh.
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
	public void notificationClicked(UtilityClass utilityClass, TopicModal modal, int position) {
		// Assigns the field to itself; the modal and position arguments are not stored here.
		this.TopicModal = TopicModal;
		utility.showDialogWithTwoButton(this, getString(R.string.goToSettings), getString(R.string.notRightNow),
				getString(R.string.notificationDisableUpdatedMessage), 3);

	}
	@Override
	public void dialogLeftButtonPressed(final Dialog dialogs, int requestCode) {
		dialogs.dismiss();
		// Request code 0 is the retry path: reload the feed if online, otherwise show the offline
		// message.
		if (requestCode == 0) {
			if (utility.checkInternetConnection()) {
				progressBar.setVisibility(View.VISIBLE);
				requestVolley.getDataFromServer(feedUrl, feedUrl, false);
			} else {
				progressBar.setVisibility(View.GONE);
				showErrorEmptyMessage(getString(R.string.errorInternetMessage));
			}
		} else if (requestCode == 3) {
			Intent intent = new Intent();
			// From API 26 the settings screen takes the package through EXTRA_APP_PACKAGE.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				// API 21 to 25 use the "app_package" and "app_uid" extras instead of the API 26
				// constant.
				intent.putExtra("app_package", getActivity().getPackageName());
				intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
			} else {
				// Below API 21 there is no per-app notification screen, so the app details page is
				// opened.
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
			}
			// Result code 199 identifies the return from the settings screen.
			startActivityForResult(intent, 199);
		}
	}
	@Override
	public void dialogRightButtonPressed(Dialog dialogs, int requestCode) {
		dialogs.cancel();
		// Code 0 cancel shows a message that depends on connectivity instead of retrying; code 1
		// cancel closes the page.
		if (requestCode == 0) {
			if (utility.checkInternetConnection()) {
				tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
			} else {
				tvEmptyViewMsg.setText(getString(R.string.errorInternetMessage));
			}
			progressBar.setVisibility(View.GONE);
			tvEmptyViewMsg.setVisibility(View.VISIBLE);
		} else if (requestCode == 1) {
			stopFragmentOnHomePage();
		}
	}

	@Override
	public void dialogOKButtonPressed(Dialog dialogs, int requestCode) {
		// Only code 1 reacts to OK; other codes leave the dialog as is, since this method does not
		// dismiss it.
		if (requestCode == 1) {
			stopFragmentOnHomePage();
		}
	}

}
