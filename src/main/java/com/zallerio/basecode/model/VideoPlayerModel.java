package com.zallerio.basecode.model;

/**
 * What the video player needs to play one asset in the feed.
 */
public class VideoPlayerModel {

    private String uuid;
    private String resourceUrl;
    private String title;
    private String adsUrl;
    private String autoPlay;
    private int videoPosition;
    private int videoWidth;
    private int videoHeight;

    public VideoPlayerModel(String uuid, String resourceUrl, String title, String adsUrl, String autoPlay, int videoPosition, int videoWidth, int videoHeight) {
        this.uuid = uuid;
        this.resourceUrl = resourceUrl;
        this.title = title;
        this.adsUrl = adsUrl;
        this.autoPlay = autoPlay;
        this.videoPosition = videoPosition;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public String getUuid() {
        return uuid;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public String getAutoPlay() {
        return autoPlay;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
