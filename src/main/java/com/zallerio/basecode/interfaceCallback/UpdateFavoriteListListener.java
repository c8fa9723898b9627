/*
 * One callback passing a list of SavedResult entries to its implementer.
 */
package com.zallerio.basecode.interfaceCallback;

import com.zallerio.basecode.model.SavedResult;

import java.util.ArrayList;

public interface UpdateFavoriteListListener {
    void getFavList(ArrayList<SavedResult> favoriteList);
}
