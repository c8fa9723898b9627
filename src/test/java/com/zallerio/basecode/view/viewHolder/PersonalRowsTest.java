/*
 * Robolectric tests that launch the app to its home feed against the test news server, take the
 * continue-watching and recommended view holders out of that feed, and check what each shows for
 * signed-in and signed-out users. A user counts as signed in through the "signup_id" preference
 * read at launch, or through the user id that bind passes to populateCard when it rebinds both
 * rows the way the feed would. Server state and preferences have to be set before
 * LaunchToHome.start, since the rows are already bound when feedRow looks for them after launch.
 */
package com.zallerio.basecode.view.viewHolder;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.FeedRows;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The continue-watching and recommended rows: the user's lists from the server when signed in, a sign-in prompt otherwise. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRowsTest extends WithNewsServer {
    /**
     * Marker key for the video user 1001 has watched; the tests expect the server to turn it into
     * "Live: City council meeting" in that user's continue-watching row.
     */
    private static final String WATCHED = "a1b2c3d4-0037-4e5f-8a9b-0c1d2e3f0037";

    /**
     * Needs a launched HomeActivity, as it reads the static homePageFragment; it lays out every
     * feed row and returns the first holder of the given class, throwing AssertionError rather
     * than returning null so that a missing row fails the test at once.
     */
    public static <T extends RecyclerView.ViewHolder> T feedRow(Class<T> holderType) {
        RecyclerView feed = HomeActivity.homePageFragment.getView().findViewById(R.id.recycler_view);
        for (RecyclerView.ViewHolder holder : FeedRows.layOutAll(feed)) {
            if (holderType.isInstance(holder)) {
                return holderType.cast(holder);
            }
        }
        throw new AssertionError("no " + holderType.getSimpleName());
    }

    public static List<String> titles(RecyclerView.ViewHolder row) {
        // a horizontal list: laid out wide enough for every item
        RecyclerView list = row.itemView.findViewById(R.id.recycler_view);
        // An item still off screen would get no holder, so findViewHolderForAdapterPosition would
        // return null below; the adapter must also be set, so call this only once listed(row) is
        // true.
        list.measure(View.MeasureSpec.makeMeasureSpec(400_000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400_000, 2_000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    /**
     * A null adapter means the row has not yet been given a list; the tests poll this through
     * waitFor because the lists arrive from the server later.
     */
    public static boolean listed(RecyclerView.ViewHolder row) {
        return ((RecyclerView) row.itemView.findViewById(R.id.recycler_view)).getAdapter() != null;
    }

    @Test
    public void signedInUserGetsTheirLists() throws Exception {
        // a video the user watched earlier, as the player stores it
        new URL("https://www.news-portal.example/tncms/webservice/v1/marker/set/?user_id=1001&key=" + WATCHED + "&value=42").openStream().close();
        // This is the same user id the marker above was stored for, so the launch binds the rows
        // for 1001.
        RuntimeEnvironment.getApplication().getSharedPreferences("signup_data", Context.MODE_PRIVATE)
                .edit().putString("signup_id", "1001").commit();

        LaunchToHome.start();
        ContinueWatchingViewHolder continueRow = feedRow(ContinueWatchingViewHolder.class);
        RecommendedViewHolder recommendedRow = feedRow(RecommendedViewHolder.class);
        // The two rows load their lists separately, so the checks wait for both adapters.
        waitFor(() -> listed(continueRow) && listed(recommendedRow));

        assertEquals(List.of("Live: City council meeting"), titles(continueRow));
        List<String> recommended = titles(recommendedRow);
        assertFalse(recommended.isEmpty());
        assertFalse(recommended.contains("Live: City council meeting"));
        assertEquals(View.GONE, continueRow.itemView.findViewById(R.id.signUpLayout).getVisibility());
        assertEquals(View.GONE, recommendedRow.itemView.findViewById(R.id.signUpLayout).getVisibility());
    }

    @Test
    public void signedOutUserIsAskedToSignIn() throws Exception {
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        ContinueWatchingViewHolder continueRow = feedRow(ContinueWatchingViewHolder.class);
        RecommendedViewHolder recommendedRow = feedRow(RecommendedViewHolder.class);

        for (RecyclerView.ViewHolder row : List.of(continueRow, recommendedRow)) {
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.signUpLayout).getVisibility());
            assertEquals(View.GONE, row.itemView.findViewById(R.id.recycler_view).getVisibility());
        }
        assertEquals("Sign in to continue watching on any device.",
                ((TextView) continueRow.itemView.findViewById(R.id.tvSignInTittle)).getText().toString());
        assertEquals("Sign in to get recommendations made for you.",
                ((TextView) recommendedRow.itemView.findViewById(R.id.tvSignInTittle)).getText().toString());
        // A signed-out row must not ask the server for the resume list at all.
        assertEquals(0, server.getRequestCount("www.news-portal.example/tncms/webservice/v1/video/resume/"));

        continueRow.itemView.findViewById(R.id.btnSignIn).performClick();
        // Robolectric records the intent that the click started; it must open the article page on
        // the federated sign-in URL carried in the assestModel extra.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailPage.class.getName(), intent.getComponent().getClassName());
        assertTrue(((NewAssetModel) intent.getParcelableExtra("assestModel")).getUrl()
                .startsWith("https://www.news-site.example/tncms/auth/federated/?source=zallerio&return="));
    }

    @Test
    public void rowsRebindForTheUserNowSignedInOrOut() throws Exception {
        // The marker exists but no signup_id is stored, so the launch shows the guest rows first.
        new URL("https://www.news-portal.example/tncms/webservice/v1/marker/set/?user_id=1001&key=" + WATCHED + "&value=42").openStream().close();
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        ContinueWatchingViewHolder continueRow = feedRow(ContinueWatchingViewHolder.class);
        RecommendedViewHolder recommendedRow = feedRow(RecommendedViewHolder.class);
        List<RecyclerView.ViewHolder> rows = List.of(continueRow, recommendedRow);

        // the guest rows, rebound once the user has signed in, show the user's lists
        bind(home, continueRow, recommendedRow, "1001");
        waitFor(() -> listed(continueRow) && listed(recommendedRow));
        for (RecyclerView.ViewHolder row : rows) {
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.recycler_view).getVisibility());
        }

        // rows left without data (no server) and rebound signed out offer the sign-in buttons again
        server.close();
        bind(home, continueRow, recommendedRow, "1002");
        // Waiting until both login cards are hidden shows that the bind for 1002 took effect even
        // with the server closed, so the checks after the signed-out bind see the cards come back
        // rather than cards that were never hidden.
        waitFor(() -> rows.stream().allMatch(row -> row.itemView.findViewById(R.id.loginBtnCardView).getVisibility() == View.GONE));
        // No waitFor follows, so the sign-in views must be shown within populateCard itself.
        bind(home, continueRow, recommendedRow, "");
        for (RecyclerView.ViewHolder row : rows) {
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.loginBtnCardView).getVisibility());
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvDontHaveAccount).getVisibility());
        }
    }

    /** Binds both rows again as the home feed does, for userId ("" when signed out). */
    private static void bind(HomeActivity home, ContinueWatchingViewHolder continueRow, RecommendedViewHolder recommendedRow, String userId) {
        // Reads the setup model and feed held by AppController, so this works only after launch
        // has loaded them; the two populateCard methods take utility and setUp in opposite orders.
        SetUpModel setUp = AppController.getInstance().getAllModal().getSetUpModel();
        UtilityClass utility = new UtilityClass(home);
        continueRow.populateCard(home, block("continue_watching"), setUp, utility, userId);
        recommendedRow.populateCard(home, block("behavioral_recommendations"), utility, setUp, HomeActivity.homePageFragment, userId);
    }

    private static BlocksModel block(String style) {
        // get() throws NoSuchElementException when the feed has no block of that style, and
        // calling equals on style keeps a block with a null style from throwing.
        return AppController.getInstance().getFeed().stream().filter(block -> style.equals(block.getStyle())).findFirst().get();
    }
}
