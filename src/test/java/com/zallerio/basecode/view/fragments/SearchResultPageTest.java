/*
 * Exercises the search results page as a user reaches it from the home screen. search() types a
 * keyword into the header box, fires the IME search action, and waits until SearchResultPage fills
 * the home container and its progress bar is gone. shownTitles reads the headlines of the attached
 * rows, or returns none when the list is hidden; the tests use it to check the ordering and the
 * All, Article and Video filters. Further tests cover the no-results text, a row tapped offline
 * and then online under a language-only locale at xhdpi, the count of Volley dispatcher threads
 * across filter clicks, and the home feed coming back after the activity is recreated.
 */
package com.zallerio.basecode.view.fragments;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SearchResultPageTest extends WithNewsServer {
    /** Searches from the home screen's header as a user does and waits for the results page to settle. */
    private static View search(HomeActivity home, String keyword) throws Exception {
        EditText etHeaderSearch = home.findViewById(R.id.etHeaderSearch);
        // The header's search icon is clicked before the keyword is typed, and the search fires
        // from the editor action, as a keyboard's search key would send it.
        home.findViewById(R.id.ivHeaderSearch).performClick();
        etHeaderSearch.setText(keyword);
        etHeaderSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first wait covers the fragment swap; reading the container's view before the swap
        // would get the home page instead of the results page.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.homeFragmentContainer) instanceof SearchResultPage);
        View page = home.getSupportFragmentManager().findFragmentById(R.id.homeFragmentContainer).getView();
        // A hidden progress bar is taken as the point where results are on screen, so callers can
        // read the list straight away.
        waitFor(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return page;
    }

    /** The titles of the result rows on screen; none while the list is hidden. */
    private static List<String> shownTitles(View page) {
        RecyclerView list = page.findViewById(R.id.searchResultRecyclerView);
        List<String> titles = new ArrayList<>();
        // Checking visibility first keeps the rows of a hidden list from counting as shown
        // results.
        if (list.getVisibility() != View.VISIBLE) {
            return titles;
        }
        // Only attached children are read, so this returns the rows laid out on screen, not every
        // adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_headline_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void keywordShowsTheServersResultsAndVideoNarrowsThem() throws Exception {
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        View page = search(home, "riverside park");

        // newest first, articles and videos alike
        assertEquals(Arrays.asList("City opens new riverside park", "Inside the new riverside park"), shownTitles(page));
        assertEquals(View.GONE, page.findViewById(R.id.tvNoSearchResults).getVisibility());

        // A filter click rebuilds the list; idling the main looper lets the new rows lay out
        // before shownTitles reads them.
        page.findViewById(R.id.btnVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Inside the new riverside park"), shownTitles(page));

        page.findViewById(R.id.btnArticle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("City opens new riverside park"), shownTitles(page));
    }

    @Test
    public void emptyFilterAndEmptyAnswerShowTheNoResultsText() throws Exception {
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        View page = search(home, "budget");
        // The "budget" search returns two articles and no video, so the Video filter below must
        // come out empty.
        assertEquals(2, shownTitles(page).size());

        // articles only: the Video filter has nothing to show
        page.findViewById(R.id.btnVideo).performClick();
        // No idle follows the click, so the no-results text has to be shown within the click
        // itself.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNoSearchResults).getVisibility());
        assertTrue(shownTitles(page).isEmpty());

        // a new search from the page's own box that the server answers with no items
        ((EditText) page.findViewById(R.id.etSearchKeyword)).setText("zeppelin");
        // A search from the page's own box shows the same progress bar, so the same wait marks the
        // end of this second request.
        page.findViewById(R.id.ivSearch).performClick();
        waitFor(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNoSearchResults).getVisibility());
        assertTrue(shownTitles(page).isEmpty());
    }

    private static long volleyThreads() {
        // Volley's NetworkDispatcher is a Thread subclass, so counting live instances among all
        // threads gives the number of dispatcher threads running.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    @Config(qualifiers = "en-xhdpi")
    public void rowOnALanguageOnlyLocaleTappedOfflineOpensOnceOnline() throws Exception {
        // a locale with a language and no country, on a screen of density 2
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        View page = search(home, "riverside park");
        // getChildAt(0) is the first attached row, the newest result by the ordering the first
        // test checks.
        View row = ((RecyclerView) page.findViewById(R.id.searchResultRecyclerView)).getChildAt(0);
        // The thumbnail's layout width must equal _45sdp as this configuration resolves it, so row
        // sizing holds on a locale that has no country.
        assertEquals(home.getResources().getDimensionPixelSize(R.dimen._45sdp),
                row.findViewById(R.id.headerImageViewRR).getLayoutParams().width);

        // a tap with no connection opens nothing, and the next one, online, opens the article
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // The live network info is kept so that it can be put back for the second tap.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device read as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row.findViewById(R.id.mainLayout).performClick();
        // getNextStartedActivity removes the intent it returns, so null here means the offline tap
        // started nothing at all.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        row.findViewById(R.id.mainLayout).performClick();
        // peek leaves the intent queued, so the assertion below can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ArticleDetailPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the filters rebuild the list's adapter, and start no more network threads
        long threads = volleyThreads();
        page.findViewById(R.id.btnVideo).performClick();
        page.findViewById(R.id.btnAll).performClick();
        // Equal counts before and after the two filter clicks show that rebuilding the adapter
        // started no dispatcher thread.
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void resultsPageRecreatedAsOnRotationLetsTheHomeScreenComeBack() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, LaunchToHome.splashNextIntent()).setup();
        search(controller.get(), "riverside park");
        // the system restores the results page (its view too) before the new screen shows its home feed
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After the restore and the idle, the container must hold HomePageFragment rather than the
        // results page that was restored with it.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.homeFragmentContainer) instanceof HomePageFragment);
    }
}
