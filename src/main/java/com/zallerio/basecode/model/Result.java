/*
 * Read-only apart from resourceUrl, which is the only field callers can replace after Gson has
 * filled the object.
 */
package com.zallerio.basecode.model;

import com.google.gson.annotations.SerializedName;

/**
 * One video of the continue-watching list: an asset the user has a marker for.
 */
public class Result {
    private String id;
    private String title;
    private String type;
    private String url;
    /**
     * The JSON key is snake_case, so it needs this mapping; the other fields use their own names
     * as keys.
     */
    @SerializedName("resource_url")
    private String resourceUrl;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
