/*
 * Holds three default image references, one per screen size, which MainFeedParser reads from the
 * large_image, medium_image and short_image keys of the default_image_modal object inside set_up;
 * each value is an empty string when its key is missing.
 */
package com.zallerio.basecode.model;

import java.io.Serializable;

/**
 * Default images shown when an asset image fails, one per screen size.
 */
public class DefaultImageModal implements Serializable {

    private String largeImage;
    private String mediumImage;
    private String shortImage;

    public DefaultImageModal() {
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getMediumImage() {
        return mediumImage;
    }

    public void setMediumImage(String mediumImage) {
        this.mediumImage = mediumImage;
    }

    public String getShortImage() {
        return shortImage;
    }

    public void setShortImage(String shortImage) {
        this.shortImage = shortImage;
    }
}
