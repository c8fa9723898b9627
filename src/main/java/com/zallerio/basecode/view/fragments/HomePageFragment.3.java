package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zallerio.basecode.R;
import com.zallerio.basecode.adapter.BreakingNewsAdapter;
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
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.Constants;
import com.zallerio.basecode.utility.NetworkStateReceiver;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import java.util.ArrayList;
import java.util.Objects;

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener,
        FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    public static MediaPlayer mediaPlayer;
    public static int positionIndex, topView;
    public FeedList feedList;
    private Activity activity;
    private View mp3DataHolder;
    private CountDownTimer countDownTimer;
    private ImageView videoFirstImg, videoOverLayOnTop;
    private RelativeLayout videoFirstImageLayoutParant, mainViewContainer, parentTop, breakingNewsLayout, bottomBarLayout, newsToKnow;
    private ViewPager breakingNewsViewPager;
    private CardView cvBreakingNewsVideoHolder;
    private BreakingNewsAdapter breakingNewsAdapter;
    private NewBreakingNewsModel newBreakingNewsModel;
    private UtilityClass utility;
    private DisableRecyclerView mRecyclerView;
    private float mDensity;
    private NewPinedContentModel newPinedContentModel;
    private boolean isHomePageFragment;
    private ArrayList<NewAssetModel> newPinnedValidMediaList;
    private ArrayList<BlocksModel> assetsFeedList;
    private ArrayList<SavedResult> favoriteMainList;
    private LoadingAudioUrl loadingAudioUrl;
    private float verticalOffSet, verticalPositionOfRecyclerView;
    private boolean sleepAfterResumeMp3;
    private String mp3URL;
    private boolean restrictOnFBShareStopMp3;
    private int positionHolder;
    private int hourlyWeatherPosition;
    private int weather7DayPosition;
    private int currentWeatherPosition;
    private int alertWeatherPosition;
    private int glimpseWeatherPosition;
    private TextView tvEmptyViewMsg;
    private ProgressBar progressBar;
    private int countMedia;
    private boolean mCanTriggerStop;
    private int positionHolderTopic;
    private int topVideoViewHeight;
    private SetUpModel setUpModel;
    private SeekBar seekBarGlobal;
    private SwipeRefreshLayout pullToRefreshLayout;


    private void setUpBreakingNews() {
        try {
            // Breaking news is shown only when the first item's first asset has a type of "link",
            // "link_photo" or "video" (case-insensitive). An empty list throws from get(0), and
            // the outer catch then hides the whole top section.
            if (newBreakingNewsModel != null && newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList() != null && newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType() != null && (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link_photo") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video"))) {
                videoFirstImageLayoutParant.setVisibility(View.VISIBLE);
                parentTop.setVisibility(View.VISIBLE);

                try {
                    // A missing or unparsable background colour falls back to the default
                    // breaking-news colour; this needs a context, so a detached fragment keeps the
                    // layout's current colour.
                    breakingNewsLayout.setBackgroundColor(Color.parseColor(newBreakingNewsModel.getBreakingNewsList().get(0).getBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getContext() != null) {
                        breakingNewsLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.breakingNewBackgroundDefault));
                    }
                }

                breakingNewsAdapter = new BreakingNewsAdapter(activity, newBreakingNewsModel.getBreakingNewsList().get(0), utility, newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList(), this);
                try {
                    // The accent bar is shown only when the accent flag equals the "enabled"
                    // string resource; any other value, or a null that throws, hides it.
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
                    // An invalid accent colour is ignored and the bar keeps whatever background it
                    // already had.
                    bottomBarLayout.setBackgroundColor(Color.parseColor(newBreakingNewsModel.getBreakingNewsList().get(0).getAccentColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                breakingNewsViewPager.setAdapter(breakingNewsAdapter);
                setCountDownTimer();

                // Link and link_photo assets hide the video thumbnail area and make the whole
                // breaking-news layout clickable through this fragment's onClick.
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
                    try {
                        videoFirstImg.requestLayout();
                        // The thumbnail height is the top video height minus 7.5dp, rounded to the
                        // nearest pixel. For example, at density 2.0 with topVideoViewHeight 400,
                        // (int)(15 + 0.5) = 15, so the height is 385.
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

    public void setCountDownTimer() {
        // Cancelling the earlier timer first keeps a single timer per fragment; without it each
        // call to setUpBreakingNews would add another ticker and pages would advance several times
        // per interval.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Long.MAX_VALUE makes the timer run for all practical purposes forever, ticking every
        // 5000 ms to advance the breaking-news pager; onFinish restarts it in case the duration is
        // ever reached.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
            public void onTick(long millisUntilFinished) {
                // On the last page the pager jumps back to page 0 without animation, so the
                // carousel wraps; every other tick animates one page forward.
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

    @Override
    public void BreakingNewsClicked(NewAssetModel mainModData) {
        // Only link and link_photo items open an article; other types, or a url that is empty or
        // "null", do nothing on click.
        if (mainModData.getType().equalsIgnoreCase("link_photo") || mainModData.getType().equalsIgnoreCase("link")) {
            if (!mainModData.getUrl().equalsIgnoreCase("null") && !mainModData.getUrl().equalsIgnoreCase("")) { // open link
                Intent intent = new Intent(getActivity(), ArticleDetailPage.class);
                intent.putExtra("setUpModel", setUpModel);
                intent.putExtra("assestModel", mainModData);
                // The list scroll position is recorded before the article opens, so it can be
                // restored on return.
                addedPositionOnRecyclerView(mRecyclerView);
                // The article is started from the host activity with request code 1, so the result
                // goes to the activity rather than to this fragment's onActivityResult.
                activity.startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        Log.e("requestCode", requestCode + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constants.pageType is global; 0 marks the home page and 4 marks the other use of this
        // fragment. It is reset on every resume because another screen may have changed it.
        if (isHomePageFragment) {
            Constants.pageType = 0;
        } else {
            Constants.pageType = 4;
        }

        if (isHomePageFragment) {
            utility.senFirebaseAnalytics("Home");
        }

        NetworkStateReceiver.isScreenOn = true;

        if (mediaPlayer != null) {
            // If audio was paused while the video screen slept, it is reloaded from mp3URL. An
            // empty url returns early, which also skips the list refresh below.
            if (VideoFragment.sleepHomeStatusMp3) {
                if (mp3URL.equalsIgnoreCase(""))
                    return;
                sleepAfterResumeMp3 = true;
                if (loadingAudioUrl != null) {
                    // Any audio load still in progress is cancelled first, so two tasks never
                    // prepare the same shared static MediaPlayer.
                    loadingAudioUrl.cancel(true);
                }
                VideoFragment.sleepHomeStatusMp3 = false;
                seekBarGlobal = (SeekBar) mp3DataHolder.getTag(R.string.audioSeekBar);
                mCanTriggerStop = false;
                stopPlaybackImmediately();
                // stopPlaybackImmediately may clear the static player, so it is checked again
                // before starting a new load.
                if (mediaPlayer != null) {
                    loadingAudioUrl = new LoadingAudioUrl(mp3URL, mediaPlayer, (TextView) mp3DataHolder.getTag(R.string.mp3SeekBar), (ImageView) mp3DataHolder.getTag(R.string.mp3PlayPause));
                    loadingAudioUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }


        restrictOnFBShareStopMp3 = false;
        // The static scroll markers are reset on each resume; other code reads them through the
        // class.
        positionIndex = 0;
        topView = 0;
        try {
            // Each tracked position is -1 when unset; valid positions rebind their rows so weather
            // and topic cards show fresh data after returning. Any failure, such as a missing
            // adapter, is caught so resume still finishes.
            if (positionHolder > -1)
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(positionHolder);
            if (positionHolderTopic > -1)
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(positionHolderTopic);

            if (hourlyWeatherPosition > -1) {
                ((RecyclerView.Adapter) Objects.requireNonNull(mRecyclerView.getAdapter())).notifyItemChanged(hourlyWeatherPosition);
            }
            if (weather7DayPosition > -1) {
                ((RecyclerView.Adapter) Objects.requireNonNull(mRecyclerView.getAdapter())).notifyItemChanged(weather7DayPosition);
            }
            if (currentWeatherPosition > -1) {
                ((RecyclerView.Adapter) Objects.requireNonNull(mRecyclerView.getAdapter())).notifyItemChanged(currentWeatherPosition);
            }
            if (alertWeatherPosition > -1) {
                ((RecyclerView.Adapter) Objects.requireNonNull(mRecyclerView.getAdapter())).notifyItemChanged(alertWeatherPosition);
            }
            if (glimpseWeatherPosition > -1) {
                ((RecyclerView.Adapter) Objects.requireNonNull(mRecyclerView.getAdapter())).notifyItemChanged(glimpseWeatherPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: components must be initialised before the visibility checks, the
     * breaking news needs the video configuration for its height, and the feed adapter must exist
     * before the first scroll position and the sticky ad are applied.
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

    private void callingAssetsFeedList() {
        feedList = new FeedList(assetsFeedList, newPinnedValidMediaList, this, favoriteMainList);
        // The pool is cleared both before and after the adapter swap, so holders built by an
        // earlier adapter are never reused with the new one.
        mRecyclerView.getRecycledViewPool().clear();
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setHasFixedSize(true);
        // Stable ids are set before setAdapter; RecyclerView rejects a change to this flag while
        // the adapter has observers.
        feedList.setHasStableIds(true);
        mRecyclerView.setAdapter(feedList);
        pullToRefreshLayout.setRefreshing(false);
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
        mRecyclerView.setViewCacheExtension(new RecyclerView.ViewCacheExtension() {
            @Nullable
            @Override
            public View getViewForPositionAndType(@NonNull RecyclerView.Recycler recycler, int position, int type) {
                // Only view types 9, 10, 14, 15, 17 and 22 are served from the feedList maps; any
                // other type returns null, so RecyclerView falls back to its pool or creates a new
                // holder. The inner type checks repeat the outer ones and change nothing.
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
                    // The final else covers every remaining type, but only type 10 reads a map; a
                    // position missing from its map also yields null and normal binding.
                    if (type == 10) {
                        view = feedList.feature.get(position);
                    }
                }
                return view;
            }
        });
    }

    /**
     * Restores the saved row index and pixel offset only when the activity holds a home-page
     * fragment; the float fields are truncated to ints.
     */
    private void setFirstScrollPosition() {
        if (HomeActivity.homePageFragment != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null)
                layoutManager.scrollToPositionWithOffset((int) verticalPositionOfRecyclerView, (int) verticalOffSet);
        }
    }

    private void setNewsToKnowHideShow() {
        // "Need to know" appears only with more than one pinned media item and a first pinned
        // title that is neither empty nor "null". A null model hides it, but an empty pinned list
        // throws.
        if (countMedia > 1 && newPinedContentModel != null && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("")
                && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("null")) {
            newsToKnow.setVisibility(View.VISIBLE);
        } else {
            newsToKnow.setVisibility(View.GONE);
        }
    }

    private void breakingNewsVisibility(boolean isShowHide) {
        // Shows or hides all four breaking-news video views together, so they never end up in
        // mixed states.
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

}
