/*
 * Implemented by whatever RecommendedAdapter notifies on each row tap.
 */
package com.zallerio.basecode.interfaceCallback;

import com.zallerio.basecode.model.SetUpModel;

public interface RecommendedClickListener {
    void recomendedClicked(SetUpModel setUpModel, String assetId);
}
