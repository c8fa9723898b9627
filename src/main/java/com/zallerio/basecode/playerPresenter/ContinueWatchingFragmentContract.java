/*
 * Callback contract through which the continue-watching presenter hands a view the resume list,
 * the recommended model or an error message.
 */
package com.zallerio.basecode.playerPresenter;

import com.zallerio.basecode.model.RecommendedModal;
import com.zallerio.basecode.model.Result;

import java.util.ArrayList;

public interface ContinueWatchingFragmentContract {

    interface FragmentView {
        void onSuccess(ArrayList<Result> resultArrayList);

        void onRecommendedSuccess(RecommendedModal recommendedModal);

        void onFailure(String message);
    }
}
