package com.zallerio.basecode.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallerio.basecode.model.NewAssetModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHandlerTest {
    private DataBaseHandler dataBaseHandler;

    @Before
    public void setUp() {
        dataBaseHandler = new DataBaseHandler(RuntimeEnvironment.getApplication());
    }

    private static NewAssetModel asset(String uuid, String title) {
        NewAssetModel model = new NewAssetModel(title, uuid, "article", "article", "News Desk", "2024-05-01 10:00:00",
                "https://www.newsportal.example/" + uuid + ".html", "", "local", "", "", "", "Summary of " + title,
                new ArrayList<>(), "", "");
        model.setTextColor("#212121");
        model.setAccentColor("#1565C0");
        model.setBackgroundColor("#FFFFFF");
        model.setAccentBarEnable("true");
        return model;
    }

    @Test
    public void savedItem_existsUntilDeleted() {
        assertFalse(dataBaseHandler.isFavoriteItemExist("a-1"));

        dataBaseHandler.insertInToFavorite(asset("a-1", "First story"));
        dataBaseHandler.insertInToFavorite(asset("a-2", "Second story"));
        assertTrue(dataBaseHandler.isFavoriteItemExist("a-1"));
        assertTrue(dataBaseHandler.isFavoriteItemExist("a-2"));

        dataBaseHandler.deleteDataItem("a-1");
        assertFalse(dataBaseHandler.isFavoriteItemExist("a-1"));
        assertTrue("other items stay saved", dataBaseHandler.isFavoriteItemExist("a-2"));
    }

    @Test
    public void savingTwice_keepsOneRow_andOneDeleteRemovesIt() {
        dataBaseHandler.insertInToFavorite(asset("b-1", "Story"));
        dataBaseHandler.insertInToFavorite(asset("b-1", "Story, updated"));
        assertTrue(dataBaseHandler.isFavoriteItemExist("b-1"));

        dataBaseHandler.deleteDataItem("b-1");
        assertFalse(dataBaseHandler.isFavoriteItemExist("b-1"));
    }

    @Test
    public void uuidIsBoundAsParameter_notAsSql() {
        String quoted = "x' OR '1'='1";
        dataBaseHandler.insertInToFavorite(asset("c-1", "Story"));
        assertFalse(dataBaseHandler.isFavoriteItemExist(quoted));

        dataBaseHandler.deleteDataItem(quoted);
        assertTrue(dataBaseHandler.isFavoriteItemExist("c-1"));

        dataBaseHandler.insertInToFavorite(asset(quoted, "Quoted id"));
        assertTrue(dataBaseHandler.isFavoriteItemExist(quoted));
    }
}
