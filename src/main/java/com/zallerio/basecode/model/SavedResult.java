package com.zallerio.basecode.model;

/**
 * One saved asset; id is the asset uuid.
 */
public class SavedResult {
    /**
     * Maps by name; a missing key leaves it null.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
