package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Row of a "square" block (a pair of its assets, see UtilityClass.handleTheList): its header and
 * the square cards side by side in two columns.
 */
public class SquareCardViewHolder extends CardBlockViewHolder {

    public SquareCardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Two columns, filled row by row. A pair of assets fills one row, and any further assets would
     * wrap onto more rows.
     */
    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, DataBaseHandler dataBaseHandler, SetUpModel setUpModel, GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList) {
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        setUpFeatureCards(activity, blocksModel, utilityClass, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, null,
                new GridLayoutManager(activity, 2));
    }
}
