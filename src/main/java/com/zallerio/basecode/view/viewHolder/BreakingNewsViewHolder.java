package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zallerio.basecode.R;
import com.zallerio.basecode.adapter.BreakingNewsAdapter;
import com.zallerio.basecode.interfaceCallback.BreakingNewsClickListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.HomeActivity;

import java.util.ArrayList;

/**
 * Row of a "breaking_news" block in the feed: its assets in a pager, as the breaking-news bar on
 * top of the home page shows them. A tap goes to the home page fragment's BreakingNewsClicked.
 */
public class BreakingNewsViewHolder extends CardBlockViewHolder {
    private ViewPager breakingNewsPager;

    public BreakingNewsViewHolder(View itemView) {
        super(itemView);
        breakingNewsPager = itemView.findViewById(R.id.breakingNewsPager);
    }

    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, SetUpModel setUpModel, ArrayList<SavedResult> favoriteMainList) {
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // The title takes the block's own text colour, as the breaking-news bar does.
        try {
            // This runs after setUpBlockHeader, so the block's own colour wins over the light or
            // dark title colour. An invalid or null colour only logs and keeps that colour.
            tvBlockTitle.setTextColor(Color.parseColor(blocksModel.getTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The home page fragment of the phone or tablet home screen opens the tapped item.
        BreakingNewsClickListener breakingNewsClickListener;
        // The listener is read from the static field of the matching HomeActivity at bind time, so
        // it is whatever that field holds at that moment.
        if (!AppController.isTablet(activity)) {
            breakingNewsClickListener = HomeActivity.homePageFragment;
        } else {
            breakingNewsClickListener = com.zallerio.basecode.view.tabactivity.HomeActivity.homePageFragment;
        }
        // A fresh adapter on every bind, so a recycled row never keeps the previous block's pages.
        breakingNewsPager.setAdapter(new BreakingNewsAdapter(activity, blocksModel, utilityClass, blocksModel.getNewAssetList(), breakingNewsClickListener));
    }

    /**
     * Used when the block's background colour does not parse.
     */
    @Override
    protected int defaultBackgroundColor() {
        return R.color.breakingNewBackgroundDefault;
    }
}
