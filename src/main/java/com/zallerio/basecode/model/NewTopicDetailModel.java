package com.zallerio.basecode.model;

/**
 * One topic a device token is subscribed to, by the id it was subscribed with.
 */
public class NewTopicDetailModel {
    /**
     * Null when the topic entry of the answer carries no id.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
