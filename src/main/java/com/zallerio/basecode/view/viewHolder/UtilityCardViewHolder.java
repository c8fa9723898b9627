/*
 * Binds a text or image utility block to a fixed card: the inherited header is set up and the
 * inherited list is hidden, then the image, text title, body text and tap action are each turned
 * on or off from the block's fields. Visibility, text and click listener are set on every branch,
 * so a recycled holder shows none of its previous block's image, texts or link. A colour that
 * fails to parse is the exception: the view keeps the colour it already had. Alignment comes from
 * getAlignGravity.
 */
package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.ArticleDetailPage;

/**
 * Row of a "utility_card_text" or "utility_card_image" block: its header, the block's own image
 * (image style only), text title and text. A tap opens the block's link, if it has one.
 */
public class UtilityCardViewHolder extends CardBlockViewHolder {
    private ImageView ivBlockImage;
    private TextView tvTextTitle;
    private TextView tvBlockText;

    public UtilityCardViewHolder(View itemView) {
        super(itemView);
        ivBlockImage = itemView.findViewById(R.id.ivBlockImage);
        tvTextTitle = itemView.findViewById(R.id.tvTextTitle);
        tvBlockText = itemView.findViewById(R.id.tvBlockText);
    }

    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, SetUpModel setUpModel) {
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // This card shows no asset list, so the recycler the base class provides is hidden.
        recyclerView.setVisibility(View.GONE);

        // The style is compared ignoring case; any other style hides the image, and a null style
        // would throw here.
        if (blocksModel.getStyle().equalsIgnoreCase("utility_card_image")) {
            // Tablets take their own image when the block gives one.
            String image = blocksModel.getBlockImage();
            // On a phone, or when the tablet image is null or empty, the block's general image is
            // used.
            if (AppController.isTablet(activity) && !utilityClass.isNullOrEmpty(blocksModel.getImgTablet())) {
                image = blocksModel.getImgTablet();
            }
            ivBlockImage.setVisibility(View.VISIBLE);
            utilityClass.loadImageView(activity, image, ivBlockImage, setUpModel);
        } else {
            ivBlockImage.setVisibility(View.GONE);
        }

        if (utilityClass.isNullOrEmpty(blocksModel.getTextTitle())) {
            tvTextTitle.setVisibility(View.GONE);
        } else {
            tvTextTitle.setVisibility(View.VISIBLE);
            tvTextTitle.setText(blocksModel.getTextTitle());
            try {
                // A null or malformed colour makes parseColor throw; the exception is only logged
                // and the text keeps its current colour.
                tvTextTitle.setTextColor(Color.parseColor(blocksModel.getTextTitleColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvTextTitle.setGravity(getAlignGravity(blocksModel.getTextTitleAlign()));
        }

        if (utilityClass.isNullOrEmpty(blocksModel.getText())) {
            tvBlockText.setVisibility(View.GONE);
        } else {
            tvBlockText.setVisibility(View.VISIBLE);
            tvBlockText.setText(blocksModel.getText());
            try {
                tvBlockText.setTextColor(Color.parseColor(blocksModel.getTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvBlockText.setGravity(getAlignGravity(blocksModel.getTextTitleAlign()));
        }

        // setOnClickListener(null) does not reset clickable, so clickable is cleared too, or a
        // card bound earlier with a link would still react to taps.
        if (utilityClass.isNullOrEmpty(blocksModel.getLink())) {
            mainView.setOnClickListener(null);
            mainView.setClickable(false);
        } else {
            // Opened as a single page, as a breaking-news link is.
            mainView.setOnClickListener(v -> {
                // The page gets a new asset carrying only the block's text title as its title and
                // the link as its URL.
                NewAssetModel assetModel = new NewAssetModel();
                assetModel.setTitle(blocksModel.getTextTitle());
                assetModel.setUrl(blocksModel.getLink());
                Intent intent;
                if (!AppController.isTablet(activity)) {
                    intent = new Intent(activity, ArticleDetailPage.class);
                } else {
                    intent = new Intent(activity, com.zallerio.basecode.view.tabactivity.ArticleDetailPage.class);
                }
                intent.putExtra("setUpModel", setUpModel);
                intent.putExtra("assestModel", assetModel);
                // Started with request code 1, so the result comes back to the activity.
                activity.startActivityForResult(intent, 1);
            });
        }
    }

    /**
     * "center" and "right", in any case, centre or right-align the text; anything else aligns it
     * left.
     */
    private int getAlignGravity(String align) {
        // Null is checked first, so a missing alignment gives LEFT; for example "CENTER" gives
        // CENTER_HORIZONTAL and "justify" gives LEFT.
        if (align != null && align.equalsIgnoreCase("center")) {
            return Gravity.CENTER_HORIZONTAL;
        } else if (align != null && align.equalsIgnoreCase("right")) {
            return Gravity.RIGHT;
        }
        return Gravity.LEFT;
    }
}
