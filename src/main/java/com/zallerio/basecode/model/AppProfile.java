package com.zallerio.basecode.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The app profile the server keeps for a profile id: package version, platform data, experiments
 * and the links the app opens itself.
 */
public class AppProfile {
    /**
     * Fields without an annotation map to JSON keys of the same name.
     */
    private NotificationModal notification;
    /**
     * "package" is a Java keyword, so the field needs another name and this annotation to map the
     * JSON key.
     */
    @SerializedName("package")
    private PackageModal packageModal;
    private PlatformsModal platforms;
    @SerializedName("site_experiments")
    private SiteExperimentsModal siteExperiments;
    @SerializedName("universal_linking")
    private ArrayList<String> universalLinkingModal;

    public NotificationModal getNotification() {
        return notification;
    }

    public PackageModal getPackage() {
        return packageModal;
    }

    public PlatformsModal getPlatforms() {
        return platforms;
    }

    public SiteExperimentsModal getSiteExperiments() {
        return siteExperiments;
    }

    public ArrayList<String> getUniversalLinkingModal() {
        return universalLinkingModal;
    }
}
