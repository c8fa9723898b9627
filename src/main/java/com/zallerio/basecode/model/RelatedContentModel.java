package com.zallerio.basecode.model;

import java.io.Serializable;

/**
 * An asset linked from another asset.
 */
public class RelatedContentModel implements Serializable {

    private String uuid;
    private String title;
    private String url;
    private String type;

    public RelatedContentModel() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
