/*
 * Turns a block's asset list into RecyclerView rows for the concrete card adapters, which only
 * pick a row type, a layout and a holder per asset. getItemViewType first singles out "bannerAds"
 * entries as TYPE_AD; onCreateViewHolder inflates the ad layout for those and the subclass layout
 * for the rest, and onBindViewHolder routes each holder by its class either to bindAsset or to one
 * of two UtilityClass ad binders. bindAsset paints the row background, bundles the row's views
 * into a CommonViewHolder and lets UtilityClass fill them, with the saved list shared between that
 * fill and the save icon. Subclasses that override bindAsset call it first and then adjust the
 * filled views.
 */
package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.adapterViewHolder.AdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.BlockAdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.CommonViewHolder;

import java.util.ArrayList;

/**
 * Shared part of the card adapters: each asset of the block is a row bound through
 * UtilityClass.setRecyclerData (tap opens the article, save and share icons, play icon for video),
 * and the "bannerAds" rows that the ad interval puts into the asset list become ad rows.
 */
public abstract class AssetCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Same ad row type as HeadlineWithPreviewAdapter.
    protected static final int TYPE_AD = 3;

    /**
     * Rows in display order, ad placeholders included, held by reference; every position the
     * RecyclerView passes indexes straight into it.
     */
    protected ArrayList<NewAssetModel> assetList;
    /**
     * Block settings: the source of the row background here, and passed whole to the UtilityClass
     * binders and the save action.
     */
    protected BlocksModel blocksModel;
    protected Activity activity;
    protected SetUpModel setUpModel;
    protected UtilityClass utilityClass;
    protected DataBaseHandler dataBaseHandler;
    protected GoogleAnalyticsMethods googleAnalyticsMethods;
    // The signed-in user's saved list, and the fragment told when a save or unsave changes it.
    protected ArrayList<SavedResult> favoriteMainList;
    protected FavClickCallbackResponse favClickCallbackResponse;

    /**
     * Stores the given references as they are, with nothing copied or checked; a null list yields
     * zero rows through getItemCount.
     */
    public AssetCardAdapter(ArrayList<NewAssetModel> list, BlocksModel blocksModel, Activity activity, DataBaseHandler dataBaseHandler, SetUpModel setUpModel,
                            GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse,
                            UtilityClass utilityClass) {
        this.assetList = list;
        this.blocksModel = blocksModel;
        this.activity = activity;
        this.dataBaseHandler = dataBaseHandler;
        this.setUpModel = setUpModel;
        this.googleAnalyticsMethods = googleAnalyticsMethods;
        this.favoriteMainList = favoriteMainList;
        this.favClickCallbackResponse = favClickCallbackResponse;
        this.utilityClass = utilityClass;
    }

    /**
     * Row type of the asset at position (never TYPE_AD).
     */
    protected abstract int getRowType(int position);

    /**
     * Layout of a row type.
     */
    protected abstract int getRowLayout(int viewType);

    /**
     * Holder of a row type.
     */
    protected abstract AssetRowHolder createRowHolder(int viewType, View view);

    /**
     * An entry whose type is "bannerAds" in any letter case becomes an ad row before the subclass
     * is asked, and a null type falls through to getRowType. For example, types [null,
     * "BannerAds", "link"] give getRowType(0), TYPE_AD, getRowType(2).
     */
    @Override
    public int getItemViewType(int position) {
        if (assetList.get(position).getType() != null && assetList.get(position).getType().equalsIgnoreCase("bannerAds")) {
            return TYPE_AD;
        }
        return getRowType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_AD is 3, so no subclass row type may use 3, or its asset rows would be built as ad
        // holders.
        if (viewType == TYPE_AD) {
            View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads, parent, false);
            // "manual" picks the block-level ad holder, as in HeadlineWithPreviewAdapter.
            if (setUpModel.getBannerAdIntervalDisplay().equalsIgnoreCase("manual")) {
                return new BlockAdViewBannerAds(adView);
            } else {
                return new AdViewBannerAds(adView);
            }
        }
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(getRowLayout(viewType), parent, false);
        return createRowHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not by view type: any AssetRowHolder subclass is an asset
        // row, BlockAdViewBannerAds goes to the block-level ad binder, and the remaining holders
        // go to the publisher ad binder.
        if (holder instanceof AssetRowHolder) {
            bindAsset((AssetRowHolder) holder, position);
        } else if (holder instanceof BlockAdViewBannerAds) {
            utilityClass.setBlockAdView(holder, activity, position, blocksModel, setUpModel, "assets");
        } else {
            utilityClass.setmPublisherAdView(holder, activity, setUpModel, position);
        }
    }

    protected void bindAsset(AssetRowHolder rowHolder, int position) {
        NewAssetModel assetModel = assetList.get(position);
        try {
            // Color.parseColor throws on a colour string it cannot read, and the catch then uses
            // the app's default background, so a bad block colour only changes the background.
            rowHolder.mainLayout.setBackgroundColor(Color.parseColor(blocksModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            rowHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.appBackgroundDefaultColor));
        }

        // A fresh bundle on each bind, pointing at this row's views; parts the layout lacks are
        // passed on as null, so UtilityClass gets the same shape for every row layout.
        CommonViewHolder commonViewHolder = new CommonViewHolder();
        commonViewHolder.setViewHolder(rowHolder);
        commonViewHolder.setTvSource(rowHolder.tvNewsSource);
        commonViewHolder.setTvTitle(rowHolder.tvTitle);
        commonViewHolder.setIvFav(rowHolder.favoriteIcon);
        commonViewHolder.setIvShare(rowHolder.shareIcon);
        commonViewHolder.setAssetsImage(rowHolder.headerImageView);
        commonViewHolder.setPlayIcon(rowHolder.playIcon);
        commonViewHolder.setVideoContainer(rowHolder.videoContainer);
        commonViewHolder.setCvMainContainer(rowHolder.cvMainContainer);
        commonViewHolder.setAssetFlagContainer(rowHolder.assetFlagContainer);
        commonViewHolder.setTvFlagText(rowHolder.tvFlagText);
        commonViewHolder.setImgAssetsIcon(rowHolder.imgAssetsIcon);
        commonViewHolder.setPublishDate(rowHolder.tvPublishDate);
        commonViewHolder.setBottomBar(rowHolder.bottomBarLayout);
        commonViewHolder.setMainViewContainer(rowHolder.mainLayout);

        // Wired on every bind, so a recycled holder acts on its current asset.
        rowHolder.shareIcon.setOnClickListener(v -> utilityClass.Share(v, assetModel, activity));
        // The save action gets the same CommonViewHolder and saved list as setRecyclerData below,
        // so it works on this row's views and on the list shared with the fragment.
        rowHolder.favoriteIcon.setOnClickListener(v -> utilityClass.addToFavorite(v, assetModel, dataBaseHandler, activity, googleAnalyticsMethods, blocksModel, commonViewHolder,
                favClickCallbackResponse, favoriteMainList));
        // Runs last here and gets the block and position rather than the asset itself; subclasses
        // adjust views only after super.bindAsset returns.
        utilityClass.setRecyclerData(blocksModel, position, commonViewHolder, activity, dataBaseHandler, setUpModel, favoriteMainList);
    }

    /**
     * A null list counts as no rows, so the position-based methods are not asked for any position.
     */
    @Override
    public int getItemCount() {
        if (assetList != null) {
            return assetList.size();
        } else {
            return 0;
        }
    }

    /**
     * Views of an asset row. A row layout leaves out what it does not show (image, play icon,
     * video container), which then stays null.
     */
    public static class AssetRowHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvNewsSource, tvPublishDate, tvFlagText;
        public RelativeLayout mainLayout, bottomBarLayout, videoContainer;
        public ImageView shareIcon, favoriteIcon, headerImageView, imgAssetsIcon, playIcon;
        public CardView assetFlagContainer, cvMainContainer;

        /**
         * Looks each view up once per holder, not once per bind. bindAsset uses mainLayout,
         * shareIcon and favoriteIcon without null checks, and the two typeface calls use the title
         * and source views, so each row layout must contain mainLayout, row_share_media,
         * row_favorite, tv_headline_title and tvPublisherName.
         */
        public AssetRowHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            cvMainContainer = itemView.findViewById(R.id.cvMainContainer);
            videoContainer = itemView.findViewById(R.id.videoContainer);
            headerImageView = itemView.findViewById(R.id.headerImageView);
            playIcon = itemView.findViewById(R.id.ivPlayIcon);
            tvTitle = itemView.findViewById(R.id.tv_headline_title);
            tvNewsSource = itemView.findViewById(R.id.tvPublisherName);
            tvPublishDate = itemView.findViewById(R.id.tvPublishDate);
            assetFlagContainer = itemView.findViewById(R.id.cvFlagBackground);
            tvFlagText = itemView.findViewById(R.id.tvFlagText);
            imgAssetsIcon = itemView.findViewById(R.id.imgAssetsIcon);
            bottomBarLayout = itemView.findViewById(R.id.bottomBarLayout);
            favoriteIcon = itemView.findViewById(R.id.row_favorite);
            shareIcon = itemView.findViewById(R.id.row_share_media);
            tvTitle.setTypeface(AppController.getInstance().latoRegular);
            tvNewsSource.setTypeface(AppController.getInstance().latoRegular);
        }
    }
}
