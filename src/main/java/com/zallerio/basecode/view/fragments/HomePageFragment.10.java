package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.zallerio.basecode.R;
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
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.NewTopicDetailModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.adapterViewHolder.AdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.BlockAdViewBannerAds;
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
import java.util.ArrayList;

/**
 * Home feed fragment. Its FeedList adapter binds each home feed block to the matching
 * view holder and fills in its contents.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface, AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    private final Handler handler;
    private UtilityClass utility;
    private Activity activity;
    private DisableRecyclerView mRecyclerView;
    private NewPinedContentModel newPinedContentModel;
    private int topVideoViewHeight;
    private DataBaseHandler dataBaseHandler;
    private ArrayList<SavedResult> favoriteMainList;
    private String userId;

    private int hourlyWeatherPosition;
    private int weather7DayPosition;
    private int currentWeatherPosition;
    private int alertWeatherPosition;
    private int glimpseWeatherPosition;

    private SetUpModel setUpModel;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private WeatherDataModel weatherDataModel;
    private SettingZipcodeListener settingZipcodeListener;
    private SegmentAnalytics segmentAnalytics;
    private ArrayList<NewTopicDetailModel> newTopicDetailArrayList;

    /**
     * Adapter for the home feed. Each BlocksModel in assetsData is one row, and the row's view
     * holder type selects how that row is filled.
     */
    public class FeedList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<BlocksModel> assetsData;
        private PinnedInterface callback;
        /**
         * Items shown by the pinned row. This list is separate from the blocks list and is passed
         * only to PinnedViewHolder.
         */
        private ArrayList<NewAssetModel> pinnedContentItemList;
        /**
         * This field shadows the fragment's favoriteMainList. The bind calls in this adapter read
         * this adapter copy.
         */
        private ArrayList<SavedResult> favoriteMainList;

        @Override
        public int getItemCount() {
            return assetsData.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     final int position) {
            // Fetching the block by position means position must lie in the range 0 to
            // assetsData.size() - 1. getItemCount reports that same size.
            BlocksModel blocksModel = assetsData.get(position);

            // The holder type alone decides the branch. A holder type not listed here is left
            // unbound and keeps whatever it showed before.
            if (holder instanceof FeatureCardViewHolder) {
                ((FeatureCardViewHolder) holder).populateCard(blocksModel, setUpModel, utility, activity, dataBaseHandler, googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                ((FeatureCardViewHolder) holder).bindTo(position);
            } else if (holder instanceof ExtendedCardViewHolder) {
                ((ExtendedCardViewHolder) holder).populateCard(blocksModel, utility, setUpModel, activity, dataBaseHandler, googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                ((ExtendedCardViewHolder) holder).bindTo(position);
            } else if (holder instanceof HeadlineViewHolder) {
                ((HeadlineViewHolder) holder).populateCard(blocksModel,utility, setUpModel, activity, dataBaseHandler, googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                ((HeadlineViewHolder) holder).bindTo(position);
            }else if (holder instanceof HeadlineWithPreviewViewHolder) {
                ((HeadlineWithPreviewViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, segmentAnalytics, favoriteMainList, HomePageFragment.this);
                ((HeadlineWithPreviewViewHolder) holder).bindTo(position);
            } else if (holder instanceof MegaCardViewHolder) {
                ((MegaCardViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                ((MegaCardViewHolder) holder).bindTo(position);
            } else if (holder instanceof HorizontalSliderViewHolder) {
                ((HorizontalSliderViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, favoriteMainList);
            } else if (holder instanceof PinnedViewHolder) {
                ((PinnedViewHolder) holder).populateCard(activity, pinnedContentItemList, callback, setUpModel,newPinedContentModel, blocksModel,utility,mRecyclerView);
            } else if (holder instanceof TwoColGridViewHolder) {
                ((TwoColGridViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, favoriteMainList);
            } else if (holder instanceof VideoSliderHolder) {
                ((VideoSliderHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel,favoriteMainList);
            } else if (holder instanceof PortraitViewHolder) {
                ((PortraitViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList);
            } else if (holder instanceof SquareCardViewHolder) {
                ((SquareCardViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList);
            } else if (holder instanceof NotificationSliderViewHolder) {
                ((NotificationSliderViewHolder) holder).populateCard(HomePageFragment.this, activity, blocksModel, utility, dataBaseHandler, setUpModel, ((HomeActivity) activity).notificationTopicList, ((HomeActivity) activity).topicModalArrayList, newTopicDetailArrayList, googleAnalyticsMethods, segmentAnalytics);
            } else if (holder instanceof NotificationTopicViewHolder) {
                ((NotificationTopicViewHolder) holder).populateCard(HomePageFragment.this, activity, blocksModel, utility, dataBaseHandler, setUpModel, ((HomeActivity) activity).notificationTopicList, ((HomeActivity) activity).topicModalArrayList, newTopicDetailArrayList, googleAnalyticsMethods, segmentAnalytics);
            } else if (holder instanceof BreakingNewsViewHolder) {
                ((BreakingNewsViewHolder) holder).populateCard(activity, blocksModel, utility, setUpModel, favoriteMainList);
            } else if (holder instanceof UtilityCardViewHolder) {
                ((UtilityCardViewHolder) holder).populateCard(activity, blocksModel, utility, setUpModel);
            } else if (holder instanceof MultiMediaViewHolder) {
                ((MultiMediaViewHolder) holder).populateCard(activity, blocksModel, utility, dataBaseHandler, setUpModel,googleAnalyticsMethods, HomePageFragment.this, favoriteMainList, HomePageFragment.this);
                ((MultiMediaViewHolder) holder).bindTo(position);
            } else if (holder instanceof RecommendedViewHolder) {
                ((RecommendedViewHolder) holder).populateCard(activity, blocksModel, utility, setUpModel, HomePageFragment.this, userId);
            } else if (holder instanceof ContinueWatchingViewHolder) {
                ((ContinueWatchingViewHolder) holder).populateCard(activity, blocksModel, setUpModel, utility, userId);
            } else if (holder instanceof BlockAdViewBannerAds) {
                // Block ads receive the fixed tag "block_modal" along with the position. That
                // distinguishes them from the plain banner path further down.
                BlockAdViewBannerAds blockAdViewBannerAds = (BlockAdViewBannerAds) holder;
                utility.setBlockAdView(blockAdViewBannerAds, activity, position, blocksModel, setUpModel,"block_modal");
            } else if (holder instanceof WeatherHolder) {
                WeatherHolder weatherHolder = ((WeatherHolder) holder);
                // The holder is made visible before its card is chosen. This happens even when no
                // style matches.
                utility.showRecyclerIem(holder);
                BlocksModel blockModel = assetsData.get(position);
                WeatherCardBaseClass weatherView = null;

                // Pick the weather card for the block style and remember where each card sits in the feed
                if (blockModel.getStyle().equalsIgnoreCase("weather_hourly")) {
                    // Each bind constructs a new card object. The card receives the shared
                    // weatherDataModel and the zipcode listener, so it reflects whatever data
                    // those fields hold at bind time.
                    weatherView = new HourlyView(activity, blockModel, weatherHolder, R.layout.fragment_hourly, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    // Only the most recent bind of each style is kept. If two hourly blocks exist,
                    // this holds the position of whichever was bound last. The custom style
                    // records no position at all.
                    hourlyWeatherPosition = position;
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_week")) {
                    weatherView = new Weather7dayView(activity, blockModel, weatherHolder, R.layout.fragment_weather7_days, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    weather7DayPosition = position;
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_current")) {
                    weatherView = new CurrentWeatherView(activity, blockModel, weatherHolder, R.layout.fragment_weather_current, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    currentWeatherPosition = position;
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_custom")) {
                    weatherView = new CustomizeYourWeatherView(activity, blockModel, weatherHolder, R.layout.fragment_customize_weather, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_alert")) {
                    weatherView = new AlertWeatherView(activity, blockModel, weatherHolder, R.layout.fragment_weather_alert, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    alertWeatherPosition = position;
                } else if (blockModel.getStyle().equalsIgnoreCase("weather_glimpse")) {
                    weatherView = new GlimpseWeatherView(activity, blockModel, weatherHolder, R.layout.fragment_weather_glimpse, setUpModel, weatherDataModel, ((HomeActivity)activity).notificationTopicList, settingZipcodeListener);
                    glimpseWeatherPosition = position;
                }

                // Styles that match none of the branches above leave weatherView null, and a card
                // that yields a null view leaves the holder's current contents in place. So an
                // unknown style shows whatever card this recycled holder held before.
                if (weatherView != null) {
                    View weatherViewObject = weatherView.getView();
                    if (weatherViewObject != null) {
                        // Recycled holders can still contain the card from an earlier bind.
                        // Clearing first keeps exactly one weather card inside the container.
                        weatherHolder.cardViewHolder.removeAllViews();
                        weatherHolder.cardViewHolder.addView(weatherViewObject);
                    }
                }
            } else if (holder instanceof AdViewBannerAds) {
                AdViewBannerAds adViewBannerAds = (AdViewBannerAds) holder;
                // Which ad network fills the banner is chosen by a string resource rather than by
                // setUpModel. Only a value of "true", in any case, selects the Freestar path.
                if (activity.getString(R.string.isFreestarAd).equalsIgnoreCase("true")) {
                    utility.setFreeStarAdView(((AdViewBannerAds) holder), position, setUpModel);
                } else {
                    utility.setmPublisherAdView(adViewBannerAds, activity, setUpModel,position);
                }
            } else if (holder instanceof NativeBannerAds) {
                NativeBannerAds nativeBannerAds = (NativeBannerAds) holder;

                // A missing unit id or template id, read as an empty string or the literal text
                // "null", hides both the placeholder and the ad view. This check only hides them;
                // the native ad request below still goes out whenever setUpModel is non-null.
                if (setUpModel != null && (setUpModel.getNativeAdUnit().equalsIgnoreCase("") ||
                        setUpModel.getNativeAdUnit().equalsIgnoreCase("null") ||
                        setUpModel.getNativeAdTemplateId().equalsIgnoreCase("null") ||
                        setUpModel.getNativeAdTemplateId().equalsIgnoreCase(""))) {
                    nativeBannerAds.fl_adPlaceHolder.setVisibility(View.GONE);
                    nativeBannerAds.adView.setVisibility(View.GONE);
                }
                if (setUpModel != null) {
                    // The unit id and template id are joined with a slash, so unit "U" and
                    // template "T" give "U/T". When either is missing the result still carries
                    // "null" or an empty part, such as "U/null".
                    String nativeUnitId = setUpModel.getNativeAdUnit() + "/" + setUpModel.getNativeAdTemplateId();
                    // topVideoViewHeight is passed through as the fragment currently holds it. Any
                    // value set after this bind does not reach the ad that has already loaded.
                    utility.loadNativeAd(nativeBannerAds.adView, nativeBannerAds.fl_adPlaceHolder, activity, topVideoViewHeight,nativeUnitId);
                }
            } else if (holder instanceof SpacerHolder) {
                SpacerHolder spacerHolder = (SpacerHolder) holder;
                // Spacer rows are always bound as GONE, so they take no visible space in the feed.
                spacerHolder.space.setVisibility(View.GONE);
            }
        }
    }
}
