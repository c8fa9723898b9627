/*
 * Tablet version of the phone ArticleDetailPage that keeps its pager and replaces only the page
 * fragment and the pending-error handling with the tablet ArticleDetailFragment.
 */
package com.zallerio.basecode.view.tabactivity;

import androidx.fragment.app.Fragment;

import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.view.tabfragment.ArticleDetailFragment;

/**
 * The tablet detail pages: the phone pager with the tablet ArticleDetailFragment.
 */
public class ArticleDetailPage extends com.zallerio.basecode.view.activities.ArticleDetailPage {

    @Override
    protected Fragment createPage(NewAssetModel assetModel, int position, int totalCard) {
        // Each page gets the favourites list from the phone HomeActivity's static field at the
        // moment the page is created.
        return ArticleDetailFragment.newInstance(assetModel, setUpModel, position, false, blocksModel,
                com.zallerio.basecode.view.activities.HomeActivity.favoriteMainList, totalCard);
    }

    @Override
    protected void showPendingError(Fragment fragment) {
        // Only a tablet fragment with a pending error shows the dialog. The flag is cleared first,
        // so the same error is shown once.
        if (fragment instanceof ArticleDetailFragment && ((ArticleDetailFragment) fragment).isErrorDialogNotShow) {
            ((ArticleDetailFragment) fragment).isErrorDialogNotShow = false;
            ((ArticleDetailFragment) fragment).showErrorDialog();
        }
    }
}
