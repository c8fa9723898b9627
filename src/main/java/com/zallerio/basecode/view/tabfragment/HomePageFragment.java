package com.zallerio.basecode.view.tabfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.framework.CastState;
import com.segment.analytics.Analytics;
import com.zallerio.basecode.R;
import com.zallerio.basecode.adapter.BreakingNewsAdapter;
import com.zallerio.basecode.adapter.TabViewAdapter;
import com.zallerio.basecode.database.DataBaseHandler;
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
import com.zallerio.basecode.interfaceCallback.SettingZipcodeListener;
import com.zallerio.basecode.interfaceCallback.SignUpListener;
import com.zallerio.basecode.interfaceCallback.TabViewClickListener;
import com.zallerio.basecode.interfaceCallback.TopicListCallbackResponse;
import com.zallerio.basecode.interfaceCallback.UpdateFavoriteListListener;
import com.zallerio.basecode.model.AlertBannerModel;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.MoreLinksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.NewTopicDetailModel;
import com.zallerio.basecode.model.SavedItemModal;
import com.zallerio.basecode.model.SavedListModal;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.TopicModal;
import com.zallerio.basecode.model.VideoPlayerModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.model.ZoneModelList;
import com.zallerio.basecode.parsar.MainFeedParser;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.Constants;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.NetworkStateReceiver;
import com.zallerio.basecode.utility.RequestVolley;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;
import com.zallerio.basecode.utility.SharedPreferenceHelper;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.utility.ViewAnimator;
import com.zallerio.basecode.videoPlayer.SampleVideoPlayer;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.adapterViewHolder.AdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.BlockAdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.FooterHolder;
import com.zallerio.basecode.view.adapterViewHolder.NativeBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.SpacerHolder;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;
import com.zallerio.basecode.view.customView.DisableRecyclerView;
import com.zallerio.basecode.view.fragments.weather.AlertWeatherView;
import com.zallerio.basecode.view.fragments.weather.CurrentWeatherView;
import com.zallerio.basecode.view.fragments.weather.CustomizeYourWeatherView;
import com.zallerio.basecode.view.fragments.weather.GlimpseWeatherView;
import com.zallerio.basecode.view.fragments.weather.HourlyView;
import com.zallerio.basecode.view.fragments.weather.Weather7dayView;
import com.zallerio.basecode.view.fragments.weather.WeatherCardBaseClass;
import com.zallerio.basecode.view.tabactivity.ArticleDetailPage;
import com.zallerio.basecode.view.tabactivity.HomeActivity;
import com.zallerio.basecode.view.tabactivity.MultimediaPlayerActivity;
import com.zallerio.basecode.view.viewHolder.BreakingNewsViewHolder;
import com.zallerio.basecode.view.viewHolder.ContinueWatchingViewHolder;
import com.zallerio.basecode.view.viewHolder.ExtendedCardViewHolder;
import com.zallerio.basecode.view.viewHolder.FeatureCardViewHolder;
import com.zallerio.basecode.view.viewHolder.HeadlineViewHolder;
import com.zallerio.basecode.view.viewHolder.HeadlineWithPreviewViewHolder;
import com.zallerio.basecode.view.viewHolder.HorizontalSliderViewHolder;
import com.zallerio.basecode.view.viewHolder.MegaCardViewHolder;
import com.zallerio.basecode.view.viewHolder.MultiMediaViewHolder;
import com.zallerio.basecode.view.viewHolder.NotificationSliderViewHolder;
import com.zallerio.basecode.view.viewHolder.NotificationTopicViewHolder;
import com.zallerio.basecode.view.viewHolder.PinnedViewHolder;
import com.zallerio.basecode.view.viewHolder.PortraitViewHolder;
import com.zallerio.basecode.view.viewHolder.RecommendedViewHolder;
import com.zallerio.basecode.view.viewHolder.SquareCardViewHolder;
import com.zallerio.basecode.view.viewHolder.TwoColGridViewHolder;
import com.zallerio.basecode.view.viewHolder.UtilityCardViewHolder;
import com.zallerio.basecode.view.viewHolder.VideoSliderHolder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that manages the feed UI and related functionality like UI inflation and pull to refresh
 *
 * Home feed screen that also handles audio playback, pinned content, favourites and topic
 * callbacks.
 *
 * Hosts the home feed. Weather rows, ads and topic sliders all bind through FeedList below, using
 * the fields this fragment holds, so those fields must be set before the adapter binds.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface, AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {
    /**
     * The Activity.
     */
    private Activity activity;
    /**
     * The Feed url.
     */
    public String feedUrl;
    /**
     * The Request volley.
     */
    public RequestVolley requestVolley;
    /**
     * The Layout view.
     */
    private View layoutView;
    /**
     * The Empty view message text view.
     */
    private TextView tvEmptyViewMsg;
    /**
     * The Progress bar.
     */
    private ProgressBar progressBar;
    /**
     * The Feed list.
     */
    public FeedList feedList;
    /**
     * The Blocks model array.
     */
    private ArrayList<BlocksModel> assetsFeedList;
    /**
     * Whether this fragment shows the home page.
     */
    private boolean isHomePageFragment;
    /**
     * The Setup model
     */
    private SetUpModel setUpModel;
    /**
     * The Utility class
     */
    private UtilityClass utility;
    /**
     * The video ads counter.
     */
    public int videoAdsCounter;
    /**
     * The main view container
     */
    private RelativeLayout mainViewContainer;
    /**
     * The current play view for single video playing
     */
    private View mCurrentPlayArea;
    /**
     * The navigation zipcode listener.
     */
    private SettingZipcodeListener settingZipcodeListener;
    /**
     * The screen density.
     */
    private float mDensity;
    /**
     * The float video frame container view.
     */
    private FrameLayout mVideoFloatContainer;
    /**
     * The Top view height.
     */
    private int topVideoViewHeight;
    /**
     * The Float frame diff height.
     */
    private float mOriginalY;
    /**
     * The Float frame diff width
     */
    private float mOriginalX;
    /**
     * The Amount diff height.
     */
    private float mMoveDeltaY;
    /**
     * The Change video mode to small mode.
     */
    private boolean changedVideoMode;
    /**
     * updating favorite article list
     */
    private UpdateFavoriteListListener updateFavoriteListListener;
    /**
     * the favoriteList
     */
    private ArrayList<SavedResult> favoriteList;
    /**
     * the favoriteMainList
     */
    private ArrayList<SavedResult> favoriteMainList;
    /**
     * the sharedpref object
     */
    private SharedPreferences sharedPref;
    /**
     * the userId registered user
     */
    private String userId;
    /**
     * FLAG FOR BREAKING NEWS
     */
    private int breakingNewsRestrictionForScroll;
    /**
     * the empty container view
     */
    private RelativeLayout relativeLayoutViewGroup;
    /**
     * The top view position.
     */
    public static int topView;
    /**
     * Static, so every instance of this fragment shares the one value.
     */
    public static int continueBlockPosition;
    /**
     * The first visible item position.
     */
    public static int positionIndex;
    /**
     * the ad interval
     */
    private int videoAdsInterval;
    /**
     * sticky ad container
     */
    private RelativeLayout adViewStickyContainer;
    /**
     * the sticky ad container
     */
    private LinearLayout mAdViewLayout;
    /*
     * the zone model list
     * */
    private ZoneModelList zoneModelList;
    /*
     * the view container for removing tabbar
     * */
    private RelativeLayout bottomBarLayout;
    /*
     * the boolean value for sticky ad visibilty
     * */
    private boolean isStickyAdClose;
    /*
     * the close button of sticky add
     * */
    private Button btnCloseStickyAd;

    /**
     * Holds this fragment's live alert banner; AlertVideoVisible toggles it against the host
     * activity's own banner container so that one of the two is the visible one.
     */
    public FrameLayout liveBannerContainer;
    /**
     * Set once in newInstance; when false, AlertVideoVisible never shows this fragment's banner
     * and always hands the banner to the activity's container.
     */
    private boolean alertVideoEnabled;
    /**
     * Created only when the live-video preference flag is on and an alert model exists, so it may
     * stay null; the scroll listener calls cancelTimer on it inside a try, so a null is caught
     * there.
     */
    private NewLiveAlertFragment liveAlertFragment;
    /**
     * Null until the first feed response is parsed, so the loadLiveAlertFragment call made from
     * onCreateView on a fresh fragment takes the no-model path.
     */
    private AlertBannerModel alertBannerModel;

    /**
     * Gets instance.
     *
     * @param moreLinksModel         the more links model
     * @param setUpModels            the set up models
     * @param settingZipcodeListener the setting zipcode listener
     * @param alertVideoEnabled      whether the live alert video may be shown
     * @param mFavoriteListListener  the favorite click response listener
     * @param zoneModelList          the zone model list for empty view
     * @return the instance
     */
    public static HomePageFragment newInstance(MoreLinksModel moreLinksModel, SetUpModel setUpModels, SettingZipcodeListener settingZipcodeListener, boolean alertVideoEnabled, UpdateFavoriteListListener mFavoriteListListener, ZoneModelList zoneModelList) {
        // The fragment is built with the plain constructor and its fields are set directly rather
        // than through an arguments bundle, so these values are not restored if the framework
        // recreates the fragment on its own.
        HomePageFragment mHomePageFragment = new HomePageFragment();
        // With false, onCreateView takes the menu branch, which fetches feedUrl from the network
        // on every view creation and sets the menu page type.
        mHomePageFragment.isHomePageFragment = false;//home page false
        // feedUrl is both the address fetched and the service tag that onNetworkResponse matches,
        // so a response carrying any other tag is ignored by this fragment.
        mHomePageFragment.feedUrl = moreLinksModel.getFeedUrl();
        mHomePageFragment.setUpModel = setUpModels;
        mHomePageFragment.settingZipcodeListener = settingZipcodeListener;
        mHomePageFragment.updateFavoriteListListener = mFavoriteListListener;
        mHomePageFragment.alertVideoEnabled = alertVideoEnabled;
        mHomePageFragment.zoneModelList = zoneModelList;
        return mHomePageFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // activity and utility are assigned only while the fragment is attached; the rest of this
        // method uses both without further checks, so it relies on running on an attached
        // fragment.
        if (getActivity() != null) {
            utility = new UtilityClass(getActivity());
            activity = getActivity();
        }
        // These fields are static, so resetting them here also resets them for any other instance
        // of this fragment.
        positionIndex = 0;
        topView = 0;
        // RequestVolley receives this fragment as its CallbackResponse, so every feed result,
        // first load or refresh, comes back through onNetworkResponse.
        requestVolley = new RequestVolley(this, utility);
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        layoutView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        mainViewContainer = layoutView.findViewById(R.id.main_view_container);
        progressBar = layoutView.findViewById(R.id.progressBar);
        tvEmptyViewMsg = layoutView.findViewById(R.id.tv_error);
        tvEmptyViewMsg.setTypeface(AppController.getInstance().latoRegular);
        relativeLayoutViewGroup = layoutView.findViewById(R.id.rl_view_group);

        mAdViewLayout = layoutView.findViewById(R.id.adViewSticky);
        adViewStickyContainer = layoutView.findViewById(R.id.adViewStickyContainer);
        btnCloseStickyAd = layoutView.findViewById(R.id.btnCloseStickyAd);
        bottomBarLayout = layoutView.findViewById(R.id.bottomBarLayout);
        liveBannerContainer = layoutView.findViewById(R.id.live_banner_container);
        btnCloseStickyAd.setOnClickListener(this);

        // Starts empty so FeedList always gets a non-null favourites list, even when it is built
        // before any saved items have arrived.
        favoriteMainList = new ArrayList<>();
        //getting user id from sp
        sharedPref = activity.getSharedPreferences("signup_data", Context.MODE_PRIVATE);
        // An empty id means no signed-up user; only a non-empty id starts the favourites fetch,
        // which fills favoriteMainList asynchronously while the feed loads.
        userId = sharedPref.getString("signup_id", "");
        if (userId != null && !userId.equalsIgnoreCase("")) {
            getFavList(userId);
        }
        loadLiveAlertFragment(alertBannerModel);
        try {
            // A background text colour of "light" picks the light text colour for the empty-state
            // message; anything else, including null, picks the dark one.
            if (setUpModel.getBackGroundTextColor() != null && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                tvEmptyViewMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationLightTextColor));

            } else {
                tvEmptyViewMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.applicationDarkTextColor));
            }
            // Color.parseColor throws for a missing or malformed colour string, and the catch then
            // falls back to the default app background colour.
            relativeLayoutViewGroup.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            relativeLayoutViewGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.appBackgroundDefaultColor));

        }
        // Each new view starts with the sticky ad allowed; onClick sets the flag when the close
        // button is tapped, and portrait rotation reads it before showing the ad again.
        isStickyAdClose = false;
        Analytics.with(getActivity()).screen("Home");
        // Home and menu pages differ in page type and in whether an already-parsed feed can be
        // reused without a request.
        if (isHomePageFragment) { //Home page
            Constants.pageType = 0;

            // The home branch ignores the URL given to newInstance and loads this fixed feed, so
            // the tag matched in onNetworkResponse changes with it.
            feedUrl = "https://feeds.example/app/index.json";
            videoAdsCounter = 0;

            // A list left from an earlier parse is reused and no request is sent; the ad interval
            // must still be read here because onNetworkResponse, which normally reads it, is not
            // called on this path.
            if (assetsFeedList != null && assetsFeedList.size() > 0) {

                try {
                    // A numeric string such as "4" gives an interval of 4; null or any non-number
                    // lands in the catch and gives 0.
                    videoAdsInterval = Integer.parseInt(setUpModel.getVideoAdInterval());
                } catch (Exception e) {
                    e.printStackTrace();
                    videoAdsInterval = 0;
                }
                setUpFragmentView(layoutView);
            } else {

                // Offline, the empty-state message replaces the spinner and no request is sent on
                // this path.
                if (utility.checkInternetConnection()) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The URL is passed both as the address and as the service tag; false marks a
                    // first load, so onNetworkResponse builds the whole screen through
                    // setUpFragmentView.
                    requestVolley.getDataFromServer(feedUrl, feedUrl, false);
                } else {
                    showErrorEmptyMessage(getString(R.string.errorInternetMessage));
                }
            }

        } else { //menu page
            // Page type 4 marks a menu page in the shared Constants, against 0 for the home page.
            Constants.pageType = 4;
            if (utility.checkInternetConnection()) {
                progressBar.setVisibility(View.VISIBLE);
                requestVolley.getDataFromServer(feedUrl, feedUrl, false);
            } else {
                showErrorEmptyMessage(getString(R.string.errorInternetMessage));
            }
        }
        // A feed URL containing the weather index path marks the host activity as showing the
        // native weather page; every other URL, and an empty one, clears the flag.
        if (!utility.isNullOrEmpty(feedUrl) && feedUrl.contains("/weather/index.json")) {
            ((HomeActivity) activity).isNativeWeatherPageScreen = true;
        } else {
            ((HomeActivity) activity).isNativeWeatherPageScreen = false;
        }
        return layoutView;
    }

    @Override
    public void AlertVideoVisible(boolean isVisible, int height) {
        // A negative height while not visible hides this fragment's banner and falls
        // back to the activity's banner container. The two containers are never both made visible
        // here.
        if (!isVisible && height < 0) {
            liveBannerContainer.setVisibility(View.GONE);
            ((HomeActivity) activity).flLiveBannerContainer.setVisibility(View.VISIBLE);

        } else {
            // The fragment's own banner is shown only when the alert reports visible, the fragment
            // was created with alertVideoEnabled and the skin is not the zones skin; every other
            // case gives the banner to the activity's container.
            if (isVisible && alertVideoEnabled && !setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                liveBannerContainer.setVisibility(View.VISIBLE);
                ((HomeActivity) activity).flLiveBannerContainer.setVisibility(View.GONE);
            } else {
                liveBannerContainer.setVisibility(View.GONE);
                ((HomeActivity) activity).flLiveBannerContainer.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Reads the live-video flag from the "isLiveVideoAvailable" preferences. With the flag off
     * nothing changes; with it on, the banner fragment is created from the model, or the container
     * is hidden when there is no model. Any exception, such as a detached fragment, is only
     * logged.
     */
    private void loadLiveAlertFragment(AlertBannerModel mAlertBannerModel) {
        try {
            SharedPreferences mLiveVideoSP = getActivity().getSharedPreferences("isLiveVideoAvailable",
                    Context.MODE_PRIVATE);
            Boolean mIsalertBannerAvail = mLiveVideoSP.getBoolean("LiveVideoAvailable", false);
            if (mIsalertBannerAvail) {
                if (mAlertBannerModel != null) {
                    // This fragment is passed as the LiveVideoAlertVisible listener, so the banner
                    // reports its visibility back through AlertVideoVisible.
                    liveAlertFragment = NewLiveAlertFragment.newInstance(mAlertBannerModel, activity, setUpModel, utility, this);
                    // replace, rather than add, keeps a single banner in the container even though
                    // each feed parse calls this method again.
                    getChildFragmentManager().beginTransaction().replace(R.id.live_banner_container, liveAlertFragment).commit();
                } else {
                    liveBannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * the get the login user list from Server
     *
     * @param userID the id of the signed up user
     */
    private void getFavList(final String userID) {
        // Fetches saved items in two steps: one call for the user's saved lists, then one call per
        // list for its items; each successful item reply is merged by saveList.
        try {
            // The running list is reset before the new fetch, and saveList appends to whichever
            // list this field holds when each reply arrives.
            favoriteMainList = new ArrayList<>();
            // Retrofit's enqueue runs the request off the main thread and delivers callbacks on
            // the Android main thread, so saveList can touch the adapter directly.
            Call<SavedListModal> savedListCall = RetrofitClientInstance.getRetrofitInstance().
                    create(RetrofitGetData.class).getSavedList(userID, System.currentTimeMillis());
            savedListCall.enqueue(new Callback<SavedListModal>() {
                @Override
                public void onResponse(Call<SavedListModal> call, Response<SavedListModal> response) {
                    if (response.isSuccessful()) {
                        // One item request is sent per entry in the results, so a user with three
                        // saved lists triggers three further calls and up to three saveList
                        // merges, in whatever order the replies arrive.
                        for (int i = 0; i < response.body().getResults().size(); i++) {
                            Call<SavedItemModal> savedItemCall = RetrofitClientInstance.getRetrofitInstance().
                                    create(RetrofitGetData.class).getSaveList(userID, response.body().getResults().get(i), System.currentTimeMillis());
                            savedItemCall.enqueue(new Callback<SavedItemModal>() {
                                @Override
                                public void onResponse(Call<SavedItemModal> call, Response<SavedItemModal> response) {
                                    // An error reply (no body) is skipped.
                                    if (response.isSuccessful() && response.body().getSuccess().equals(true)) {
                                        saveList(response.body());
                                    }
                                }

                                @Override
                                public void onFailure(Call<SavedItemModal> call, Throwable t) {
                                }
                            });
                        }
                    }
                }

                // A failed list request is dropped without any message; the favourites stay as
                // they were until the next fetch.
                @Override
                public void onFailure(Call<SavedListModal> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * the save the articles loginuser list if add to saved list
     *
     * @param mResponse the saved items of one list
     */
    private void saveList(SavedItemModal mResponse) {
        // favoriteList only holds the items of this one reply, while favoriteMainList is the
        // running total across all replies.
        favoriteList = new ArrayList<>();
        try {
            // A null results list throws here and is caught, leaving favoriteList empty, so
            // nothing is appended, though the listener and adapter are still called below.
            if (mResponse.getResults().size() > 0) {
                for (int i = 0; i < mResponse.getResults().size(); i++) {
                    favoriteList.add(mResponse.getResults().get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (favoriteList.size() > 0) {

            for (int i = 0; i < favoriteList.size(); i++) {
                favoriteMainList.add(favoriteList.get(i));
            }
        }
        // The listener and the adapter both get the running total; with replies of three and then
        // two items they see three items, then five.
        updateFavoriteListListener.getFavList(favoriteMainList);
        updateAdapter(favoriteMainList);

    }

    /**
     * the dynamic update the adapter
     *
     * @param FavoriteList the saved articles
     */
    public void updateAdapter(ArrayList<SavedResult> FavoriteList) {
        // Before the adapter exists the update is skipped; FeedList picks up favoriteMainList when
        // callingAssetsFeedList builds it. An empty list is not pushed, so the adapter keeps the
        // favourites it already has.
        if (feedList != null) {
            if (FavoriteList.size() > 0) {
                feedList.updateFavList(FavoriteList);
            }
        }
    }

    /**
     * Calculates the height of the top video view from the screen width.
     */
    private void settingVideoConfiguration() {
        // Uses the display's pixel width and mDensity, so it must run after initiateComponent has
        // set mDensity, as setUpFragmentView orders it; setUpBreakingNews and the rotation handler
        // read the result.
        WindowManager WM = (WindowManager) activity.
                getSystemService(Context.WINDOW_SERVICE);
        if (WM != null) {
            Display display = WM.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // A 16:9 height for the full width, less a density-scaled margin. With a 1080 px width
            // at density 3: 1080 * 9 / 16 = 607, (int) (3 * 9.6 + 0.5) = 29, giving 578 px.
            topVideoViewHeight = (size.x) * 9 / 16 - (int) ((mDensity * 9.6) + 0.5);
            display.getSize(size);
        }
    }

    /**
     * Retrieving setup ad url key value
     *
     * @param segment value of segment type
     * @return ad's url
     */
    private String videoAdUrl(String segment) {
        // Starts empty; an empty string is what callers get whenever no ad should play.
        String mAdURL = "";
        // A URL is built only with a setup model, a video ad unit that is neither empty nor the
        // text "null", and a segment that is present and is not "noad" or "no_ad" in any case.
        if ((setUpModel != null) && (!setUpModel.getVideoAdUnit().equalsIgnoreCase("")) && (!setUpModel.getVideoAdUnit().equalsIgnoreCase("null")) &&
                (segment != null && !segment.equalsIgnoreCase("noad") && !segment.equalsIgnoreCase("no_ad"))) {

            // The counter gates ads to an interval. With videoAdsInterval 3, a counter of 0 or 3
            // builds a URL and a counter of 1 or 2 returns empty. This method only reads and
            // resets the public counter; it never increments it.
            if ((videoAdsCounter > 0) && (videoAdsInterval != videoAdsCounter)) {
                return "";
            } else {
                try {

                    // Resetting to 0 after each built URL restarts the interval count for the next
                    // video.
                    videoAdsCounter = 0;
                    // A custom key longer than one character adds a targeting pair to the request:
                    // the key, the percent-encoded equals sign, then the segment.
                    if (setUpModel.getVideoAdCustomKey() != null && setUpModel.getVideoAdCustomKey().length() > 1 && !setUpModel.getVideoAdCustomKey().equalsIgnoreCase("null")) {
                        // The segment is trimmed and URL-encoded, then every plus sign is removed;
                        // because URLEncoder writes spaces as plus signs, " local news " becomes
                        // "localnews". The correlator parameter is left with an empty value.
                        mAdURL = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&iu=" + setUpModel.getVideoAdUnit() + "&" +
                                "cust_params=" + setUpModel.getVideoAdCustomKey() + "%3D" + (URLEncoder.encode(segment.trim(), "UTF-8")).
                                replace("+", "") + "&correlator=";
                    } else {
                        // Without a usable custom key the URL carries only the ad unit.
                        mAdURL = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&iu=" +
                                setUpModel.getVideoAdUnit() + "&correlator=";
                    }
                } catch (Exception e) {
                    // An encoding failure, or any other exception while building, yields no ad
                    // rather than a partial URL.
                    e.printStackTrace();
                    mAdURL = "";
                }
                Log.e("Ads URL", "" + mAdURL);
                return mAdURL;
            }
        }
        return mAdURL;
    }


    /**
     * Gets the current screen orientation.
     *
     * @return 1 for portrait, 2 for landscape, 3 for a square display, 0 without an activity
     */
    private int getScreenOrientation() {
        int result = Configuration.ORIENTATION_UNDEFINED;
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Orientation comes from the raw display pixels: 1080 x 2340 gives portrait, 2340 x
            // 1080 gives landscape, and equal sides give square.
            if (display.getWidth() == display.getHeight()) {
                result = Configuration.ORIENTATION_SQUARE;
            } else if (display.getWidth() < display.getHeight()) {
                result = Configuration.ORIENTATION_PORTRAIT;
            } else {
                result = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return result;
    }

    /**
     * Moves the floating player. With isAtPlayArea true it snaps over the tapped row by measuring
     * both views on screen; with false it follows a scroll using mMoveDeltaY from the scroll
     * listener. A container that is not visible is never moved.
     */
    private void startMoveFloatContainer(boolean isAtPlayArea) {

        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        float animateYDelta = 0;
        if (isAtPlayArea) {
            // Translation is cleared first so the container's measured screen position is its
            // untranslated layout position and the deltas worked out below are absolute.
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
            int[] playAreaPosition = new int[2];
            int[] floatContainerPosition = new int[2];
            // The tapped view carries its video area as a tag, so mCurrentPlayArea must be set,
            // and tagged, before this is called with true; setOnItemPinned does both before
            // calling it.
            RelativeLayout relativeLayout = (RelativeLayout) mCurrentPlayArea.getTag(R.string.videoClick);
            relativeLayout.getLocationOnScreen(playAreaPosition);
            mVideoFloatContainer.getLocationOnScreen(floatContainerPosition);
            if (!changedVideoMode) {
                // breakingNewsRestrictionForScroll is 0 for a pinned video (set in
                // setOnItemPinned), 5 during inline audio (set in videoPlayer) and 3 once the
                // breaking-news pager owns playback; a value of 1 moves the container once and
                // then becomes 3.
                if (breakingNewsRestrictionForScroll == 0) {
                    // The vertical delta is taken on screen from the play area to the float
                    // container, plus a small density-based correction. It is stored in
                    // mOriginalY so later moves away from the play area can add it back.
                    animateYDelta = playAreaPosition[1] - floatContainerPosition[1] + (mDensity * -0.1F + 0.5F);
                    mOriginalY = animateYDelta;
                    ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);
                } else {
                    // Apart from the early horizontal shift, this branch stores the same vertical
                    // delta as the state-0 branch.
                    animateYDelta = playAreaPosition[1] - floatContainerPosition[1] + (mDensity * -0.1F + 0.5F);
                    mOriginalY = animateYDelta;
                }
                // The horizontal delta is the play area's left edge minus the container's left
                // edge, applied at once.
                mOriginalX = playAreaPosition[0] - floatContainerPosition[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);
            } else {
                // In pinned-video mode the correction uses a factor of -0.5: at density 3 that is
                // -1.5 + 0.5 = -1 px, against +0.2 px (-0.3 + 0.5) in the other branches.
                animateYDelta = playAreaPosition[1] - floatContainerPosition[1]
                        + (mDensity * -0.5F + 0.5F);
                mOriginalY = animateYDelta;
                mOriginalX = playAreaPosition[0] - floatContainerPosition[0];
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);
            }
        } else {
            // Following a scroll: mMoveDeltaY is minus the distance scrolled since the list last
            // came to rest.
            animateYDelta = mMoveDeltaY;
        }
        // Scroll moves are relative to the stored rest position. With mOriginalY 600 and 250 px
        // scrolled down, mMoveDeltaY is -250 and the container moves to 350.
        animateYDelta += (isAtPlayArea) ? 0 : mOriginalY;
        // State 1 applies one move and then locks to 3; state 3 skips every vertical move, so the
        // container stays put while the breaking-news pager owns it.
        if (breakingNewsRestrictionForScroll == 1) {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(animateYDelta);
            breakingNewsRestrictionForScroll = 3;
        } else if (breakingNewsRestrictionForScroll != 3) {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(animateYDelta);
        }
    }

    /**
     * Rotation re-runs the whole breaking-news setup, which rebuilds the pager adapter and
     * restarts the page timer.
     */
    private void handleBreakingNewsRotation() {
        setUpBreakingNews();
    }

    /**
     * Shows the breaking-news header only when the first asset of the first breaking-news block
     * has type link, link_photo or video. Any other type hides the header and its video holder; so
     * does a null model or a missing index, through the catch.
     */
    private void setUpBreakingNews() {
        try {
            if (newBreakingNewsModel != null && newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList() != null && newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType() != null && (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link_photo") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video"))) {
                videoFirstImageLayoutParant.setVisibility(View.VISIBLE);
                parentTop.setVisibility(View.VISIBLE);

                try {
                    // A missing or malformed background colour from the feed falls back to the
                    // default breaking-news colour, but only while a context is available.
                    breakingNewsLayout.setBackgroundColor(Color.parseColor(newBreakingNewsModel.getBreakingNewsList().get(0).getBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getContext() != null) {
                        breakingNewsLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.breakingNewBackgroundDefault));
                    }
                }

                // This fragment is the adapter's BreakingNewsClickListener, so page taps arrive at
                // BreakingNewsClicked.
                breakingNewsAdapter = new BreakingNewsAdapter(activity, newBreakingNewsModel.getBreakingNewsList().get(0), utility, newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList(), this);
                try {
                    // The accent bar is shown only when the feed's flag equals the actionEnabled
                    // string; a null flag throws and the catch hides the bar.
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
                    bottomBarLayout.setBackgroundColor(Color.parseColor(newBreakingNewsModel.getBreakingNewsList().get(0).getAccentColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter must be set before setCountDownTimer, whose ticks read the adapter's
                // page count.
                breakingNewsViewPager.setAdapter(breakingNewsAdapter);
                setCountDownTimer();

                // Link items hide the video image and make the whole header clickable, so onClick
                // opens the article.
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
                        // The thumbnail is slightly shorter than the top video area. With
                        // topVideoViewHeight 578 at density 3: (int) (7.5 * 3 + 0.5) = 23, giving
                        // 555 px.
                        int onlyHeight = topVideoViewHeight - (int) (7.5 * mDensity + 0.5);
                        videoFirstImg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, onlyHeight));
                        // loadImageView sets a placeholder for both loading and errors, so a bad
                        // thumbnail URL still shows an image.
                        loadImageView(getActivity(), newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getThumbnail(), videoFirstImg, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Anything else, for example a video with neither thumbnail nor URL, is shown
                    // as a clickable text header.
                    try {
                        videoFirstImageLayoutParant.setVisibility(View.GONE);
                        cvBreakingNewsVideoHolder.setVisibility(View.GONE);
                        breakingNewsLayout.setOnClickListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The header and its video parts are hidden entirely when the first item is not a
                // link, photo link or video.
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

    /**
     * Auto-advances the breaking-news pager every 5 seconds. The previous timer is cancelled
     * first, so repeated setup calls, such as one per rotation, leave only one timer running.
     */
    public void setCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Long.MAX_VALUE milliseconds makes the countdown effectively endless; only the 5000 ms
        // tick interval matters.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
            public void onTick(long millisUntilFinished) {
                // On the last page the pager wraps to the first. With 3 pages the order is 0, 1,
                // 2, 0 and so on.
                if (breakingNewsViewPager.getCurrentItem() == breakingNewsAdapter.getCount() - 1) {
                    breakingNewsViewPager.setCurrentItem(0);
                } else {
                    breakingNewsViewPager.setCurrentItem(breakingNewsViewPager.getCurrentItem() + 1, true);
                }
            }

            // Restarting on finish keeps the rotation going should the countdown ever complete.
            public void onFinish() {
                countDownTimer.start();
            }
        }.start();
    }

    /**
     * Called by the breaking-news pager for a tapped page. Only link and link_photo items with a
     * real URL open an article; other types do nothing here.
     */
    @Override
    public void BreakingNewsClicked(NewAssetModel mainModData) {
        if (mainModData.getType().equalsIgnoreCase("link_photo") || mainModData.getType().equalsIgnoreCase("link")) {
            if (!mainModData.getUrl().equalsIgnoreCase("null") && !mainModData.getUrl().equalsIgnoreCase("")) { // open link
                Intent intent = new Intent(getActivity(), ArticleDetailPage.class);
                intent.putExtra("setUpModel", setUpModel);
                intent.putExtra("assestModel", mainModData);
                // The feed position is recorded before leaving, so setFirstScrollPosition or
                // refreshView can put the list back where it was.
                addedPositionOnRecyclerView(mRecyclerView);
                // Started from the activity, so request code 1 returns to the activity's
                // onActivityResult, not to this fragment's.
                activity.startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Static, so one audio player serves every instance. stopPlayingMp3 and killMediaPlayer
     * release it and set it to null, and a null check is how the rest of the code tells whether
     * audio is loaded.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The Items fragment.
     */
    private VideoFragment mItemsFragment;
    private LinearLayoutManager mLayoutManager;
    //Audio Manager for Audio focus change handling
    private AudioManager audioManager;
    /**
     * Set when a refreshed feed is parsed and cleared at the end of refreshView;
     * stopFragmentOnHomePage rebuilds the view if it is still set.
     */
    private boolean isRefreshCalled;
    private Button ivScrollToTop;
    private NewBreakingNewsModel newBreakingNewsModel;
    private NewPinedContentModel newPinedContentModel;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private SegmentAnalytics segmentAnalytics;
    private RelativeLayout breakingNewsLayout;
    private RelativeLayout parentTop;
    private RelativeLayout breakingNewsVideoView;
    private RelativeLayout pinnedVerticleVideoView;
    private ViewPager breakingNewsViewPager;
    private BreakingNewsAdapter breakingNewsAdapter;
    private CountDownTimer countDownTimer;
    private CardView cvBreakingNewsVideoHolder;
    private CardView cvImageThumbnailContainer;
    private RecyclerView tbRecyclerview;
    private RelativeLayout videoFirstImageLayoutParant;
    private ImageView videoFirstImg;
    private ImageView videoOverLayOnTop;
    /**
     * Video and link_photo assets taken from the pinned content by checkValidPinnedAvailable;
     * FeedList and the scroll listener read it.
     */
    private ArrayList<NewAssetModel> newPinnedValidMediaList;
    //Audio player values
    private ImageView ivSpeakerIcon;
    private ImageView playPauseBtn;
    private TextView mp3Duration, audioDuration, audioTotalDuration;
    private String audioTitle;
    private SeekBar seekBarGlobal;
    private ProgressBar progressBarOnMp3;
    /******** for newsToknow ***********/
    private RelativeLayout newsToKnow, dividerLayout;
    private TextView newsToKnowText;
    /**
     * Set true in onCompletion; while true, stopPlayingMp3 skips its stop analytics event.
     */
    private boolean isAudioCompleted;
    /**
     * countMedia counts the valid pinned media: above 1 the pinned block becomes a PinnedContent
     * row and the label bar may show. tabPos selects both the zone list and the saved scroll
     * state.
     */
    private int playingVideoPositionInList, countMedia, tabPos;
    private String buildAdsUrl;
    private WindowManager windowManager;
    private DataBaseHandler dataBaseHandler;
    /**
     * Zone 1 is the list the zones skin shows first; checkForTabview assigns it to assetsFeedList.
     */
    private ArrayList<BlocksModel> assetZone1List;
    /**
     * True while the active row's playback may be torn down by the scroll listener once the row
     * leaves the screen.
     */
    private boolean mCanTriggerStop;
    /**
     * A RecyclerView whose scrolling can be switched off; the rotation handler switches it back
     * on.
     */
    private DisableRecyclerView mRecyclerView;
    /**
     * Moves the floating video container with the feed and stops playback that scrolled out of
     * sight, as the phone fragment does. Landscape is the tablet's usual feed; only a rotation into
     * it (orientationStatus) makes the player full screen, as landscape does on the phone.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Sum of dy since the list last came to rest; reset on each idle state.
        private int totalDy;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // At rest, outside landscape full screen, the container's current offset becomes the
            // new base, so later scroll deltas are measured from it.
            if (!orientationStatus && newState == RecyclerView.SCROLL_STATE_IDLE) {
                mOriginalY = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
                if (!utility.isNullOrEmpty(setUpModel.getSkin()) && !setUpModel.getSkin().equalsIgnoreCase("flex-now-app")) {
                    // Scroll state is saved for the current tab for any non-empty skin other than
                    // "flex-now-app"; an empty skin saves nothing.
                    saveScrolledState(Objects.requireNonNull(mRecyclerView.getLayoutManager()).onSaveInstanceState());
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // In landscape the player fills the screen, so scroll events must neither move nor
            // stop it.
            if (orientationStatus) {
                return;
            }
            try {
                // The first visible row and its offset are recorded on every scroll, for later
                // position restores.
                addedPositionOnRecyclerView(recyclerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An open media controller would be left behind by the moving player, so any scroll
            // hides it.
            if (SampleVideoPlayer.mMediaController != null && SampleVideoPlayer.mMediaController.isShowing()) {
                SampleVideoPlayer.mMediaController.hide();
            }
            try {
                // the top of the feed: position 0, or 1 behind a leading ad row
                if (assetsFeedList.get(0).getNewAssetList() != null
                        && assetsFeedList.get(0).getNewAssetList().get(0).getType() != null
                        && (assetsFeedList.get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("bannerAds")
                        || assetsFeedList.get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("nativeAds"))
                        && mLayoutManager.findFirstVisibleItemPosition() == 1
                        || mLayoutManager.findFirstVisibleItemPosition() == 0) {
                    // && binds tighter than ||, so position 0 counts as the top on its own, and
                    // position 1 only behind a leading ad row.
                    ivScrollToTop.setVisibility(View.INVISIBLE);
                    // The label bar comes back only for more than one pinned media item with a
                    // non-empty title.
                    if (countMedia > 1 && newPinedContentModel.getPinnecContentList().get(0).getTitle().length() > 0) {
                        newsToKnow.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        // Away from the top, only the "flex-now-app" skin shows the back-to-top
                        // button.
                        if (!utility.isNullOrEmpty(setUpModel.getSkin()) && setUpModel.getSkin().equalsIgnoreCase("flex-now-app")) {
                            ivScrollToTop.setVisibility(View.VISIBLE);
                        }
                        // Leaving the top also stops the live alert and hides its banner; a null
                        // liveAlertFragment throws here and is caught, which skips the two lines
                        // after it.
                        liveAlertFragment.cancelTimer();
                        utility.videoLiveOrNot(activity, false);
                        liveBannerContainer.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int top = 0;
            int height;
            try {
                // Height of the first attached child less a density margin; at density 3 a 700 px
                // row gives 700 - (int) (21.5) = 679. With no child the catch gives 0.
                height = recyclerView.getChildAt(0).getHeight() - (int) (7 * mDensity + 0.5f);
            } catch (Exception e) {
                height = 0;
            }
            // top stays 0 unless pinned media exists and row 0 is the first visible; once row 0 is
            // gone the label bar and its divider hide.
            if (countMedia >= 1) {
                if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                    View firstViewH = recyclerView.getChildAt(0);
                    top = firstViewH != null ? firstViewH.getTop() : 0;
                } else {
                    newsToKnow.setVisibility(View.GONE);
                    dividerLayout.setVisibility(View.GONE);
                }
            }
            // mMoveDeltaY is the negated scroll total, so scrolling down 250 px moves the floating
            // player up 250 px.
            totalDy += dy;
            mMoveDeltaY = -totalDy;
            startMoveFloatContainer(false);
            // In pinned mode the player is torn down once the first row has scrolled fully off.
            // With height 679 and top -690 the sum is -11, so playback stops and the tapped row
            // reappears.
            if (changedVideoMode && (top + height) < 0) {
                stopPlayingMp3();
                if (mItemsFragment != null && mItemsFragment.isVideoPlaying()) {
                    mItemsFragment.stopVideoPlay();
                }
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                mItemsFragment = null;
                fragmentContainer.removeAllViews();
                mCanTriggerStop = false;
            }
            // 3: the breaking-news pager owns playback
            if (breakingNewsRestrictionForScroll == 3) {
                return;
            }
            // With pinned media, pinned mode on and row 0 still first, the row-range check below
            // is skipped so the pinned player keeps going.
            if (newPinnedValidMediaList != null && newPinnedValidMediaList.size() > 0
                    && changedVideoMode && mLayoutManager.findFirstVisibleItemPosition() == 0) {
                return;
            }
            // The active item index is compared with the visible adapter positions; audio stops
            // whenever it falls outside them, while video is torn down only when mCanTriggerStop
            // is set.
            if (mCurrentActiveVideoItem < mLayoutManager.findFirstVisibleItemPosition()
                    || mCurrentActiveVideoItem > mLayoutManager.findLastVisibleItemPosition()) {
                stopPlayingMp3();
                if (mCanTriggerStop) {
                    if (mItemsFragment != null && mItemsFragment.isVideoPlaying()) {
                        mItemsFragment.stopVideoPlay();
                    }
                    if (mCurrentPlayArea != null) {
                        mCurrentPlayArea.setVisibility(View.VISIBLE);
                    }
                    mItemsFragment = null;
                    fragmentContainer.removeAllViews();
                    mCanTriggerStop = false;
                    // stopPlaybackImmediately hides the floating container once the video fragment
                    // has been dropped.
                    stopPlaybackImmediately();
                }
            }
        }
    };
    private SwipeRefreshLayout pullToRefreshLayout;
    private boolean isPullToRefresh;
    private boolean mp3ResumeFlag;
    /**
     * Hosts the VideoFragment; rebound to a new view each time infliteLayout inflates a fresh
     * float layout.
     */
    private FrameLayout fragmentContainer;
    /**
     * At most one audio load task is tracked; each new task cancels the previous one first.
     */
    private LoadingAudioUrl loadingAudioUrl;
    private RelativeLayout rlParentTabLayout;
    /**
     * Final because it is assigned once.
     */
    private final Handler handler = new Handler();

    /**
     * Builds the feed screen. Order matters: initiateComponent binds the views and sets mDensity,
     * checkForTabview may swap assetsFeedList to zone 1, the pinned check sets countMedia before
     * FeedList reads it, and the video height is worked out before breaking news sizes its image.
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
        // The adapter is built after countMedia and the pinned list are known, because FeedList's
        // constructor reads both.
        callingAssetsFeedList();
        // Restores the recorded scroll position into the new adapter.
        setFirstScrollPosition();
        // The sticky ad is loaded last, once the setup values and views are in place.
        stickyAdHandler();

    }

    /**
     * Builds a new FeedList over assetsFeedList and installs it; called on first setup, on every
     * refresh and after sign-up.
     */
    private void callingAssetsFeedList() {
        // FeedList's constructor may insert the pinned block at index 0 of this same list object,
        // so assetsFeedList itself changes too.
        feedList = new FeedList(assetsFeedList, newPinnedValidMediaList, this, favoriteMainList);
        // Clearing the pool drops holders bound against the previous adapter.
        mRecyclerView.getRecycledViewPool().clear();
        // Up to 20 off-screen holders are kept instead of the default of 2, so nearby rows come
        // back without rebinding.
        mRecyclerView.setItemViewCacheSize(20);
        // Declares that item changes never resize the RecyclerView itself, so it skips a full
        // relayout on them.
        mRecyclerView.setHasFixedSize(true);
        // Stable ids come from getItemId, which hashes each block; setHasStableIds must be called
        // before the adapter is attached, as it is here, or it throws.
        feedList.setHasStableIds(true);
        mRecyclerView.setAdapter(feedList);
        // A new adapter ends any pull-to-refresh spinner.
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
        // Consulted before the shared pool: for these view types a view cached by position in
        // FeedList's arrays is returned for reuse, and a null falls back to the pool or a new
        // holder.
        mRecyclerView.setViewCacheExtension(new RecyclerView.ViewCacheExtension() {
            @Nullable
            @Override
            public View getViewForPositionAndType(@NonNull RecyclerView.Recycler recycler, int position, int type) {
                View view = null;
                // Type 14 is mega, 15 extended details, 22 player, 17 headline with preview, 9
                // headline and 10 feature; types 10, 14, 15 and 17 have a pool size of 0, so this
                // cache is their only reuse path.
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
                    // Every other type reaches this branch; only type 10 reads the feature array,
                    // the rest return null.
                    if (type == 10) {
                        view = feedList.feature.get(position);
                    }
                }
                return view;
            }
        });
    }

    /**
     * Applies the recorded position and offset, but only while HomeActivity holds a
     * homePageFragment reference.
     */
    private void setFirstScrollPosition() {
        if (HomeActivity.homePageFragment != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // The stored floats are cast back; a first row recorded at -120 px restores with
            // offset -120.
            if (layoutManager != null)
                layoutManager.scrollToPositionWithOffset((int) verticalPositionOfRecyclerView, (int) verticalOffSet);
        }
    }

    /**
     * The label bar needs more than one pinned media item and a title that is neither empty nor
     * the text "null".
     */
    private void setNewsToKnowHideShow() {
        if (countMedia > 1 && newPinedContentModel != null && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("")
                && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("null")) {
            newsToKnow.setVisibility(View.VISIBLE);
        } else {
            newsToKnow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the breaking-news video card, its image frame, the image and the play overlay
     * together; a null view is caught.
     */
    private void breakingNewsVisibility(boolean isShowHide) {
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

    /**
     * Method to initiate all views and listener in activity
     *
     * @param inflatedView:Main Parent View Group
     */
    private void initiateComponent(View inflatedView) {
        // Binds views and helpers for the feed; it must run before any other setup step.
        breakingNewsVideoView = inflatedView.findViewById(R.id.breakingNewsFloatVideo);
        pinnedVerticleVideoView = inflatedView.findViewById(R.id.pinned_verticle_list);
        // The float video layout is first placed in the pinned container; setOnItemPinned inflates
        // it there again for each pinned tap.
        infliteLayout(pinnedVerticleVideoView);
        //intialise audio manager for controle audio tracks
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // region initialisation Other Methods
        googleAnalyticsMethods = new GoogleAnalyticsMethods(getActivity());
        segmentAnalytics = new SegmentAnalytics(getActivity());
        dataBaseHandler = new DataBaseHandler(getActivity());
        // Screen density used by every dp-to-px calculation in this fragment.
        mDensity = getResources().getDisplayMetrics().density;
        // endregion

        ivScrollToTop = inflatedView.findViewById(R.id.ivBackToTop);
        ivScrollToTop.setTypeface(AppController.getInstance().latoRegular);
        mRecyclerView = inflatedView.findViewById(R.id.recycler_view);
        //for news to know view
        newsToKnow = inflatedView.findViewById(R.id.news_to_know);
        dividerLayout = inflatedView.findViewById(R.id.deviderLayout);
        newsToKnowText = inflatedView.findViewById(R.id.news_to_know_text);
        cvBreakingNewsVideoHolder = inflatedView.findViewById(R.id.cvBreakingNewsVideoHolder);
        videoFirstImageLayoutParant = inflatedView.findViewById(R.id.videoFirstImglayout);
        videoFirstImg = inflatedView.findViewById(R.id.videoFirstImg);
        videoOverLayOnTop = inflatedView.findViewById(R.id.videoOverLayOnTop);
        videoOverLayOnTop.setOnClickListener(this);

        breakingNewsLayout = inflatedView.findViewById(R.id.breaking_news_layout);
        parentTop = inflatedView.findViewById(R.id.parenttop);
        breakingNewsViewPager = inflatedView.findViewById(R.id.breakingNewsViewPager);
        pullToRefreshLayout = inflatedView.findViewById(R.id.pullToRefreshLayout);

        rlParentTabLayout = inflatedView.findViewById(R.id.rlParentTabLayout);
        tbRecyclerview = inflatedView.findViewById(R.id.tbRecyclerview);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // A refresh request goes out only online, with no video or audio playing and with the
        // screen on; each refusal clears the flag and stops the spinner.
        pullToRefreshLayout.setOnRefreshListener(() -> {
            // The advertising id is fetched on each pull, before any check.
            utility.getAdvertiseId(getActivity());
            isPullToRefresh = true;
            segmentAnalytics.sendPullToRefreshAnalytics("User Refresh", "Home");
            if (!utility.checkInternetConnection()) {
                isPullToRefresh = false;
                pullToRefreshLayout.setRefreshing(false);
            } else {
                // no refresh while a video or audio is playing
                if (null != mItemsFragment && mItemsFragment.isVideoPlaying()) {
                    isPullToRefresh = false;
                    pullToRefreshLayout.setRefreshing(false);
                } else if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    isPullToRefresh = false;
                    pullToRefreshLayout.setRefreshing(false);
                } else {
                    if (NetworkStateReceiver.isScreenOn) {
                        // true marks this as a refresh, so onNetworkResponse keeps the current
                        // screen and updates it through setRefreshView.
                        requestVolley.getDataFromServer(feedUrl, feedUrl, true);

                        // Feeds other than the fixed address compared here are tracked as a topic
                        // screen named from HomeActivity.topicName.
                        if (!feedUrl.equalsIgnoreCase("https://feed.example/app/index.json")) {
                            try {
                                googleAnalyticsMethods.googleAnalyticScreenTrack("Topic:" + HomeActivity.topicName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        try {
            // The spinner colour follows the background text setting; a null setting throws and
            // the spinner keeps the colours set before it.
            pullToRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getActivity(), R.color.transparentBG));
            if (setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                pullToRefreshLayout.setColorSchemeResources(R.color.applicationLightTextColor);
            } else {
                pullToRefreshLayout.setColorSchemeResources(R.color.applicationDarkTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The back-to-top button scrolls smoothly and hides itself at once, without waiting for
        // the scroll to finish.
        ivScrollToTop.setOnClickListener(view -> {
            mRecyclerView.smoothScrollToPosition(0);
            ivScrollToTop.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * For the zones skin the tab strip replaces the breaking-news header and the feed starts on
     * zone 1; other skins hide the strip. A null setup model changes nothing.
     */
    private void checkForTabview() {
        if (setUpModel != null) {
            if (!utility.isNullOrEmpty(setUpModel.getSkin()) && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")) {
                rlParentTabLayout.setVisibility(View.VISIBLE);
                parentTop.setVisibility(View.GONE);
                // The same list object as assetZone1List is used, so FeedList's pinned insert also
                // lands in zone 1.
                assetsFeedList = assetZone1List;
                setUpTabData();
            } else {
                rlParentTabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Horizontal tab strip; a tap calls tabClickListener. Selection restarts at tab 0, so every
     * refresh returns the zones skin to zone 1.
     */
    private void setUpTabData() {

        //horizontal tab strip
        tbRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tbRecyclerview.setAdapter(new TabViewAdapter(activity, setUpModel, this, utility));
        tabPos = 0;
    }

    /**
     * Styles the pinned label from the first pinned block; a bad background or text colour falls
     * back to the defaults.
     */
    private void setUpPinedLabel() {
        try {
            if (newPinedContentModel != null) {
                newsToKnowText.setTypeface(AppController.getInstance().latoRegular);
                try {
                    newsToKnow.setBackgroundColor(Color.parseColor(newPinedContentModel.getPinnecContentList().get(0).getBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    newsToKnow.setBackgroundColor(getResources().getColor(R.color.pinnedContentBackgroundDefault));
                }
                try {
                    newsToKnowText.setTextColor(Color.parseColor(newPinedContentModel.getPinnecContentList().get(0).getTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    newsToKnowText.setTextColor(getResources().getColor(R.color.pinnedContentTextColorDefault));
                }

                // The title is shown with more than one media item and a real title.
                if (countMedia > 1 && newPinedContentModel != null && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("") && !newPinedContentModel.getPinnecContentList().get(0).getTitle().equalsIgnoreCase("null")) {
                    newsToKnow.setVisibility(View.VISIBLE);
                    newsToKnowText.setText(newPinedContentModel.getPinnecContentList().get(0).getTitle());
                } else if (newPinedContentModel != null) {
                    newsToKnowText.setText(newPinedContentModel.getPinnecContentList().get(0).getTitle());
                    // With one media item or no title the text is still set, but the bar is
                    // INVISIBLE and so keeps its space in the layout.
                    newsToKnow.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method is used to stop the mp3
     */
    @Override
    public void stopPlayingMp3() {
        //stop mp3 on media player
        if (mediaPlayer != null) {
            // The next audio start counts as a fresh start, not a resume, in analytics.
            mp3ResumeFlag = false;
            try {
                // The stop event reports the position in whole seconds; it is skipped once the
                // track has completed.
                if (!isAudioCompleted) {
                    googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionStop), audioTitle, 2, 3, mediaPlayer.getCurrentPosition() / 1000);
                }
                audioDuration.setVisibility(View.INVISIBLE);
                audioTotalDuration.setVisibility(View.INVISIBLE);
                progressBarOnMp3.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A pending load is cancelled so its onPostExecute never runs against the player
            // released below.
            if (null != loadingAudioUrl)
                loadingAudioUrl.cancel(true);

            // Removing every callback ends the one-second progress loop that
            // primarySeekBarProgressUpdater keeps posting on this handler.
            handler.removeCallbacksAndMessages(null);
            try {
                seekBarGlobal.setProgress(0);
                playPauseBtn.setBackgroundResource(R.drawable.play_small);
                ivSpeakerIcon.setImageResource(R.drawable.speaker_on);
                mp3Duration.setText("");
                audioDuration.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // stop, reset and release leave no native player behind; the static field is then
            // nulled, so the next tap in videoPlayer creates a new player.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Any video is also stopped, and the tapped row and thumbnail are shown again.
        if (null != mItemsFragment && mItemsFragment.isVideoPlaying()) {
            mItemsFragment.stopVideoPlay();
        }
        if (null != mCurrentPlayArea) {
            mCurrentPlayArea.setVisibility(View.VISIBLE);
        }
        if (cvImageThumbnailContainer != null) {
            cvImageThumbnailContainer.setVisibility(View.VISIBLE);
        }

        // Dropping the fragment reference and the stop flag makes the scroll listener treat
        // nothing as playing.
        mItemsFragment = null;
        mCanTriggerStop = false;
        //stop playinf floating container when mp3 stop playing
        stopPlaybackImmediately();
        try {
            fragmentContainer.removeAllViews();
            // Breaking-news video views come back only when its first item is a video; a missing
            // model or index throws and hides them.
            if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video")) {
                breakingNewsVisibility(true);
            } else {
                breakingNewsVisibility(false);
            }
            // Re-enables the play button that LoadingAudioUrl disables during a load.
            if (playPauseBtn != null)
                playPauseBtn.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            breakingNewsVisibility(false);
        }
    }

    /**
     * method is used to check weather valid pinnedcontent available or not
     *
     * @return boolean
     */
    private boolean checkValidPinnedAvailable() {
        // Also reapplies the feed background colour; a bad colour falls back to the default.
        try {
            relativeLayoutViewGroup.setBackgroundColor(Color.parseColor(setUpModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null)
                relativeLayoutViewGroup.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.appBackgroundDefaultColor));
        }
        // Count and list are rebuilt from scratch on every call, so a refresh does not keep media
        // from the old feed.
        countMedia = 0;
        newPinnedValidMediaList = new ArrayList<>();
        try {
            for (int i = 0; i <= newPinedContentModel.getPinnecContentList().size(); i++) {
                // Only the first pinned block with assets is examined; the method returns from
                // inside the loop right after it.
                if (newPinedContentModel != null && newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().size() > 0) {
                    for (int k = 0; k < newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().size(); k++) {
                        // Video and link_photo count as media. A block of video, link and
                        // link_photo gives countMedia 2 and a list of two assets.
                        if (newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().get(k).getType().equalsIgnoreCase("video") || newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().get(k).getType().equalsIgnoreCase("link_photo")) {
                            countMedia++;
                            newPinnedValidMediaList.add(newPinedContentModel.getPinnecContentList().get(i).getNewAssetList().get(k));
                        }
                    }
                    if (countMedia < 1) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // A null model throws on the first size call and is caught, leaving countMedia 0 and
            // the result false.
            e.printStackTrace();
        }
        if (countMedia < 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stop Completely the Playing medias on FLoating and Normal Layout
     */
    public void stopPlaybackImmediately() {
        // The float container is hidden only when a play area exists; the video fragment is
        // stopped either way.
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setClickable(true);
            mVideoFloatContainer.setVisibility(View.GONE);
        }
        if (mItemsFragment != null) {
            mItemsFragment.stopVideoPlay();
        }
    }

    @Override
    public void onCompletedVideos(boolean isCompleted) {
        // A video that played to its end only tears down the floating player. A failed one goes
        // through the connectivity checks.
        if (isCompleted) {
            stopFragmentOnHomePage();
        } else {
            // Offline failures show a two-button dialog with key 1: its right button tears the
            // player down through stopFragmentOnHomePage, while dialogLeftButtonPressed has no
            // branch for key 1.
            if (!utility.checkInternetConnection()) {
                // Outside the breaking-news state the dialog needs valid pinned media, a live
                // video fragment and a playing position inside the feed list.
                if (breakingNewsRestrictionForScroll != 3) {
                    if (checkValidPinnedAvailable()) {
                        if (mItemsFragment != null && assetsFeedList.size() > playingVideoPositionInList) {
                            showDialogWithTwoButton(getString(R.string.errorInternetMessage));
                        }
                    }
                } else {
                    try {
                        // In the breaking-news state the ad URL is rebuilt from the first breaking
                        // item's keywords, and the dialog shows only if that item has a real URL.
                        buildAdsUrl = videoAdUrl(newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getKeywords());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mItemsFragment != null) {
                        if (!newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("") && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("null")) {
                            showDialogWithTwoButton(getString(R.string.errorInternetMessage));
                        }
                    }
                }
            } else {
                // Online, the content itself failed; the single-button dialog uses key 1, which
                // dialogOKButtonPressed maps to stopFragmentOnHomePage.
                utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 1, this);
            }
        }
    }

    /**
     * stop the window on floating window on home screen
     */
    @Override
    public void stopFragmentOnHomePage() {
        // Ends a floating video: stops and drops the fragment, shows and re-enables the tapped
        // row, and hides the container.
        try {
            //stop playing undergo videos on home page
            if (mItemsFragment != null) {
                mItemsFragment.stopVideoPlay();
            }
            if (mCurrentPlayArea != null) {
                mCurrentPlayArea.setVisibility(View.VISIBLE);
                mCurrentPlayArea.setClickable(true);
            }
            mItemsFragment = null;
            fragmentContainer.removeAllViews();
            mCanTriggerStop = false;
            // INVISIBLE hides the container while it keeps its size in the layout.
            mVideoFloatContainer.setVisibility(View.INVISIBLE);
            cvImageThumbnailContainer.setVisibility(View.VISIBLE);
            try {
                if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video")) {
                    breakingNewsVisibility(true);
                } else {
                    breakingNewsVisibility(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                breakingNewsVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A refresh that is still flagged is applied now that the player is gone.
            if (isRefreshCalled) {
                refreshView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private VideoPlayerModel videoPlayerModel;
    private DisableRecyclerView horizontalScrollView;
    private RelativeLayout videoViewLayout;
    private FrameLayout floatVideoContainer;
    private int videoLoadingTextSize;

    private int flatThemeVideoHeight;
    /**
     * True in landscape; the scroll listener returns early and the player stays full screen.
     */
    private boolean orientationStatus;
    /**
     * Pinned player size, worked out in setOnItemPinned or in the delayed portrait resize;
     * portrait rotation restores it.
     */
    private int pinnedVideoHeight;
    /**
     * Whether the label bar was visible before landscape hid it; portrait shows it again only if
     * so.
     */
    private boolean newsToKnowFlag;

    /******** for newsToknow ***********/

    private float index;
    /**
     * Horizontal list position and its left offset, captured on entering landscape in pinned mode
     * and restored 500 ms after returning to portrait.
     */
    private float leftOffset;
    private int pinnedVideoWidth;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing can be resized before initiateComponent has inflated the float layout.
        if (mVideoFloatContainer == null) return;
        if (SampleVideoPlayer.mMediaController != null && SampleVideoPlayer.mMediaController
                .isShowing()) {
            SampleVideoPlayer.mMediaController.hide();
        }

        // lp0 holds the container's current layout params; each branch edits its width and height.
        RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) mVideoFloatContainer
                .getLayoutParams();
        // refreshView runs first, and it rebuilds the list only when nothing is playing and no
        // utility dialog is open.
        refreshView();


        if (newConfig.orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            // Portrait returns the player to its normal screen mode.
            VideoFragment.clipPlayerScreen = getString(R.string.playerScreenNormal);
            // The label bar returns only if it was showing when landscape began, with more than
            // one pinned item and a real title.
            if (countMedia > 1 && newsToKnowFlag) {
                if (newPinedContentModel != null && !newPinedContentModel.getPinnecContentList().get(0)
                        .getTitle().equalsIgnoreCase("") && !newPinedContentModel.getPinnecContentList()
                        .get(0).getTitle().equalsIgnoreCase("null")) {
                    newsToKnow.setVisibility(View.VISIBLE);
                }
            }
            // The sticky ad comes back unless the user closed it.
            if (!isStickyAdClose){
                adViewStickyContainer.setVisibility(View.VISIBLE);
            }


            handleBreakingNewsRotation();

            // Pinned mode restores the saved pinned size at once and recalculates it after 200 ms;
            // the other mode uses the 16:9 top-video size.
            if (changedVideoMode) {
                lp0.height = pinnedVideoHeight;
                lp0.width = pinnedVideoWidth;

                // Resize the pinned player once the rotation has settled
                // This runs 200 ms after the rotation so the screen has its new portrait width.
                // Worked numbers for a 1080 px width at density 3: 1080 * 9 / 16 = 607, plus
                // pinnedImageHeight / 2, plus (int) (110 * 3 + 0.5) = 330 px of extra space. The
                // multiplication comes before the division, so the integer maths keeps the 16:9
                // ratio.
                new Handler().postDelayed(() -> {

                    // Cleared inside the delayed task, so scroll events in the first 200 ms after
                    // rotation are still ignored.
                    orientationStatus = false;
                    int pinnedImageHeight = utility.pxToDp(
                            (int) (activity.getResources()
                                    .getDimension(R.dimen.pinnedBarHight)));


                    int width;
                    int height;

                    try {
                        // The flat card theme adds 110 dp below the video, other themes 108 dp; a
                        // null theme throws, and the catch widens the width by 110 dp as well.
                        if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))){
                            width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            height = width * 9 / 16 + pinnedImageHeight / 2 +
                                    (int) (110 * mDensity + 0.5f);
                        }else {
                            width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            height = width * 9 / 16 + pinnedImageHeight / 2 +
                                    (int) (108 * mDensity + 0.5f);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        width = UtilityClass.getDeviceWidthForPinnedContaint(getActivity()) +
                                (int) (110 * mDensity + 0.5f);
                        height = width * 9 / 16 + pinnedImageHeight / 2 +
                                (int) (108 * mDensity + 0.5f);
                    }




                    FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(width, height);
                    videoViewLayout.setLayoutParams(params4);
                    pinnedVideoHeight = height;
                    pinnedVideoWidth = width;

                    // The fragment holder is the 16:9 video plus half the pinned bar; with width
                    // 1080 and a bar of 40, that is 607 + 20 = 627 px.
                    int childHeight = width * 9 / 16 + pinnedImageHeight / 2;
                    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(width, childHeight);

                    // Top margin at density 3: flat theme (int) (70.1 * 3 + 0.5) = 210 px, other
                    // themes (int) (65.1 * 3 + 0.5) = 195 px.
                    if (getString(R.string.card_flat_theme).equalsIgnoreCase(setUpModel.getCardTheme())){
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
                        // The player takes the pinned width just worked out.
                        VideoFragment.mVideoPlayer.setVideoSize(width,
                                (width * 9 / 16));
                    }
                }, 200);


                // The stored offsets put the container back over the pinned row.
                ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalY);
                mVideoFloatContainer.setPadding(0, 0, 0, 0);

            }else {
                // The non-pinned player is 16:9 from the top-video height: 578 * 16 / 9 = 1027 px
                // wide, with flatThemeVideoHeight added to its height.
                RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(topVideoViewHeight*16/9, topVideoViewHeight+flatThemeVideoHeight);
                fragmentContainer.setLayoutParams(params5);
                orientationStatus = false;
                lp0.height = topVideoViewHeight;
                lp0.width = topVideoViewHeight*16/9;

                ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalY);
                if (VideoFragment.mVideoPlayer != null) {
                    VideoFragment.mVideoPlayer.setVideoSize(topVideoViewHeight*16/9,topVideoViewHeight+flatThemeVideoHeight);
                }
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(topVideoViewHeight*16/9, topVideoViewHeight+flatThemeVideoHeight);
                videoViewLayout.setLayoutParams(params2);
            }

            // Restore the horizontal list position saved when going to landscape
            // This waits 500 ms so the horizontal list has its portrait layout before the position
            // is restored. index and leftOffset are only captured in the landscape changedVideoMode
            // branch, so in other cases they hold older values or 0.
            new Handler().postDelayed(() -> {
                if (horizontalScrollView != null) {
                    LinearLayoutManager lm = (LinearLayoutManager) horizontalScrollView.getLayoutManager();
                    if (lm != null) {
                        lm.scrollToPositionWithOffset((int) (index), (int) (leftOffset));
                    }
                }
                // Scrolling is switched back on once the list has its portrait layout.
                mRecyclerView.setEnableScroll(true);
            }, 500);
            // Leaving landscape clears the full-screen window flag so the status bar returns.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            HomeActivity.headerContent.setVisibility(View.VISIBLE);

            // Sets the container to the top-video size at once; in pinned mode the task posted
            // above replaces this 200 ms later.
            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(topVideoViewHeight*16/9, topVideoViewHeight+flatThemeVideoHeight);
            mVideoFloatContainer.setLayoutParams(params5);
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mOriginalX);

        } else {
            // Landscape hides the sticky ad and shows the back-to-top button.
            adViewStickyContainer.setVisibility(View.GONE);
            mRecyclerView.setEnableScroll(true);

            ivScrollToTop.setVisibility(View.VISIBLE);

            VideoFragment.clipPlayerScreen = getString(R.string.playerScreenFull);
            // Set before any resize, so scroll events during the rotation are ignored.
            orientationStatus = true;

            try {
                // isShown is true only if the bar and all its ancestors are visible.
                newsToKnowFlag = newsToKnow.isShown();
            } catch (Exception e) {
                newsToKnowFlag = false;
                e.printStackTrace();
            }

            // The label bar is hidden 100 ms later, after its visibility has been captured.
            new Handler().postDelayed(() -> newsToKnow.setVisibility(View.GONE),100);


            HomeActivity.headerContent.setVisibility(View.VISIBLE);
            try {
                // The breaking-news header stays only if the first block has assets and no video
                // is playing.
                if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().size() > 0){
                    parentTop.setVisibility(View.VISIBLE);
                }else {
                    parentTop.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                parentTop.setVisibility(View.GONE);
            }
            if (mItemsFragment != null) {
                if (mItemsFragment.isVideoPlaying()){
                    parentTop.setVisibility(View.GONE);
                }
            }

            // lp0 takes the full device size, which the player size below reads.
            lp0.height = utility.getDeviceHeight();
            lp0.width = utility.getDeviceWidth();

            // Both modes fill the screen; pinned mode also records the horizontal list position
            // first.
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
                            index = lm.findFirstVisibleItemPosition();
                            View v = lm.findViewByPosition((int) index);
                            if (v != null) {
                                leftOffset = v.getLeft();
                            }
                        }
                    }

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams.MATCH_PARENT);
                    mVideoFloatContainer.setLayoutParams(params1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With zero translation the full-screen container sits at the parent's origin.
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
                // Unlike the pinned branch, the non-pinned container takes lp0 with the full
                // device width and height.
                mVideoFloatContainer.setLayoutParams(lp0);
            }
            mRecyclerView.setEnableScroll(true);

            try {
                if (getActivity() != null) {
                    // The full-screen flag hides the status bar for landscape playback.
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Starts playback of the given asset in the fragment container. videoPlayerModel must already
     * be set, as setOnItemPinned does; while the rotation-permission dialog shows, nothing plays.
     */
    public void loadingVideos(NewAssetModel asstNewKeyModel) {
        if (((HomeActivity)activity).isRotationPermissionDialogShow()){
            return;
        }
        // The position is kept for the retry check in onCompletedVideos.
        playingVideoPositionInList = videoPlayerModel.getVideoPosition();
        utility.setDeviceVolume(getActivity());
        // Cast state 4: a cast session is connected
        if (AppController.getCastContext().getCastState() == CastState.CONNECTED) {
            fragmentContainer.setVisibility(View.VISIBLE);
            onCompletedVideos(true);
        } else {
            // The fragment gets the loading-text size set by the caller, 25 for pinned videos.
            mItemsFragment = VideoFragment
                    .newInstance(asstNewKeyModel, videoPlayerModel, videoLoadingTextSize);
            if (getFragmentManager() != null) {
                // getFragmentManager is the manager this fragment belongs to, not its child
                // manager; if it is null nothing is committed, yet the container is still made
                // visible.
                getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, mItemsFragment).commit();
            }

            fragmentContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Replaces whatever the layout holds with a fresh float-video layout and rebinds the four
     * container fields to it, so older references point at detached views.
     */
    private void infliteLayout(RelativeLayout layout) {

        layout.removeAllViews();
        // Inflated without attaching, then added explicitly below.
        View view = getLayoutInflater().inflate(R.layout.layout_float_video, layout, false);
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
        // A header tap opens the first breaking item, but only for link or link_photo with a real
        // URL.
        if (vId==R.id.breaking_news_layout){
            if ((newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link_photo")
                    || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link"))
                    && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("null")
                    && !newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getUrl().equalsIgnoreCase("")) {
                Intent in = new Intent(getActivity(), ArticleDetailPage.class);
                in.putExtra("setUpModel", setUpModel);
                in.putExtra("assestModel", newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0));
                addedPositionOnRecyclerView(mRecyclerView);
                activity.startActivityForResult(in, 1);
            }
        }else if (vId==R.id.btnCloseStickyAd){
            // Closing the sticky ad is remembered, so portrait rotation does not show it again
            // until a new view is created.
            adViewStickyContainer.setVisibility(View.GONE);
            isStickyAdClose = true;
        }

    }
    /**
     * Static: the pinned asset most recently sent to the player, readable from outside this
     * fragment.
     */
    public static NewAssetModel newAssetModelPlayer;
    private ArrayList<BlocksModel> assetZone2List;
    private ArrayList<BlocksModel> assetZone3List;
    private ArrayList<BlocksModel> assetZone4List;
    /**
     * True between onStart and onStop; feed responses build views only while it is true.
     */
    private boolean isFragmentVisible;
    /**
     * Index of the playing item: the pinned asset index for pinned videos, or the row position tag
     * for audio; the scroll listener compares it with the visible rows.
     */
    private int mCurrentActiveVideoItem;
    /**
     * Weather data from the last parse, handed to every weather card.
     */
    private WeatherDataModel weatherDataModel;

    @Override
    public void onNetworkResponse(String response, boolean isError, String mServiceType, boolean isRefresh) {
        // Responses are matched to this fragment by service tag; a null tag or any tag other than
        // feedUrl is ignored.
        if (mServiceType != null) {
            if (mServiceType.equalsIgnoreCase(feedUrl)) {
                JSONObject jsonObject = null;
                // When isRefresh is false the feed is built from scratch with setUpFragmentView. When
                // isRefresh is true the response is still parsed, but the view is refreshed with
                // setRefreshView and isRefreshCalled is set. The two branches must be kept in step
                // when the parsing changes.
                if (!isRefresh) {
                    // First load: an error shows the empty message only while the fragment is
                    // visible.
                    if (!isError) {
                        try {
                            // The interval is read from the current setup model, before this
                            // response replaces it.
                            videoAdsInterval = Integer.parseInt(setUpModel.getVideoAdInterval());
                        } catch (Exception e) {
                            e.printStackTrace();
                            videoAdsInterval = 0;
                        }
                        // The counter is reset so the first video of the new feed can carry an ad.
                        videoAdsCounter = 0;
                        try {
                            // Bad JSON leaves jsonObject null, and the parser receives null.
                            jsonObject = new JSONObject(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Favourites are refetched with each feed, for signed-up users only.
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
                        // setSpanishText may replace the setup model; everything below uses its
                        // result.
                        setUpModel = utility.setSpanishText(setUpModel, activity);
                        if (setUpModel != null) {
                            // The zones skin places ads in each of the four zone lists and wraps
                            // them in one ZoneModelList; other skins place ads in the single asset
                            // feed.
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
                        // The banner fragment is reloaded with the newly parsed alert model.
                        loadLiveAlertFragment(alertBannerModel);
                        // With no setup model and the fragment visible, nothing else runs; when
                        // not visible, the models are still handed to the activity.
                        if (isFragmentVisible && setUpModel == null) {
                            showErrorEmptyMessage(getString(R.string.noContentAvailable));
                            return;
                        } else {
                            ((HomeActivity) activity).newBreakingNewsModel = newBreakingNewsModel;
                            ((HomeActivity) activity).weatherDataModel = weatherDataModel;
                            ((HomeActivity) activity).newPinedContentModel = newPinedContentModel;
                            ((HomeActivity) activity).setUpModel = setUpModel;
                            ((HomeActivity) activity).topicsModelList = mainFeedParser.getTopicModelList();
                            ((HomeActivity) activity).moreLinksModelList = mainFeedParser.getMoreLinkModelList();
                            ((HomeActivity) activity).alertBannerModel = alertBannerModel;
                            // The activity gets either the zone lists or the single feed,
                            // depending on the skin.
                            if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")){
                                ((HomeActivity) activity).zoneModelList = zoneModelList;
                            }else {
                                ((HomeActivity) activity).assestFeedList = assetsFeedList;
                            }
                            // Only the home page supplies the notification topic list.
                            if (isHomePageFragment) {
                                ((HomeActivity) activity).notificationTopicList = mainFeedParser.getNotificationTopicList();
                            }
                            ((HomeActivity) activity).loadDrawerNavigationData();
                            ((HomeActivity) activity).setIconVisible();
                            ((HomeActivity) activity).getWeatherAlertData();

                            if (activity != null) {
                                SharedPreferences liveVideoPreferences = activity.getSharedPreferences("isLiveVideoAvailable", Context.MODE_PRIVATE);
                                boolean isLiveVideoAvailable = liveVideoPreferences.getBoolean("LiveVideoAvailable", false);
                                // The second argument is false when the live-video flag is set and
                                // true otherwise; setRefreshView applies the same rule on refresh.
                                if (isLiveVideoAvailable) {
                                    ((HomeActivity) activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(), false);
                                } else {
                                    ((HomeActivity) activity).loadLiveAlertFragment(mainFeedParser.getAlertBannerModelData(), true);
                                }
                            }
                        }

                        // Views are built only while visible; a stopped fragment keeps the parsed
                        // data in its fields.
                        if (isFragmentVisible) {
                            if (setUpModel != null && setUpModel.getSkin().equalsIgnoreCase("flex-now-app-zones")){
                                // For the zones skin the screen is always built; when all four
                                // zones are null or empty the empty message is shown over it.
                                if ((assetZone1List == null || assetZone1List.size() <= 0) && (assetZone2List == null || assetZone2List.size() <= 0) && (assetZone3List == null || assetZone3List.size() <= 0) && (assetZone4List == null || assetZone4List.size() <= 0)) {
                                    setUpFragmentView(layoutView);
                                    tvEmptyViewMsg.setVisibility(View.VISIBLE);
                                    tvEmptyViewMsg.setText( getString(R.string.noContentAvailable));

                                } else {
                                    setUpFragmentView(layoutView);
                                }
                            }else {
                                // Other skins build the screen only for a non-empty feed.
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
                    // Refresh path: parsed like a first load, but without resetting the ad
                    // interval or counter and without fetching weather alerts, and the screen is
                    // updated through setRefreshView.
                    if (!isError) {
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (userId != null && !userId.equalsIgnoreCase("")) {
                            getFavList(userId);
                        }
                        // Flagged before parsing, so stopFragmentOnHomePage can see a pending
                        // refresh.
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
                        if (isFragmentVisible && setUpModel == null) {
                            showErrorEmptyMessage(getString(R.string.noContentAvailable));
                            return;
                        } else {
                            ((HomeActivity) activity).newBreakingNewsModel = newBreakingNewsModel;
                            ((HomeActivity) activity).weatherDataModel = weatherDataModel;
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
                                // All zones empty: the message shows, the spinner hides and the
                                // existing list stays in place.
                                if ((assetZone1List == null || assetZone1List.size() <= 0) && (assetZone2List == null || assetZone2List.size() <= 0) && (assetZone3List == null || assetZone3List.size() <= 0) && (assetZone4List == null || assetZone4List.size() <= 0)) {
                                    tvEmptyViewMsg.setVisibility(View.VISIBLE);
                                    tvEmptyViewMsg.setText( getString(R.string.noContentAvailable));
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    // setRefreshView rebuilds the list through refreshView and
                                    // reloads the activity's banner.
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
                        // An error response here only ends a pull-to-refresh in progress.
                        isPullToRefresh = false;
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the pinned row when a video is tapped. Sizes the float container to the pinned
     * layout, swaps the play area to the tapped view, places the container over it and starts the
     * video.
     */
    @Override
    public void setOnItemPinned(final View view, int position, ImageView videoImageView) {
        // Any breaking-news float video is removed, and the float layout is rebuilt inside the
        // pinned container.
        breakingNewsVideoView.removeAllViews();
        breakingNewsVideoView.setVisibility(View.GONE);
        infliteLayout(pinnedVerticleVideoView);
        floatVideoContainer.setBackgroundColor(getResources().getColor(android.R.color.black));
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setRefreshing(false);
        }
        // The tapped image carries its asset as a tag; a null tag skips the playback call at the
        // end.
        NewAssetModel newAssetModel = (NewAssetModel) videoImageView.getTag();

        // Key 111 has no branch in this fragment's dialog callbacks, so the dialog only informs.
        if (!utility.checkInternetConnection()) {
            utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, this);
        } else {
            try {
                // Pinned mode: from here on the scroll listener and the rotation handler use the
                // pinned sizes.
                changedVideoMode = true;
                // Any audio stops first; stopPlayingMp3 also drops a previous video fragment.
                stopPlayingMp3();
                videoLoadingTextSize = 25;
                videoFirstImg.setVisibility(View.VISIBLE);
                // State 0 lets the container move with the list.
                breakingNewsRestrictionForScroll = 0;
                if (getActivity() != null) {
                    // The bar height is a pixel dimension passed through pxToDp before its half is
                    // added.
                    int heightPinnedBar = (int) getActivity().getResources().getDimension(R.dimen.pinnedBarHight);
                    int pinnedImageHeight = utility.pxToDp(heightPinnedBar);
                    int videoWidth;
                    int videoHeight;
                    try {
                        if (setUpModel.getCardTheme().equalsIgnoreCase(getString(R.string.card_flat_theme))) {
                            videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            // With width 1080, density 3 and a bar of 40 after conversion, the
                            // flat theme gives 607 + 20 + 330 = 957 px and other themes 607 + 20 +
                            // 324 = 951 px.
                            videoHeight = (videoWidth * 9 / 16) + (pinnedImageHeight / 2) + (int) (110 * mDensity + 0.5f);
                        } else {
                            videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity());
                            videoHeight = (videoWidth * 9 / 16) + (pinnedImageHeight / 2) + (int) (108 * mDensity + 0.5f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When the theme lookup throws, the width itself gets 110 dp extra and the
                        // height uses the 108 dp addition.
                        videoWidth = UtilityClass.getDeviceWidthForPinnedContaint(getActivity()) + (int) (110 * mDensity + 0.5f);
                        videoHeight = (videoWidth * 9 / 16) + (pinnedImageHeight / 2) + (int) (108 * mDensity + 0.5f);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
                    videoViewLayout.setLayoutParams(layoutParams);
                    pinnedVideoHeight = videoHeight;
                    pinnedVideoWidth = videoWidth;
                    // The fragment holder is the 16:9 video plus half the bar; the container
                    // height also includes the space below it.
                    int pinnedHeight = videoWidth * 9 / 16 + pinnedImageHeight / 2;
                    final RelativeLayout.LayoutParams fragmenParams = new RelativeLayout.LayoutParams(videoWidth, pinnedHeight);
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
            // Switching rows restores the old row to clickable and visible before the new one
            // takes over; tapping the same row keeps it.
            if (mCurrentPlayArea != null) {
                if (mCurrentPlayArea != view) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                    mCurrentPlayArea = view;
                }
            } else {
                mCurrentPlayArea = view;
            }

            // INVISIBLE keeps the row's space, so the list does not shift under the floating
            // player.
            mCurrentPlayArea.setVisibility(View.INVISIBLE);
            mVideoFloatContainer.setVisibility(View.VISIBLE);
            // position is the pinned asset index; the scroll listener also compares it with feed
            // rows.
            mCurrentActiveVideoItem = position;
            // The scroll listener may now tear this playback down.
            mCanTriggerStop = true;
            // Snaps the container over the row using on-screen positions.
            startMoveFloatContainer(true);
            if (mItemsFragment != null) {
                if (mItemsFragment.isVideoPlaying()) {
                    mItemsFragment.stopVideoPlay();
                }
            }
            // The holder is cleared and stays invisible until loadingVideos makes it visible.
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.INVISIBLE);
            try {
                if (newAssetModel != null) {
                    // The ad URL follows the interval rules in videoAdUrl; an empty string plays
                    // no ad.
                    buildAdsUrl = videoAdUrl(newAssetModel.getKeywords());
                    // Player size is the pinned width at 16:9: 1080 px gives 607 px.
                    videoPlayerModel = new VideoPlayerModel(newAssetModel.getUuid(), newAssetModel.getResourceUrl(), newAssetModel.getTitle(), buildAdsUrl, "true", mCurrentActiveVideoItem, pinnedVideoWidth, pinnedVideoWidth * 9 / 16);
                    // The played asset is taken from the first pinned block by the same index, not
                    // from the tag.
                    NewAssetModel newAssetModelItem = newPinedContentModel.getPinnecContentList().get(0).getNewAssetList().get(mCurrentActiveVideoItem);
                    newAssetModelPlayer = newAssetModelItem;
                    loadingVideos(newAssetModelItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private View mp3DataHolder;
    private ArrayList<NewTopicDetailModel> newTopicDetailArrayList;

    /**
     * Adapter positions of rows that onRefresh rebinds; the weather ones are set as FeedList binds
     * each weather card. As ints they start at 0, so before being set they point at row 0.
     */
    private int positionHolder;
    private int positionHolderTopic;
    private int hourlyWeatherPosition;
    private int weather7DayPosition;
    private int currentWeatherPosition;
    private int alertWeatherPosition;
    private int glimpseWeatherPosition;

    /**
     * Source, id and provider of the current audio; audioGuid decides in videoPlayer whether a tap
     * is on a different card.
     */
    private String mp3Url, audioGuid, audioProvider;
    /**
     * Duration last read from the player, in milliseconds.
     */
    private int mediaFileLengthInMilliseconds;
    ImageView playPauseButton;
    /**
     * Set when the background prepare fails; onError then shows the no-content dialog.
     */
    private boolean gettingError;
    /**
     * Replaced on each offline error, so only the newest delayed alert stays queued.
     */
    private Handler mHandlerErrorForMp3 = new Handler();
    /** Shows the connection alert and stops the mp3 when the connection is really gone. */
    private Handler alertHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Connectivity is checked again when the message runs, so a connection that came
                // back meanwhile neither stops audio nor shows the dialog; the spinner hides
                // either way.
                if (!utility.checkInternetConnection()) {
                    stopPlayingMp3();
                    utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, HomePageFragment.this);
                }
                progressBarOnMp3.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Saved layout-manager states, one per zone tab, restored by setScrolledState.
     */
    private Parcelable tabOneScrollState;
    private Parcelable tabTwoScrollState;
    private Parcelable tabThreeScrollState;
    private Parcelable tabFourScrollState;

    /**
     * Rebuilds the list, then reloads the activity's live banner with the same flag rule as a
     * first load.
     */
    private void setRefreshView(MainFeedParser parser) {
        refreshView();
        if (activity != null) {
            // The live alert banner is hidden unless a live video is available
            if (activity.getSharedPreferences("isLiveVideoAvailable", Context.MODE_PRIVATE).getBoolean("LiveVideoAvailable", false)) {
                ((HomeActivity) activity).loadLiveAlertFragment(parser.getAlertBannerModelData(), false);
            } else {
                ((HomeActivity) activity).loadLiveAlertFragment(parser.getAlertBannerModelData(), true);
            }
        }
    }

    @Override
    public void getAudioResponse(NewAssetModel newAssetModel, View view) {

        Intent in = new Intent(activity, MultimediaPlayerActivity.class);
        in.putExtra("setUpModel", setUpModel);
        in.putExtra("fromLiveAlert", "FromAudioCard");
        in.putExtra("assestFeedList", newAssetModel);
        // Audio cards open the full player activity instead of playing inline; request 557 returns
        // to the activity.
        activity.startActivityForResult(in, 557);

    }

    /**
     * Plays or toggles inline audio for the tapped card; the card view carries its seek bar,
     * labels, button and position as tags.
     */
    public void videoPlayer(NewAssetModel newAssetModel, View view) {

        // Keeps the screen on while audio is in use.
        stopSleepMode();
        // Any floating video is stopped first.
        stopPlaybackImmediately();
        mp3Url = newAssetModel.getResourceUrl();
        audioTitle = newAssetModel.getTitle();

        // An empty or "null" resource URL shows the no-content dialog and returns.
        if (mp3Url.equalsIgnoreCase("") || mp3Url.equalsIgnoreCase("null")) {
            utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 111, HomePageFragment.this);
            return;
        }

        // Playing audio is stopped only when a different card starts, so a second tap on the same
        // card reaches the loader below, which pauses it.
        boolean otherCard = audioGuid != null && !audioGuid.equalsIgnoreCase(newAssetModel.getUuid());
        audioGuid = newAssetModel.getUuid();
        audioProvider = newAssetModel.getResourceUrl();

        if (otherCard) {
            stopPlayingMp3();
        }

        mp3DataHolder = view;

        // Only one load task runs at a time.
        if (loadingAudioUrl != null)
            loadingAudioUrl.cancel(true);

        // Seek bar, labels and button are read from the tapped view's tags into fragment fields,
        // which the progress loop and the player callbacks use.
        SeekBar audioSeekBar = seekBarGlobal = (SeekBar) view.getTag(R.string.audioSeekBar);
        audioTotalDuration = (TextView) view.getTag(R.string.audioTotalDuration);
        playPauseButton = (ImageView) view.getTag(R.string.mp3PlayPause);
        progressBarOnMp3 = (ProgressBar) view.getTag(R.string.audioProgressBar);
        mCanTriggerStop = false;

        // With a player already loaded the task toggles it: playing pauses, paused resumes.
        if (mediaPlayer != null) {
            loadingAudioUrl = new LoadingAudioUrl(mp3Url, mediaPlayer, (TextView) view.getTag(R.string.mp3SeekBar), (ImageView) view.getTag(R.string.mp3PlayPause));
            loadingAudioUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            videoOverLayOnTop.setVisibility(View.VISIBLE);

        } else {
            // A new player needs a connection; offline shows the alert and creates nothing.
            if (!utility.checkInternetConnection()) {
                utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, HomePageFragment.this);
                return;
            }

            if (progressBarOnMp3 != null)
                progressBarOnMp3.setVisibility(View.INVISIBLE);

            // Audio focus is requested before the new player starts.
            turnOffBackGroundMusic();

            if (pullToRefreshLayout != null)
                pullToRefreshLayout.setRefreshing(false);

            // Clears any leftover player or video before the new player is created.
            stopPlayingMp3();

            try {
                if (newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video")) {
                    breakingNewsVisibility(true);
                } else {
                    breakingNewsVisibility(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                breakingNewsVisibility(false);
            }

            // State 5 is neither 1 nor 3, so the float container and the row checks in the scroll
            // listener behave normally.
            breakingNewsRestrictionForScroll = 5;

            // The fragment handles completion, buffering and errors for the new player.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);

            audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mediaPlayer != null) {
                        if (fromUser) {

                            mediaFileLengthInMilliseconds = mediaPlayer.getDuration();

                            // The seek target is the progress percent of the duration: 245,000 ms
                            // at 40 gives 2,450 * 40 = 98,000 ms; dividing first can lose up to 99
                            // ms.
                            int totalTime = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress(); // our total seek to be happened to in milliseconds
                            mediaPlayer.seekTo(totalTime);

                            // Seeking offline while playing shows the spinner and queues the
                            // connection check for 15 seconds later.
                            if (!utility.checkInternetConnection()) {
                                if (mediaPlayer.isPlaying()) {
                                    progressBarOnMp3.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(() -> alertHandler.sendEmptyMessageAtTime(0, 0), 15000);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Current-position label; LoadingAudioUrl sets the same view into audioDuration.
            mp3Duration = (TextView) view.getTag(R.string.mp3SeekBar);

            // We are storing the playing audio position
            mCurrentActiveVideoItem = (int) view.getTag(R.string.mp3PlayerPosition);

            // Preparing Playing the mp3
            mCanTriggerStop = true;

            // Load the audio url in the background
            loadingAudioUrl = new LoadingAudioUrl(mp3Url, mediaPlayer, (TextView) view.getTag(R.string.mp3SeekBar), (ImageView) view.getTag(R.string.mp3PlayPause));
            // THREAD_POOL_EXECUTOR lets the prepare run in parallel with other tasks instead of
            // waiting on the default serial executor.
            loadingAudioUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent is the buffered share from 0 to 100; it is drawn as secondary progress only
        // below the seek bar's maximum and while playing.
        if (percent < seekBarGlobal.getMax()) {
            if (mp.isPlaying()) {
                seekBarGlobal.setSecondaryProgress(percent);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // completion analytics
        try {
            // Reaching completion clears the earlier prepare-error flag.
            gettingError = false;

            int totalTime = (mediaPlayer.getDuration()) / 1000;
            int currentTime = (mediaPlayer.getCurrentPosition()) / 1000;

            segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Completed", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), "" + mediaPlayer.getCurrentPosition() / 1000, "" + mediaPlayer.getDuration() / 1000, audioTitle, audioTitle, "", "", true, "native", true);
            utility.sendAudioFirebaseAnalytics("audio_complete", mediaPlayer.getCurrentPosition() / 1000, audioGuid, mediaPlayer.getDuration() / 1000, 100, audioProvider, audioTitle, mp3Url);
            // Completion short of the end while offline counts as a network error: with 300 s
            // total and 120 s played, onError runs and the player is not reset.
            if (!utility.checkInternetConnection() && currentTime < totalTime) {
                onError(mediaPlayer, 1, 1);
                return;
            }

            // The progress loop ends and the track is marked as completed.
            handler.removeCallbacksAndMessages(null);
            googleAnalyticsMethods.googleAnalyticsAudioVideoEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsActionComplete), audioTitle, 2, 2, 1.0F);
            isAudioCompleted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // reset returns the player to its idle state without releasing it; mediaPlayer stays
        // non-null, so the next tap takes the loader branch in videoPlayer.
        mediaPlayer.reset();
        mp3ResumeFlag = false;

        try {
            // The card goes back to its start: progress 0, play icon, time labels hidden.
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
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Every path returns true, marking the error as handled, so MediaPlayer does not go on to
        // call onCompletion.
        if (mediaPlayer.isPlaying()) {
            // An error during playback stops and releases the player and shows the connection
            // alert.
            stopPlayingMp3();
            utility.showDialogWithSingleButton(getString(R.string.errorInternetMessage), 111, HomePageFragment.this);
            return true;
        } else if (!mediaPlayer.isPlaying() && !utility.checkInternetConnection()) {
            // A later offline error cancels the alert still pending from an earlier one.
            mHandlerErrorForMp3.removeCallbacksAndMessages(null);
            progressBarOnMp3.setVisibility(View.VISIBLE);
            mHandlerErrorForMp3 = new Handler();
            mHandlerErrorForMp3.postDelayed(() -> alertHandler.sendEmptyMessageAtTime(0, 0), 3000);
            return true;
        }

        // After a failed prepare the no-content dialog is shown; in every remaining case the
        // player is released.
        if (gettingError)
            utility.showDialogWithSingleButton(getString(R.string.noContentAvailable), 111, HomePageFragment.this);

        stopPlayingMp3();
        return true;

    }

    @Override
    public void recomendedClicked(SetUpModel pSetupModel, String assetId) {
        // The asset id is appended to the editorial asset path to build the full article URL.
        String url = "https://news.example/tncms/asset/editorial/" + assetId;
        // Both static flags are cleared before the article opens.
        HomeActivity.isFromLoginSignupPage = false;
        HomeActivity.isSingleAssets = false;
        NewAssetModel assetData = new NewAssetModel();
        assetData.setUrl(url);
        Intent articleDetail = new Intent(getActivity(), ArticleDetailPage.class);
        articleDetail.putExtra("assestModel", assetData);
        articleDetail.putExtra("setUpModel", pSetupModel);
        articleDetail.putExtra("search_location", "S");
        // Started from the fragment, so request 5333 returns to this fragment's empty
        // onActivityResult.
        startActivityForResult(articleDetail, 5333);

    }

    @Override
    public void OnSignUp() {
        // The user id is reread after sign-up and the adapter rebuilt, so rows that take userId
        // get the new value.
        userId = sharedPref.getString("signup_id", "");
        callingAssetsFeedList();
    }

    @Override
    public void OnContinueVideoFinished(int position) {
        try {
            if (mRecyclerView.getAdapter() != null) {
                // Rebinds only the finished row.
                mRecyclerView.getAdapter().notifyItemChanged(position);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds each tracked row with a position above -1: topic rows, then the weather cards. A
     * null adapter throws and stops the remaining updates.
     */
    public void onRefresh() {
        try {
            if (positionHolder > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(positionHolder);
            }

            if (positionHolderTopic > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(positionHolderTopic);
            }

            if (hourlyWeatherPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(hourlyWeatherPosition);
            }

            if (weather7DayPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(weather7DayPosition);
            }

            if (currentWeatherPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(currentWeatherPosition);
            }

            if (alertWeatherPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(alertWeatherPosition);
            }

            if (glimpseWeatherPosition > -1) {
                Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(glimpseWeatherPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void weatherCardRefresh() {
        // With hourly 3, glimpse 5 and week 7: week is refreshed, then glimpse since 3 < 5. With
        // hourly 6, glimpse 2 and week 7: week, then hourly since 6 > 2.
        if ((weather7DayPosition > -1 && hourlyWeatherPosition < weather7DayPosition) || glimpseWeatherPosition < weather7DayPosition) {
            Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(weather7DayPosition);
        }

        if (glimpseWeatherPosition > -1 && hourlyWeatherPosition < glimpseWeatherPosition) {
            Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(glimpseWeatherPosition);
        } else if (hourlyWeatherPosition > -1 && hourlyWeatherPosition > glimpseWeatherPosition) {
            Objects.requireNonNull(mRecyclerView.getAdapter()).notifyItemChanged(hourlyWeatherPosition);
        }
    }

    @Override
    public void getFavoriteCallback(ArrayList<SavedResult> assetsObjetcList) {
        // Favourite changes reach the adapter only for a signed-up user.
        if (userId != null && !userId.equalsIgnoreCase(""))
            updateAdapter(assetsObjetcList);
    }

    @Override
    public void getTopicCallbackResponse(ArrayList<NewTopicDetailModel> newTopicDetailArrayList) {
        try {
            // The topic list is stored for the notification rows, which read it when rebound.
            this.newTopicDetailArrayList = newTopicDetailArrayList;
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tabClickListener(int pPosition) {
        // tabPos selects both the zone list and the saved scroll state.
        tabPos = pPosition;
        switch (pPosition) {
            case 0:
                assetsFeedList = assetZone1List;
                // The tab strip scrolls to its start for the first tab.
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
                // For the last tab the strip scrolls to the index given by the zone 4 list's size
                // minus one.
                tbRecyclerview.scrollToPosition(assetsFeedList.size() - 1);
                break;

            default:
                Log.i("HomePageFragment", "default");
                break;
        }

        // The adapter keeps its instance and swaps lists; the pinned block is not inserted again.
        if (feedList != null)
            feedList.updateFeedList(assetsFeedList);

        // Restored after the swap, so the saved state applies to the new list.
        setScrolledState();

        // An empty or null zone hides the list and shows the message.
        if (assetsFeedList == null || assetsFeedList.size() == 0) {
            tvEmptyViewMsg.setVisibility(View.VISIBLE);
            tvEmptyViewMsg.setText(getString(R.string.noContentAvailable));
            mRecyclerView.setVisibility(View.GONE);
        } else {
            tvEmptyViewMsg.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An unknown tab leaves the state null, which scrolls to the top.
     */
    private void setScrolledState() {
        Parcelable scrollState = null;
        switch (tabPos) {
            case 0:
                scrollState = tabOneScrollState;
                break;

            case 1:
                scrollState = tabTwoScrollState;
                break;

            case 2:
                scrollState = tabThreeScrollState;
                break;

            case 3:
                scrollState = tabFourScrollState;
                break;

            default:
                Log.i("HomePageFragment", "default");
                break;
        }

        if (scrollState != null)
            Objects.requireNonNull(mRecyclerView.getLayoutManager()).onRestoreInstanceState(scrollState);
        else
            mRecyclerView.scrollToPosition(0);
    }

    /**
     * Stores the state for the current tab; other values are only logged.
     */
    private void saveScrolledState(Parcelable scrollState) {
        switch (tabPos) {
            case 0:
                tabOneScrollState = scrollState;
                break;

            case 1:
                tabTwoScrollState = scrollState;
                break;

            case 2:
                tabThreeScrollState = scrollState;
                break;

            case 3:
                tabFourScrollState = scrollState;
                break;

            default:
                Log.i("HomePageFragment", "default");
                break;
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON stops the screen from sleeping while audio plays; setFlags with the same
     * value and mask adds only that flag.
     */
    private void stopSleepMode() {
        try {
            if (getActivity() != null)
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Next playback second for a beacon event; it moves up in 15 s steps.
     */
    private int beacon;
    /**
     * Each flag is set when its milestone event is sent, after which that milestone is skipped.
     */
    private boolean flag75 = false;
    private boolean flag50 = false;
    private boolean flag25 = false;
    private boolean flag10 = false;
    /**
     * First visible row and its top offset, stored as floats; addedPositionOnRecyclerView writes
     * them and the restore methods cast them back.
     */
    private float verticalOffSet;
    private float verticalPositionOfRecyclerView;
    /**
     * Position and topic from the last notification row tap.
     */
    private int notificationPosition;
    private TopicModal topicModal;

    /**
     * Runs once per second while playing: updates the labels, sends milestone and beacon
     * analytics, moves the seek bar and schedules itself again.
     */
    private void primarySeekBarProgressUpdater(final MediaPlayer mediaPlayer) {
        try {
            long percentage;
            // The time labels appear on the first tick of actual playback.
            if (!audioTotalDuration.isShown() && mediaPlayer.isPlaying()) {
                audioTotalDuration.setVisibility(View.VISIBLE);
                audioDuration.setVisibility(View.VISIBLE);
            }
            audioDuration.setText(utility.milliSecondsToTimer(mediaPlayer.getCurrentPosition()) + " " + getString(R.string.audioTxtMinute));
            try {
                // Percent played in integer maths: 60,000 ms of 240,000 gives 6,000 / 240 = 25. A
                // duration under one second divides by zero, and the catch skips the milestones.
                percentage = (mediaPlayer.getCurrentPosition() / 10) / (mediaPlayer.getDuration() / 1000);
                // The milestones form an else-if chain, so at most one fires per tick; a jump to
                // 60 % sends 10, 25 and 50 on three successive ticks.
                if (percentage >= 10 && !flag10) {
                    flag10 = true;
                    segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), (mediaPlayer.getCurrentPosition() / 1000) + "", (mediaPlayer.getDuration() / 1000) + "", audioTitle, audioTitle, "", "", true, "native", true);
                    utility.sendAudioFirebaseAnalytics("audio_progress", (mediaPlayer.getCurrentPosition() / 1000), audioGuid, (mediaPlayer.getDuration() / 1000), 10, audioProvider, audioTitle, mp3Url);
                } else if (percentage >= 25 && !flag25) {
                    flag25 = true;
                    segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), (mediaPlayer.getCurrentPosition() / 1000) + "", (mediaPlayer.getDuration() / 1000) + "", audioTitle, audioTitle, "", "", true, "native", true);
                    utility.sendAudioFirebaseAnalytics("audio_progress", (mediaPlayer.getCurrentPosition() / 1000), audioGuid, (mediaPlayer.getDuration() / 1000), 25, audioProvider, audioTitle, mp3Url);
                    googleAnalyticsMethods.googleAnalyticsQuartileEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsAction25Complete), audioTitle, 2);
                } else if (percentage >= 50 && !flag50) {
                    flag50 = true;
                    segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), (mediaPlayer.getCurrentPosition() / 1000) + "", (mediaPlayer.getDuration() / 1000) + "", audioTitle, audioTitle, "", "", true, "native", true);
                    utility.sendAudioFirebaseAnalytics("audio_progress", (mediaPlayer.getCurrentPosition() / 1000), audioGuid, (mediaPlayer.getDuration() / 1000), 50, audioProvider, audioTitle, mp3Url);
                    googleAnalyticsMethods.googleAnalyticsQuartileEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsAction50Complete), audioTitle, 2);
                } else if (percentage >= 75 && !flag75) {
                    flag75 = true;
                    segmentAnalytics.sendVideoSegmentAnalytics("Audio Content Playing", audioGuid, audioGuid, setUpModel.getVideoAdUnit(), (mediaPlayer.getCurrentPosition() / 1000) + "", (mediaPlayer.getDuration() / 1000) + "", audioTitle, audioTitle, "", "", true, "native", true);
                    utility.sendAudioFirebaseAnalytics("audio_progress", (mediaPlayer.getCurrentPosition() / 1000), audioGuid, (mediaPlayer.getDuration() / 1000), 75, audioProvider, audioTitle, mp3Url);
                    googleAnalyticsMethods.googleAnalyticsQuartileEvents(getString(R.string.analyticsCategoryAudio), getString(R.string.analyticsAction75Complete), audioTitle, 2);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Beacon every 15 s: an exact second match sends an event and moves on by 15; a
                // position past the beacon moves it on by 15 without an event. After a seek to 47
                // s with the beacon at 30 it goes to 45, then 60, and the next event needs a tick
                // in second 60.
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

            // Only a playing player schedules the next tick, so pausing ends the loop on its own.
            if (mediaPlayer.isPlaying()) {
                Runnable notification = () -> {
                    try {
                        primarySeekBarProgressUpdater(mediaPlayer);
                        mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                        // The seek bar shows percent: 60,000 / 240,000 * 100 = 25.
                        seekBarGlobal.setProgress((int) ((float) (mediaPlayer.getCurrentPosition()) / mediaFileLengthInMilliseconds * 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                };
                // Posted on the shared handler, which stopPlayingMp3, onCompletion and
                // killMediaPlayer clear.
                handler.postDelayed(notification, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs on every tick, after the tick is scheduled; with type 1 the player is paused
        // once the screen is off, which also sets the shared sleep flag.
        pauseMp3(1);
    }


    /**
     * Type 0 pauses only a playing player; type 1 pauses regardless of state but only once the
     * screen is off (getSleepModeStatus tells whether it is on). Any other type does nothing.
     */
    public void pauseMp3(int type) {
        try {
            if (mediaPlayer != null && type == 0 && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseBtn.setBackgroundResource(R.drawable.play_small);
                // Both pause branches set the static VideoFragment.sleepHomeStatusMp3 flag.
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
        // reference; the field is then set to null. The breaking-news timer stops too.
        killMediaPlayer();
        if (countDownTimer != null) countDownTimer.cancel();
        try {
            // The pool is cleared so no cached holders outlive the fragment.
            if (null != mRecyclerView)
                mRecyclerView.getRecycledViewPool().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases without stopping or resetting; the progress loop is cleared first so no tick
     * touches the released player.
     */
    private void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                handler.removeCallbacksAndMessages(null);
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void turnOffBackGroundMusic() {
        try {
            // Requests focus on the music stream with this fragment as listener; its
            // onAudioFocusChange is empty, so later focus changes are ignored.
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.offBgMusicMsg), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the first visible row and its top offset. A row at position 4 scrolled 120 px off the
     * top gives 4 and -120, which scrollToPositionWithOffset restores exactly.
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
     * State 0 restores the recorded position; any other state jumps to the last row with offset 0.
     */
    private void setVerticalRecyclerViewPosition(RecyclerView recyclerView, int state) {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (layoutManager != null) {
                if (state == 0)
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
            // A pause event is sent whenever an audio player exists, playing or not.
            if (null != mediaPlayer) {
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
        // Cleared first, so responses arriving while stopped skip all view work.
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
            // Placeholder on load and on error; ALL caches both the original and the transformed
            // image.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.place_holder)
                    .error(R.drawable.place_holder).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(url).apply(requestOptions).into(itemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a message instead of the feed and ends any refresh spinner; the colour follows the
     * same light or dark rule as onCreateView.
     */
    private void showErrorEmptyMessage(String message) {
        if (setUpModel != null && setUpModel.getBackGroundTextColor() != null && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
            tvEmptyViewMsg.setTextColor(ContextCompat.getColor(activity, R.color.applicationLightTextColor));
        } else {
            tvEmptyViewMsg.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
        }
        mainViewContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tvEmptyViewMsg.setText(message);
        tvEmptyViewMsg.setVisibility(View.VISIBLE);
        isPullToRefresh = false;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    private void showDialogWithTwoButton(String message) {
        // Key 1 dialogs: the right button ends playback through stopFragmentOnHomePage.
        utility.showDialogWithTwoButton(this, getString(R.string.retry),
                getString(R.string.cancel), message, 1);
    }


    @Override
    public void notificationClicked(UtilityClass utility, TopicModal mTopicModal, int position) {
        // Stores the tapped topic and position, then asks under key 3 whether to open notification
        // settings.
        this.topicModal = mTopicModal;
        this.notificationPosition = position;
        this.utility.showDialogWithTwoButton(this, getString(R.string.goToSettings),
                getString(R.string.notRightNow), getString(R.string.notificationDisableUpdatedMessage), 3);
    }

    private void refreshNotification(int position) {
        try {
            // Rebinds one row; a null adapter skips it.
            if (mRecyclerView.getAdapter() != null)
                mRecyclerView.getAdapter().notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dialogLeftButtonPressed(Dialog dialog, int key) {
        dialog.dismiss();
        // Key 0 retries the feed load; offline shows the empty message instead.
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
            // Android 8.0 and above use the public package extra; 5.0 to 7.1 use the app_package
            // and app_uid extras; older versions open the app's details page.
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
            // Request 199 returns to this fragment's empty onActivityResult.
            startActivityForResult(intent, 199);
        }
    }

    @Override
    public void dialogRightButtonPressed(Dialog dialog, int key) {
        dialog.cancel();
        // Key 0 shows the empty message, choosing its text by current connectivity.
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
            refreshNotification(positionHolderTopic);
        }
    }

    @Override
    public void dialogOKButtonPressed(Dialog dialog, int key) {
        // Only key 1 has an action here.
        if (key == 1) {
            stopFragmentOnHomePage();
        }
    }

    private void refreshView() {

        // The list is never rebuilt while a video fragment exists; only the flags at the end are
        // reset.
        if (mItemsFragment == null) {
            mainViewContainer.setVisibility(View.VISIBLE);
            tvEmptyViewMsg.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // Playing audio or an open utility dialog also hold the rebuild back.
            if ((null == mItemsFragment || !mItemsFragment.isVideoPlaying()) && (mediaPlayer == null || !mediaPlayer.isPlaying())
                    && (UtilityClass.utilityDialog == null || !UtilityClass.utilityDialog.isShowing())) {
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).setWeatherRightSide();
                }

                // Views are bound again only when the background view reference is null.
                if (relativeLayoutViewGroup == null) {
                    initiateComponent(layoutView);
                }

                // Same order as setUpFragmentView: the tab check may reset the feed to zone 1 and
                // tab 0, and the position is recorded before the new adapter replaces the old one.
                checkForTabview();
                addedPositionOnRecyclerView(mRecyclerView);
                checkValidPinnedAvailable();
                setUpBreakingNews();
                setUpPinedLabel();
                setNewsToKnowHideShow();
                callingAssetsFeedList();
                // After a pull-to-refresh no position is restored; otherwise the list returns to
                // the recorded row, or to the last row when the recorded index lies beyond the
                // list.
                if (!isPullToRefresh) {
                    if (verticalPositionOfRecyclerView <= assetsFeedList.size())
                        setVerticalRecyclerViewPosition(mRecyclerView, 0);
                    else
                        setVerticalRecyclerViewPosition(mRecyclerView, 1);
                }
            }
        }
        // Refresh state is cleared whether or not the list was rebuilt.
        isPullToRefresh = false;
        pullToRefreshLayout.setRefreshing(false);
        isRefreshCalled = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        isFragmentVisible = true;
        try {
            // Topic lists are fetched on start when app notifications are on and the device is
            // online; getTopicCallbackResponse receives them.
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
            // The loader is picked by the isFreestarAd string resource; both use the topic ad unit
            // id.
            if (activity.getString(R.string.isFreestarAd).equalsIgnoreCase("true")) {
                utility.loadFreeStarStickyAd(mAdViewLayout, adViewStickyContainer, setUpModel.getTopicAdUnitId());
            } else {
                utility.loadStickyAd(setUpModel.getTopicAdUnitId(), (mAdViewLayout), adViewStickyContainer, "", "", "HomePage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * When true, the next load task starts the player even if it reports playing, and then clears
     * the flag.
     */
    private boolean sleepAfterResumeMp3;

    /**
     * Adds the topic, or removes the first entry whose id matches ignoring case; a null list is
     * left alone.
     */
    public void updateToicList(NewTopicDetailModel newTopicDetailModel, boolean isAdd) {
        try {
            if (newTopicDetailArrayList != null) {
                if (isAdd) {
                    newTopicDetailArrayList.add(newTopicDetailModel);
                } else {
                    if (newTopicDetailArrayList.size() > 0) {
                        for (int i = 0; i < newTopicDetailArrayList.size(); i++) {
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
     * Empty: results of requests started from this fragment, such as 5333 and 199, are not
     * handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Empty: losing audio focus does not pause the player.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }


    /**
     * Prepares a player off the main thread, then starts, resumes or pauses it on the main thread;
     * it also sets the fragment's current-time label and play button.
     */
    private class LoadingAudioUrl extends AsyncTask<String, Void, String> {
        private String mediaUrl;
        private MediaPlayer mediaPlayer;
        private ImageView imagePlayPause;

        private LoadingAudioUrl(String mediaUrl, MediaPlayer mediaPlayer, TextView txtDuration, ImageView img) {
            this.mediaUrl = mediaUrl;
            this.mediaPlayer = mediaPlayer;
            // The constructor writes fragment fields, so creating a task rebinds the label and
            // button even if it is later cancelled.
            HomePageFragment.this.audioDuration = txtDuration;
            imagePlayPause = img;
            playPauseBtn = img;
        }

        @Override
        protected void onPreExecute() {


            utility.setDeviceVolume(getActivity());

            try {
                imagePlayPause.setBackgroundResource(R.drawable.pause_small);
                // The spinner shows only when the player is not already playing.
                if (!mediaPlayer.isPlaying()) {
                    progressBarOnMp3.setVisibility(View.VISIBLE);
                }
                if (playPauseBtn != null) {
                    // The button is disabled during the load so a second tap cannot start another
                    // task; onPostExecute and stopPlayingMp3 enable it again.
                    playPauseBtn.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // setDataSource is valid only on an idle player; on one still prepared from an
                // earlier load the call throws and the catch sets gettingError, while
                // onPostExecute still toggles playback.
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
        protected void onPostExecute(String result) {
            try {

                //Display the file length to user
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                // The total duration is read from the player and shown whatever the prepare
                // result.
                String durationText = utility.milliSecondsToTimer(mediaFileLengthInMilliseconds) + " " + getString(R.string.audioTxtMinute);
                HomePageFragment.this.audioTotalDuration.setText(durationText);
                progressBarOnMp3.setVisibility(View.INVISIBLE);
                // A playing player is paused unless sleepAfterResumeMp3 forces a start.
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
                    // The first start after stopPlayingMp3 logs start events and sets
                    // mp3ResumeFlag; later starts log a resume.
                    if (!mp3ResumeFlag) {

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

                // The progress loop starts after the button is re-enabled; a paused player runs
                // one tick without scheduling another.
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
     * Feed list adapter: maps each block's style to a view type and builds the matching view holder.
     * Its list may get a pinned block added at index 0 when it is built.
     */
    public class FeedList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Views cached by adapter position for view types 10, 14, 15, 17, 22 and 9; each array is
         * passed to its holder's constructor and read back by the ViewCacheExtension.
         */
        public SparseArray<View> feature = new SparseArray<>();
        public SparseArray<View> mega = new SparseArray<>();
        public SparseArray<View> extendDetails = new SparseArray<>();
        public SparseArray<View> player = new SparseArray<>();
        public SparseArray<View> headlineWPreview = new SparseArray<>();
        public SparseArray<View> headlinePreview = new SparseArray<>();
        /**
         * The same list object the fragment passed in, until updateFeedList swaps it.
         */
        private ArrayList<BlocksModel> assetsData;
        private PinnedInterface callback;
        private ArrayList<NewAssetModel> pinnedContentItemList;
        private ArrayList<SavedResult> favoriteMainList;

        /**
         * Inserts the pinned block at index 0 of the passed list, clears the stored zip code and
         * initializes the mobile ads SDK; countMedia and the pinned list must be worked out before
         * this runs.
         */
        private FeedList(ArrayList<BlocksModel> assets, ArrayList<NewAssetModel> pinnedContentItemList, PinnedInterface callback, ArrayList<SavedResult> favoriteList) {

            this.assetsData = assets;


            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            this.callback = callback;
            this.pinnedContentItemList = pinnedContentItemList;
            this.favoriteMainList = favoriteList;

            // With more than one pinned media item the first pinned block is restyled to
            // PinnedContent, which maps to the pinned holder.
            if (HomePageFragment.this.countMedia > 1 && this.pinnedContentItemList.size() > 0) {

                BlocksModel objdata = HomePageFragment.this.newPinedContentModel.getPinnecContentList().get(0);
                objdata.setStyle("PinnedContent");
                this.assetsData.add(0, objdata);
            } else if (this.pinnedContentItemList != null && this.pinnedContentItemList.size() == 1) {

                // With exactly one item the block is inserted keeping its own style; with none
                // nothing is added.
                this.assetsData.add(0, HomePageFragment.this.newPinedContentModel.getPinnecContentList().get(0));
            }
            // Each new adapter clears the stored updated zip code.
            SharedPreferenceHelper.setSharedPreferenceString(activity, "updatedZipCode", "");

            String nativeAdUnitId = setUpModel.getNativeAdUnit();
            String nativeAdsTemplate = setUpModel.getNativeAdTemplateId();

            // The mobile ads SDK is initialized each time an adapter is built.
            MobileAds.initialize(activity);

        }

        /**
         * Clears the topic list and rebinds everything, but only when the list has entries.
         */
        public void updateNotificationTopicList() {
            if (newTopicDetailArrayList != null && newTopicDetailArrayList.size() > 0) {
                newTopicDetailArrayList.clear();
                notifyDataSetChanged();
            }
        }



        /**
         * Replaces the favourites list and rebinds every row.
         */
        public void updateFavList(ArrayList<SavedResult> favoriteAssetList) {
            this.favoriteMainList = favoriteAssetList;
            notifyDataSetChanged();
        }


        /**
         * Swaps the backing list without inserting a pinned block.
         */
        public void updateFeedList(ArrayList<BlocksModel> list) {
            this.assetsData = list;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Ids are the block's hashCode; with stable ids, two blocks with the same hash are
            // treated as the same row.
            return this.assetsData.get(position).hashCode();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
            // The default implementation calls the two-argument bind, so payload updates rebind
            // the whole row.
            super.onBindViewHolder(viewHolder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return assetsData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int position) {
            // Each holder type receives only the values it uses; holders not listed, such as the
            // footer, are left unbound.
            final BlocksModel model = assetsData.get(position);
            if (recyclerViewHolder instanceof FeatureCardViewHolder) {
                FeatureCardViewHolder holder = ((FeatureCardViewHolder) recyclerViewHolder);
                holder.populateCard(model, setUpModel, utility, activity, dataBaseHandler,
                        googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                holder.bindTo(position);
            } else if (recyclerViewHolder instanceof ExtendedCardViewHolder) {
                ExtendedCardViewHolder holder = ((ExtendedCardViewHolder) recyclerViewHolder);
                holder.populateCard(model, utility, setUpModel, activity, dataBaseHandler,
                        googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                holder.bindTo(position);
            } else if (recyclerViewHolder instanceof HeadlineViewHolder) {
                HeadlineViewHolder holder = ((HeadlineViewHolder) recyclerViewHolder);
                holder.populateCard(model, utility, setUpModel, activity, dataBaseHandler,
                        googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                holder.bindTo(position);
            }else if (recyclerViewHolder instanceof HeadlineWithPreviewViewHolder) {
                HeadlineWithPreviewViewHolder holder = ((HeadlineWithPreviewViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, dataBaseHandler, setUpModel,
                        googleAnalyticsMethods, segmentAnalytics, favoriteMainList, HomePageFragment.this);
                holder.bindTo(position);
            } else if (recyclerViewHolder instanceof MegaCardViewHolder) {
                MegaCardViewHolder holder = ((MegaCardViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, dataBaseHandler, setUpModel,
                        googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                holder.bindTo(position);
            } else if (recyclerViewHolder instanceof HorizontalSliderViewHolder) {
                HorizontalSliderViewHolder holder = ((HorizontalSliderViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, dataBaseHandler, setUpModel, favoriteMainList);
            } else if (recyclerViewHolder instanceof PinnedViewHolder) {
                PinnedViewHolder holder = ((PinnedViewHolder) recyclerViewHolder);
                // The pinned holder gets the valid media list and this fragment as callback, so
                // taps reach setOnItemPinned.
                holder.populateCard(activity, pinnedContentItemList, callback, setUpModel,
                        newPinedContentModel, model, utility, mRecyclerView);
            } else if (recyclerViewHolder instanceof TwoColGridViewHolder) {
                TwoColGridViewHolder holder = ((TwoColGridViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, dataBaseHandler, setUpModel, favoriteMainList);
            } else if (recyclerViewHolder instanceof VideoSliderHolder) {
                VideoSliderHolder holder = ((VideoSliderHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, dataBaseHandler, setUpModel, favoriteMainList);
            } else if (recyclerViewHolder instanceof PortraitViewHolder) {
                PortraitViewHolder holder = ((PortraitViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList);
            } else if (recyclerViewHolder instanceof SquareCardViewHolder) {
                SquareCardViewHolder holder = ((SquareCardViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList);
            } else if (recyclerViewHolder instanceof NotificationSliderViewHolder) {
                NotificationSliderViewHolder holder = ((NotificationSliderViewHolder) recyclerViewHolder);
                // Notification rows read the activity's topic lists and this fragment's
                // newTopicDetailArrayList.
                holder.populateCard(HomePageFragment.this, activity, model, utility, dataBaseHandler,
                        setUpModel, ((HomeActivity) activity).notificationTopicList,
                        ((HomeActivity) activity).topicModalArrayList, newTopicDetailArrayList,
                        googleAnalyticsMethods, segmentAnalytics);
            } else if (recyclerViewHolder instanceof NotificationTopicViewHolder) {
                NotificationTopicViewHolder holder = ((NotificationTopicViewHolder) recyclerViewHolder);
                holder.populateCard(HomePageFragment.this, activity, model, utility, dataBaseHandler,
                        setUpModel, ((HomeActivity) activity).notificationTopicList,
                        ((HomeActivity) activity).topicModalArrayList, newTopicDetailArrayList,
                        googleAnalyticsMethods, segmentAnalytics);
            } else if (recyclerViewHolder instanceof BreakingNewsViewHolder) {
                BreakingNewsViewHolder holder = ((BreakingNewsViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, setUpModel, favoriteMainList);
            } else if (recyclerViewHolder instanceof UtilityCardViewHolder) {
                UtilityCardViewHolder holder = ((UtilityCardViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, setUpModel);
            } else if (recyclerViewHolder instanceof MultiMediaViewHolder) {
                MultiMediaViewHolder holder = ((MultiMediaViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods,
                        HomePageFragment.this, favoriteMainList, HomePageFragment.this);
                holder.bindTo(position);
            } else if (recyclerViewHolder instanceof RecommendedViewHolder) {
                RecommendedViewHolder holder = ((RecommendedViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, utility, setUpModel, HomePageFragment.this, userId);
            } else if (recyclerViewHolder instanceof ContinueWatchingViewHolder) {
                ContinueWatchingViewHolder holder = ((ContinueWatchingViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, setUpModel, utility, userId);
            } else if (recyclerViewHolder instanceof BlockAdViewBannerAds) {
                BlockAdViewBannerAds holder = ((BlockAdViewBannerAds) recyclerViewHolder);
                // Block ads are bound by the utility under the "block_modal" key.
                utility.setBlockAdView(holder, activity, position, model, setUpModel, "block_modal");
            } else if (recyclerViewHolder instanceof WeatherHolder) {
                WeatherHolder holder = ((WeatherHolder) recyclerViewHolder);
                utility.showRecyclerIem(recyclerViewHolder);

                WeatherCardBaseClass weatherCard = null;
                BlocksModel blockItem = assetsData.get(position);
                // The card class follows the block style, and each position is kept for onRefresh
                // and weatherCardRefresh; weather_custom is not tracked.
                if (blockItem.getStyle().equalsIgnoreCase("weather_hourly")) {

                    weatherCard = new HourlyView(activity, blockItem, holder,
                            R.layout.fragment_hourly, setUpModel, weatherDataModel,
                            ((HomeActivity) activity).notificationTopicList, settingZipcodeListener);
                    hourlyWeatherPosition = position;
                } else if (blockItem.getStyle().equalsIgnoreCase("weather_week")) {
                    weatherCard = new Weather7dayView(activity, blockItem, holder,
                            R.layout.fragment_weather7_days, setUpModel, weatherDataModel,
                            ((HomeActivity) activity).notificationTopicList, settingZipcodeListener);
                    weather7DayPosition = position;
                } else if (blockItem.getStyle().equalsIgnoreCase("weather_current")) {

                    weatherCard = new CurrentWeatherView(activity, blockItem, holder,
                            R.layout.fragment_weather_current, setUpModel, weatherDataModel,
                            ((HomeActivity) activity).notificationTopicList, settingZipcodeListener);

                    currentWeatherPosition = position;
                } else if (blockItem.getStyle().equalsIgnoreCase("weather_custom")) {
                    weatherCard = new CustomizeYourWeatherView(activity, blockItem, holder,
                            R.layout.fragment_customize_weather, setUpModel, weatherDataModel,
                            ((HomeActivity) activity).notificationTopicList, settingZipcodeListener);
                } else if (blockItem.getStyle().equalsIgnoreCase("weather_alert")) {
                    weatherCard = new AlertWeatherView(activity, blockItem, holder,
                            R.layout.fragment_weather_alert, setUpModel, weatherDataModel,
                            ((HomeActivity) activity).notificationTopicList, settingZipcodeListener);

                    alertWeatherPosition = position;
                } else if (blockItem.getStyle().equalsIgnoreCase("weather_glimpse")) {
                    weatherCard = new GlimpseWeatherView(activity, blockItem, holder,
                            R.layout.fragment_weather_glimpse, setUpModel, weatherDataModel,
                            ((HomeActivity) activity).notificationTopicList, settingZipcodeListener);
                    glimpseWeatherPosition = position;
                }
                // The holder's content is replaced with the new card view; a card without a view
                // leaves the old content.
                if (weatherCard != null && weatherCard.getView() != null) {
                    holder.cardViewHolder.removeAllViews();
                    holder.cardViewHolder.addView(weatherCard.getView());
                }
            } else if (recyclerViewHolder instanceof AdViewBannerAds) {
                AdViewBannerAds holder = ((AdViewBannerAds) recyclerViewHolder);
                // Banner ads go through one of two loaders, picked by the isFreestarAd resource.
                if (activity.getString(R.string.isFreestarAd).equalsIgnoreCase("true"))
                    utility.setFreeStarAdView(holder, position, setUpModel);
                else
                    utility.setmPublisherAdView(holder, activity, setUpModel, position);
            } else if (recyclerViewHolder instanceof NativeBannerAds) {
                NativeBannerAds holder = ((NativeBannerAds) recyclerViewHolder);
                // Native ad views are hidden when the unit or template is empty or the text
                // "null"; the load call below still runs whenever a setup model exists.
                if(setUpModel!=null && (setUpModel.getNativeAdUnit().equalsIgnoreCase("")
                        || setUpModel.getNativeAdUnit().equalsIgnoreCase("null")
                        || setUpModel.getNativeAdTemplateId().equalsIgnoreCase("null")
                        || setUpModel.getNativeAdTemplateId().equalsIgnoreCase(""))){
                    holder.fl_adPlaceHolder.setVisibility(View.GONE);
                    holder.adView.setVisibility(View.GONE);
                }
                if(setUpModel!=null){
                    // The ad id joins unit and template with a slash.
                    String nativeAdId = setUpModel.getNativeAdUnit() + "/" + setUpModel.getNativeAdTemplateId();
                    utility.loadNativeAd(holder.adView, holder.fl_adPlaceHolder, activity, topVideoViewHeight, nativeAdId);
                }
            } else if (recyclerViewHolder instanceof SpacerHolder) {
                SpacerHolder holder = ((SpacerHolder) recyclerViewHolder);
                // Spacer rows hide their space.
                holder.space.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewType(int position) {

            // The first matching style wins, so the order of these checks decides the type.
            BlocksModel feedAssets = assetsData.get(position);
            if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("PinnedContent")) {
                return 2;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("feature")) {
                return 10;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("extended_details")) {
                return 15;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("headline")) {
                return 9;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("headline_with_preview")) {
                return 17;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("mega")) {
                return 14;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("horizontal_slider")) {
                return 111;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("two_column_grid")) {
                return 113;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && (feedAssets.getStyle().equalsIgnoreCase("video_slider") || feedAssets.getStyle().equalsIgnoreCase("audio_slider"))) {
                return 1115;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("portrait")) {
                return 12;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("square")) {
                return 18;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("notification_slider")) {
                return 112;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("notification_topics")) {
                return 16;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("breaking_news") && feedAssets.getNewAssetList() != null && feedAssets.getNewAssetList().size() > 0) {
                return 21;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && (feedAssets.getStyle().equalsIgnoreCase("utility_card_text") || feedAssets.getStyle().equalsIgnoreCase("utility_card_image"))) {
                return 25;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("behavioral_recommendations")) {
                return 19;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("continue_watching")) {
                return 20;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("player")) {
                return 22;
            } else if (!utility.isNullOrEmpty(setUpModel.getBannerAdIntervalDisplay()) && setUpModel.getBannerAdIntervalDisplay().equalsIgnoreCase("manual") && utility.isNullOrEmpty(feedAssets.getStyle())) {
                return 24;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && feedAssets.getStyle().equalsIgnoreCase("bannerAds")) {
                return 3;
            } else if (!utility.isNullOrEmpty(feedAssets.getStyle()) && (feedAssets.getStyle().equalsIgnoreCase("weather_hourly") || feedAssets.getStyle().equalsIgnoreCase("weather_glimpse") || feedAssets.getStyle().equalsIgnoreCase("weather_week") ||
                    feedAssets.getStyle().equalsIgnoreCase("weather_current") || feedAssets.getStyle().equalsIgnoreCase("weather_custom") || feedAssets.getStyle().equalsIgnoreCase("weather_alert"))) {
                // Every weather style shares type 13; the bind step picks the card.
                return 13;
            } else {
                // Unknown styles become spacer rows.
                return 1;
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Type 4 has a native-ad holder here; any type not listed gets a footer holder.
            switch (viewType) {
                case 1:
                    viewHolder = new SpacerHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.space_line, viewGroup, false));
                    break;
                 case 2:
                    viewHolder = new PinnedViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false));
                    break;
                 case 3:
                    viewHolder = new AdViewBannerAds(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.banner_ads, viewGroup, false));
                    break;
                 case 4:
                    viewHolder = new NativeBannerAds(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.native_ad_main, viewGroup, false));
                    break;
                 case 9:
                    viewHolder = new HeadlineViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false), headlinePreview);
                    break;
                 case 24:
                    viewHolder = new BlockAdViewBannerAds(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.banner_ads, viewGroup, false));
                    break;
                 case 10:
                    viewHolder = new FeatureCardViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false), feature);
                    break;
                case 12:
                    viewHolder = new PortraitViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false));
                    break;
                case 13:
                    viewHolder = new WeatherHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.weather_card_holder, viewGroup, false));
                    break;
                 case 14:
                    viewHolder = new MegaCardViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false), mega);
                    break;
                 case 15:
                    viewHolder = new ExtendedCardViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false), extendDetails);
                    break;
                 case 16:
                    viewHolder = new NotificationTopicViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.fragment_image_data, viewGroup, false));
                    break;
                 case 17:
                    viewHolder = new HeadlineWithPreviewViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false), headlineWPreview);
                    break;
                 case 18:
                    viewHolder = new SquareCardViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false));
                    break;
                 case 19:
                    viewHolder = new RecommendedViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.recommended_flat_data, viewGroup, false));
                    break;
                 case 20:
                    viewHolder = new ContinueWatchingViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.recommended_flat_data, viewGroup, false));
                    break;
                 case 21:
                    viewHolder = new BreakingNewsViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.fragment_news_flat_data, viewGroup, false));
                    break;
                 case 22:
                    viewHolder = new MultiMediaViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false), player);
                    break;
                 case 25:
                    viewHolder = new UtilityCardViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false));
                    break;

                 case 111:
                    viewHolder = new HorizontalSliderViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false));
                    break;
                 case 112:
                    viewHolder = new NotificationSliderViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.fragment_image_data, viewGroup, false));
                    break;
                 case 113:
                    viewHolder = new TwoColGridViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false));
                    break;
                 case 1115:
                    viewHolder = new VideoSliderHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.horizontal_card_data, viewGroup, false));
                    break;
                 default:
                    viewHolder = new FooterHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.footer_space, viewGroup, false));
                    break;
            }
            return viewHolder;
        }
    }
}
