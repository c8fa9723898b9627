/*
 * Static helpers that pack each event's parameters into a new Bundle and log it through Firebase
 * Analytics, with no state kept between calls. Every public method ends in logEvent, which fetches
 * the analytics instance from the application object held by AppController, so callers never pass
 * a Context. Audio and video progress share mediaBundle, so both carry the same keys and differ
 * only by the event name the caller passes in. Detail screens reuse the standard screen_view event
 * and add the asset's id, keywords, flags and path to it.
 */
package com.zallerio.basecode.utility;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase Analytics events of the app (screens, favourites, audio and video progress, pushes).
 */
public class FirebaseAnalyticClass {

    /**
     * AppController.getInstance() must already be set when any event is sent; getInstance on
     * FirebaseAnalytics is asked on every call rather than cached in a field.
     */
    private static void logEvent(String name, Bundle bundle) {
        FirebaseAnalytics.getInstance(AppController.getInstance()).logEvent(name, bundle);
    }

    public static void setScreenView(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Same screen_view event as setScreenView, but the asset title fills the screen name and the
     * extra keys let detail views be split per asset.
     */
    public static void setDetailScreenView(String title, String uuid, String keywords, String flags, String path) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, title);
        bundle.putString("asset_id", uuid);
        bundle.putString("keywords", keywords);
        bundle.putString("flags", flags);
        bundle.putString("page_path", path);
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * The asset type and id let favourite taps be grouped per kind of asset and per single asset.
     */
    public static void favClick(String assetType, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("asset_type", assetType);
        bundle.putString("asset_id", uuid);
        logEvent("favorite_click", bundle);
    }

    /** Outcome ("success" / "failure") of the push registration for a profile version. */
    public static void sendAppManPushEvent(String status, String profileVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("profile_version", profileVersion);
        logEvent("appman_push", bundle);
    }

    /**
     * isNative is stored as a real boolean, not as text, so it can be filtered as true or false.
     */
    public static void userEvent(String source, String action, boolean isNative) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("action", action);
        bundle.putBoolean("native", isNative);
        logEvent("user_event", bundle);
    }

    /**
     * The caller picks the event name (for example one per progress step); the percentage is
     * logged as given and is not worked out here from position and duration.
     */
    public static void sendAudioEvent(String eventName, long currentPosition, String title, long duration, int percentage, String currentRepoUrl, String currentSection, String bodyType) {
        logEvent(eventName, mediaBundle(currentPosition, title, duration, percentage, currentRepoUrl, currentSection, bodyType));
    }

    /**
     * Builds exactly the same bundle as sendAudioEvent, so only eventName tells a video event
     * apart from an audio one.
     */
    public static void sendVideoEvent(String eventName, long currentPosition, String title, long duration, int percentage, String currentRepoUrl, String currentSection, String bodyType) {
        logEvent(eventName, mediaBundle(currentPosition, title, duration, percentage, currentRepoUrl, currentSection, bodyType));
    }

    /** A video played in an article's web page. */
    public static void sendArticleVideoEvent(String eventName, int currentTime, String videoUuid, int duration, int progress, String provider, String videoTitle, String videoUrl, String visible, boolean isComplete) {
        // Times and duration here are ints, unlike the long positions of mediaBundle, and visible
        // is kept as the string the page reported.
        Bundle bundle = new Bundle();
        bundle.putInt("current_time", currentTime);
        bundle.putString("video_uuid", videoUuid);
        bundle.putInt("duration", duration);
        bundle.putInt("progress", progress);
        bundle.putString("provider", provider);
        bundle.putString("video_title", videoTitle);
        bundle.putString("video_url", videoUrl);
        bundle.putString("visible", visible);
        bundle.putBoolean("is_complete", isComplete);
        logEvent(eventName, bundle);
    }

    /**
     * Shared by the audio and video senders, so a key renamed here changes both event kinds at
     * once.
     */
    private static Bundle mediaBundle(long currentPosition, String title, long duration, int percentage, String currentRepoUrl, String currentSection, String bodyType) {
        Bundle bundle = new Bundle();
        bundle.putLong("current_position", currentPosition);
        bundle.putString("title", title);
        bundle.putLong("duration", duration);
        bundle.putInt("percentage", percentage);
        bundle.putString("repo_url", currentRepoUrl);
        bundle.putString("section", currentSection);
        bundle.putString("body_type", bodyType);
        return bundle;
    }
}
