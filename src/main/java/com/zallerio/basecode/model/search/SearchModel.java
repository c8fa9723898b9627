/*
 * Gson builds each hit, mapping preview_url and update_time explicitly and the other fields by
 * name. Only id and title have setters, so callers can overwrite those two after parsing.
 */
package com.zallerio.basecode.model.search;

import com.google.gson.annotations.SerializedName;

/**
 * One search hit; id is the asset uuid.
 */
public class SearchModel {
    private String id;
    private String type;
    private String title;
    private String summary;
    @SerializedName("preview_url")
    private String previewUrl;
    /**
     * Stays the raw string from the response; nothing here parses it as a date.
     */
    @SerializedName("update_time")
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
