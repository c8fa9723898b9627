/*
 * Verifies the weather blocks of the home feed against the JSON files under DATA. weatherCards
 * lays out every feed row, keeps the WeatherHolder rows, and maps each block's style to the card
 * view its holder contains. The first test waits until the current, glimpse, hourly, daily and
 * alert cards are filled, then compares their text and child counts with forecast.json and
 * alerts.json. The second types a zip code into the custom card and saves it. It then checks that
 * the activity's model, the header, the rebuilt feed and a new launch all follow the new code.
 */
package com.zallerio.basecode.view.fragments.weather;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallerio.basecode.FeedRows;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;
import com.zallerio.basecode.view.viewHolder.PinnedViewHolder;

import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherCardsTest extends WithNewsServer {
    /**
     * The path is relative to the working directory the tests run in; data() opens files from here
     * with FileReader.
     */
    private static final String DATA = "stubs/server/data/news.example/zallerio/weather/";
    /**
     * Each test sets this from its launch, and weatherCards reads the feed list from it, so it
     * must be set before weatherCards is called.
     */
    private HomeActivity activity;

    @Before
    public void autoRotate() {
        // auto-rotate on, so the home screen shows no rotation dialog over the feed
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

    private static JsonObject data(String file) throws Exception {
        // try-with-resources closes the reader even when parsing fails; the top JSON value must be
        // an object, or getAsJsonObject throws.
        try (Reader reader = new FileReader(DATA + file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The card each weather row of the feed holds, by block style. */
    private Map<String, View> weatherCards() {
        RecyclerView recyclerView = HomeActivity.homePageFragment.getView().findViewById(R.id.recycler_view);
        // The loop pairs holder i with block i of assestFeedList to get its style, so it relies on
        // both lists sharing positions.
        List<RecyclerView.ViewHolder> holders = FeedRows.layOutAll(recyclerView);
        List<BlocksModel> blocks = activity.assestFeedList;
        Map<String, View> cards = new HashMap<>();
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i) instanceof WeatherHolder) {
                ViewGroup card = ((WeatherHolder) holders.get(i)).cardViewHolder;
                // An empty card container is stored as null, so a test that dereferences that
                // style fails there; a second block with the same style replaces the first one in
                // the map.
                cards.put(blocks.get(i).getStyle(), card.getChildCount() == 0 ? null : card.getChildAt(0));
            }
        }
        return cards;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsAreBuiltInTheFeedFromTheWeatherData() throws Exception {
        activity = (HomeActivity) LaunchToHome.start();
        Map<String, View> cards = weatherCards();
        View current = cards.get("weather_current"), hourly = cards.get("weather_hourly"), week = cards.get("weather_week"),
                alert = cards.get("weather_alert"), glimpse = cards.get("weather_glimpse"), custom = cards.get("weather_custom");
        ViewGroup hours = hourly.findViewById(R.id.llHourlyContainer), days = week.findViewById(R.id.llDaysContainer),
                alerts = alert.findViewById(R.id.llAlertContainer);
        // The cards fill in after their own requests, so all five conditions are awaited together
        // before any text or count is read.
        waitFor(() -> text(current, R.id.tvCurrentTemp).length() > 0 && text(glimpse, R.id.tvGlimpseTemp).length() > 0
                && hours.getChildCount() > 0 && days.getChildCount() > 0 && alerts.getChildCount() > 0);

        JsonObject forecast = data("forecast.json"), now = forecast.getAsJsonObject("current");
        assertEquals(forecast.get("location").getAsString(), text(current, R.id.tvWeatherLocation));
        // The card shows the integer temperature followed by a degree sign; a temp of 72 in the
        // file must read "72°".
        assertEquals(now.get("temp").getAsInt() + "°", text(current, R.id.tvCurrentTemp));
        assertEquals(now.get("condition").getAsString(), text(current, R.id.tvCurrentCondition));
        // The hourly card shows one row per hourly entry in the file, with no cap.
        assertEquals(forecast.getAsJsonArray("hourly").size(), hours.getChildCount());
        assertEquals(forecast.getAsJsonArray("hourly").get(0).getAsJsonObject().get("time").getAsString(),
                text(hours.getChildAt(0), R.id.tvHourTime));
        // the block asks for 5 days of the feed's 7
        assertEquals(5, days.getChildCount());
        assertEquals(forecast.getAsJsonArray("daily").get(0).getAsJsonObject().get("day").getAsString(),
                text(days.getChildAt(0), R.id.tvDayName));
        assertEquals(data("alerts.json").getAsJsonArray("alerts").size(), alerts.getChildCount());
        // The first row of the alert card must be the Heat Advisory headline.
        assertEquals("Heat Advisory", text(alerts.getChildAt(0), R.id.tvAlertHeadline));
        assertEquals(now.get("temp").getAsInt() + "°", text(glimpse, R.id.tvGlimpseTemp));
        assertEquals("Your weather today", text(glimpse, R.id.tvGlimpseTitle));
        assertEquals("Showing weather for 62701", text(custom, R.id.tvZipMessage));
        // A lower bound is used because several cards each load forecast.json, and extra loads do
        // not fail the test.
        assertTrue(server.getRequestCount("news.example/zallerio/weather/forecast.json") >= 4);
    }

    @Test
    public void customCardZipCodeReachesTheHomeScreen() throws Exception {
        activity = (HomeActivity) LaunchToHome.start();
        View custom = weatherCards().get("weather_custom");
        ((EditText) custom.findViewById(R.id.etZipCode)).setText("10001");
        custom.findViewById(R.id.btnSaveZip).performClick();
        waitFor(() -> true);

        assertEquals("10001", activity.weatherDataModel.getZipCode());
        // endsWith leaves the header's prefix unchecked here; the new launch below checks the full
        // text "Weather 10001".
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tvHeaderWeather).endsWith(" 10001"));
        // the feed is built again and its cards follow the new zip code
        assertEquals("Showing weather for 10001", text(weatherCards().get("weather_custom"), R.id.tvZipMessage));
        // Exactly one pinned row shows that the rebuilt feed was not stacked on the old one.
        assertEquals(1, FeedRows.count(activity.findViewById(R.id.recycler_view), PinnedViewHolder.class));
        // started again, the header follows the saved zip code too
        HomeActivity again = (HomeActivity) LaunchToHome.start();
        assertEquals("Weather 10001", text(again.getWindow().getDecorView(), R.id.tvHeaderWeather));
    }
}
