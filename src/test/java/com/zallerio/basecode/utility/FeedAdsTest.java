/*
 * Checks how ads enter the home feed. The first test replaces AppController's app open manager
 * with a subclass that records every unit loadAds is asked for, then launches past the splash. It
 * reads the banner slots in AppController's feed and checks that HomeActivity's adapter gives
 * those rows the banner view type. It then restarts the server without a launch ad unit and checks
 * that the splash still moves on. The second test gives UtilityClass.getFeedListWithAds a
 * one-block feed with an empty interval and checks that nothing is inserted.
 */
package com.zallerio.basecode.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.FeedRows;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.interfaceCallback.OnShowAdCompleteListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.adapterViewHolder.AdViewBannerAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest extends WithNewsServer {
    @Test
    public void launchInterstitialHandsOnAndTheFeedGetsItsAdSlots() throws Exception {
        // the app's own app open manager, watched for the unit it loads
        AppController app = AppController.getInstance();
        // The manager is installed before LaunchToHome runs, so every loadAds call made during the
        // launch is recorded; calling super keeps the app's own loading.
        List<String> interstitials = new ArrayList<>();
        app.appOpenManager = new AppOpenManager(app) {
            @Override
            public <T extends Activity & OnShowAdCompleteListener> void loadAds(String adUnitId, T activity) {
                interstitials.add(adUnitId);
                super.loadAds(adUnitId, activity);
            }
        };
        Intent next = LaunchToHome.splashNextIntent();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one unit in the list means the splash asked for one interstitial, and for that
        // unit.
        assertEquals(Arrays.asList("/6499/example/interstitial"), interstitials);

        // "blocks" display, interval 3, native position 6, breaking news on top: a slot at 0, the
        // native one at 7 (feed position 6 before the top slot), then one after every 3 blocks
        ArrayList<BlocksModel> feed = AppController.getInstance().getFeed();
        // The indexes refer to AppController's feed, which has no pinned row, so they are shifted
        // by one when compared with the adapter below.
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < feed.size(); i++) {
            if (feed.get(i).getStyle().equals("bannerAds")) slots.add(i);
        }
        // From 8 on, each slot follows three feed blocks, so the indexes rise by 4 each time up to
        // 32.
        assertEquals(Arrays.asList(0, 4, 7, 8, 12, 16, 20, 24, 28, 32), slots);

        // the home feed shows them as banner ad rows, below the pinned row its adapter puts on top
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Idling runs posted work so the adapter is in place before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        for (int slot : slots) {
            // Feed index i is shown at adapter position i + 1, for example slot 4 at position 5,
            // because of the pinned row on top.
            assertEquals(3, list.getAdapter().getItemViewType(slot + 1)); // FeedList's banner ad row
        }
        // layOutAll returns the holders by adapter position; position 1 holds feed index 0, the
        // first slot.
        RecyclerView.ViewHolder top = FeedRows.layOutAll(list).get(1);
        assertTrue(String.valueOf(top), top instanceof AdViewBannerAds);
        assertEquals(View.VISIBLE, ((AdViewBannerAds) top).adView.getVisibility());

        // a feed without a launch ad unit goes on with no interstitial
        restartWithChangedFile("news.example/zallerio/index.json", json -> json.getAsJsonObject("set_up").remove("launch_ad_unit"));
        // Cleared so that only the second launch's requests are counted.
        interstitials.clear();
        assertEquals(HomeActivity.class.getName(), LaunchToHome.splashNextIntent().getComponent().getClassName());
        assertTrue(interstitials.isEmpty());
    }

    @Test
    public void assetsDisplayWithoutAnIntervalAddsNoIntervalAds() throws Exception {
        // An empty interval string combined with the "assets" display mode is the case under test.
        SetUpModel setUp = new SetUpModel();
        setUp.setBannerAdInterval("");
        setUp.setBannerAdIntervalDisplay("assets");
        BlocksModel portrait = new BlocksModel();
        portrait.setStyle("portrait");
        // The overridden add fails the test once the list reaches 100 entries, so an insertion
        // loop that never ends stops with an assertion instead of running on.
        ArrayList<BlocksModel> feed = new ArrayList<BlocksModel>(Arrays.asList(portrait)) {
            @Override
            public void add(int index, BlocksModel block) {
                assertTrue("the feed keeps growing", size() < 100);
                super.add(index, block);
            }
        };
        new UtilityClass(RuntimeEnvironment.getApplication()).getFeedListWithAds(setUp, feed, null, null);

        // The list still equals the original one-block list, so no slot was inserted.
        assertEquals(Arrays.asList(portrait), feed);
    }
}
