/*
 * Runs the tablet article page in a large landscape configuration. The test taps a feed row
 * through ArticlePages, checks that the started intent targets the tablet ArticleDetailPage and
 * carries the tapped row's asset, then opens it and requires the fragment's WebView to load a URL
 * that begins with that asset's URL. The ArticlePages helpers check the paywall and the
 * single-asset behaviour, the latter against the given site address.
 */
package com.zallerio.basecode.view.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zallerio.basecode.ArticlePages;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.view.tabactivity.ArticleDetailPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
public class ArticleDetailFragmentTest extends WithNewsServer {
    @Test
    public void feedRowOpensItsArticleWithThePaywallForUnsubscribedReadersOnly() throws Exception {
        Activity home = LaunchToHome.start();
        ArticlePages.Tap tap = ArticlePages.tapFirstFeedRow(home);

        assertEquals(ArticleDetailPage.class.getName(), tap.intent.getComponent().getClassName());
        NewAssetModel asset = ArticlePages.tappedAsset(tap.intent);
        assertEquals(tap.title, asset.getTitle());

        ArticleDetailFragment page = (ArticleDetailFragment) ArticlePages.open(tap.intent);
        ShadowWebView webView = shadowOf(page.webView);
        // The loaded URL only has to begin with the asset's URL, and it is passed as the message,
        // so a failure prints what was loaded.
        assertTrue(webView.getLastLoadedUrl(), webView.getLastLoadedUrl().startsWith(asset.getUrl()));
        ArticlePages.assertPaywallForUnsubscribedOnly(page.getActivity(), page.webView, asset.getUrl());
    }

    @Test
    public void singleAssetPageHandlesBackKeyVideoClipAndSignOutNotice() throws Exception {
        ArticlePages.assertSingleAssetPage(ArticlePages.tapFirstFeedRow(LaunchToHome.start()).intent,
                "https://www.newsdesk.example/");
    }
}
