/*
 * Holds two read-only experiment switches that Gson maps from snake_case keys. A missing key
 * leaves the primitive at false, because Gson does not touch absent fields.
 */
package com.zallerio.basecode.model;

import com.google.gson.annotations.SerializedName;

public class SiteExperimentsModal {
    @SerializedName("zallerio_force_update")
    private boolean zallerioForceUpdate;
    @SerializedName("appman_notifications")
    private boolean appmanNotifications;

    public boolean getZallerioForceUpdate() {
        return zallerioForceUpdate;
    }

    public boolean getAppmanNotifications() {
        return appmanNotifications;
    }
}
