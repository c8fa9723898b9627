/*
 * Built by MainFeedParser.getNewBreakingNewsData only when the breaking_news array yields at least
 * one block, so its list is not empty unless it is replaced later.
 */
package com.zallerio.basecode.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Breaking news blocks shown above the feed.
 */
public class NewBreakingNewsModel implements Serializable {

    private ArrayList<BlocksModel> breakingNewsList;

    public NewBreakingNewsModel() {
    }

    public ArrayList<BlocksModel> getBreakingNewsList() {
        return breakingNewsList;
    }

    public void setBreakingNewsList(ArrayList<BlocksModel> breakingNewsList) {
        this.breakingNewsList = breakingNewsList;
    }
}
