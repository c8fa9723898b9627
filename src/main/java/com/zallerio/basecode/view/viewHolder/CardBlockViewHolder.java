package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.adapter.FeatureCardAdapter;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Shared part of the feed's block rows: the header (title and accent bar) coloured from the block
 * and the setup as the recommended and continue-watching rows do, and the nested asset list.
 */
public abstract class CardBlockViewHolder extends RecyclerView.ViewHolder {
    protected View mainView;
    protected LinearLayout blockContainer;
    protected TextView tvBlockTitle;
    protected RelativeLayout bottomBarLayout;
    protected RecyclerView recyclerView;
    /**
     * The adapter's shared map of item views by position, read by the feed's view cache. Null for
     * holders the fragment gives none (the one-argument constructor); bindTo must not be called on
     * those.
     */
    private SparseArray<View> slider;

    public CardBlockViewHolder(View itemView) {
        this(itemView, null);
    }

    /**
     * Every row layout must carry these four ids, because the header and list setup use the views
     * without null checks.
     */
    public CardBlockViewHolder(View itemView, SparseArray<View> slider) {
        super(itemView);
        mainView = itemView;
        this.slider = slider;
        blockContainer = mainView.findViewById(R.id.blockContainer);
        tvBlockTitle = mainView.findViewById(R.id.tvTitle);
        bottomBarLayout = mainView.findViewById(R.id.bottomBarLayout);
        recyclerView = mainView.findViewById(R.id.recycler_view);
    }

    /**
     * Keyed by adapter position. For example, the row bound at position 3 becomes slider.get(3)
     * for the view cache.
     */
    public void bindTo(int position) {
        // A later bind at the same position replaces the entry.
        slider.put(position, itemView);
    }

    /**
     * Colours the row from the block and shows its title. Split blocks keep the title on their
     * first part only, so an empty title hides the header and its accent bar.
     */
    protected void setUpBlockHeader(Activity activity, BlocksModel blocksModel, SetUpModel setUpModel, UtilityClass utilityClass) {
        // The background is set before the early return, so a block without a title still gets its
        // colour. An invalid or null colour falls back to defaultBackgroundColor().
        try {
            blockContainer.setBackgroundColor(Color.parseColor(blocksModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            blockContainer.setBackgroundColor(ContextCompat.getColor(activity, defaultBackgroundColor()));
        }
        if (utilityClass.isNullOrEmpty(blocksModel.getTitle())) {
            tvBlockTitle.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            return;
        }
        // Set explicitly because a recycled holder may come from a block without a title, which
        // hid it.
        tvBlockTitle.setVisibility(View.VISIBLE);
        tvBlockTitle.setText(blocksModel.getTitle());
        try {
            // Only "light", in any case, picks the light title colour. A missing or any other
            // value gives the dark block title colour.
            if (!utilityClass.isNullOrEmpty(setUpModel.getBackGroundTextColor()) && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                tvBlockTitle.setTextColor(ContextCompat.getColor(activity, R.color.applicationLightTextColor));
            } else {
                tvBlockTitle.setTextColor(ContextCompat.getColor(activity, R.color.blockDarkTitleTextColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The bar shows only when the flag equals the actionEnabled string, ignoring case. A
            // null flag throws here and the catch hides the bar.
            if (blocksModel.getAccentBar().equalsIgnoreCase(activity.getString(R.string.actionEnabled))) {
                bottomBarLayout.setVisibility(View.VISIBLE);
            } else {
                bottomBarLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bottomBarLayout.setVisibility(View.GONE);
        }
        try {
            // The accent colour is applied even when the bar is hidden. An invalid colour leaves
            // the bar's previous background in place.
            bottomBarLayout.setBackgroundColor(Color.parseColor(blocksModel.getAccentColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The colour resource of a block whose own background colour is missing or invalid.
     */
    protected int defaultBackgroundColor() {
        return R.color.transparentBG;
    }

    /**
     * Shows the block's assets in the nested list.
     */
    protected void setUpList(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        // Made visible on every bind rather than relying on the view's current state.
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the block's assets as feature cards. Phones and tablets get different adapter classes
     * with the same constructor arguments.
     */
    protected void setUpFeatureCards(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, DataBaseHandler dataBaseHandler, SetUpModel setUpModel, GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse, RecyclerView.LayoutManager layoutManager) {
        RecyclerView.Adapter<?> adapter;
        if (!AppController.isTablet(activity)) {
            adapter = new FeatureCardAdapter(blocksModel.getNewAssetList(), blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
        } else {
            adapter = new com.zallerio.basecode.view.tabadapter.FeatureCardAdapter(blocksModel.getNewAssetList(), blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
        }
        setUpList(layoutManager, adapter);
    }
}
