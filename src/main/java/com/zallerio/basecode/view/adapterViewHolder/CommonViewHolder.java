/*
 * Holds the views of one row as a plain object rather than a RecyclerView.ViewHolder, with the
 * row's holder itself kept in viewHolder. Every field starts null and changes only through its own
 * setter, which stores the reference it is given as is. Nothing here inflates, looks up or checks
 * a view, so whoever fills the object decides which fields are set. Any getter can return null,
 * and a later setter call replaces the earlier reference.
 */
package com.zallerio.basecode.view.adapterViewHolder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of one asset row, handed to UtilityClass.setRecyclerData to be bound. A view a row does
 * not have stays null.
 */
public class CommonViewHolder {
    /**
     * The RecyclerView row these views belong to. It is kept apart from the view fields, so code
     * that gets this object can still reach the row's holder.
     */
    private RecyclerView.ViewHolder viewHolder;
    private TextView tvSource;
    private TextView tvTitle;
    private ImageView ivFav;
    private ImageView ivShare;
    private ImageView assetsImage;
    private ImageView playIcon;
    /**
     * Set together with tvFlagText when a row shows a flag. The card is the container and
     * tvFlagText carries its text, so code that shows or hides the flag works on the card.
     */
    private CardView assetFlagContainer;
    private TextView tvFlagText;
    private ImageView imgAssetsIcon;
    private TextView publishDate;
    /**
     * The three RelativeLayouts and cvMainContainer are containers, not content views. Code that
     * changes a row's layout or visibility goes through them rather than through the individual
     * text and image views.
     */
    private RelativeLayout bottomBar;
    private RelativeLayout mainViewContainer;
    private RelativeLayout videoContainer;
    private CardView cvMainContainer;

    /**
     * Returns the stored holder, or null if setViewHolder was never called.
     */
    public RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public TextView getTvSource() {
        return tvSource;
    }

    public void setTvSource(TextView tvSource) {
        this.tvSource = tvSource;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public ImageView getIvFav() {
        return ivFav;
    }

    public void setIvFav(ImageView ivFav) {
        this.ivFav = ivFav;
    }

    public ImageView getIvShare() {
        return ivShare;
    }

    public void setIvShare(ImageView ivShare) {
        this.ivShare = ivShare;
    }

    public ImageView getAssetsImage() {
        return assetsImage;
    }

    public void setAssetsImage(ImageView assetsImage) {
        this.assetsImage = assetsImage;
    }

    public ImageView getPlayIcon() {
        return playIcon;
    }

    public void setPlayIcon(ImageView playIcon) {
        this.playIcon = playIcon;
    }

    public CardView getAssetFlagContainer() {
        return assetFlagContainer;
    }

    public void setAssetFlagContainer(CardView assetFlagContainer) {
        this.assetFlagContainer = assetFlagContainer;
    }

    public TextView getTvFlagText() {
        return tvFlagText;
    }

    public void setTvFlagText(TextView tvFlagText) {
        this.tvFlagText = tvFlagText;
    }

    public ImageView getImgAssetsIcon() {
        return imgAssetsIcon;
    }

    public void setImgAssetsIcon(ImageView imgAssetsIcon) {
        this.imgAssetsIcon = imgAssetsIcon;
    }

    public TextView getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(TextView publishDate) {
        this.publishDate = publishDate;
    }

    public RelativeLayout getBottomBar() {
        return bottomBar;
    }

    public void setBottomBar(RelativeLayout bottomBar) {
        this.bottomBar = bottomBar;
    }

    public RelativeLayout getMainViewContainer() {
        return mainViewContainer;
    }

    public void setMainViewContainer(RelativeLayout mainViewContainer) {
        this.mainViewContainer = mainViewContainer;
    }

    public RelativeLayout getVideoContainer() {
        return videoContainer;
    }

    public void setVideoContainer(RelativeLayout videoContainer) {
        this.videoContainer = videoContainer;
    }

    public CardView getCvMainContainer() {
        return cvMainContainer;
    }

    public void setCvMainContainer(CardView cvMainContainer) {
        this.cvMainContainer = cvMainContainer;
    }
}
