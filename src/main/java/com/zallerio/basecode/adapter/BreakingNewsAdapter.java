/*
 * Feeds a ViewPager one page per breaking-news asset, building each page's view when the pager
 * asks and removing it when the pager lets it go. The inflated view is itself the page key, which
 * isViewFromObject matches by identity. Taps go to the BreakingNewsClickListener with that page's
 * asset.
 */
package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.BreakingNewsClickListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Pages of the breaking-news bar: one asset per page, its title in bold followed by its summary,
 * in the block's text colour. A tap hands the asset to the fragment.
 */
public class BreakingNewsAdapter extends PagerAdapter {

    private Activity activity;
    private BlocksModel blocksModel;
    private UtilityClass utilityClass;
    private ArrayList<NewAssetModel> breakingNewsList;
    private BreakingNewsClickListener breakingNewsClickListener;

    public BreakingNewsAdapter(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, ArrayList<NewAssetModel> breakingNewsList, BreakingNewsClickListener breakingNewsClickListener) {
        this.activity = activity;
        this.blocksModel = blocksModel;
        this.utilityClass = utilityClass;
        this.breakingNewsList = breakingNewsList;
        this.breakingNewsClickListener = breakingNewsClickListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly below; a
        // PagerAdapter has to add the view itself before returning its key.
        View view = LayoutInflater.from(activity).inflate(R.layout.breaking_news_row, container, false);
        TextView tvBreakingText = view.findViewById(R.id.tvBreakingText);
        NewAssetModel assetModel = breakingNewsList.get(position);
        // Both colour arguments are the block's text colour, so title and summary share one colour
        // and differ only by the typefaces and numbers passed with them.
        tvBreakingText.setText(utilityClass.getModifiedStringBreakingNews(AppController.getInstance().latoBold, AppController.getInstance().latoRegular,
                16, 14, assetModel.getTitle(), blocksModel.getTextColor(), blocksModel.getTextColor(), assetModel.getSummary()));
        // The listener captures this page's asset, so each page reports its own item.
        view.setOnClickListener(v -> breakingNewsClickListener.BreakingNewsClicked(assetModel));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so removing it undoes that add.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        if (breakingNewsList != null) {
            return breakingNewsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
