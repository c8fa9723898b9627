package com.zallerio.basecode.view.tabfragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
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
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.adapterViewHolder.AdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.BlockAdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.FooterHolder;
import com.zallerio.basecode.view.adapterViewHolder.NativeBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.SpacerHolder;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;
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

public class HomePageFragment extends Fragment implements View.OnClickListener, PinnedInterface,
        AudioManager.OnAudioFocusChangeListener, CallbackResponse, DialogButtonPressResponse, AudioClickListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        RecommendedClickListener, SignUpListener, ContinueVideoFinishedListner, BreakingNewsClickListener,
        NotificationCliclListener, FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {


    private UtilityClass utility;

    private SetUpModel setUpModel;

    /**
     * Feed list adapter: maps each block's style to a view type and builds the matching view holder.
     */
    public class FeedList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Blocks backing the list; the position passed to getItemViewType indexes directly into
         * it.
         */
        private ArrayList<BlocksModel> assetsData;
        /**
         * These sparse arrays are shared with the holders built in onCreateViewHolder: feature,
         * mega, extended details, player, headline with preview and headline each go to their
         * matching holder, so every holder of one type sees the same map.
         */
        public SparseArray<View> feature = new SparseArray<>();
        public SparseArray<View> mega = new SparseArray<>();
        public SparseArray<View> extendDetails = new SparseArray<>();
        public SparseArray<View> player = new SparseArray<>();
        public SparseArray<View> headlineWPreview = new SparseArray<>();
        public SparseArray<View> headlinePreview = new SparseArray<>();

        @Override
        public int getItemViewType(int position) {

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
                return 13;
            } else {
                return 1;
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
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
                    // Headline holders receive headlinePreview, while headline-with-preview
                    // holders below receive headlineWPreview; the two maps are separate.
                    viewHolder = new HeadlineViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.card_assets, viewGroup, false), headlinePreview);
                    break;
                 case 24:
                    // Type 24 uses the same banner_ads layout as type 3 but a different holder
                    // class.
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
