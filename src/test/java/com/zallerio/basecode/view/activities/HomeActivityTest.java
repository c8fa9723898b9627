/*
 * Drives the phone HomeActivity's drawer and feed pages against a local NewsServer. The helpers
 * open the drawer from its menu icon, draw frames until it has slid, click the row with a given
 * title and wait for the drawer to shut. shownBlockTitles waits for a new HomePageFragment in the
 * container and reads its adapter's blocks. assertShowsFeed compares those blocks with the titled
 * entries of a served JSON file. The tests cover signing in from the drawer, a section page and
 * going back, and the about page.
 */
package com.zallerio.basecode.view.activities;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zallerio.basecode.ArticlePages;
import com.zallerio.basecode.FeedRows;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.view.fragments.ArticleDetailFragment;
import com.zallerio.basecode.view.fragments.HomePageFragment;
import com.zallerio.basecode.view.viewHolder.ContinueWatchingViewHolder;
import com.zallerio.basecode.view.viewHolder.PersonalRowsTest;
import com.zallerio.basecode.view.viewHolder.PinnedViewHolder;
import com.zallerio.basecode.view.viewHolder.RecommendedViewHolder;

import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends WithNewsServer {
    /**
     * Both paths are relative to the working directory and point into the data the server serves,
     * so the expected titles are read from the same files.
     */
    static final String HOME_FEED = "stubs/server/data/news-site.example/zallerio/index.json";
    static final String SPORTS_FEED = "stubs/server/data/news-site.example/zallerio/sports/index.json";

    /**
     * Runs before every test, ahead of the launch each test performs.
     */
    @Before
    public void autoRotate() {
        // auto-rotate on, so the home screen shows no rotation dialog (a refresh waits while a dialog shows)
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

    /** Draws frames until the drawer has slid open or shut (Robolectric draws none by itself). */
    private static void slideDrawer(HomeActivity home, boolean open) {
        DrawerLayout drawerLayout = home.findViewById(R.id.drawerLayout);
        View screen = home.getWindow().getDecorView();
        // One window-sized bitmap is reused for every frame and its pixels are never read. The
        // window must already have a non-zero size, because createBitmap rejects 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Opening loops until the drawer reports open. Shutting loops until it is no longer
        // visible at all, since a shutting drawer stays visible until its slide ends. At most 100
        // frames of 16 ms run, which is 1.6 s of looper time.
        for (int frame = 0; frame < 100 && (open ? !drawerLayout.isDrawerOpen(Gravity.START) : drawerLayout.isDrawerVisible(Gravity.START)); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
        // Fails if 100 frames were not enough for the drawer to reach the wanted state.
        assertEquals(open, drawerLayout.isDrawerVisible(Gravity.START));
    }

    /** Opens the drawer with the menu icon and taps its row showing the title; the drawer shuts. */
    private static void tapDrawerEntry(HomeActivity home, String title) {
        home.findViewById(R.id.ivMenu).performClick();
        slideDrawer(home, true);
        ListView drawer = home.findViewById(R.id.lvDrawer);
        // Only rows that are currently laid out are searched, so the entry must be on screen, and
        // each row must be a TextView or the cast throws.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            if (title.equals(((TextView) row).getText().toString())) {
                // Child indexes count from the first visible row; for example, with first visible
                // position 2 and i = 1, the adapter position is 3.
                int position = drawer.getFirstVisiblePosition() + i;
                // performItemClick runs the list's item click listener as a tap would.
                drawer.performItemClick(row, position, drawer.getItemIdAtPosition(position));
                slideDrawer(home, false);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    private static Fragment shownPage(HomeActivity home) {
        // Returns whichever fragment occupies homeFragmentContainer right now, so the result
        // changes as pages replace each other.
        return home.getSupportFragmentManager().findFragmentById(R.id.homeFragmentContainer);
    }

    /** Waits for a feed page in place of the one before to fetch and show its feed; the blocks its rows show, in order. */
    private static List<String> shownBlockTitles(HomeActivity home, Fragment before) throws Exception {
        // The wait needs a fragment other than before, of type HomePageFragment, with a view and
        // an adapter. This way an old page still in place, or a new page still fetching, is not
        // read.
        waitFor(() -> shownPage(home) != before && shownPage(home) instanceof HomePageFragment && shownPage(home).getView() != null
                && ((RecyclerView) shownPage(home).getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        RecyclerView feed = shownPage(home).getView().findViewById(R.id.recycler_view);
        // Every row is laid out so that every block has been bound before the titles are read.
        FeedRows.layOutAll(feed);
        List<String> titles = new ArrayList<>();
        // The adapter's assetsData field is read by reflection and gives the blocks in row order.
        for (BlocksModel block : ReflectionHelpers.<List<BlocksModel>>getField(feed.getAdapter(), "assetsData")) {
            titles.add(block.getTitle());
        }
        return titles;
    }

    /** The titled blocks of a served feed's asset_feed, in order. */
    private static List<String> servedTitles(String file) throws Exception {
        List<String> titles = new ArrayList<>();
        try (Reader reader = new FileReader(file)) {
            for (JsonElement block : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("asset_feed")) {
                String title = block.getAsJsonObject().get("title").getAsString();
                // Blocks with an empty title are left out, so only titled blocks are compared.
                if (!title.isEmpty()) {
                    titles.add(title);
                }
            }
        }
        return titles;
    }

    /** The shown titles of the served feed's blocks: all of them, in order, and only the ones of that feed. */
    private static void assertShowsFeed(String file, List<String> shown) throws Exception {
        List<String> served = servedTitles(file);
        List<String> shownOfFeed = new ArrayList<>(shown);
        // retainAll keeps, in shown order, only the titles the file also has. For example, served
        // [A, B] and shown [X, A, B] gives [A, B] and passes; shown [B, A] fails on order, and
        // shown [A] fails because B is missing.
        shownOfFeed.retainAll(served);
        assertEquals(served, shownOfFeed);
    }

    @Test
    public void signInFromTheDrawerBringsTheUsersRowsAndOnePinnedRow() throws Exception {
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        // The sign-in entry's label comes from string resources, so the test follows the app's own
        // text.
        tapDrawerEntry(home, home.getString(R.string.drawerSignIn));
        // The intent the sign-in entry started is the login page's.
        Intent login = shadowOf(home).getNextStartedActivity();
        ArticleDetailFragment page = (ArticleDetailFragment) ArticlePages.open(login);
        // Hands the page's WebViewClient a redirect to the app's own scheme carrying a login code,
        // as if the page had navigated there.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "com.zallerio.basecode://login?code=c0de-ann");
        // Waits until the login page's activity is finishing, which means it has set its result.
        waitFor(() -> page.getActivity().isFinishing());
        // Robolectric does not pass results between activities, so the login's result code and
        // intent are delivered to home by hand.
        shadowOf(home).receiveResult(login, shadowOf(page.getActivity()).getResultCode(), shadowOf(page.getActivity()).getResultIntent());

        ContinueWatchingViewHolder continueRow = PersonalRowsTest.feedRow(ContinueWatchingViewHolder.class);
        RecommendedViewHolder recommendedRow = PersonalRowsTest.feedRow(RecommendedViewHolder.class);
        waitFor(() -> PersonalRowsTest.listed(continueRow) && PersonalRowsTest.listed(recommendedRow));
        // Exactly one request to the resume endpoint means the personal rows were fetched once
        // after sign-in.
        assertEquals(1, server.getRequestCount("www.news-portal.example/tncms/webservice/v1/video/resume/"));
        assertFalse(PersonalRowsTest.titles(recommendedRow).isEmpty());
        // After sign-in the feed still holds exactly one pinned row.
        assertEquals(1, FeedRows.count(home.findViewById(R.id.recycler_view), PinnedViewHolder.class));
    }

    @Test
    public void drawerSectionShowsItsFeedAndBackShowsTheHomeFeedAgain() throws Exception {
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        // Kept so that the section's page can be told apart from the home page.
        Fragment homePage = shownPage(home);

        tapDrawerEntry(home, "Sports");
        List<String> sports = shownBlockTitles(home, homePage);
        assertShowsFeed(SPORTS_FEED, sports);
        // A home-feed title must not appear on the sports page.
        assertFalse(sports.toString(), sports.contains("Latest headlines"));

        // back shows the home feed, not the section's the activity last held
        Fragment sportsPage = shownPage(home);
        // Back must bring back the home feed, not the section page the activity showed last.
        home.onBackPressed();
        List<String> again = shownBlockTitles(home, sportsPage);
        assertShowsFeed(HOME_FEED, again);
        // A sports title must not remain on the home page.
        assertFalse(again.toString(), again.contains("Scores"));
    }

    @Test
    public void drawerAboutShowsTheSetupsAboutPage() throws Exception {
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        // The expected URL comes from the app's own setup model.
        String aboutUrl = home.setUpModel.getAboutUrl();

        // The entry's label is the setup's about text rather than a fixed string.
        tapDrawerEntry(home, home.setUpModel.getAboutText());

        // the web page starts (its analytics of no asset once crashed it) and loads the about URL
        ArticleDetailFragment page = (ArticleDetailFragment) shownPage(home);
        // Being resumed shows the page started without failing.
        assertTrue(page.isResumed());
        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        // startsWith allows the loaded URL to carry more after the about URL.
        assertTrue(loaded, loaded.startsWith(aboutUrl));
    }
}
