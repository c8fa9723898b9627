/*
 * Robolectric tests of the article detail page, opened from the first row of the home feed that
 * LaunchToHome and ArticlePages bring up against the stub news server. They check that the tapped
 * asset reaches the page and loads in its WebView, and that the paywall and the single-asset page
 * behave as expected. They also check saving and unsaving the asset, locally when signed out and
 * through the server's list when signed in, and the share dialog and the chooser it starts. The
 * last tests cover link, sign-in and sign-out handling inside the WebView, and the offline error
 * with its retry.
 */
package com.zallerio.basecode.view.fragments;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallerio.basecode.ArticlePages;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.view.activities.ArticleDetailPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailFragmentTest extends WithNewsServer {
    @Test
    public void feedRowOpensItsArticleWithThePaywallForUnsubscribedReadersOnly() throws Exception {
        Activity home = LaunchToHome.start();
        ArticlePages.Tap tap = ArticlePages.tapFirstFeedRow(home);

        // The tap must target ArticleDetailPage and carry the asset whose title was shown on the
        // tapped row.
        assertEquals(ArticleDetailPage.class.getName(), tap.intent.getComponent().getClassName());
        NewAssetModel asset = ArticlePages.tappedAsset(tap.intent);
        assertEquals(tap.title, asset.getTitle());

        ArticleDetailFragment page = (ArticleDetailFragment) ArticlePages.open(tap.intent);
        ShadowWebView webView = shadowOf(page.webView);
        // The check is startsWith rather than equality, so the loaded address may carry more after
        // the asset's URL. The URL is also passed as the failure message.
        assertTrue(webView.getLastLoadedUrl(), webView.getLastLoadedUrl().startsWith(asset.getUrl()));
        ArticlePages.assertPaywallForUnsubscribedOnly(page.getActivity(), page.webView, asset.getUrl());
    }

    @Test
    public void singleAssetPageHandlesBackKeyVideoClipAndSignOutNotice() throws Exception {
        // Runs the shared single-asset checks on the first feed row's intent, with the site's home
        // address as the argument.
        ArticlePages.assertSingleAssetPage(ArticlePages.tapFirstFeedRow(LaunchToHome.start()).intent,
                "https://www.newsportal.example/");
    }

    /**
     * Maps an ImageView's drawable back to the resource id it was created from, so icons can be
     * compared with R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void saveIconSavesAndUnsavesInTheLocalDatabaseWhenSignedOut() throws Exception {
        Intent intent = ArticlePages.tapFirstFeedRow(LaunchToHome.start()).intent;
        NewAssetModel asset = ArticlePages.tappedAsset(intent);
        ArticleDetailFragment page = (ArticleDetailFragment) ArticlePages.open(intent);
        // A DataBaseHandler on the page's own activity reads the same local store the save icon
        // writes.
        DataBaseHandler dataBase = new DataBaseHandler(page.getActivity());
        ImageView save = page.getView().findViewById(R.id.imageViewFavorite);
        assertEquals(R.drawable.blank_bookmark_detail, icon(save));

        // Signed out, the save is checked right after the click with no wait, so the local write
        // and icon change must happen during the click.
        save.performClick();
        assertTrue(dataBase.isFavoriteItemExist(asset.getUuid()));
        assertEquals(R.drawable.fill_bookmark_detail, icon(save));

        // the asset opened again shows as saved, and its icon unsaves it
        page = (ArticleDetailFragment) ArticlePages.open(intent);
        // This is a fresh page for the same intent, so the filled icon here can only come from the
        // saved row in the database.
        save = page.getView().findViewById(R.id.imageViewFavorite);
        assertEquals(R.drawable.fill_bookmark_detail, icon(save));
        save.performClick();
        assertFalse(dataBase.isFavoriteItemExist(asset.getUuid()));
        assertEquals(R.drawable.blank_bookmark_detail, icon(save));
    }

    @Test
    public void saveIconSavesAndUnsavesInTheServersListWhenSignedIn() throws Exception {
        // signed in, as LoginSignUpFragment leaves it
        RuntimeEnvironment.getApplication().getSharedPreferences("signup_data", Context.MODE_PRIVATE).edit()
                .putString("signup_id", "1001").putString("login_id", "true").commit();
        Intent intent = ArticlePages.tapFirstFeedRow(LaunchToHome.start()).intent;
        NewAssetModel asset = ArticlePages.tappedAsset(intent);
        // The server list name is the asset type plus "s"; for example, an asset of type "article"
        // is saved under "articles".
        String list = asset.getAssetType() + "s";
        ArticleDetailFragment page = (ArticleDetailFragment) ArticlePages.open(intent);
        ImageView save = page.getView().findViewById(R.id.imageViewFavorite);

        // Signed in, the save goes to the server asynchronously. The wait ends once the page logs
        // under AssetsList_Add, and only then are the server's list for user 1001 and the icon
        // checked.
        save.performClick();
        // the page logs the server's answer when it has taken it
        waitFor(() -> !ShadowLog.getLogsForTag("AssetsList_Add").isEmpty());
        assertTrue(server.getSavedList("1001", list).contains(asset.getUuid()));
        assertEquals(R.drawable.fill_bookmark_detail, icon(save));

        save.performClick();
        waitFor(() -> !ShadowLog.getLogsForTag("AssetsList_Remove").isEmpty());
        // Empty rather than merely lacking the uuid, so this relies on the list holding only this
        // asset after the add.
        assertTrue(server.getSavedList("1001", list).isEmpty());
        assertEquals(R.drawable.blank_bookmark_detail, icon(save));
    }

    @Test
    public void shareIconOpensTheShareDialogWhoseButtonSendsTitleAndLink() throws Exception {
        Activity home = LaunchToHome.start();
        Intent intent = ArticlePages.tapFirstFeedRow(home).intent;
        NewAssetModel asset = ArticlePages.tappedAsset(intent);
        ArticleDetailFragment page = (ArticleDetailFragment) ArticlePages.open(intent);

        page.getView().findViewById(R.id.rlShareContainer).performClick();
        // Idling the main looper lets the click's pending work run, so the ShareDialogFragment and
        // its AlertDialog exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialogFragment share = (ShareDialogFragment) page.getActivity().getSupportFragmentManager().findFragmentByTag("");
        AlertDialog dialog = (AlertDialog) share.getDialog();
        assertTrue(dialog.isShowing());
        String shown = shadowOf(dialog).getMessage().toString();
        assertTrue(shown, shown.contains(asset.getTitle()) && shown.contains(asset.getUrl()));

        // The positive button starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent
        // carrying the title as subject and the link in the text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(asset.getTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(asset.getUrl()));
    }

    @Test
    public void linksSignInAndSignOutInsideTheArticle() throws Exception {
        ArticleDetailFragment page = (ArticleDetailFragment) ArticlePages.open(ArticlePages.tapFirstFeedRow(LaunchToHome.start()).intent);
        ShadowWebView webView = shadowOf(page.webView);
        WebViewClient client = webView.getWebViewClient();
        String articleUrl = webView.getLastLoadedUrl();
        SharedPreferences signup = page.getActivity().getSharedPreferences("signup_data", Context.MODE_PRIVATE);

        // a link opens in the article's WebView
        String link = "https://www.news-site.example/news/local/other.html";
        // A true return means the client handled the link itself, by loading it into the same
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link));
        assertEquals(link, webView.getLastLoadedUrl());

        // the site's sign-in goes to the federated sign-in, whose return with a code signs the user in
        client.shouldOverrideUrlLoading(page.webView, "https://www.newsportal.example/users/login/");
        // The site's login address is replaced by the federated sign-in page, whose return address
        // uses the app's own scheme.
        assertEquals("https://www.newsportal.example/tncms/auth/federated/?source=zallerio&return=com.zallerio.basecode://login",
                webView.getLastLoadedUrl());
        // Returning to the app scheme with a code starts an asynchronous sign-in. The wait ends
        // when signup_id is set, after which the stub server's user fields are checked and the
        // original article is reloaded.
        client.shouldOverrideUrlLoading(page.webView, "com.zallerio.basecode://login?code=c0de-ann");
        waitFor(() -> !signup.getString("signup_id", "").isEmpty());
        assertEquals("1001", signup.getString("signup_id", ""));
        assertEquals("ann_reader", signup.getString("screen_name", ""));
        assertEquals("true", signup.getString("login_id", ""));
        assertEquals(articleUrl, webView.getLastLoadedUrl());

        // landing on the site's home page means the user signed out there
        client.onPageFinished(page.webView, "https://www.newsportal.example/");
        // Finishing a load of the site's home page clears signup_id to an empty string and shows a
        // notice. Its OK button ends the activity with result code 557.
        assertEquals("", signup.getString("signup_id", null));
        Dialog signedOut = ShadowDialog.getLatestDialog();
        assertTrue(signedOut.isShowing());
        signedOut.findViewById(R.id.btnOK).performClick();
        assertEquals(557, shadowOf(page.getActivity()).getResultCode());
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void offlineTheArticleOffersRetryWhichLoadsItOnceOnline() throws Exception {
        Intent intent = ArticlePages.tapFirstFeedRow(LaunchToHome.start()).intent;
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored before the retry; a null active
        // network makes the page see no connection.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ArticleDetailFragment page = (ArticleDetailFragment) ArticlePages.open(intent);
        // Offline, nothing is loaded into the WebView. The same internet error text appears both
        // in the dialog and in tvErrorMessage.
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String internetError = page.getString(R.string.errorInternetMessage);
        assertEquals(internetError, ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
        assertEquals(internetError, page.tvErrorMessage.getText().toString());

        // The network must be restored before btn_left is clicked, so the retry finds a connection
        // and loads the asset's URL.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.btn_left).performClick();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(ArticlePages.tappedAsset(intent).getUrl()));
    }
}
