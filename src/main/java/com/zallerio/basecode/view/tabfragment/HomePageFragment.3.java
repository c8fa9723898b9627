package com.zallerio.basecode.view.tabfragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.VideoPlayerModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.utility.ViewAnimator;
import com.zallerio.basecode.videoPlayer.SampleVideoPlayer;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import com.zallerio.basecode.view.tabactivity.ArticleDetailPage;
import com.zallerio.basecode.view.tabactivity.HomeActivity;

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface, AudioManager.OnAudioFocusChangeListener,
        CallbackResponse,
        DialogButtonPressResponse, AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        RecommendedClickListener , SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse,
        LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    private UtilityClass utility;

    private VideoPlayerModel videoPlayerModel;
    private Activity activity;
    private SetUpModel setUpModel;
    private DisableRecyclerView mRecyclerView;
    private DisableRecyclerView horizontalScrollView;


    private VideoFragment mItemsFragment;
    private RelativeLayout videoViewLayout;
    private FrameLayout floatVideoContainer;
    private FrameLayout fragmentContainer;
    private FrameLayout mVideoFloatContainer;

    private float mOriginalWidth;
    private float mOriginalHeight;
    private int videoLoadingTextSize;

    private int flatThemeVideoHeight;
    private boolean orientationStatus;
    private int playingVideoPositionInList;

    private boolean changedVideoMode;
    private int topVideoViewHeight;
    private int pinnedVideoHeight;
    private int countMedia;

    /******** for newsToknow ***********/
    private RelativeLayout newsToKnow;
    private boolean newsToKnowFlag;
    private NewPinedContentModel newPinedContentModel;

    /******** for newsToknow ***********/

    private float index;
    private float Top;
    private RelativeLayout parentTop;
    private int pinnedVideoWidth;
    private float mDensity;
    private Button ivScrollToTop;

    private NewBreakingNewsModel newBreakingNewsModel;



    private RelativeLayout adViewStickyContainer;
    private boolean isStickyAdClose;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is sized until the float video layout has been inflated, so a rotation before
        // then changes nothing here.
        if (mVideoFloatContainer == null) return;
        if (SampleVideoPlayer.mMediaController != null && SampleVideoPlayer.mMediaController
                .isShowing()) {
            SampleVideoPlayer.mMediaController.hide();
        }

        // lp0 is taken before refreshView() and then edited field by field. In landscape without
        // changedVideoMode it is handed back as the container's layout params, so its size must be
        // set before that point.
        RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) mVideoFloatContainer
                .getLayoutParams();
        refreshView();


        if (newConfig.orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            VideoFragment.clipPlayerScreen = getString(R.string.playerScreenNormal);
            // newsToKnowFlag is recorded on the way into landscape, so this block shows the panel
            // again only if it was on screen before rotating. get(0) throws if the pinned list is
            // empty. Titles that are blank or the literal text "null" keep the panel hidden.
            if (countMedia > 1 && newsToKnowFlag) {
                if (newPinedContentModel != null && !newPinedContentModel.getPinnecContentList().get(0)
                        .getTitle().equalsIgnoreCase("") && !newPinedContentModel.getPinnecContentList()
                        .get(0).getTitle().equalsIgnoreCase("null")) {
                    newsToKnow.setVisibility(View.VISIBLE);
                }
            }
            // Once the user closes the sticky ad, isStickyAdClose keeps it from coming back on
            // later rotations.
            if (!isStickyAdClose){
                adViewStickyContainer.setVisibility(View.VISIBLE);
            }


            handleBreakingNewsRotation();

            if (changedVideoMode) {
                // These are the pinned sizes from the previous layout pass. The delayed task below
                // works out fresh ones and stores them for the next rotation.
                lp0.height = pinnedVideoHeight;
                lp0.width = pinnedVideoWidth;

                // Resize the pinned player once the rotation has settled
                Handler handler = new Handler();
                // This runs 200 ms after the rotation so the screen has its new portrait width.
                // Worked numbers for a 1080 px width at density 3: 1080 * 9 / 16 = 607, plus
                // mHeightPixel / 2, plus (int) (110 * 3 + 0.5) = 330 px of extra space. The
                // multiplication comes before the division, so the integer maths keeps the 16:9
                // ratio.
                handler.postDelayed(() -> {

                    orientationStatus = false;
                    int mHeightPixel = utility.pxToDp(
                            (int) (activity.getResources()
                                    .getDimension(R.dimen.pinnedBarHight)));


                    int width;
                    int height;

                    try {
                        if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))){
                            width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            // The flat theme reserves 110 dp under the video and other themes
                            // reserve 108 dp.
                            height = width * 9 / 16 + mHeightPixel / 2 +
                                    (int) (110 * mDensity + 0.5f);
                        }else {
                            width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            height = width * 9 / 16 + mHeightPixel / 2 +
                                    (int) (108 * mDensity + 0.5f);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity()) +
                                (int) (110 * mDensity + 0.5f);
                        height = width * 9 / 16 + mHeightPixel / 2 +
                                (int) (108 * mDensity + 0.5f);
                    }




                    FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(width, height);
                    videoViewLayout.setLayoutParams(params4);
                    pinnedVideoHeight = height;
                    pinnedVideoWidth = width;

                    // The inner fragment container is the 16:9 video plus half the pinned bar,
                    // without the extra space the outer layout reserves.
                    int childHeight = width * 9 / 16 + mHeightPixel / 2;
                    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(width, childHeight);

                    if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))){
                        // The top margin leaves room above the player: 70.1 dp for the flat theme
                        // and 65.1 dp for the others.
                        params5.setMargins(0,
                                (int) (70.1 * mDensity + 0.5),
                                0, 0);
                    }else {
                        params5.setMargins(0,
                                (int) (65.1 * mDensity + 0.5),
                                0, 0);
                    }

                    fragmentContainer.setLayoutParams(params5);

                    RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(width, height);
                    mVideoFloatContainer.setLayoutParams(params6);
                    mVideoFloatContainer.setPadding(0, 0, 0, 0);
                    if (VideoFragment.mVideoPlayer != null) {
                        // lp0.width still holds the pinned width from before this task ran, not
                        // the width just worked out.
                        VideoFragment.mVideoPlayer.setVideoSize(lp0.width,
                                (lp0.width * 9 / 16));
                    }
                }, 200);


                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
                mVideoFloatContainer.setPadding(0, 0, 0, 0);

            }else {
                // The width is derived from the height at 16:9. For example, topVideoViewHeight
                // 360 gives 640 px wide, and the height grows by flatThemeVideoHeight.
                RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(topVideoViewHeight*16/9, topVideoViewHeight+flatThemeVideoHeight);
                fragmentContainer.setLayoutParams(params5);
                orientationStatus = false;
                lp0.height = topVideoViewHeight;
                lp0.width = topVideoViewHeight*16/9;

                ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
                if (VideoFragment.mVideoPlayer != null) {
                    VideoFragment.mVideoPlayer.setVideoSize(topVideoViewHeight*16/9,topVideoViewHeight+flatThemeVideoHeight);
                }
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(topVideoViewHeight*16/9, topVideoViewHeight+flatThemeVideoHeight);
                videoViewLayout.setLayoutParams(params2);
            }

            // Restore the horizontal list position saved when going to landscape
            Handler handler = new Handler();
            // This waits 500 ms so the horizontal list has its portrait layout before the position
            // is restored. index and Top are only captured in the landscape changedVideoMode
            // branch, so in other cases they hold older values or 0.
            handler.postDelayed(() -> {
                if (horizontalScrollView != null) {
                    LinearLayoutManager lm = (LinearLayoutManager) horizontalScrollView.getLayoutManager();
                    if (lm != null) {
                        lm.scrollToPositionWithOffset((int) (index), (int) (Top));
                    }
                }
                mRecyclerView.setEnableScroll(true);
            }, 500);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            HomeActivity.headerContent.setVisibility(View.VISIBLE);

            // This runs at once in both portrait branches, so the container takes the top player
            // size straight away. In pinned mode the delayed task later replaces it with the
            // pinned size.
            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(topVideoViewHeight*16/9, topVideoViewHeight+flatThemeVideoHeight);
            mVideoFloatContainer.setLayoutParams(params5);
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalWidth);

        } else {
            adViewStickyContainer.setVisibility(View.GONE);
            mRecyclerView.setEnableScroll(true);

            ivScrollToTop.setVisibility(View.VISIBLE);

            VideoFragment.clipPlayerScreen = getString(R.string.playerScreenFull);
            orientationStatus = true;

            try {
                // This records whether the panel was visible before hiding it, so portrait can
                // restore it. A null newsToKnow counts as not shown.
                newsToKnowFlag = newsToKnow.isShown();
            } catch (Exception e) {
                newsToKnowFlag = false;
                e.printStackTrace();
            }

            Handler handler1 = new Handler();
            // The panel is hidden after a 100 ms delay rather than at once.
            handler1.postDelayed(() -> newsToKnow.setVisibility(View.GONE),100);


            HomeActivity.headerContent.setVisibility(View.VISIBLE);
            try {
                // The breaking news bar shows only when the first breaking item has assets. A null
                // model or an empty list throws and hides it.
                if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().size() > 0){
                    parentTop.setVisibility(View.VISIBLE);
                }else {
                    parentTop.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                parentTop.setVisibility(View.GONE);
            }
            // A playing video always hides the bar in landscape, whatever the news data says.
            if (mItemsFragment != null) {
                if (mItemsFragment.isVideoPlaying()){
                    parentTop.setVisibility(View.GONE);
                }
            }

            // In landscape the player takes the full device size. lp0 carries that size into
            // setVideoSize and, in the non-pinned branch, into the container.
            lp0.height = utility.getDeviceHeight();
            lp0.width = utility.getDeviceWidth();

            if (changedVideoMode) {
                try {
                    mVideoFloatContainer.setForeground(new ColorDrawable(ContextCompat.getColor
                            (activity, android.R.color.transparent)));

                    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    fragmentContainer.setLayoutParams(params5);

                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    videoViewLayout.setLayoutParams(params2);

                    if (VideoFragment.mVideoPlayer != null) {
                        VideoFragment.mVideoPlayer.setVideoSize(lp0.width,
                                lp0.height);
                    }
                    // Remember the horizontal list position to restore it in portrait
                    if (horizontalScrollView != null) {
                        LinearLayoutManager lm = (LinearLayoutManager) horizontalScrollView.getLayoutManager();
                        if (lm != null) {
                            // The first visible position and its left edge are saved so portrait
                            // can scroll back to the same spot. index is a float that holds an int
                            // position.
                            index = lm.findFirstVisibleItemPosition();
                            View v = lm.findViewByPosition((int) index);
                            if (v != null) {
                                Top = v.getLeft();
                            }
                        }
                    }

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams.MATCH_PARENT);
                    mVideoFloatContainer.setLayoutParams(params1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the translations moves the container from its pinned offset back to the
                // origin so it fills the screen.
                ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);

            } else {
                mVideoFloatContainer.setForeground(new ColorDrawable(ContextCompat.getColor
                        (activity, android.R.color.transparent)));

                RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params5.setMargins(0, 0, 0, 0);
                fragmentContainer.setLayoutParams(params5);

                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoViewLayout.setLayoutParams(params2);

                if (VideoFragment.mVideoPlayer != null) {
                    VideoFragment.mVideoPlayer.setVideoSize(lp0.width,
                            lp0.height);
                }
                mVideoFloatContainer.setPadding(0, 0, 0, 0);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
                ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
                // lp0 now holds the device width and height set above.
                mVideoFloatContainer.setLayoutParams(lp0);
            }
            mRecyclerView.setEnableScroll(true);

            try {
                if (getActivity() != null) {
                    // Fullscreen mode is only requested when the fragment is still attached to an
                    // activity.
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public void loadingVideos(NewAssetModel asstNewKeyModel) {
        // Nothing loads while the rotation permission dialog is showing.
        if (((HomeActivity)activity).isRotationPermissionDialogShow()){
            return;
        }
        // The list position is stored before loading so later callbacks know which item is
        // playing.
        playingVideoPositionInList = videoPlayerModel.getVideoPosition();
        utility.setDeviceVolume(getActivity());
        // Cast state 4: a cast session is connected
        if (AppController.getCastContext().getCastState() == 4) {
            fragmentContainer.setVisibility(View.VISIBLE);
            onCompletedVideos(true);
        } else {
            // Each call replaces any previous VideoFragment in fragmentContainer. commit() is
            // asynchronous, so the new fragment is not attached when this method returns.
            mItemsFragment = VideoFragment
                    .newInstance(asstNewKeyModel, videoPlayerModel, videoLoadingTextSize);
            // getFragmentManager() is null once the fragment is detached. In that case no player
            // is added, but the container is still made visible.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, mItemsFragment).commit();
            }

            fragmentContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This removes the layout's previous children first so repeated calls do not stack players. It
     * also rebinds the four container fields to the new views, so older references go stale.
     */
    private void infliteLayout(RelativeLayout layout) {

        layout.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.layout_float_video, null);
        mVideoFloatContainer = view.findViewById(R.id.layout_float_video_container);
        floatVideoContainer = view.findViewById(R.id.mainContainer);
        fragmentContainer = view.findViewById(R.id.fragmentContainer);
        videoViewLayout = view.findViewById(R.id.videoViewLayout);
        layout.addView(view);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        if (vId==R.id.breaking_news_layout){
            // Only "link" or "link_photo" items with a URL that is neither empty nor the text
            // "null" open the article. Index 0 is read without a size check, so an empty list
            // throws here.
            if ((newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link_photo")
                    || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link"))
                    && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("null")
                    && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("")) {
                Intent in = new Intent(getActivity(), ArticleDetailPage.class);
                in.putExtra("setUpModel", setUpModel);
                in.putExtra("assestModel", (Parcelable) newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0));
                // The list position is saved before the detail page opens so it can be restored
                // afterwards. The page is started with request code 1.
                addedPositionOnRecyclerView(mRecyclerView);
                activity.startActivityForResult(in, 1);
            }
        }else if (vId==R.id.btnCloseStickyAd){
            adViewStickyContainer.setVisibility(View.GONE);
            // This flag stops the portrait branch of onConfigurationChanged from showing the ad
            // again.
            isStickyAdClose = true;
        }

    }
}
