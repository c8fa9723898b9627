/*
 * Gson fills items from an "items" array; it stays null when that key is absent.
 */
package com.zallerio.basecode.model;

import java.util.ArrayList;

public class RecommendedModal {
    private ArrayList<RecommendedItem> items;

    public ArrayList<RecommendedItem> getItems() {
        return items;
    }
}
