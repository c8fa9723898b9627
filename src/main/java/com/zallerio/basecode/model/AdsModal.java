package com.zallerio.basecode.model;

import java.io.Serializable;

/**
 * Ad settings of one block: its own banner unit and the number of assets between ads.
 */
public class AdsModal implements Serializable {

    private String adsUnitId;
    /**
     * Kept as text and null until set. It must be parsed to a number before it can count assets.
     */
    private String interval;

    public AdsModal() {
    }

    public String getAdsUnitId() {
        return adsUnitId;
    }

    public void setAdsUnitId(String adsUnitId) {
        this.adsUnitId = adsUnitId;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}
