package com.zallerio.basecode.view.fragments;

import android.app.Activity;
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
import com.zallerio.basecode.view.activities.HomeActivity;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File Description : This class used to fetch all Webservice data and bind all main page views.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener,
        NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse,
        TabViewClickListener {

    /**
     * Holds the asset picked by the last pin tap; it is static, so it is shared across all
     * instances and outlives this fragment.
     */
    public static NewAssetModel newAssetModelPlayer;
    public String feedUrl;
    public int videoAdsCounter;
    private VideoFragment mItemsFragment;
    private RelativeLayout videoViewLayout;
    private FrameLayout mVideoFloatContainer;
    private FrameLayout fragmentContainer, floatVideoContainer;
    private RelativeLayout pinnedVerticleVideoView, breakingNewsVideoView;
    private ArrayList<BlocksModel> assetsFeedList;
    private ArrayList<BlocksModel> assetZone1List, assetZone2List, assetZone3List, assetZone4List;
    private ZoneModelList zoneModelList;
    private ImageView videoFirstImg;
    private NewBreakingNewsModel newBreakingNewsModel;
    private WeatherDataModel weatherDataModel;
    private NewPinedContentModel newPinedContentModel;
    private SetUpModel setUpModel;
    private View layoutView;
    private UtilityClass utility;
    private boolean isFragmentVisible;
    private TextView tvEmptyViewMsg;
    private boolean isHomePageFragment;
    private int videoLoadingTextSize;
    private boolean isRefreshCalled, changedVideoMode;
    private ProgressBar progressBar;
    private Activity activity;
    private SwipeRefreshLayout pullToRefreshLayout;
    private AlertBannerModel alertBannerModel;
    private boolean isPullToRefresh;
    private View mCurrentPlayArea;
    private float mDensity;
    private int pinnedVideoHeight;
    private int pinnedVideoWidth;
    private String userId;
    private VideoPlayerModel videoPlayerModel;
    private int mCurrentActiveVideoItem;
    private boolean mCanTriggerStop;
    private int breakingNewsRestrictionForScroll;
    private String buildAdsUrl;
    private int videoAdsInterval;

    /**
     * Pins the tapped video into the floating player. It clears any breaking-news video, sizes the
     * containers for the card theme, and swaps the active play area. It then starts playback of
     * the pinned asset only when the network is reachable, and otherwise shows an error dialog.
     */
    @Override
    public void setOnItemPinned(View view, int position, ImageView playImage) {
        breakingNewsVideoView.removeAllViews();
        breakingNewsVideoView.setVisibility(View.GONE);
        infliteLayout(pinnedVerticleVideoView);
        floatVideoContainer.setBackgroundColor(getResources().getColor(android.R.color.black));

        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setRefreshing(false);
        }
        NewAssetModel newAssetModel = (NewAssetModel) playImage.getTag();
        if (utility.checkInternetConnection()) {
            try {
                changedVideoMode = true;
                stopPlayingMp3();
                videoLoadingTextSize = 15;
                videoFirstImg.setVisibility(View.VISIBLE);
                breakingNewsRestrictionForScroll = 0;

                //set video view height
                if (getActivity() != null) {
                    int imgHeight = utility.pxToDp((int) getActivity().getResources().getDimension(R.dimen.pinnedBarHight));
                    int videoWidth = 0;
                    int videoHeight = 0;

                    try {
                        if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                            videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            // Worked example for the flat theme with width 1080, imgHeight 40 and
                            // density 3: 1080*9/16 = 607, plus 20, plus (int)(98*3+0.5) = 294,
                            // gives a height of 921. The extra density term leaves room below the
                            // 16:9 video area.
                            videoHeight = (videoWidth * 9) / 16 + (imgHeight / 2) + (int) (98 * mDensity + 0.5f);
                        } else {
                            videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity()) + (int) (30 * mDensity + 0.5f);
                            videoHeight = (videoWidth * 9) / 16 + (imgHeight / 2) + (int) (15 * mDensity + 0.5f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A fallback used when setUpModel or its card theme is null. It widens the
                        // layout by 98dp and uses the small 15dp height padding.
                        videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity()) + (int) (98 * mDensity + 0.5f);
                        videoHeight = (videoWidth * 9) / 16 + (imgHeight / 2) + (int) (15 * mDensity + 0.5f);
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            videoWidth, videoHeight);
                    videoViewLayout.setLayoutParams(layoutParams);
                    pinnedVideoHeight = videoHeight;
                    pinnedVideoWidth = videoWidth;

                    //set fragment height
                    videoHeight = (videoWidth * 9) / 16 + (imgHeight / 2);

                    RelativeLayout.LayoutParams fragParam = new RelativeLayout.LayoutParams(
                            videoWidth, videoHeight);
                    if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                        fragParam.setMargins(0, (int) (65.1 * mDensity + 0.5), 0, 0);
                    } else {
                        fragParam.setMargins(0, (int) (25.1 * mDensity + 0.5), 0, 0);

                    }
                    fragmentContainer.setLayoutParams(fragParam);

                    //set video float contaner
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                            videoWidth, pinnedVideoHeight);
                    mVideoFloatContainer.setLayoutParams(layoutParams1);
                    mVideoFloatContainer.setPadding(0, 0, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The tapped view is made unclickable and hidden while it plays. A previous, different
            // play area is made clickable and visible again, so only one card is ever hidden at a
            // time.
            view.setClickable(false);
            if (null != mCurrentPlayArea) {
                if (mCurrentPlayArea != view) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                    mCurrentPlayArea = view;
                }
            } else {
                mCurrentPlayArea = view;
            }
            // mCurrentPlayArea is never null here, because both branches above assign it when it
            // was null or changed.
            mCurrentPlayArea.setVisibility(View.INVISIBLE);
            mVideoFloatContainer.setVisibility(View.VISIBLE);
            mCurrentActiveVideoItem = position;
            mCanTriggerStop = true;
            startMoveFloatContainer(true);
            // Any video already playing in the current player is stopped before its container is
            // emptied for the new one.
            if (mItemsFragment != null) {
                if (mItemsFragment.isVideoPlaying()) {
                    mItemsFragment.stopVideoPlay();
                }
            }
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.INVISIBLE);
            if (newAssetModel != null) {
                try {
                    buildAdsUrl = videoAdUrl(newAssetModel.getKeywords());
                    videoPlayerModel = new VideoPlayerModel(newAssetModel.getUuid(), newAssetModel.getResourceUrl(), newAssetModel.getTitle(),
                            buildAdsUrl, "true", mCurrentActiveVideoItem, pinnedVideoWidth, (pinnedVideoWidth * 9) / 16);
                    // The asset is read from the first pinned group by the tapped position, not
                    // taken from the tag. If the tag and the list disagree in order, a different
                    // asset plays. An out-of-range position is caught and nothing loads.
                    newAssetModelPlayer = newPinedContentModel.getPinnecContentList().get(0).getNewAssetList().get(mCurrentActiveVideoItem);
                    loadingVideos(newAssetModelPlayer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 111 is the request code passed back to this fragment's dialog callback.
            utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, this);
        }
    }

    /**
     * Handles main-feed responses only. Responses for any other request type are ignored. The
     * initial load rebuilds the whole page, while a refresh updates the existing views through
     * setRefreshView.
     */
    @Override
    public void onNetworkResponse(String response, boolean isError, String requestType,
                                  boolean isRefresh) {
        // check if webservice is same
        if (requestType != null && requestType.equalsIgnoreCase(feedUrl)) {
            if (!isRefresh) {
                if (!isError) {
                    try {
                        // The interval comes from the previous setUpModel, read before the parser
                        // replaces it below. On the first load setUpModel may still be null, so
                        // the catch sets the interval to 0, as it does for a non-numeric value.
                        videoAdsInterval = Integer.parseInt(setUpModel.getVideoAdInterval());
                    } catch (Exception e) {
                        e.printStackTrace();
                        videoAdsInterval = 0;
                    }
                    videoAdsCounter = 0;
                    // call fav api only if user is signed in to app
                    if (userId != null && !userId.equalsIgnoreCase("")) {
                        getFavList(userId);
                    }
                    // A parse failure leaves the object null, and it is still passed to the
                    // parser. Any null handling is left to MainFeedParser.
                    JSONObject jsonMainFeedObj = null;
                    try {
                        jsonMainFeedObj = new JSONObject(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MainFeedParser mainFeedParser = new MainFeedParser(jsonMainFeedObj, utility, getActivity());
                    newBreakingNewsModel = mainFeedParser.getNewBreakingNewsData();
                    setUpModel = mainFeedParser.getSetUpModelData();
                    newPinedContentModel = mainFeedParser.getNewPinnedData();

                    // futurist design
                    assetsFeedList = mainFeedParser.getBlockFeedList("asset_feed");

                    // zone design
                    assetZone1List = mainFeedParser.getBlockFeedList("zone_1");
                    assetZone2List = mainFeedParser.getBlockFeedList("zone_2");
                    assetZone3List = mainFeedParser.getBlockFeedList("zone_3");
                    assetZone4List = mainFeedParser.getBlockFeedList("zone_4");

                    weatherDataModel = mainFeedParser.getWeatherModelData();
                    alertBannerModel = mainFeedParser.getAlertBannerModelData();

                    // setUpModel must be localised before the skin check and the ad merge below,
                    // because both read it.
                    setUpModel = utility.setSpanishText(setUpModel, activity);

                    if (setUpModel != null) {

                        // The zone skin uses the four zone lists and ignores assetsFeedList. Every
                        // other skin uses assetsFeedList only. The same skin test decides which
                        // list the activity receives further down.
                        if (setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                            // zone design
                            assetZone1List = utility.getFeedListWithAds(setUpModel, assetZone1List, newBreakingNewsModel, newPinedContentModel);
                            assetZone2List = utility.getFeedListWithAds(setUpModel, assetZone2List, newBreakingNewsModel, newPinedContentModel);
                            assetZone3List = utility.getFeedListWithAds(setUpModel, assetZone3List, newBreakingNewsModel, newPinedContentModel);
                            assetZone4List = utility.getFeedListWithAds(setUpModel, assetZone4List, newBreakingNewsModel, newPinedContentModel);

                            //Bundle Zone Data
                            zoneModelList = new ZoneModelList(assetZone1List, assetZone2List, assetZone3List, assetZone4List);


                        } else {
                            // futurist design;
                            assetsFeedList = utility.getFeedListWithAds(setUpModel, assetsFeedList, newBreakingNewsModel, newPinedContentModel);
                        }

                    }

                    loadLiveAlertFragment(alertBannerModel);
                    // When there is no setup model, the method returns before the activity is
                    // updated, so the activity keeps its previous data. If the fragment is hidden,
                    // it goes on and hands the null setup model to the activity.
                    if (isFragmentVisible && setUpModel == null) {
                        showErrorEmptyMessage(getString(R.string.noContentAvailable));
                        return;
                    }


                    ((HomeActivity) activity).newBreakingNewsModel = newBreakingNewsModel;
                    ((HomeActivity) activity).weatherDataModels = weatherDataModel;
                    ((HomeActivity) activity).newPinedContentModel = newPinedContentModel;
                    ((HomeActivity) activity).setUpModel = setUpModel;
                    ((HomeActivity) activity).topicsModelList = mainFeedParser.getTopicModelList();
                    ((HomeActivity) activity).moreLinksModelList = mainFeedParser.getMoreLinkModelList();
                    ((HomeActivity) activity).alertBannerModel = alertBannerModel;

                    if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                        ((HomeActivity) activity).zoneModelList = zoneModelList;
                    } else {
                        ((HomeActivity) activity).assestFeedList = assetsFeedList;
                    }
                    if (isHomePageFragment) {
                        ((HomeActivity) activity).notificationTopicList = mainFeedParser.getNotificationTopicList();
                    }
                    ((HomeActivity) activity).loadDrawerNavigationData();
                    ((HomeActivity) activity).setIconVisible();
                    ((HomeActivity) activity).getWeatherAlertData();
                    // This null check comes after the activity has already been cast and used
                    // above, so it never guards those calls.
                    if (activity != null) {
                        SharedPreferences result = activity.getSharedPreferences("isLiveVideoAvailable",
                                Activity.MODE_PRIVATE);
                        // When live video is already flagged as available, the activity's alert
                        // banner is loaded with false; otherwise it is loaded with true.
                        boolean live_video_available = result.getBoolean("LiveVideoAvailable", false);
                        if (live_video_available) {
                            ((HomeActivity) activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(), false);
                        } else {
                            ((HomeActivity) activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(), true);
                        }
                    }

                    //set container cards
                    if (isFragmentVisible) {
                        // check zone or futurist card
                        if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                            // zone design
                            if (((assetZone1List == null || assetZone1List.size() <= 0)
                                    && (assetZone2List == null || assetZone2List.size() <= 0)
                                    && (assetZone3List == null || assetZone3List.size() <= 0)
                                    && (assetZone4List == null || assetZone4List.size() <= 0))) {
                                setUpFragmentView(layoutView);
                                tvEmptyViewMsg.setVisibility(View.VISIBLE);
                                tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
                            } else {
                                setUpFragmentView(layoutView);
                            }
                        } else {
                            // futurist design;
                            if (assetsFeedList != null && assetsFeedList.size() > 0) {
                                setUpFragmentView(layoutView);
                            } else {
                                showErrorEmptyMessage(getString(R.string.noContentAvailable));
                            }
                        }
                    }
                } else {
                    // A network error on the first load only shows a message when the fragment is
                    // visible. Otherwise it is ignored.
                    if (isFragmentVisible) {
                        showErrorEmptyMessage(getString(R.string.noContentAvailable));
                    }
                }
            } else {
                if (!isError) {
                    JSONObject jsonRefreshMainFeedObj = null;
                    try {
                        jsonRefreshMainFeedObj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // call fav api only if user is signed in to app
                    if (userId != null && !userId.equalsIgnoreCase("")) {
                        getFavList(userId);
                    }
                    // Marks that a refresh has rebuilt the feed data. Unlike the first load,
                    // videoAdsInterval and videoAdsCounter are not reset here.
                    isRefreshCalled = true;

                    MainFeedParser mainFeedParser = new MainFeedParser(jsonRefreshMainFeedObj, utility, getActivity());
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

                    if (setUpModel != null) {
                        if (setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                            // zone design
                            assetZone1List = utility.getFeedListWithAds(setUpModel, assetZone1List, newBreakingNewsModel, newPinedContentModel);
                            assetZone2List = utility.getFeedListWithAds(setUpModel, assetZone2List, newBreakingNewsModel, newPinedContentModel);
                            assetZone3List = utility.getFeedListWithAds(setUpModel, assetZone3List, newBreakingNewsModel, newPinedContentModel);
                            assetZone4List = utility.getFeedListWithAds(setUpModel, assetZone4List, newBreakingNewsModel, newPinedContentModel);

                            //Bundle Zone Data
                            zoneModelList = new ZoneModelList(assetZone1List, assetZone2List, assetZone3List, assetZone4List);


                        } else {
                            // futurist design;
                            assetsFeedList = utility.getFeedListWithAds(setUpModel, assetsFeedList, newBreakingNewsModel, newPinedContentModel);
                        }
                    }

                    loadLiveAlertFragment(alertBannerModel);
                    if (isFragmentVisible && setUpModel == null) {
                        showErrorEmptyMessage(getString(R.string.noContentAvailable));
                        return;
                    }

                    ((HomeActivity) activity).newBreakingNewsModel = newBreakingNewsModel;
                    ((HomeActivity) activity).weatherDataModels = weatherDataModel;
                    ((HomeActivity) activity).newPinedContentModel = newPinedContentModel;
                    ((HomeActivity) activity).setUpModel = setUpModel;
                    ((HomeActivity) activity).topicsModelList = mainFeedParser.getTopicModelList();
                    ((HomeActivity) activity).moreLinksModelList = mainFeedParser.getMoreLinkModelList();
                    ((HomeActivity) activity).alertBannerModel = alertBannerModel;

                    if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                        ((HomeActivity) activity).zoneModelList = zoneModelList;
                    } else {
                        ((HomeActivity) activity).assestFeedList = assetsFeedList;
                    }

                    if (isHomePageFragment) {
                        ((HomeActivity) activity).notificationTopicList = mainFeedParser.getNotificationTopicList();
                    }
                    ((HomeActivity) activity).loadDrawerNavigationData();
                    ((HomeActivity) activity).setIconVisible();
                    // A refresh updates the existing views through setRefreshView instead of
                    // rebuilding them. Unlike the first load, it does not call
                    // getWeatherAlertData.
                    if (isFragmentVisible) {
                        // check zone or futurist card
                        if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                            // zone design
                            if (((assetZone1List == null || assetZone1List.size() <= 0)
                                    && (assetZone2List == null || assetZone2List.size() <= 0)
                                    && (assetZone3List == null || assetZone3List.size() <= 0)
                                    && (assetZone4List == null || assetZone4List.size() <= 0))) {
                                tvEmptyViewMsg.setVisibility(View.VISIBLE);
                                tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
                                // In the zone branch the progress bar is hidden explicitly,
                                // because setRefreshView is not reached when every zone is empty.
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                setRefreshView(mainFeedParser);
                            }
                        } else {
                            // futurist design;
                            if (assetsFeedList != null && assetsFeedList.size() > 0) {
                                setRefreshView(mainFeedParser);
                            } else {
                                showErrorEmptyMessage(getString(R.string.noContentAvailable));
                            }
                        }
                    }
                } else {
                    // A failed refresh only clears the pull-to-refresh state. The data already
                    // shown stays in place.
                    isPullToRefresh = false;
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.setRefreshing(false);
                    }
                }
            }
        }

    }

}
