package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.cast.framework.CastState;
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
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.VideoPlayerModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.utility.ViewAnimator;
import com.zallerio.basecode.videoPlayer.SampleVideoPlayer;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.customView.DisableRecyclerView;

/**
 * Home screen fragment that hosts the floating video player above the content lists, and resizes
 * it between portrait (top or pinned size) and landscape (full screen).
 */
public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface, AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    private DisableRecyclerView mRecyclerView, horizontalScrollView;
    private RelativeLayout videoViewLayout;
    private FrameLayout mVideoFloatContainer;
    private FrameLayout floatVideoContainer, fragmentContainer;
    private int playingVideoPositionInList, videoLoadingTextSize, topVideoViewHeight, pinnedVideoHeight, pinnedVideoWidth;
    private float index, Top;
    private SetUpModel setUpModel;
    private NewPinedContentModel newPinedContentModel;
    private Activity activity;
    private RelativeLayout parentTop, newsToKnow;
    private int flatThemeVideoHeight;
    private Button ivScrollToTop;
    private UtilityClass utility;
    private RelativeLayout adViewStickyContainer;
    private VideoPlayerModel videoPlayerModel;
    private boolean changedVideoMode;
    private boolean orientationStatus;
    private boolean newsToKnowFlag;
    private int countMedia;
    private float mOriginalWidth, mOriginalHeight, mDensity;
    private NewBreakingNewsModel newBreakingNewsModel;
    private VideoFragment mItemsFragment;

    private boolean isStickyAdClose;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Nothing to resize until the float layout has been inflated.
        if (mVideoFloatContainer == null) {
            return;
        }

        // Hides the media controller so it is not left showing across the size change.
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
            // The "news to know" banner is shown again only if it was visible before landscape
            // (captured below) and more than one media item exists.
            if (countMedia > 1 && newsToKnowFlag) {
                if (newPinedContentModel != null) {
                    // A title of "" or the literal text "null" counts as having no pinned content,
                    // so the banner stays hidden.
                    if (!newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("") && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("null")) {
                        newsToKnow.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Once the user closes the sticky ad, it stays hidden across rotations.
            if (!isStickyAdClose) {
                adViewStickyContainer.setVisibility(View.VISIBLE);
            }
            handleBreakingNewsRotation();

            if (changedVideoMode) {

                lp.height = pinnedVideoHeight;
                lp.width = pinnedVideoWidth;
                // Runs 200 ms after the rotation back to portrait. It recomputes the pinned size
                // and stores it in pinnedVideoHeight/pinnedVideoWidth, so later rotations use the
                // fresh values.
                new Handler().postDelayed(() -> {
                    orientationStatus = false;
                    // The pinned bar height is converted to dp, and half of it is added to each
                    // 16:9 height below.
                    int scoreHeight = utility.pxToDp((int) activity.getResources().getDimension(R.dimen.pinnedBarHight));
                    int pinVideoWidth = 0;
                    int pinVideoHeight = 0;
                    try {
                        if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                            int width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            pinVideoWidth = width;
                            // Flat theme: the video is 16:9 of the pinned width, plus half the
                            // score bar, plus 98 dp of extra room. For example, width 1080 at
                            // density 3 gives 607 + scoreHeight/2 + 294.
                            pinVideoHeight = width * 9 / 16 + scoreHeight / 2 + (int) (98 * this.mDensity + 0.5f);
                        } else {
                            int width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            float density = this.mDensity;
                            // Other card themes widen the pinned area by 30 dp and add only 15 dp
                            // of extra height.
                            width = width + (int) (30 * density + 0.5f);
                            pinVideoWidth = width;
                            pinVideoHeight = width * 9 / 16 + scoreHeight / 2 + (int) (15 * this.mDensity + 0.5f);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // If the theme lookup throws, this fallback widens by 98 dp and adds 15
                        // dp, so the player still gets a usable size.
                        int width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                        float density = this.mDensity;
                        width = width + (int) (98 * density + 0.5f);
                        pinVideoHeight = width * 9 / 16 + scoreHeight / 2;
                        pinVideoHeight = pinVideoHeight + (int) (15 * this.mDensity + 0.5f);
                        pinVideoWidth = width;
                    }


                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pinVideoWidth, pinVideoHeight);
                    videoViewLayout.setLayoutParams(layoutParams);
                    pinnedVideoHeight = pinVideoHeight;
                    pinnedVideoWidth = pinVideoWidth;
                    RelativeLayout.LayoutParams layoutParams2;
                    // The fragment container holds only the 16:9 video plus half the score bar,
                    // without the extra dp that the outer layout reserves.
                    int height = pinVideoWidth * 9 / 16 + scoreHeight / 2;
                    layoutParams2 = new RelativeLayout.LayoutParams(pinVideoWidth, height);
                    if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                        // The top margin depends on the theme: 65.1 dp for flat, 25.1 dp for
                        // others. The + 0.5 rounds to the nearest pixel.
                        layoutParams2.setMargins(0, (int) (65.1 * this.mDensity + 0.5), 0, 0);
                    } else {
                        layoutParams2.setMargins(0, (int) (25.1 * this.mDensity + 0.5), 0, 0);
                    }


                    fragmentContainer.setLayoutParams(layoutParams2);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pinVideoWidth, pinnedVideoHeight);

                    mVideoFloatContainer.setLayoutParams(params);
                    mVideoFloatContainer.setPadding(0, 0, 0, 0);
                    if (VideoFragment.mVideoPlayer != null) {
                        // lp.width was set to the earlier pinned width before this delay, so the
                        // player is sized from that value, not from pinVideoWidth.
                        VideoFragment.mVideoPlayer.setVideoSize(lp.width, lp.width * 9 / 16);
                    }

                }, 200);

                // Moves the container back to the offsets it had before landscape, which landscape
                // reset to 0.
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
                mVideoFloatContainer.setPadding(0, 0, 0, 0);
            } else {
                // Top (unpinned) mode derives the width from the height at 16:9. For example, a
                // height of 360 gives a width of 640, and flatThemeVideoHeight is added to the
                // height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(topVideoViewHeight * 16 / 9, topVideoViewHeight + flatThemeVideoHeight);
                fragmentContainer.setLayoutParams(layoutParams);
                orientationStatus = false;

                lp.height = topVideoViewHeight;
                lp.width = topVideoViewHeight * 16 / 9;
                ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
                if (VideoFragment.mVideoPlayer != null) {
                    VideoFragment.mVideoPlayer.setVideoSize(topVideoViewHeight * 16 / 9, topVideoViewHeight + flatThemeVideoHeight);
                }
                //Update the LayoutParams of our view and then update the view.
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(topVideoViewHeight * 16 / 9, topVideoViewHeight + flatThemeVideoHeight);
                videoViewLayout.setLayoutParams(layoutParams1);
            }

            // Restore the horizontal list position saved when entering landscape
            new Handler().postDelayed(() -> {
                if (horizontalScrollView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) horizontalScrollView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset((int) index, (int) Top);
                    }
                }
                // Scrolling of the main list was disabled on entering landscape and is turned back
                // on here, after the restore delay.
                mRecyclerView.setEnableScroll(true);
            }, 500);


            // Leaves full screen and brings back the header that landscape hid.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            HomeActivity.headerContent.setVisibility(View.VISIBLE);

            //Change the LayoutParams of our view
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(topVideoViewHeight * 16 / 9, topVideoViewHeight + flatThemeVideoHeight);
            mVideoFloatContainer.setLayoutParams(layoutParams1);
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);
        } else {
            adViewStickyContainer.setVisibility(View.GONE);
            mRecyclerView.setEnableScroll(false);
            ivScrollToTop.setVisibility(View.INVISIBLE);
            VideoFragment.clipPlayerScreen = getString(R.string.playerScreenFull);
            orientationStatus = true;
            try {
                // Records the banner's visibility before it is hidden, because portrait uses this
                // flag to decide whether to show it again.
                newsToKnowFlag = newsToKnow.isShown();
            } catch (Exception ex) {
                newsToKnowFlag = false;
                ex.printStackTrace();
            }
            // The banner is hidden 100 ms later, after its state has been read.
            new Handler().postDelayed(() -> newsToKnow.setVisibility(View.GONE), 100);
            HomeActivity.headerContent.setVisibility(View.GONE);
            parentTop.setVisibility(View.GONE);
            // In landscape the shared params take the whole device size, and the player is sized
            // from them.
            lp.height = utility.getDeviceHeight();
            lp.width = utility.getDeviceWidth();

            //Change the LayoutParams of our view
            if (changedVideoMode) {
                try {
                    // A transparent foreground removes any overlay drawn on the container in
                    // portrait.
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
                            // index is the first visible item, and Top is that item's left offset
                            // in pixels. Both are reused by scrollToPositionWithOffset when
                            // returning to portrait.
                            index = layoutManager.findFirstVisibleItemPosition();
                            View firstItemView = layoutManager.findViewByPosition((int) index);
                            if (firstItemView != null) {
                                Top = firstItemView.getLeft();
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
                // In the unpinned case, the container reuses the full-device params set above.
                mVideoFloatContainer.setLayoutParams(lp);
            }
            mRecyclerView.setEnableScroll(false);

            try {
                if (this.getActivity() != null) {
                    // The fullscreen flag is added only while an activity is attached.
                    this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void loadingVideos(NewAssetModel newAssetModel) {
        // No video is loaded while the rotation permission dialog is showing.
        if (((HomeActivity) activity).isRotationPermissionDialogShow())
            return;
        // Remembers which list item is playing.
        playingVideoPositionInList = videoPlayerModel.getVideoPosition();
        utility.setDeviceVolume(getActivity());
        // While a cast session is connected, nothing plays locally. Playback is treated as
        // completed so the list can move on.
        if (AppController.getCastContext().getCastState() == CastState.CONNECTED) {
            fragmentContainer.setVisibility(View.VISIBLE);
            onCompletedVideos(true);
        } else {

            mItemsFragment = VideoFragment.newInstance(newAssetModel, videoPlayerModel, videoLoadingTextSize);
            if (getFragmentManager() != null) {
                // The fragment manager is null once the fragment is detached, so the replace is
                // skipped.
                getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, mItemsFragment).commit();
            }
            // The container is shown whether or not the transaction ran.
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }


    private void infliteLayout(RelativeLayout container) {
        // Clears the host first so only one float video layout is ever attached.
        container.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.layout_float_video, null);
        // These references are replaced on each inflate, and the resize code above uses whichever
        // set is current.
        mVideoFloatContainer = view.findViewById(R.id.layout_float_video_container);
        floatVideoContainer = view.findViewById(R.id.mainContainer);
        fragmentContainer = view.findViewById(R.id.fragmentContainer);
        videoViewLayout = view.findViewById(R.id.videoViewLayout);
        container.addView(view);
        container.setVisibility(View.VISIBLE);

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.breaking_news_layout) {
            // Only breaking news of type "link_photo" or "link" opens, and only when its URL is
            // neither empty nor the literal text "null". Only the first asset of the first item is
            // checked.
            if ((newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link_photo") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link")) && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("null") && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("")) {
                Intent intent = new Intent(getActivity(), ArticleDetailPage.class);
                intent.putExtra("setUpModel", setUpModel);
                intent.putExtra("assestModel", newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0));
                // Saves the list position before leaving, so it can be restored when the article
                // returns.
                addedPositionOnRecyclerView(mRecyclerView);
                // Request code 1 identifies this launch when the result comes back to the
                // activity.
                activity.startActivityForResult(intent, 1);
            }
        } else if (view.getId() == R.id.btnCloseStickyAd) {
            adViewStickyContainer.setVisibility(View.GONE);
            // This flag keeps the ad hidden when orientation changes.
            isStickyAdClose = true;
        }
    }
}
