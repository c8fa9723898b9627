package com.zallerio.basecode.model;

import java.util.ArrayList;

/**
 * The ids of a user's saved lists.
 */
public class SavedListModal {
    /**
     * Null, not empty, when the answer has no results array.
     */
    private ArrayList<String> results;

    public ArrayList<String> getResults() {
        return results;
    }
}
