/*
 * Robolectric tests of the home feed list and its pull-to-refresh, run against the stub news
 * server with auto-rotate turned on. HOLDERS and expectedHolder give the view holder class each
 * block should get. servedStyles reads the block styles straight from the served feed file, and
 * assertRowsMatchFeed lays out every row to compare holders one by one and check that the served
 * blocks keep their order. The refresh tests call the layout's listener directly and check three
 * cases: a successful refresh fetches the feed once and swaps in a new adapter, a refresh with a
 * pinned video open still stops the spinner, and a failed refresh keeps the old list.
 */
package com.zallerio.basecode.view.fragments;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zallerio.basecode.FeedRows;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.server.NewsServer;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.adapterViewHolder.AdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.BlockAdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.SpacerHolder;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;
import com.zallerio.basecode.view.viewHolder.BreakingNewsViewHolder;
import com.zallerio.basecode.view.viewHolder.ContinueWatchingViewHolder;
import com.zallerio.basecode.view.viewHolder.ExtendedCardViewHolder;
import com.zallerio.basecode.view.viewHolder.FeatureCardViewHolder;
import com.zallerio.basecode.view.viewHolder.HeadlineViewHolder;
import com.zallerio.basecode.view.viewHolder.HeadlineWithPreviewViewHolder;
import com.zallerio.basecode.view.viewHolder.HorizontalSliderViewHolder;
import com.zallerio.basecode.view.viewHolder.MegaCardViewHolder;
import com.zallerio.basecode.view.viewHolder.MultiMediaViewHolder;
import com.zallerio.basecode.view.viewHolder.NotificationSliderViewHolder;
import com.zallerio.basecode.view.viewHolder.NotificationTopicViewHolder;
import com.zallerio.basecode.view.viewHolder.PinnedViewHolder;
import com.zallerio.basecode.view.viewHolder.PortraitViewHolder;
import com.zallerio.basecode.view.viewHolder.RecommendedViewHolder;
import com.zallerio.basecode.view.viewHolder.SquareCardViewHolder;
import com.zallerio.basecode.view.viewHolder.TwoColGridViewHolder;
import com.zallerio.basecode.view.viewHolder.UtilityCardViewHolder;
import com.zallerio.basecode.view.viewHolder.VideoSliderHolder;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest extends WithNewsServer {
    // what the home fragment asks for on a refresh
    static final String REFRESH_FEED = "news-site.example/zallerio/index.json";

    /** The holder of each block style, as FeedList.getItemViewType and onCreateViewHolder pair them. */
    public static final Map<String, Class<?>> HOLDERS = new HashMap<>();

    static {
        HOLDERS.put("pinnedcontent", PinnedViewHolder.class);
        HOLDERS.put("feature", FeatureCardViewHolder.class);
        HOLDERS.put("extended_details", ExtendedCardViewHolder.class);
        HOLDERS.put("headline", HeadlineViewHolder.class);
        HOLDERS.put("headline_with_preview", HeadlineWithPreviewViewHolder.class);
        HOLDERS.put("mega", MegaCardViewHolder.class);
        HOLDERS.put("horizontal_slider", HorizontalSliderViewHolder.class);
        HOLDERS.put("two_column_grid", TwoColGridViewHolder.class);
        HOLDERS.put("video_slider", VideoSliderHolder.class);
        HOLDERS.put("audio_slider", VideoSliderHolder.class);
        HOLDERS.put("portrait", PortraitViewHolder.class);
        HOLDERS.put("square", SquareCardViewHolder.class);
        HOLDERS.put("notification_slider", NotificationSliderViewHolder.class);
        HOLDERS.put("notification_topics", NotificationTopicViewHolder.class);
        HOLDERS.put("breaking_news", BreakingNewsViewHolder.class);
        HOLDERS.put("utility_card_text", UtilityCardViewHolder.class);
        HOLDERS.put("utility_card_image", UtilityCardViewHolder.class);
        HOLDERS.put("behavioral_recommendations", RecommendedViewHolder.class);
        HOLDERS.put("continue_watching", ContinueWatchingViewHolder.class);
        HOLDERS.put("player", MultiMediaViewHolder.class);
        HOLDERS.put("bannerads", AdViewBannerAds.class);
        for (String weather : new String[]{"hourly", "glimpse", "week", "maps", "current", "custom", "alert"}) {
            HOLDERS.put("weather_" + weather, WeatherHolder.class);
        }
    }

    @Before
    public void autoRotate() {
        // auto-rotate on, so the home screen shows no rotation dialog (a refresh waits while a dialog shows)
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

    /** The holder class a block gets: the table above; an empty breaking news or unknown style a spacer line. */
    public static Class<?> expectedHolder(BlocksModel block, String bannerAdIntervalDisplay, Map<String, Class<?>> holders) {
        // A null style counts as empty. An empty style gets the block banner ad only when the
        // banner ad interval display is "manual", in any case. Otherwise it falls through to the
        // table, which has no empty key, so it gets a spacer. For example, "Headline" becomes
        // "headline" and gets HeadlineViewHolder, while a style not in the table gets
        // SpacerHolder.
        String style = block.getStyle() == null ? "" : block.getStyle().toLowerCase();
        if (style.isEmpty() && "manual".equalsIgnoreCase(bannerAdIntervalDisplay)) {
            return BlockAdViewBannerAds.class;
        }
        // A breaking news block with a null or empty asset list gets a spacer, even though the
        // table maps its style to BreakingNewsViewHolder.
        if (style.equals("breaking_news") && (block.getNewAssetList() == null || block.getNewAssetList().isEmpty())) {
            return SpacerHolder.class;
        }
        return holders.getOrDefault(style, SpacerHolder.class);
    }

    /** The block styles of the served feed's asset_feed, in order. */
    public static List<String> servedStyles() throws Exception {
        List<String> styles = new ArrayList<>();
        // The path is relative to the working directory the tests run in. Each asset_feed entry
        // must have a string "style".
        try (Reader reader = new FileReader("stubs/server/data/news.example/zallerio/index.json")) {
            for (JsonElement block : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("asset_feed")) {
                styles.add(block.getAsJsonObject().get("style").getAsString());
            }
        }
        return styles;
    }

    /** Every row's holder is the one its block's style maps to; the feed's blocks all show, in their order. */
    public static void assertRowsMatchFeed(RecyclerView recyclerView, List<BlocksModel> blocks,
                                           String bannerAdIntervalDisplay, Map<String, Class<?>> holderOfStyle) throws Exception {
        // Every row is laid out, so the holder count must equal the number of blocks, and each
        // row's holder is checked by position.
        List<RecyclerView.ViewHolder> holders = FeedRows.layOutAll(recyclerView);
        assertEquals(blocks.size(), holders.size());
        List<String> shownStyles = new ArrayList<>();
        for (int i = 0; i < blocks.size(); i++) {
            // The failure message names the row index and its raw style, so a mismatch points
            // straight at the block.
            assertEquals("row " + i + " (" + blocks.get(i).getStyle() + ")",
                    expectedHolder(blocks.get(i), bannerAdIntervalDisplay, holderOfStyle), holders.get(i).getClass());
            shownStyles.add(blocks.get(i).getStyle());
        }
        List<String> served = servedStyles();
        // the feed's blocks keep their order between the ad and pinned rows the app adds
        shownStyles.retainAll(served);
        assertEquals(served, shownStyles);
    }

    public static SwipeRefreshLayout.OnRefreshListener pullToRefresh(SwipeRefreshLayout layout) {
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection; calling onRefresh on it stands in for a pull gesture.
        return ReflectionHelpers.getField(layout, "mListener");
    }

    @Test
    public void feedShowsItsBlocksAndPullToRefreshFetchesItAgain() throws Exception {
        Activity activity = LaunchToHome.start();
        assertSame(HomeActivity.class, activity.getClass());
        HomePageFragment fragment = HomeActivity.homePageFragment;
        RecyclerView recyclerView = fragment.getView().findViewById(R.id.recycler_view);
        // The banner ad display setting comes from the activity's setup model, so expected holders
        // use the same rule the list does.
        String adDisplay = ((HomeActivity) activity).setUpModel.getBannerAdIntervalDisplay();
        assertRowsMatchFeed(recyclerView, ((HomeActivity) activity).assestFeedList, adDisplay, HOLDERS);
        RecyclerView.Adapter<?> firstList = recyclerView.getAdapter();
        assertEquals(0, server.getRequestCount(REFRESH_FEED));

        SwipeRefreshLayout layout = fragment.getView().findViewById(R.id.pullToRefreshLayout);
        // Setting the spinner on first mirrors what a real pull does, so the later check shows
        // that the refresh turned it off.
        layout.setRefreshing(true);
        pullToRefresh(layout).onRefresh();
        // A successful refresh installs a new adapter; the wait ends when the adapter changes. Its
        // row count must then match the activity's refreshed feed list.
        waitFor(() -> recyclerView.getAdapter() != firstList);

        assertEquals(1, server.getRequestCount(REFRESH_FEED));
        assertNotSame(firstList, recyclerView.getAdapter());
        assertFalse(layout.isRefreshing());
        assertEquals(((HomeActivity) activity).assestFeedList.size(), recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void refreshWithAPinnedVideoOpenStopsTheSpinner() throws Exception {
        LaunchToHome.start();
        HomePageFragment fragment = HomeActivity.homePageFragment;
        RecyclerView feed = fragment.getView().findViewById(R.id.recycler_view);
        // a pinned video opens in the floating player; it has not started playing
        RecyclerView pinnedList = FeedRows.layOutAll(feed).get(0).itemView.findViewById(R.id.recycler_view);
        FeedRows.layOutAll(pinnedList).get(2).itemView.findViewById(R.id.rlPinnedThumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SwipeRefreshLayout layout = fragment.getView().findViewById(R.id.pullToRefreshLayout);
        layout.setRefreshing(true);
        pullToRefresh(layout).onRefresh();
        // Only the spinner is awaited here, since the refresh must clear it even with the player
        // open.
        waitFor(() -> !layout.isRefreshing());

        assertEquals(1, server.getRequestCount(REFRESH_FEED));
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void failedRefreshKeepsTheListAndStopsTheSpinner() throws Exception {
        LaunchToHome.start();
        HomePageFragment fragment = HomeActivity.homePageFragment;
        RecyclerView recyclerView = fragment.getView().findViewById(R.id.recycler_view);
        RecyclerView.Adapter<?> firstList = recyclerView.getAdapter();
        int rows = firstList.getItemCount();
        // Closing the server makes the refresh request fail. The same adapter must stay, with the
        // same row count, and the spinner must still stop.
        server.close();

        SwipeRefreshLayout layout = fragment.getView().findViewById(R.id.pullToRefreshLayout);
        layout.setRefreshing(true);
        pullToRefresh(layout).onRefresh();
        waitFor(() -> !layout.isRefreshing());

        assertFalse(layout.isRefreshing());
        assertSame(firstList, recyclerView.getAdapter());
        assertEquals(rows, recyclerView.getAdapter().getItemCount());
        // A new server replaces the closed one in the inherited field.
        server = new NewsServer();
    }
}
