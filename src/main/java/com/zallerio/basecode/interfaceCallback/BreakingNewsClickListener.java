/*
 * A single callback that hands one NewAssetModel to its implementer.
 */
package com.zallerio.basecode.interfaceCallback;

import com.zallerio.basecode.model.NewAssetModel;

public interface BreakingNewsClickListener {
    void BreakingNewsClicked(NewAssetModel newAssetModel);
}
