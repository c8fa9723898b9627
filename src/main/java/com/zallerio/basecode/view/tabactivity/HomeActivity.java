/*
 * Fills the phone HomeActivity's factory hooks with tablet fragments. Every feed, the home page
 * included, is made by createSectionFragment, which also stores the fragment in the static
 * homePageFragment. The live alert, the live-video and favourite callbacks, the mp3 stop and the
 * feed refreshes all go to whichever fragment was stored last.
 */
package com.zallerio.basecode.view.tabactivity;

import androidx.fragment.app.Fragment;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.interfaceCallback.LiveVideoAlertVisible;
import com.zallerio.basecode.model.AlertBannerModel;
import com.zallerio.basecode.model.MoreLinksModel;
import com.zallerio.basecode.view.tabfragment.ArticleDetailFragment;
import com.zallerio.basecode.view.tabfragment.HomePageFragment;
import com.zallerio.basecode.view.tabfragment.NewLiveAlertFragment;

/**
 * The tablet home screen: the phone home screen with the tablet feed, detail and banner
 * fragments. The shared flags (isSingleAssets, isFromLoginSignupPage, ...) are the phone class's.
 */
public class HomeActivity extends com.zallerio.basecode.view.activities.HomeActivity {

    /**
     * Static so the tablet adapters can reach the current feed. It is null until the first feed
     * fragment is created and is replaced by each new one.
     */
    public static HomePageFragment homePageFragment;

    /**
     * The tablet feed fragment loads the home page from the main feed's url like any section.
     */
    @Override
    protected Fragment createHomeFragment() {
        // The home page is handled as a section whose title is the drawer's home label and whose
        // feed is a fixed url.
        MoreLinksModel homeModel = new MoreLinksModel();
        homeModel.setTitle(getString(R.string.drawerHome));
        homeModel.setFeedUrl("https://news.example/zallerio/index.json");
        return createSectionFragment(homeModel);
    }

    @Override
    protected Fragment createSectionFragment(MoreLinksModel model) {
        homePageFragment = HomePageFragment.newInstance(model, setUpModel, this, isLiveVideoShown(), this, zoneModelList);
        return homePageFragment;
    }

    @Override
    protected Fragment createWebFragment(String url, boolean isWeatherVisible) {
        return ArticleDetailFragment.newInstance(url, isWeatherVisible, setUpModel);
    }

    @Override
    protected Fragment createLiveAlertFragment(AlertBannerModel model) {
        // The alert gets the fragment stored at this moment, which is null if no feed fragment has
        // been created yet.
        return NewLiveAlertFragment.newInstance(model, this, setUpModel, utilityClass, homePageFragment);
    }

    @Override
    protected LiveVideoAlertVisible getLiveAlertListener() {
        return homePageFragment;
    }

    @Override
    protected FavClickCallbackResponse getFavClickCallback() {
        return homePageFragment;
    }

    @Override
    protected Class<?> getArticleDetailPageClass() {
        return ArticleDetailPage.class;
    }

    @Override
    protected void stopPlayingMp3() {
        // Before any feed fragment exists, this does nothing.
        if (homePageFragment != null) {
            homePageFragment.stopPlayingMp3();
        }
    }

    @Override
    protected void refreshHomeFeed() {
        // The pinned block is removed even when there is no feed fragment to reload.
        takeOffPinnedBlock();
        if (homePageFragment != null) {
            homePageFragment.OnSignUp();
        }
    }

    @Override
    protected void refreshBlock(int position) {
        if (homePageFragment != null) {
            homePageFragment.OnContinueVideoFinished(position);
        }
    }
}
