/*
 * Extended-details rows reuse the shared asset binding and add a summary line, shown only when the
 * asset has one and coloured like the title. Every asset gets row type 15 and the
 * asset_extended_row layout, while ad entries are handled by the base class.
 */
package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;

/**
 * Rows of an extended_details block: image, title and the asset's summary.
 */
public class ExtendedDetailsCardAdapter extends AssetCardAdapter {

    public ExtendedDetailsCardAdapter(ArrayList<NewAssetModel> list, BlocksModel blocksModel, Activity activity, DataBaseHandler dataBaseHandler, SetUpModel setUpModel,
                       GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse,
                       UtilityClass utilityClass) {
        super(list, blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
    }

    @Override
    protected int getRowType(int position) {
        // One type for all assets; it only has to differ from TYPE_AD (3).
        return 15;
    }

    @Override
    protected int getRowLayout(int viewType) {
        return R.layout.asset_extended_row;
    }

    @Override
    protected AssetRowHolder createRowHolder(int viewType, View view) {
        return new ExtendedViewHolder(view);
    }

    @Override
    protected void bindAsset(AssetRowHolder rowHolder, int position) {
        // The base binding fills every shared view first; the summary is the only addition here.
        super.bindAsset(rowHolder, position);
        // The cast holds because createRowHolder builds only ExtendedViewHolder for this adapter's
        // asset rows.
        ExtendedViewHolder extendedViewHolder = (ExtendedViewHolder) rowHolder;
        String summary = assetList.get(position).getSummary();
        // A null or empty summary hides the view with GONE so it takes no space; the else also
        // hides it again on a recycled row that showed a summary before.
        if (!utilityClass.isNullOrEmpty(summary)) {
            extendedViewHolder.tvSummary.setVisibility(View.VISIBLE);
            extendedViewHolder.tvSummary.setText(summary);
        } else {
            extendedViewHolder.tvSummary.setVisibility(View.GONE);
        }
        // Same colour as the title, which setRecyclerData has just set.
        extendedViewHolder.tvSummary.setTextColor(rowHolder.tvTitle.getCurrentTextColor());
    }

    public static class ExtendedViewHolder extends AssetRowHolder {
        public TextView tvSummary;

        public ExtendedViewHolder(View itemView) {
            super(itemView);
            // asset_extended_row must contain tvSummary, since its typeface is set without a null
            // check.
            tvSummary = itemView.findViewById(R.id.tvSummary);
            tvSummary.setTypeface(AppController.getInstance().latoRegular);
        }
    }
}
