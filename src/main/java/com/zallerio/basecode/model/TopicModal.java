/*
 * Filled by MainFeedParser.getTopicList from the id, title and image keys of each topic object,
 * each an empty string when its key is missing. It holds only String fields, so it serializes
 * without other types.
 */
package com.zallerio.basecode.model;

import java.io.Serializable;

/**
 * A push notification topic the user can subscribe to.
 */
public class TopicModal implements Serializable {

    /**
     * The id that a subscription to this topic is made with.
     */
    private String id;
    private String title;
    private String image;

    public TopicModal() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
