/*
 * Tablet continue-watching adapter that adds nothing to the phone adapter: its constructor passes
 * every argument through, so all behaviour is the parent's.
 */
package com.zallerio.basecode.view.tabadapter;

import android.app.Activity;

import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.Result;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Tablet continue-watching list: the phone adapter (it opens the tablet player on tablets).
 */
public class ContinueWatchingAdapter extends com.zallerio.basecode.adapter.ContinueWatchingAdapter {

    public ContinueWatchingAdapter(ArrayList<Result> resultList, BlocksModel blocksModel, Activity activity, SetUpModel setUpModel, UtilityClass utilityClass) {
        super(resultList, blocksModel, activity, setUpModel, utilityClass);
    }
}
