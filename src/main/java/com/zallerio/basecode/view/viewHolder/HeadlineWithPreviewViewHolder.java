package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.tabadapter.HeadlineWithPreviewAdapter;

import java.util.ArrayList;

/**
 * Row of a "headline_with_preview" block: its header and its headlines with a thumbnail in a
 * vertical list. The same adapter serves phones and tablets.
 */
public class HeadlineWithPreviewViewHolder extends CardBlockViewHolder {

    /**
     * The map is shared with the feed's adapter, and bindTo records this row in it.
     */
    public HeadlineWithPreviewViewHolder(View itemView, SparseArray<View> headlineWPreview) {
        super(itemView, headlineWPreview);
    }

    /**
     * Unlike the other rows, this adapter also needs SegmentAnalytics, so the feed must pass it
     * in.
     */
    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, DataBaseHandler dataBaseHandler, SetUpModel setUpModel, GoogleAnalyticsMethods googleAnalyticsMethods, SegmentAnalytics segmentAnalytics, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse) {
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // Anything but "fromSearchPage" lets the shared binder open the article on a tap.
        HeadlineWithPreviewAdapter adapter = new HeadlineWithPreviewAdapter(blocksModel.getNewAssetList(), blocksModel, segmentAnalytics, activity,
                dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass, "fromHomePage");
        // A new vertical manager per bind, since one LayoutManager instance cannot serve two
        // RecyclerViews. Rows keep the asset-list order.
        setUpList(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false), adapter);
    }
}
