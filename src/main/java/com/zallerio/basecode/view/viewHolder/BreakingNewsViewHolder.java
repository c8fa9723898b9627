package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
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
public class BreakingNewsViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout blockContainer;
    private TextView tvBlockTitle;
    private ViewPager breakingNewsPager;
    private RelativeLayout bottomBarLayout;

    public BreakingNewsViewHolder(View itemView) {
        super(itemView);
        blockContainer = itemView.findViewById(R.id.blockContainer);
        tvBlockTitle = itemView.findViewById(R.id.tvTitle);
        breakingNewsPager = itemView.findViewById(R.id.breakingNewsPager);
        bottomBarLayout = itemView.findViewById(R.id.bottomBarLayout);
    }

    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, SetUpModel setUpModel, ArrayList<SavedResult> favoriteMainList) {
        try {
            blockContainer.setBackgroundColor(Color.parseColor(blocksModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
            blockContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.breakingNewBackgroundDefault));
        }
        if (utilityClass.isNullOrEmpty(blocksModel.getTitle())) {
            tvBlockTitle.setVisibility(View.GONE);
        } else {
            tvBlockTitle.setVisibility(View.VISIBLE);
            tvBlockTitle.setText(blocksModel.getTitle());
            try {
                tvBlockTitle.setTextColor(Color.parseColor(blocksModel.getTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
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
            bottomBarLayout.setBackgroundColor(Color.parseColor(blocksModel.getAccentColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The home page fragment of the phone or tablet home screen opens the tapped item.
        BreakingNewsClickListener breakingNewsClickListener;
        if (!AppController.isTablet(activity)) {
            breakingNewsClickListener = HomeActivity.homePageFragment;
        } else {
            breakingNewsClickListener = com.zallerio.basecode.view.tabactivity.HomeActivity.homePageFragment;
        }
        breakingNewsPager.setAdapter(new BreakingNewsAdapter(activity, blocksModel, utilityClass, blocksModel.getNewAssetList(), breakingNewsClickListener));
    }
}
