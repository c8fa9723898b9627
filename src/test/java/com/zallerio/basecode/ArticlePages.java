package com.zallerio.basecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.fragments.InAppDialogFragment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Opens article pages as a reader does: a tap on a row of the home feed, then the page it starts. */
public final class ArticlePages {
    private ArticlePages() {
    }

    /** A tapped row: its title as shown and the intent the tap started. */
    public static final class Tap {
        public final String title;
        public final Intent intent;

        Tap(String title, Intent intent) {
            this.title = title;
            this.intent = intent;
        }
    }

    /** Taps the first asset row (a card's R.id.mainLayout) in the home feed's R.id.recycler_view. */
    public static Tap tapFirstFeedRow(Activity home) {
        // The home feed; each row is a block holding its own nested list.
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        List<View> rows = new ArrayList<>();
        // layOutAll binds every feed row; positions it could not lay out come back null and are
        // skipped.
        for (RecyclerView.ViewHolder holder : FeedRows.layOutAll(feed)) {
            if (holder != null) {
                // collect also lays out nested lists, so the cards inside horizontal blocks are
                // reached.
                collect(holder.itemView, R.id.mainLayout, rows);
            }
        }
        for (View row : rows) {
            // The title is searched on the whole item view, since it may lie outside mainLayout.
            // Rows with no title text, or that take no taps, are passed over.
            TextView title = itemView(row).findViewById(R.id.tv_headline_title);
            if (title != null && title.getText().length() > 0 && row.hasOnClickListeners()) {
                row.performClick();
                // getNextStartedActivity consumes the started intent, so a second call would not
                // return it again.
                return new Tap(title.getText().toString(), shadowOf(home).getNextStartedActivity());
            }
        }
        throw new AssertionError("no asset row in the feed");
    }

    /** Starts the page the intent names, set up and shown; its current page (the resumed one). */
    public static Fragment open(Intent intent) {
        try {
            // Builds whichever activity class the intent names. A missing class fails the test
            // instead of needing a checked throws clause.
            FragmentActivity page = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent)
                    .setup().get();
            // Idled so posted fragment and pager work runs before the resumed fragment is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            return currentPage(page);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page on screen: the pager resumes only its current fragment. */
    public static Fragment currentPage(FragmentActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment;
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** The asset the tap opened: the one of the block's assets whose uuid the intent names. */
    public static NewAssetModel tappedAsset(Intent intent) {
        // Reads the block's assets and the tapped uuid from the "assestFeedList" and "assestGuid"
        // extras.
        ArrayList<NewAssetModel> assets = intent.getParcelableArrayListExtra("assestFeedList");
        for (NewAssetModel asset : assets) {
            if (asset.getUuid().equals(intent.getStringExtra("assestGuid"))) {
                return asset;
            }
        }
        throw new AssertionError("tapped asset not in the block");
    }

    /** The page starts loading, as the WebView host calls it, and then raises its paywall event through the app's bridge. */
    public static void startPageRaisingPaywall(WebView webView, String url) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        // The page start comes first: it is what sets up the paywall listener, per the
        // unsubscribed case below.
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        Object bridge = shadow.getJavascriptInterface("interfaceName");
        // The bridge's class is not visible to the test, so its method is found and made
        // accessible by reflection. The argument is a quoted string, as the page sends it.
        Method event = bridge.getClass().getMethod("getVideoEvent", String.class);
        event.setAccessible(true);
        event.invoke(bridge, "\"NativePaywall\"");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The open page's paywall event opens the paywall for unsubscribed readers, and nothing once
     * the reader is subscribed (set by the test only).
     */
    public static void assertPaywallForUnsubscribedOnly(FragmentActivity pageActivity, WebView webView, String url) throws Exception {
        // unsubscribed: the page gets the paywall listener, and its event opens the paywall
        startPageRaisingPaywall(webView, url);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("ShowZallerioPaywall"));
        FragmentManager fragments = pageActivity.getSupportFragmentManager();
        InAppDialogFragment paywall = (InAppDialogFragment) fragments.findFragmentByTag("dialog");
        assertTrue(paywall.getDialog().isShowing());
        // Dismissed and idled so the dialog fragment is removed. Otherwise the later null check
        // would find the first one.
        paywall.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // subscribed (set by the test only): the page is told so, and its event opens nothing
        new UtilityClass(pageActivity).saveState(true, pageActivity);
        startPageRaisingPaywall(webView, url);
        assertEquals("javascript:window.zallerio_in_app_purchase = true;", shadowOf(webView).getLastLoadedUrl());
        assertNull(fragments.findFragmentByTag("dialog"));
    }

    /**
     * The tapped asset's page alone, as a search result opens it: it lets no plain-HTTP part into the
     * secure page, a clip save with no clip image saves nothing, one back key goes back once, a
     * full-screen video hides the system bars, and the page destroyed (a rotation) while its
     * sign-out notice waits does not crash when the notice times out.
     */
    public static void assertSingleAssetPage(Intent tapIntent, String siteHome) throws Exception {
        // A copy carrying the single asset and no block list, which is how a search result opens
        // the page.
        Intent intent = new Intent(tapIntent).putExtra("assestModel", tappedAsset(tapIntent));
        intent.removeExtra("assestFeedList");
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity page = controller.get();
        WebView webView = currentPage(page).getView().findViewById(R.id.webView_415);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        // the page's clip save event, and the page has no clip image
        Object bridge = shadow.getJavascriptInterface("interfaceName");
        Method event = bridge.getClass().getMethod("getVideoEvent", String.class);
        event.setAccessible(true);
        event.invoke(bridge, "\"EventSave\"");
        shadowOf(Looper.getMainLooper()).idle();
        // The save event asks the page through evaluateJavascript. Answering JavaScript null
        // stands for a page with no clip image, after which no screen may open.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertNull(shadowOf(page).getNextStartedActivity());

        // one press of the back key: down, then up
        int[] backs = {0};
        page.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backs[0]++;
            }
        });
        // Down then up; a count of 1 shows the pair triggers only one back.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, backs[0]);

        // a video goes full screen
        shadow.getWebChromeClient().onShowCustomView(new View(page), () -> { });
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE,
                page.getWindow().getDecorView().getSystemUiVisibility());
        // Full screen is left so the later steps run on the normal window.
        shadow.getWebChromeClient().onHideCustomView();

        // the site's home page: signed out there, a notice that closes itself after five seconds
        shadow.getWebViewClient().onPageFinished(webView, siteHome);
        assertEquals(page.getString(R.string.logout_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_message)).getText().toString());
        // Destroyed before the five-second timer fires, then time is moved past it. The check
        // passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static View itemView(View row) {
        View view = row;
        // Climbs to the view directly under the nearest RecyclerView, which is the row's item
        // view. With no list above, it stops at the top view.
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        // The nested list is laid out before its children are walked, so its rows exist.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            FeedRows.layOutAll((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
