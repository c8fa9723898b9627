/*
 * Gson maps the JSON "android" object onto androidModal; the model is read-only.
 */
package com.zallerio.basecode.model;

import com.google.gson.annotations.SerializedName;

public class PlatformsModal {
    @SerializedName("android")
    private AndroidModal androidModal;

    public AndroidModal getAndroidModal() {
        return androidModal;
    }
}
