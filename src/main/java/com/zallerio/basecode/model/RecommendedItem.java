package com.zallerio.basecode.model;

/**
 * One recommended asset; id is the asset uuid that opens it.
 */
public class RecommendedItem {
    /**
     * Read-only. Gson leaves any field null when the answer lacks its key.
     */
    private String id;
    private String title;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
