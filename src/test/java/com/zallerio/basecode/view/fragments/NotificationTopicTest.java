/*
 * Checks notification topic switches end to end against the inherited server. The test launches
 * the home feed and waits for the push token that the launch stores in "token_data". It then flips
 * the Sports switch in the feed's topics block and reads the server's subscription set for that
 * token. topicSwitch finds a switch by scanning the feed adapter for the topics view type,
 * scrolling there so the row gets bound, and matching the inner list's rows by title. After
 * subscribing, the test asks UtilityClass for the profile's topic list to see the server report
 * the same topic. Last, it turns the switch off and waits for the set to empty.
 */
package com.zallerio.basecode.view.fragments;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.NewTopicDetailModel;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationTopicTest extends WithNewsServer {
    /** The switch of a topic in the home feed's "notification_topics" row, scrolled to. */
    private static SwitchCompat topicSwitch(String title) {
        // homePageFragment is a static field, so this reads the page of whichever home activity
        // was launched last.
        RecyclerView feed = HomeActivity.homePageFragment.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // 16: the feed's view type of a "notification_topics" block
            if (feed.getAdapter().getItemViewType(i) == 16) {
                // findViewHolderForAdapterPosition returns only holders that are laid out, so the
                // feed first scrolls to position i and idles until that row is bound.
                feed.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView topics = feed.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.recycler_view);
                // Only the inner list's attached children are searched; a topic row that is not
                // laid out is not found.
                for (int j = 0; j < topics.getChildCount(); j++) {
                    View row = topics.getChildAt(j);
                    if (title.contentEquals(((TextView) row.findViewById(R.id.tvTopicTitle)).getText())) {
                        return row.findViewById(R.id.swTopic);
                    }
                }
            }
        }
        // No topics block held a row with this exact title; the AssertionError fails the calling
        // test and names the title.
        throw new AssertionError("no topic row " + title);
    }

    @Test
    public void topicSwitchSubscribesListsAndUnsubscribes() throws Exception {
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        // the launch registered the device's push token (the profile enables notifications)
        waitFor(() -> !home.getSharedPreferences("token_data", Context.MODE_PRIVATE).getString("fcm_token", "").isEmpty());
        String token = home.getSharedPreferences("token_data", Context.MODE_PRIVATE).getString("fcm_token", "");
        // The new token starts with no subscriptions, so the later sets reflect only this test's
        // taps.
        assertEquals(Collections.emptySet(), server.getSubscriptions(token));

        SwitchCompat sports = topicSwitch("Sports");
        assertFalse(sports.isChecked());
        sports.performClick();
        // The subscription request finishes asynchronously; waiting on the server's own set keeps
        // the assertion from running before the request arrives.
        waitFor(() -> !server.getSubscriptions(token).isEmpty());
        assertEquals(Set.of("sports"), server.getSubscriptions(token));

        // the server lists the device's topics back
        AtomicReference<List<String>> listed = new AtomicReference<>();
        // The callback keeps just the topic ids, in the order the server lists them; the
        // AtomicReference stays null until the callback runs, and the wait below relies on that.
        new UtilityClass(home).getTopicList(topics -> {
            List<String> ids = new ArrayList<>();
            for (NewTopicDetailModel topic : topics) {
                ids.add(topic.getId());
            }
            listed.set(ids);
        }, home.setUpModel.getProfileId());
        waitFor(() -> listed.get() != null);
        assertEquals(List.of("sports"), listed.get());

        // The switch is looked up again instead of reused, so the check reads whichever view is
        // bound now; its checked state shows that the row picked up the subscription.
        sports = topicSwitch("Sports");
        assertTrue(sports.isChecked());
        sports.performClick();
        waitFor(() -> server.getSubscriptions(token).isEmpty());
        assertTrue(server.getSubscriptions(token).isEmpty());
    }
}
