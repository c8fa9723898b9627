/*
 * Application subclass that publishes itself as a process-wide singleton in onCreate. It keeps
 * shared state that one screen sets and later screens read. onCreate also builds the font faces
 * and the launch-ad manager, and it registers a receiver for screen on/off broadcasts. getInstance
 * returns null until onCreate has run. The Volley queue is created lazily on first use.
 */
package com.zallerio.basecode.utility;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.cast.framework.CastContext;
import com.zallerio.basecode.model.AllModel;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NotificationModal;
import com.zallerio.basecode.model.ZoneModelList;

import java.util.ArrayList;

/**
 * The application: holds what the splash screen loads (feed, zones, profile settings) for the
 * screens after it, the app fonts, the Volley queue and the launch ad manager.
 */
public class AppController extends Application {

    /**
     * Static so that getInstance and getCastContext can reach the application without being handed
     * a Context.
     */
    private static AppController mInstance;
    public Typeface latoRegular, latoBold, latoBlack;
    public AppOpenManager appOpenManager;
    private RequestQueue mRequestQueue;
    /**
     * Read by SegmentAnalytics as cart_id and checkout_id; it stays null until setSessionId is
     * called.
     */
    private String sessionId;
    private AllModel allModal;
    private ArrayList<BlocksModel> feed;
    private ZoneModelList zoneModelList;
    private NotificationModal notificationModal;
    private ArrayList<String> productIdList;
    private boolean appManNotifications;
    private String advertId;
    private int viewProductPos;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already works for everything onCreate creates afterwards.
        mInstance = this;
        // The Lato faces are not bundled; the system sans-serif in the same weights stands in.
        latoRegular = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        latoBold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        // sans-serif-black is a system family name resolved at runtime; if the device lacks it,
        // Typeface.create falls back to the default face.
        latoBlack = Typeface.create("sans-serif-black", Typeface.NORMAL);
        appOpenManager = new AppOpenManager(this);

        // Screen on/off keeps NetworkStateReceiver.isScreenOn up to date.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver, while system
        // screen on/off broadcasts still reach it.
        ContextCompat.registerReceiver(this, new NetworkStateReceiver(), screenFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * synchronized only guards the read. mInstance is written once, in onCreate on the main
     * thread.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * A tablet is a device in the sw600dp configuration.
     */
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp is the shorter screen side in dp, whatever the rotation. For
        // example, 600 counts as a tablet and 599 does not.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static CastContext getCastContext() {
        // Depends on onCreate having run, because it passes mInstance as the context.
        return CastContext.getSharedInstance(mInstance);
    }

    public RequestQueue getRequestQueue() {
        // Built from the application context on the first call, so the queue holds no activity and
        // later calls reuse it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets a caller cancel all of its requests at once through
        // RequestQueue.cancelAll(tag).
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public AllModel getAllModal() {
        return allModal;
    }

    public void setAllModal(AllModel allModal) {
        this.allModal = allModal;
    }

    public ArrayList<BlocksModel> getFeed() {
        return feed;
    }

    public void setFeed(ArrayList<BlocksModel> feed) {
        this.feed = feed;
    }

    public ZoneModelList getZoneModelList() {
        return zoneModelList;
    }

    public void setZoneModelList(ZoneModelList zoneModelList) {
        this.zoneModelList = zoneModelList;
    }

    public void setNotificationModal(NotificationModal notificationModal) {
        this.notificationModal = notificationModal;
    }

    public ArrayList<String> getProductIdList() {
        return productIdList;
    }

    public void setProductIdList(ArrayList<String> productIdList) {
        this.productIdList = productIdList;
    }

    public boolean isAppManNotifications() {
        return appManNotifications;
    }

    public void setAppManNotifications(boolean appManNotifications) {
        this.appManNotifications = appManNotifications;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    /**
     * List position of the asset last opened, reported with the "Product Viewed" event.
     */
    public int getViewProductPos() {
        return viewProductPos;
    }
}
