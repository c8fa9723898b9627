/*
 * Holds, fixed at construction, a video's resource url, its autoplay value and the position to
 * start from, and offers them only through getters.
 */
package com.zallerio.basecode.model;

/**
 * What the video player needs to play one asset in the feed.
 */
public class VideoPlayerModel {

    private String resourceUrl;
    /**
     * Kept as a String rather than a boolean, so callers compare its text.
     */
    private String autoPlay;
    private int videoPosition;

    public VideoPlayerModel(String uuid, String resourceUrl, String title, String adsUrl, String autoPlay, int videoPosition, int videoWidth, int videoHeight) {
        this.resourceUrl = resourceUrl;
        this.autoPlay = autoPlay;
        this.videoPosition = videoPosition;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getAutoPlay() {
        return autoPlay;
    }

    public int getVideoPosition() {
        return videoPosition;
    }
}
