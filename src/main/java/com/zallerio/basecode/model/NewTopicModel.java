package com.zallerio.basecode.model;

import java.util.ArrayList;

/**
 * The notification topics a device token is subscribed to.
 */
public class NewTopicModel {
    /**
     * Both are null when absent: success is boxed, and topics is null, not empty.
     */
    private Boolean success;
    private ArrayList<NewTopicDetailModel> topics;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<NewTopicDetailModel> getTopics() {
        return topics;
    }
}
