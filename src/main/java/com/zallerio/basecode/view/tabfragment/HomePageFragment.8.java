package com.zallerio.basecode.view.tabfragment;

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
import com.zallerio.basecode.view.tabactivity.HomeActivity;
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
 * Hosts the home feed. Weather rows, ads and topic sliders all bind through FeedList below, using
 * the fields this fragment holds, so those fields must be set before the adapter binds.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse,
        AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener,
        ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener,
        FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    private DisableRecyclerView mRecyclerView;
    private Activity activity;
    private DataBaseHandler dataBaseHandler;
    private ArrayList<SavedResult> favoriteMainList;
    private NewPinedContentModel newPinedContentModel;
    private SetUpModel setUpModel;
    private SettingZipcodeListener settingZipcodeListener;
    private UtilityClass utility;
    private ArrayList<NewTopicDetailModel> newTopicDetailArrayList;
    private GoogleAnalyticsMethods googleAnalyticsMethods;
    private SegmentAnalytics segmentAnalytics;
    private String userId;

    /**
     * Final because it is assigned once. The field is declared without an initializer, so a
     * constructor must set it.
     */
    private final Handler handler;

    /**
     * Adapter positions of the most recently bound weather card of each style. Each is overwritten
     * on every bind of that style, so with two hourly blocks it holds the later one bound, not the
     * first in the list. The "weather_custom" style records no position.
     */
    private int hourlyWeatherPosition, weather7DayPosition, currentWeatherPosition,
            alertWeatherPosition, glimpseWeatherPosition;
    private WeatherDataModel weatherDataModel;
    private int topVideoViewHeight;

    // Feed adapter: binds each block to the card type chosen for it.
    public class FeedList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<BlocksModel> assetsData;
        private PinnedInterface callback;
        private ArrayList<NewAssetModel> pinnedContentItemList;
        private ArrayList<SavedResult> favoriteMainList;

        @Override
        public int getItemCount() {
            // An empty assetsData gives an empty feed. A null list throws here.
            return assetsData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int position) {
            // position must be a valid index into assetsData. getItemCount reports
            // assetsData.size(), so the list must not change without notifying the adapter.
            final BlocksModel model = assetsData.get(position);
            // Each holder type is tested in this order and the first match wins. A holder matching
            // none of these types is left unbound.
            if (recyclerViewHolder instanceof FeatureCardViewHolder) {
                FeatureCardViewHolder holder = ((FeatureCardViewHolder) recyclerViewHolder);
                holder.populateCard(model, setUpModel, utility, activity, dataBaseHandler,
                        googleAnalyticsMethods, HomePageFragment.this, favoriteMainList);
                // bindTo is called only for the feature, extended, headline,
                // headline-with-preview, mega and multimedia cards. The other holders get
                // populateCard alone.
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
                // The pinned row receives the fragment's RecyclerView and the adapter's own
                // callback and pinned list, not the fragment itself.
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
                // The fragment is passed twice because it implements several callback interfaces
                // and the holder takes two of them.
                holder.populateCard(activity, model, utility, dataBaseHandler, setUpModel, googleAnalyticsMethods,
                        HomePageFragment.this, favoriteMainList, HomePageFragment.this);
                holder.bindTo(position);
            } else if (recyclerViewHolder instanceof RecommendedViewHolder) {
                RecommendedViewHolder holder = ((RecommendedViewHolder) recyclerViewHolder);
                // Recommended and continue-watching cards depend on userId, which is read at bind
                // time. A change to it shows only on rows bound afterwards.
                holder.populateCard(activity, model, utility, setUpModel, HomePageFragment.this, userId);
            } else if (recyclerViewHolder instanceof ContinueWatchingViewHolder) {
                ContinueWatchingViewHolder holder = ((ContinueWatchingViewHolder) recyclerViewHolder);
                holder.populateCard(activity, model, setUpModel, utility, userId);
            } else if (recyclerViewHolder instanceof BlockAdViewBannerAds) {
                BlockAdViewBannerAds holder = ((BlockAdViewBannerAds) recyclerViewHolder);
                // The fixed tag "block_modal" is passed with the position so the utility can tell
                // block ads apart from other ad rows.
                utility.setBlockAdView(holder, activity, position, model, setUpModel, "block_modal");
            } else if (recyclerViewHolder instanceof WeatherHolder) {
                WeatherHolder holder = ((WeatherHolder) recyclerViewHolder);
                utility.showRecyclerIem(recyclerViewHolder);

                WeatherCardBaseClass weatherCard = null;
                // This is the same element as model above, read again from assetsData at this
                // position.
                BlocksModel blockItem = assetsData.get(position);
                // Styles are matched case-insensitively, so "Weather_Hourly" selects the hourly
                // card as well. Every weather card gets the same setUpModel, weatherDataModel,
                // topic list and zipcode listener, and only the layout differs.
                if (blockItem.getStyle().equalsIgnoreCase("weather_hourly")) {

                    // A new weather card object is built on every bind, including rebinds of a
                    // recycled holder, so card state does not survive scrolling off screen and
                    // back.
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
                // The container is cleared and refilled only when a card and its view exist. A
                // block whose style matches none of the weather styles leaves the recycled
                // holder's previous content in place.
                if (weatherCard != null && weatherCard.getView() != null) {
                    holder.cardViewHolder.removeAllViews();
                    holder.cardViewHolder.addView(weatherCard.getView());
                }
            } else if (recyclerViewHolder instanceof AdViewBannerAds) {
                AdViewBannerAds holder = ((AdViewBannerAds) recyclerViewHolder);
                // The ad path is chosen by a string resource, not at runtime. Only the text "true"
                // (any case) selects setFreeStarAdView, and any other value uses
                // setmPublisherAdView.
                if (activity.getString(R.string.isFreestarAd).equalsIgnoreCase("true"))
                    utility.setFreeStarAdView(holder, position, setUpModel);
                else
                    utility.setmPublisherAdView(holder, activity, setUpModel, position);
            } else if (recyclerViewHolder instanceof NativeBannerAds) {
                NativeBannerAds holder = ((NativeBannerAds) recyclerViewHolder);
                // Hides both native ad views when the ad unit or template id is empty or holds the
                // literal text "null". The load below still runs afterwards whenever setUpModel is
                // present.
                if(setUpModel!=null && (setUpModel.getNativeAdUnit().equalsIgnoreCase("")
                        || setUpModel.getNativeAdUnit().equalsIgnoreCase("null")
                        || setUpModel.getNativeAdTemplateId().equalsIgnoreCase("null")
                        || setUpModel.getNativeAdTemplateId().equalsIgnoreCase(""))){
                    holder.fl_adPlaceHolder.setVisibility(View.GONE);
                    holder.adView.setVisibility(View.GONE);
                }
                if(setUpModel!=null){
                    // The ad id is the unit and template joined by a slash. For example, unit
                    // "abc" and template "123" give "abc/123". If either part is "null", that text
                    // becomes part of the id.
                    String nativeAdId = setUpModel.getNativeAdUnit() + "/" + setUpModel.getNativeAdTemplateId();
                    // topVideoViewHeight is passed through as read here. It is not assigned
                    // anywhere in this class, so it keeps its default of 0 unless set elsewhere.
                    utility.loadNativeAd(holder.adView, holder.fl_adPlaceHolder, activity, topVideoViewHeight, nativeAdId);
                }
            } else if (recyclerViewHolder instanceof SpacerHolder) {
                SpacerHolder holder = ((SpacerHolder) recyclerViewHolder);
                // Spacer rows are hidden on every bind, so they never take visible space in this
                // feed.
                holder.space.setVisibility(View.GONE);
            }
        }
    }
}
