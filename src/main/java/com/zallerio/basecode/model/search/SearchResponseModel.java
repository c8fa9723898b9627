/*
 * Gson fills items from an "items" array of hits; it stays null when that key is absent.
 */
package com.zallerio.basecode.model.search;

import java.util.ArrayList;

public class SearchResponseModel {
    private ArrayList<SearchModel> items;

    public ArrayList<SearchModel> getItems() {
        return items;
    }
}
