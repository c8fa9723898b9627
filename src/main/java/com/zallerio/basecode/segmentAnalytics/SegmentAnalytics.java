package com.zallerio.basecode.segmentAnalytics;

import android.app.Activity;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.utility.AppController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Segment events of the app: user identity, content as e-commerce products, audio/video
 * playback and pull to refresh.
 */
public class SegmentAnalytics {
    private final Analytics analytics;

    public SegmentAnalytics(Activity activity) {
        analytics = Analytics.with(activity);
    }

    public void userIdentifier(String userId, String email, String screenName) {
        // Email and screen name are sent as traits of userId; the null options argument means the
        // call carries no extra options.
        analytics.identify(userId, new Traits().putEmail(email).putUsername(screenName), null);
    }

    /** An asset shown as a product, e.g. "Product Viewed". */
    public void sendContentTrackingAnalytics(NewAssetModel assetModel, String eventName, int position, String currency) {
        // a web page of the drawer (About, Privacy, ...) is no asset and no product
        if (assetModel == null)
            return;
        analytics.track(eventName, productProperties(assetModel, position, currency));
    }

    /** An asset read into ("Product Added") or left ("Product Removed") in this session's cart. */
    public void sendContentTrackingViewAnalytics(NewAssetModel assetModel, String eventName, int position, String currency) {
        if (assetModel == null)
            return;
        // The app session id serves as the cart id, so every add and remove within one session
        // lands in the same cart.
        analytics.track(eventName, productProperties(assetModel, position, currency)
                .putValue("cart_id", AppController.getInstance().getSessionId()));
    }

    /** An asset read to the end, as an order of that one product. */
    public void sendContentTrackingOrderCompleteAnalytics(NewAssetModel assetModel, String eventName, int position, String currency) {
        if (assetModel == null)
            return;
        List<Properties> products = new ArrayList<>();
        products.add(productProperties(assetModel, position, currency));
        // A new random order id on each call means reading the same asset twice counts as two
        // orders. checkout_id is the same session id used as cart_id.
        analytics.track(eventName, new Properties()
                .putValue("order_id", UUID.randomUUID().toString())
                .putValue("checkout_id", AppController.getInstance().getSessionId())
                .putValue("currency", currency)
                .putValue("products", products));
    }

    public void sendPullToRefreshAnalytics(String eventName, String screenName) {
        analytics.track(eventName, new Properties().putValue("screen", screenName));
    }

    /** A playback event of the Segment video spec ("Audio Content Started", "... Playing", "... Completed"). */
    public void sendVideoSegmentAnalytics(String eventName, String sessionId, String assetId, String adUnit, String position,
                                          String totalLength, String title, String description, String keywords, String genre,
                                          boolean fullEpisode, String videoPlayer, boolean sound) {
        // position and total_length are sent as the strings the caller gives, not as numbers.
        analytics.track(eventName, new Properties()
                .putValue("session_id", sessionId)
                .putValue("asset_id", assetId)
                .putValue("pod_id", adUnit)
                .putValue("position", position)
                .putValue("total_length", totalLength)
                .putValue("title", title)
                .putValue("description", description)
                .putValue("keywords", keywords)
                .putValue("genre", genre)
                .putValue("full_episode", fullEpisode)
                .putValue("video_player", videoPlayer)
                .putValue("sound", sound));
    }

    /**
     * Shared by the three product events, so one asset carries the same product fields in each of
     * them.
     */
    private static Properties productProperties(NewAssetModel assetModel, int position, String currency) {
        return new Properties().putValue("product_id", assetModel.getUuid())
                .putValue("name", assetModel.getTitle()).putValue("url", assetModel.getUrl()).putValue("position", position)
                .putValue("image_url", assetModel.getThumbnail()).putValue("brand", assetModel.getSource()).putValue("currency", currency);
    }
}
