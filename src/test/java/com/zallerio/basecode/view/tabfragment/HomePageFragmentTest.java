/*
 * Checks the tablet home feed in landscape. After launch, the feed rows are compared block by
 * block with the activity's feed list, using the phone test's holder table without weather_maps
 * and the banner ad interval from the set-up model. The test then scrolls so the back-to-top
 * button shows and the pinned label hides. It triggers pull-to-refresh and expects one more
 * request to FEED, a new adapter, the spinner cleared, and as many items as feed blocks.
 */
package com.zallerio.basecode.view.tabfragment;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static com.zallerio.basecode.view.fragments.HomePageFragmentTest.assertRowsMatchFeed;
import static com.zallerio.basecode.view.fragments.HomePageFragmentTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.view.tabactivity.HomeActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
public class HomePageFragmentTest extends WithNewsServer {
    // the tablet feed loads the home page from the main feed's url, at start and on a refresh
    private static final String FEED = "news.example/zallerio/index.json";

    @Before
    public void autoRotate() {
        // auto-rotate on, so the home screen shows no rotation dialog
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

    @Test
    public void feedShowsItsBlocksAndPullToRefreshFetchesItAgain() throws Exception {
        Activity activity = LaunchToHome.start();
        assertSame(HomeActivity.class, activity.getClass());
        HomePageFragment fragment = HomeActivity.homePageFragment;
        RecyclerView recyclerView = fragment.getView().findViewById(R.id.recycler_view);
        // The tablet page fetches its own feed, so rows are compared only once an adapter exists.
        waitFor(() -> recyclerView.getAdapter() != null);
        // the tablet's FeedList gives weather_maps no weather type: it falls to the spacer line
        Map<String, Class<?>> holders = new HashMap<>(com.zallerio.basecode.view.fragments.HomePageFragmentTest.HOLDERS);
        // The key is removed from the copy, so the phone test's shared HOLDERS map stays unchanged
        // for the tests that use it.
        holders.remove("weather_maps");
        String adDisplay = ((HomeActivity) activity).setUpModel.getBannerAdIntervalDisplay();
        assertRowsMatchFeed(recyclerView, ((HomeActivity) activity).assestFeedList, adDisplay, holders);
        RecyclerView.Adapter<?> firstList = recyclerView.getAdapter();

        // scrolled down in landscape, the back-to-top button shows and the pinned label goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The one-second idle above lets the feed finish its pending work first, so the visibility
        // changes checked next come from this scroll.
        recyclerView.scrollBy(0, 3000);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ivBackToTop).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.news_to_know).getVisibility());
        // The count is taken just before the refresh, so the check below isolates the one fetch
        // the refresh causes.
        int requests = server.getRequestCount(FEED);

        SwipeRefreshLayout layout = fragment.getView().findViewById(R.id.pullToRefreshLayout);
        // Calling onRefresh directly skips the gesture that would turn the spinner on, so it is
        // set by hand; the assertions below then show that the refresh turns it off.
        layout.setRefreshing(true);
        pullToRefresh(layout).onRefresh();
        // The refresh swaps in a new adapter once the feed returns, so the test waits on that swap
        // rather than on a fixed time.
        waitFor(() -> recyclerView.getAdapter() != firstList);

        assertEquals(requests + 1, server.getRequestCount(FEED));
        assertNotSame(firstList, recyclerView.getAdapter());
        assertFalse(layout.isRefreshing());
        assertEquals(((HomeActivity) activity).assestFeedList.size(), recyclerView.getAdapter().getItemCount());
    }
}
