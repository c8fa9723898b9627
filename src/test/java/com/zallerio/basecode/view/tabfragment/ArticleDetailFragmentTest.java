package com.zallerio.basecode.view.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.zallerio.basecode.ArticlePages;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.server.NewsServer;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.fragments.InAppDialogFragment;
import com.zallerio.basecode.view.tabactivity.ArticleDetailPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
public class ArticleDetailFragmentTest {
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = new NewsServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void feedRowOpensItsArticleWithThePaywallForUnsubscribedReadersOnly() throws Exception {
        Activity home = LaunchToHome.start();
        ArticlePages.Tap tap = ArticlePages.tapFirstFeedRow(home);

        assertEquals(ArticleDetailPage.class.getName(), tap.intent.getComponent().getClassName());
        NewAssetModel asset = ArticlePages.tappedAsset(tap.intent);
        assertEquals(tap.title, asset.getTitle());

        ArticleDetailFragment page = (ArticleDetailFragment) ArticlePages.open(tap.intent);
        ShadowWebView webView = shadowOf(page.webView);
        assertTrue(webView.getLastLoadedUrl(), webView.getLastLoadedUrl().startsWith(asset.getUrl()));

        // unsubscribed: the page gets the paywall listener, and its event opens the paywall
        ArticlePages.startPageRaisingPaywall(page.webView, asset.getUrl());
        assertTrue(webView.getLastLoadedUrl().contains("ShowZallerioPaywall"));
        FragmentManager fragments = page.getActivity().getSupportFragmentManager();
        InAppDialogFragment paywall = (InAppDialogFragment) fragments.findFragmentByTag("dialog");
        assertTrue(paywall.getDialog().isShowing());
        paywall.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // subscribed (set by the test only): the page is told so, and its event opens nothing
        new UtilityClass(page.getActivity()).saveState(true, page.getActivity());
        ArticlePages.startPageRaisingPaywall(page.webView, asset.getUrl());
        assertEquals("javascript:window.zallerio_in_app_purchase = true;", webView.getLastLoadedUrl());
        assertNull(fragments.findFragmentByTag("dialog"));
    }
}
