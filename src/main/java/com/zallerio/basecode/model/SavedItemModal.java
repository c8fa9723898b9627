/*
 * Gson result of a saved-list fetch. success is a Boolean and stays null when the key is absent,
 * and each saved asset arrives as a SavedResult.
 */
package com.zallerio.basecode.model;

import java.util.ArrayList;

/**
 * The items of one saved list.
 */
public class SavedItemModal {
    private Boolean success;
    private ArrayList<SavedResult> results;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<SavedResult> getResults() {
        return results;
    }
}
