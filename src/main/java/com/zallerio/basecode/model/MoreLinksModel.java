package com.zallerio.basecode.model;

import java.io.Serializable;

/**
 * A section or topic link of the menu; its feed url loads a page of blocks.
 */
public class MoreLinksModel implements Serializable {

    /**
     * Read from "title" and "feed_url". A missing key gives "", so an empty feed url is possible
     * and means nothing to load.
     */
    private String title;
    private String feedUrl;

    public MoreLinksModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }
}
