package com.zallerio.basecode.view.fragments;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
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
        AudioManager.OnAudioFocusChangeListener, CallbackResponse,
        DialogButtonPressResponse,
        AudioClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, RecommendedClickListener, SignUpListener,
        ContinueVideoFinishedListner, BreakingNewsClickListener, NotificationCliclListener,
        FavClickCallbackResponse, LiveVideoAlertVisible, TopicListCallbackResponse, TabViewClickListener {

    private SetUpModel setUpModel;
    private UtilityClass utility;

    /**
     * Adapter for the home feed: each BlocksModel in assetsData becomes one row, and its style
     * string picks the view type and holder. The public SparseArray fields are passed to only some
     * holders and are shared across every holder of that type.
     */
    public class FeedList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public SparseArray<View> feature = new SparseArray<View>();
        public SparseArray<View> mega = new SparseArray<View>();
        public SparseArray<View> extendDetails = new SparseArray<View>();
        public SparseArray<View> player = new SparseArray<View>();
        public SparseArray<View> headlineWPreview = new SparseArray<View>();
        public SparseArray<View> headlinePreview = new SparseArray<View>();
        private ArrayList<BlocksModel> assetsData;

        /**
         * Maps a block's style, compared without regard to case, to a view type code. Checks run
         * top to bottom and the first match wins. Each code returned here must have a case in
         * onCreateViewHolder, or the row falls to the default footer. Throws if position is
         * outside assetsData.
         */
        @Override
        public int getItemViewType(int position) {
            BlocksModel assets = assetsData.get(position);
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("PinnedContent")) {
                return 2;
            }

            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("feature")) {
                return 10;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("extended_details")) {
                return 15;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("headline")) {
                return 9;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("headline_with_preview")) {
                return 17;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("mega")) {
                return 14;
            }
             if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("horizontal_slider")) {
                return 111;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("two_column_grid")) {
                return 113;
            }

            if (!utility.isNullOrEmpty(assets.getStyle()) && (assets.getStyle().equalsIgnoreCase("video_slider") || assets.getStyle().equalsIgnoreCase("audio_slider"))) {
                return 1115;
             }

            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("portrait")) {
                return 12;
            }

            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("square")) {
                return 18;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("notification_slider")) {
                return 112;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("notification_topics")) {
                return 16;
            }
            // breaking news is only shown when it has assets
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("breaking_news")) {
                if (assets.getNewAssetList() != null && assets.getNewAssetList().size() > 0)
                    return 21;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && (assets.getStyle().equalsIgnoreCase("utility_card_text") || assets.getStyle().equalsIgnoreCase("utility_card_image"))) {
                return 25;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("behavioral_recommendations")) {
                return 19;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("continue_watching")) {
                return 20;
            }
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("player")) {
                return 22;
            }
            // A block with no style becomes a block-level banner ad (type 24) only when the
            // setup's banner ad interval display is "manual". This check reads setUpModel, so
            // setUpModel must be set before the adapter lays out rows. Without the manual setting,
            // a block with no style falls through to type 1.
            if(!utility.isNullOrEmpty(setUpModel.getBannerAdIntervalDisplay()) && setUpModel.getBannerAdIntervalDisplay().equalsIgnoreCase("manual") && utility.isNullOrEmpty(assets.getStyle())){
               return 24;
            }
            // Type 3 comes only from an explicit "bannerAds" style. It is checked after the manual
            // rule, but the two never overlap, because the manual rule needs an empty style.
            if (!utility.isNullOrEmpty(assets.getStyle()) && assets.getStyle().equalsIgnoreCase("bannerAds")) {
                return 3;
            }

            // All seven weather styles share one view type and one holder.
            if (!utility.isNullOrEmpty(assets.getStyle()) && (
                        assets.getStyle().equalsIgnoreCase("weather_hourly") ||
                                assets.getStyle().equalsIgnoreCase("weather_glimpse")  ||
                                assets.getStyle().equalsIgnoreCase("weather_week") ||
                                assets.getStyle().equalsIgnoreCase("weather_maps") ||
                                assets.getStyle().equalsIgnoreCase("weather_current") ||
                                assets.getStyle().equalsIgnoreCase("weather_custom") ||
                                assets.getStyle().equalsIgnoreCase("weather_alert") )) {
                return 13;
            }


            // Any style not listed above ends up here, along with an empty breaking_news block and
            // an empty style without the manual ad setting. Such rows show as a spacer line
            // instead of failing.
            return 1;
        }

        /**
         * Inflates a layout and builds the holder for a view type from getItemViewType. Every
         * layout is inflated with attachToRoot false, because RecyclerView attaches the item view
         * itself.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {
                case 1:
                    View spacerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_line, parent, false);
                    viewHolder = new SpacerHolder(spacerView);
                    break;
                // Pinned, headline, feature, extended, mega, slider, grid, portrait, square,
                // utility and player cards all use the card_assets layout. What sets them apart is
                // the holder class, and for some of them the shared SparseArray.
                case 2:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new PinnedViewHolder(view);
                    break;
                // Headline holders get headlinePreview, and headline-with-preview holders get
                // headlineWPreview. These are two separate arrays, so do not swap them.
                case 9:
                    View headlineView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new HeadlineViewHolder(headlineView, headlinePreview);
                    break;
                case 17:
                    View headlineWPreviewView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new HeadlineWithPreviewViewHolder(headlineWPreviewView, headlineWPreview);
                    break;
                case 10:
                    View featuredView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new FeatureCardViewHolder(featuredView, feature);
                    break;
                case 15:
                    View extendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new ExtendedCardViewHolder(extendView, extendDetails);
                    break;
                case 14:
                    View megaView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new MegaCardViewHolder(megaView, mega);
                    break;
                case 111:
                    View sliderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new HorizontalSliderViewHolder(sliderView);
                    break;
                 case 113:
                    View TwoColView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new TwoColGridViewHolder(TwoColView);
                     break;
                // Video and audio sliders both map to 1115 and share the horizontal_card_data
                // layout.
                case 1115:
                    View videoSliderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_card_data, parent, false);
                    viewHolder = new VideoSliderHolder(videoSliderView);
                    break;
                case 12:
                    View portraitView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new PortraitViewHolder(portraitView);
                    break;
                case 18:
                    View SquareView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new SquareCardViewHolder(SquareView);
                    break;
                case 112:
                    View NotificationSliderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_image_data, parent, false);
                    viewHolder = new NotificationSliderViewHolder(NotificationSliderView);
                    break;
                case 19:
                    View recommendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_flat_data, parent, false);
                    viewHolder = new RecommendedViewHolder(recommendView);
                    break;
                case 16:
                    View pushNotificationTopicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_image_data, parent, false);
                    viewHolder = new NotificationTopicViewHolder(pushNotificationTopicView);
                    break;
                case 25:
                    View utilityCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new UtilityCardViewHolder(utilityCardView);
                    break;
                case 20:
                    View continueWatchingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_flat_data, parent, false);
                    viewHolder = new ContinueWatchingViewHolder(continueWatchingView);
                    break;
                case 21:
                    View breakingNewsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_flat_data, parent, false);
                    viewHolder = new BreakingNewsViewHolder(breakingNewsView);
                    break;
                // Player blocks get the adapter's player array, so every MultiMediaViewHolder sees
                // the same set of views.
                case 22:
                    View mediaPlayerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_assets, parent, false);
                    viewHolder = new MultiMediaViewHolder(mediaPlayerView, player);
                    break;
                case 3:
                    View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads, parent, false);
                    viewHolder = new AdViewBannerAds(adView);
                    break;
                // getItemViewType never returns 4, so this native ad case is only reached if a
                // code path outside that method supplies type 4.
                case 4:
                    View NAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_main, parent, false);
                    viewHolder = new NativeBannerAds(NAdView);
                    break;
                case 13:
                    View weatherView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_card_holder, parent, false);
                    viewHolder = new WeatherHolder(weatherView);
                    break;
                // Type 24 uses the same banner_ads layout as type 3, but a different holder class,
                // BlockAdViewBannerAds.
                case 24:
                    View blockadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads, parent, false);
                    viewHolder = new BlockAdViewBannerAds(blockadView);
                    break;
                // Any unknown view type code inflates footer_space with a FooterHolder. A new code
                // left out of the switch shows up silently as a footer instead of raising an
                // error.
                default:
                    View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_space, parent, false);
                    viewHolder = new FooterHolder(footerView);
                    break;
            }
            return viewHolder;
        }

    }
}
