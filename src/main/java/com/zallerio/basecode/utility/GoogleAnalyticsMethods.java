package com.zallerio.basecode.utility;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Google Analytics events of the app (screens, category/action/label events with their custom
 * dimension and metric), sent through Firebase Analytics.
 */
public class GoogleAnalyticsMethods {
    private final FirebaseAnalytics firebaseAnalytics;

    /**
     * The activity is used only to look up the analytics instance, which is kept for every later
     * event.
     */
    public GoogleAnalyticsMethods(Activity activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public void googleAnalyticScreenTrack(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public void googleAnalyticsEvents(String category, String action, String label) {
        // The category becomes the event name; action and label go in as parameters.
        firebaseAnalytics.logEvent(category, eventBundle(action, label));
    }

    /**
     * An audio or video event whose label also fills custom dimension dimensionIndex, with
     * metricValue in custom metric metricIndex.
     */
    public void googleAnalyticsAudioVideoEvents(String category, String action, String label, int dimensionIndex, int metricIndex, float metricValue) {
        Bundle bundle = eventBundle(action, label);
        // Example: dimensionIndex 3 and metricIndex 2 give the parameters dimension3 = label and
        // metric2 = metricValue.
        bundle.putString("dimension" + dimensionIndex, label);
        bundle.putFloat("metric" + metricIndex, metricValue);
        firebaseAnalytics.logEvent(category, bundle);
    }

    public void googleAnalyticsQuartileEvents(String category, String action, String label, int dimensionIndex) {
        Bundle bundle = eventBundle(action, label);
        // Same as the audio and video event, without a metric.
        bundle.putString("dimension" + dimensionIndex, label);
        firebaseAnalytics.logEvent(category, bundle);
    }

    /** An event that adds to an ongoing count (app opens, home button taps). */
    public void ongoingAnalyticsAddition(String category, String action, String label) {
        Bundle bundle = eventBundle(action, label);
        // Always 1, so each event adds one to the count.
        bundle.putLong("value", 1);
        firebaseAnalytics.logEvent(category, bundle);
    }

    public void sendAnalyticsOfPushNotification(String category, String action, String label) {
        firebaseAnalytics.logEvent(category, eventBundle(action, label));
    }

    /** An event reported by a video in an article's web page. */
    public void sendAnalyticsOfWebVideo(String category, String action, String label, long value) {
        Bundle bundle = eventBundle(action, label);
        // Unlike the ongoing count, value here is the caller's number, not a fixed 1.
        bundle.putLong("value", value);
        firebaseAnalytics.logEvent(category, bundle);
    }

    private static Bundle eventBundle(String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        return bundle;
    }
}
