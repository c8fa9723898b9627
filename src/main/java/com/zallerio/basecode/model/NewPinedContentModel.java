/*
 * Built by MainFeedParser.getNewPinnedData only when the pinned_content array yields at least one
 * block, so its list is not empty unless it is replaced later.
 */
package com.zallerio.basecode.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pinned content blocks shown at the top of the feed.
 */
public class NewPinedContentModel implements Serializable {

    private ArrayList<BlocksModel> pinnecContentList;

    public NewPinedContentModel() {
    }

    public ArrayList<BlocksModel> getPinnecContentList() {
        return pinnecContentList;
    }

    public void setPinnecContentList(ArrayList<BlocksModel> pinnecContentList) {
        this.pinnecContentList = pinnecContentList;
    }
}
