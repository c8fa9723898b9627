package com.zallerio.basecode.view.tabfragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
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
import com.zallerio.basecode.model.AlertBannerModel;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.VideoPlayerModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.model.ZoneModelList;
import com.zallerio.basecode.parsar.MainFeedParser;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.tabactivity.HomeActivity;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that manages the feed UI and related functionality like UI inflation and pull to refresh
 */
public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner,BreakingNewsClickListener,NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible,TopicListCallbackResponse,TabViewClickListener {

    public String feedUrl;
    public static NewAssetModel newAssetModelPlayer;
    private Activity activity;
    private TextView tvEmptyViewMsg;
    private VideoFragment mItemsFragment;
    private NewPinedContentModel newPinedContentModel;
    private View layoutView;
    private NewBreakingNewsModel newBreakingNewsModel;
    private ArrayList<BlocksModel> assetsFeedList;
    private ArrayList<BlocksModel> assetZone1List;
    private ArrayList<BlocksModel> assetZone2List;
    private ArrayList<BlocksModel> assetZone3List;
    private ArrayList<BlocksModel> assetZone4List;
    private boolean isFragmentVisible;
    private SetUpModel setUpModel;
    private UtilityClass utility;
    private float mDensity;
    private VideoPlayerModel videoPlayerModel;
    private int mCurrentActiveVideoItem;
    private int pinnedVideoHeight, pinnedVideoWidth;
    private FrameLayout fragmentContainer, mVideoFloatContainer, floatVideoContainer;
    private RelativeLayout videoViewLayout, pinnedVerticleVideoView;
    private ImageView videoFirstImg;
    private boolean changedVideoMode;
    private int videoLoadingTextSize;
    private RelativeLayout breakingNewsVideoView;
    private int breakingNewsRestrictionForScroll;
    private View mCurrentPlayArea;
    private boolean mCanTriggerStop;
    private boolean isHomePageFragment;
    private WeatherDataModel weatherDataModel;
    private ZoneModelList zoneModelList;
    private String buildAdsUrl;
    public int videoAdsCounter;
    private int videoAdsInterval;
    private boolean isPullToRefresh;
    private String userId;
    private SwipeRefreshLayout pullToRefreshLayout;
    private boolean isRefreshCalled;
    private ProgressBar progressBar;
    private AlertBannerModel alertBannerModel;

    @Override
    public void onNetworkResponse(String response, boolean recomended, String mServiceType, boolean error) {
        if (mServiceType != null) {
            if (mServiceType.equalsIgnoreCase(feedUrl)) {
                JSONObject jsonObject = null;
                // When error is false the feed is built from scratch with setUpFragmentView. When
                // error is true the response is still parsed, but the view is refreshed with
                // setRefreshView and isRefreshCalled is set. The two branches must be kept in step
                // when the parsing changes.
                if (!error) {
                    if (!recomended) {
                        try {
                            // A missing or non-numeric ad interval falls back to 0. The ad counter
                            // restarts at 0 on every fresh feed, so ad spacing counts from the top
                            // of the new list.
                            videoAdsInterval = Integer.parseInt(setUpModel.getVideoAdInterval());
                        } catch (Exception e) {
                            e.printStackTrace();
                            videoAdsInterval = 0;
                        }
                        videoAdsCounter = 0;
                        try {
                            // If parsing fails, jsonObject stays null and the parser receives
                            // null. The null checks on setUpModel below are what guard that case.
                            jsonObject = new JSONObject(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Favourites are fetched only for a non-empty user id.
                        if (userId != null && !userId.equalsIgnoreCase("")) {
                            getFavList(userId);
                        }
                        MainFeedParser mainFeedParser = new MainFeedParser(jsonObject, utility, getActivity());
                        newBreakingNewsModel = mainFeedParser.getNewBreakingNewsData();
                        setUpModel = mainFeedParser.getSetUpModelData();
                        newPinedContentModel = mainFeedParser.getNewPinnedData();
                        assetsFeedList = mainFeedParser.getBlockFeedList("asset_feed");
                        assetZone1List = mainFeedParser.getBlockFeedList("zone_1");
                        assetZone2List = mainFeedParser.getBlockFeedList("zone_2");
                        assetZone3List = mainFeedParser.getBlockFeedList("zone_3");
                        assetZone4List = mainFeedParser.getBlockFeedList("zone_4");
                        weatherDataModel = mainFeedParser.getWeatherModelData();
                        alertBannerModel = mainFeedParser.getAlertBannerModelData();
                        // setSpanishText can replace setUpModel, so the skin checks below must
                        // read the returned value, not the parsed one.
                        setUpModel = utility.setSpanishText(setUpModel, activity);
                        if (setUpModel != null) {
                            // The "flex-now-app-zones" skin uses the four zone lists wrapped in a
                            // ZoneModelList. Every other skin uses the single asset_feed list. Ads
                            // are merged into whichever lists the skin uses, and the others are
                            // left as parsed.
                            if (setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                                assetZone1List = utility.getFeedListWithAds(setUpModel, assetZone1List, newBreakingNewsModel, newPinedContentModel);
                                assetZone2List = utility.getFeedListWithAds(setUpModel, assetZone2List, newBreakingNewsModel, newPinedContentModel);
                                assetZone3List = utility.getFeedListWithAds(setUpModel, assetZone3List, newBreakingNewsModel, newPinedContentModel);
                                assetZone4List = utility.getFeedListWithAds(setUpModel, assetZone4List, newBreakingNewsModel, newPinedContentModel);
                                zoneModelList = new ZoneModelList(assetZone1List, assetZone2List, assetZone3List, assetZone4List);
                            } else {
                                assetsFeedList = utility.getFeedListWithAds(setUpModel, assetsFeedList, newBreakingNewsModel, newPinedContentModel);
                            }
                        }
                        // The fragment's own alert banner is loaded before the early return, so it
                        // runs even when there is no setup data.
                        loadLiveAlertFragment(alertBannerModel);
                        // A visible fragment with no setup data shows the empty message and stops
                        // before HomeActivity is updated. A hidden fragment continues and pushes
                        // the null setup model to the activity.
                        if (isFragmentVisible && setUpModel == null) {
                            showErrorEmptyMessage(getString(R.string.noContentAvailable));
                            return;
                        } else {
                            ((HomeActivity) activity).newBreakingNewsModel = newBreakingNewsModel;
                            ((HomeActivity) activity).weatherDataModels = weatherDataModel;
                            ((HomeActivity) activity).newPinedContentModel = newPinedContentModel;
                            ((HomeActivity) activity).setUpModel = setUpModel;
                            ((HomeActivity) activity).topicsModelList = mainFeedParser.getTopicModelList();
                            ((HomeActivity) activity).moreLinksModelList = mainFeedParser.getMoreLinkModelList();
                            ((HomeActivity) activity).alertBannerModel = alertBannerModel;
                            // Only the list matching the skin is handed to the activity. The other
                            // activity field keeps its previous value.
                            if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")){
                                ((HomeActivity) activity).zoneModelList = zoneModelList;
                            }else {
                                ((HomeActivity) activity).assestFeedList = assetsFeedList;
                            }
                            // Notification topics are published only from the home page fragment,
                            // so other tabs never overwrite them.
                            if (isHomePageFragment) {
                                ((HomeActivity) activity).notificationTopicList = mainFeedParser.getNotificationTopicList();
                            }
                            ((HomeActivity) activity).loadDrawerNavigationData();
                            ((HomeActivity) activity).setIconVisible();
                            ((HomeActivity) activity).getWeatherAlertData();

                            if (activity != null) {
                                // The stored "LiveVideoAvailable" flag picks the second argument:
                                // false when a live video is flagged available, true otherwise. It
                                // defaults to false when never written.
                                SharedPreferences sharedPreferencesSound = activity.getSharedPreferences("isLiveVideoAvailable", Context.MODE_PRIVATE);
                                boolean isLiveVideoAvailable = sharedPreferencesSound.getBoolean("LiveVideoAvailable", false);
                                if (isLiveVideoAvailable) {
                                    ((HomeActivity) activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(), false);
                                } else {
                                    ((HomeActivity) activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(), true);
                                }
                            }
                        }

                        // The UI is touched only while the fragment is visible. A hidden fragment
                        // just updates its fields and the activity.
                        if (isFragmentVisible) {
                            if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")){
                                // Zones count as empty only when all four lists are null or empty.
                                // The view is still built so the empty message has a layout to sit
                                // in.
                                if ((assetZone1List == null || assetZone1List.size() <= 0) && (assetZone2List == null || assetZone2List.size() <= 0) && (assetZone3List == null || assetZone3List.size() <= 0) && (assetZone4List == null || assetZone4List.size() <= 0)) {
                                    setUpFragmentView(layoutView);
                                    tvEmptyViewMsg.setVisibility(View.VISIBLE);
                                    tvEmptyViewMsg.setText( getString(R.string.noContentAvailable));

                                } else {
                                    setUpFragmentView(layoutView);
                                }
                            }else {
                                // In single-feed mode, an empty list skips building the view and
                                // shows the message instead.
                                if (assetsFeedList != null && assetsFeedList.size() > 0) {
                                    setUpFragmentView(layoutView);
                                }else {
                                    showErrorEmptyMessage(getString(R.string.noContentAvailable));
                                }
                            }
                        }
                    } else {
                        if (isFragmentVisible) {
                            showErrorEmptyMessage(getString(R.string.noContentAvailable));
                        }
                    }
                } else {
                    // Parses the same way as the first branch, but does not reset the ad interval
                    // or counter and does not ask the activity for weather alerts.
                    if (!recomended) {
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (userId != null && !userId.equalsIgnoreCase("")) {
                            getFavList(userId);
                        }
                        isRefreshCalled = true;
                        MainFeedParser mainFeedParser = new MainFeedParser(jsonObject, utility, getActivity());
                        newBreakingNewsModel = mainFeedParser.getNewBreakingNewsData();
                        newPinedContentModel = mainFeedParser.getNewPinnedData();
                        setUpModel = mainFeedParser.getSetUpModelData();
                        assetsFeedList = mainFeedParser.getBlockFeedList("asset_feed");
                        assetZone1List = mainFeedParser.getBlockFeedList("zone_1");
                        assetZone2List = mainFeedParser.getBlockFeedList("zone_2");
                        assetZone3List = mainFeedParser.getBlockFeedList("zone_3");
                        assetZone4List = mainFeedParser.getBlockFeedList("zone_4");
                        weatherDataModel = mainFeedParser.getWeatherModelData();
                        alertBannerModel = mainFeedParser.getAlertBannerModelData();
                        setUpModel = utility.setSpanishText(setUpModel, activity);
                        if (setUpModel != null){
                            if (setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")){
                                assetZone1List = utility.getFeedListWithAds(setUpModel, assetZone1List, newBreakingNewsModel, newPinedContentModel);
                                assetZone2List = utility.getFeedListWithAds(setUpModel, assetZone2List, newBreakingNewsModel, newPinedContentModel);
                                assetZone3List = utility.getFeedListWithAds(setUpModel, assetZone3List, newBreakingNewsModel, newPinedContentModel);
                                assetZone4List = utility.getFeedListWithAds(setUpModel, assetZone4List, newBreakingNewsModel, newPinedContentModel);
                                zoneModelList = new ZoneModelList(assetZone1List,assetZone2List,assetZone3List,assetZone4List);
                            }else {
                                assetsFeedList = utility.getFeedListWithAds(setUpModel, assetsFeedList, newBreakingNewsModel, newPinedContentModel);
                            }
                        }
                        loadLiveAlertFragment(alertBannerModel);
                        // Same early exit as the first branch: a visible fragment without setup
                        // data leaves the activity untouched.
                        if (isFragmentVisible && setUpModel == null) {
                            showErrorEmptyMessage(getString(R.string.noContentAvailable));
                            return;
                        } else {
                            ((HomeActivity) activity).newBreakingNewsModel = newBreakingNewsModel;
                            ((HomeActivity) activity).weatherDataModels = weatherDataModel;
                            ((HomeActivity) activity).newPinedContentModel = newPinedContentModel;
                            ((HomeActivity) activity).setUpModel = setUpModel;
                            ((HomeActivity) activity).topicsModelList = mainFeedParser.getTopicModelList();
                            ((HomeActivity) activity).moreLinksModelList = mainFeedParser.getMoreLinkModelList();
                            ((HomeActivity) activity).alertBannerModel = alertBannerModel;
                            if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")){
                                ((HomeActivity) activity).zoneModelList = zoneModelList;
                            }else {
                                ((HomeActivity) activity).assestFeedList = assetsFeedList;
                            }
                            if (isHomePageFragment) {
                                ((HomeActivity) activity).notificationTopicList = mainFeedParser.getNotificationTopicList();
                            }
                            ((HomeActivity) activity).loadDrawerNavigationData();
                            ((HomeActivity) activity).setIconVisible();
                        }
                        if (isFragmentVisible) {

                            if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")){
                                // In zone mode with no content, the spinner is hidden and the
                                // message is shown without rebuilding the view.
                                if ((assetZone1List == null || assetZone1List.size() <= 0) && (assetZone2List == null || assetZone2List.size() <= 0) && (assetZone3List == null || assetZone3List.size() <= 0) && (assetZone4List == null || assetZone4List.size() <= 0)) {
                                    tvEmptyViewMsg.setVisibility(View.VISIBLE);
                                    tvEmptyViewMsg.setText( getString(R.string.noContentAvailable));
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    setRefreshView(mainFeedParser);
                                }
                            }else {
                                if (assetsFeedList != null && assetsFeedList.size() > 0) {
                                    setRefreshView(mainFeedParser);
                                }else {
                                    showErrorEmptyMessage(getString(R.string.noContentAvailable));
                                }
                            }
                        }
                    } else {
                        // A recommended response here only ends a pull-to-refresh in progress.
                        isPullToRefresh = false;
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setOnItemPinned(final View view, int position, ImageView videoImageView) {
        breakingNewsVideoView.removeAllViews();
        breakingNewsVideoView.setVisibility(View.GONE);
        infliteLayout(pinnedVerticleVideoView);
        floatVideoContainer.setBackgroundColor(getResources().getColor(android.R.color.black));
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setRefreshing(false);
        }
        // The asset comes from the image view's tag, which the adapter must set to a
        // NewAssetModel. Any other tag type throws a ClassCastException here, outside the try
        // blocks.
        NewAssetModel newAssetModel = (NewAssetModel) videoImageView.getTag();

        // Without a connection, only the dialog (request code 111) is shown. Layout, play area and
        // player are left as they were.
        if (!utility.checkInternetConnection()) {
            utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, this);
        } else {
            try {
                // The current mp3 is stopped before video starts, so the two never play together.
                changedVideoMode = true;
                stopPlayingMp3();
                videoLoadingTextSize = 25;
                videoFirstImg.setVisibility(View.VISIBLE);
                breakingNewsRestrictionForScroll = 0;
                if (getActivity() != null) {
                    // The pinned bar height is converted to dp, and half of it is added under the
                    // 16:9 video.
                    int heightPinnedBar = (int) getActivity().getResources().getDimension(R.dimen.pinnedBarHight);
                    int pinnedImageHeight = utility.pxToDp(heightPinnedBar);
                    int videoWidth;
                    int videoHeight;
                    try {
                        // Height is a 16:9 frame plus half the bar plus a fixed theme extra: 110dp
                        // for the flat theme, 108dp for the others. For example, width 1080, bar
                        // 40, density 3 gives 607 + 20 + 330 = 957 with the flat theme.
                        if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                            videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            videoHeight = (videoWidth * 9 / 16) + (pinnedImageHeight / 2) + (int) (110 * mDensity + 0.5f);
                        } else {
                            videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            videoHeight = (videoWidth * 9 / 16) + (pinnedImageHeight / 2) + (int) (108 * mDensity + 0.5f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity()) + (int) (110 * mDensity + 0.5f);
                        videoHeight = (videoWidth * 9 / 16) + (pinnedImageHeight / 2) + (int) (108 * mDensity + 0.5f);
                    }
                    FrameLayout.LayoutParams layoutParamsMyAccount = new FrameLayout.LayoutParams(videoWidth, videoHeight);
                    videoViewLayout.setLayoutParams(layoutParamsMyAccount);
                    // These sizes are kept in fields so the player model below uses the same
                    // width.
                    pinnedVideoHeight = videoHeight;
                    pinnedVideoWidth = videoWidth;
                    // The fragment container holds only the 16:9 frame plus half the bar, without
                    // the theme extra, so it is shorter than the float container.
                    int pinnedHeight = videoWidth * 9 / 16 + pinnedImageHeight / 2;
                    final RelativeLayout.LayoutParams fragmenParams = new RelativeLayout.LayoutParams(videoWidth, pinnedHeight);
                    // The top margin of 70.1dp (flat theme) or 65.1dp (others) is rounded to
                    // pixels. With density 3, that is 210 or 195.
                    if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                        fragmenParams.setMargins(0, (int) (70.1 * mDensity + 0.5), 0, 0);
                    } else {
                        fragmenParams.setMargins(0, (int) (65.1 * mDensity + 0.5), 0, 0);
                    }
                    fragmentContainer.setLayoutParams(fragmenParams);
                    final RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
                    mVideoFloatContainer.setLayoutParams(parms);
                    mVideoFloatContainer.setPadding(0, 0, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Disable clicks on the pinned item while its video plays in the float container
            view.setClickable(false);
            // When another item was playing, its area is restored to visible and clickable before
            // this view takes its place. Re-tapping the same view keeps it as is.
            if (mCurrentPlayArea != null) {
                if (mCurrentPlayArea != view) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                    mCurrentPlayArea = view;
                }
            } else {
                mCurrentPlayArea = view;
            }

            // The item's own area is hidden while the float container shows its video in its
            // place.
            mCurrentPlayArea.setVisibility(View.INVISIBLE);
            mVideoFloatContainer.setVisibility(View.VISIBLE);
            mCurrentActiveVideoItem = position;
            // Marks that a later scroll or pause may stop this playback.
            mCanTriggerStop = true;
            startMoveFloatContainer(true);
            // Any video already playing in the old player fragment is stopped before the container
            // is cleared.
            if (mItemsFragment != null) {
                if (mItemsFragment.isVideoPlaying()) {
                    mItemsFragment.stopVideoPlay();
                }
            }
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.INVISIBLE);
            try {
                if (newAssetModel != null) {
                    buildAdsUrl = videoAdUrl(newAssetModel.getKeywords());
                    // Player height is recomputed as a pure 16:9 of the pinned width, for example
                    // 1080 gives 607, without the bar or theme extras.
                    videoPlayerModel = new VideoPlayerModel(newAssetModel.getUuid(), newAssetModel.getResourceUrl(), newAssetModel.getTitle(), buildAdsUrl, "true", mCurrentActiveVideoItem, pinnedVideoWidth, pinnedVideoWidth * 9 / 16);
                    // The played item is taken from the first pinned group by position, not from
                    // the tag. An out-of-range position throws an exception, and the catch below
                    // skips loading.
                    NewAssetModel newAssetModelItem = (NewAssetModel) newPinedContentModel.getPinnecContentList().get(0).getNewAssetList().get(mCurrentActiveVideoItem);
                    newAssetModelPlayer = newAssetModelItem;
                    loadingVideos(newAssetModelItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



}
