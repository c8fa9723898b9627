/*
 * Builds the tablet live alert banner: the phone fragment's behaviour with two class hooks
 * answered so that its taps lead to tablet screens. Callers get an instance from newInstance,
 * which constructs the fragment and hands its collaborators to the inherited setUp before
 * returning it.
 */
package com.zallerio.basecode.view.tabfragment;

import android.app.Activity;

import com.zallerio.basecode.interfaceCallback.LiveVideoAlertVisible;
import com.zallerio.basecode.model.AlertBannerModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.tabactivity.ArticleDetailPage;
import com.zallerio.basecode.view.tabactivity.MultimediaPlayerActivity;

/**
 * The tablet live alert banner: the phone banner opening the tablet screens.
 */
public class NewLiveAlertFragment extends com.zallerio.basecode.view.fragments.NewLiveAlertFragment {

    public static NewLiveAlertFragment newInstance(AlertBannerModel alertBannerModel, Activity activity, SetUpModel setUpModel,
                                                   UtilityClass utilityClass, LiveVideoAlertVisible liveVideoAlertVisible) {
        NewLiveAlertFragment fragment = new NewLiveAlertFragment();
        // setUp runs before the fragment is returned, so the banner model and callbacks are in
        // place before it is attached.
        fragment.setUp(alertBannerModel, activity, setUpModel, utilityClass, liveVideoAlertVisible);
        return fragment;
    }

    @Override
    protected Class<?> getPlayerClass() {
        // Tablet screen class handed to the inherited banner code when it asks for a player.
        return MultimediaPlayerActivity.class;
    }

    @Override
    protected Class<?> getArticleDetailPageClass() {
        // Tablet screen class handed to the inherited banner code when it asks for an article
        // page.
        return ArticleDetailPage.class;
    }
}
