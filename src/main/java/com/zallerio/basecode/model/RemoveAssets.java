package com.zallerio.basecode.model;

/**
 * Answer of the saved-list add and remove calls.
 */
public class RemoveAssets {
    /**
     * Boxed, so this is null when the answer lacks success; unbox only after checking.
     */
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
