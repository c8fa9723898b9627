/*
 * newInstance hands the alert model and its collaborators to setUp, which only stores them in
 * fields. onCreateView then builds the banner from them. With no model or no utilityClass, it
 * returns a hidden view with no click handling. When the model has a schedule, isScheduleRunning
 * is asked at creation and again by a timer, and hideBanner is called once the entry ends. A
 * banner that stays up reports its laid-out height to liveVideoAlertVisible. A tap makes a
 * NewAssetModel and starts either the player or the article page.
 */
package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.LiveVideoAlertVisible;
import com.zallerio.basecode.model.AlertBannerModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.activities.MultimediaPlayerActivity;

/**
 * The live alert banner: title and text of the AlertBannerModel, shown while its schedule runs.
 * A tap plays the live stream, or opens the banner's page. A timer takes the banner down when
 * the running schedule entry ends.
 */
public class NewLiveAlertFragment extends Fragment {

    /**
     * The timer ticks every ONE_MINUTE (60 × 1000 = 60,000 ms) and runs for ONE_HOUR (60 × 60,000
     * = 3,600,000 ms), so one run gives sixty schedule checks.
     */
    private static final long ONE_MINUTE = 60 * 1000;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;

    protected AlertBannerModel alertBannerModel;
    protected Activity activity;
    protected SetUpModel setUpModel;
    protected UtilityClass utilityClass;
    protected LiveVideoAlertVisible liveVideoAlertVisible;
    /**
     * Stays null when the model has no schedule, and is set back to null by cancelTimer.
     */
    private CountDownTimer countDownTimer;
    private View bannerView;

    /**
     * The collaborators are passed as live objects and kept in fields, not put in the fragment's
     * arguments Bundle.
     */
    public static NewLiveAlertFragment newInstance(AlertBannerModel alertBannerModel, Activity activity, SetUpModel setUpModel,
                                                   UtilityClass utilityClass, LiveVideoAlertVisible liveVideoAlertVisible) {
        NewLiveAlertFragment fragment = new NewLiveAlertFragment();
        fragment.setUp(alertBannerModel, activity, setUpModel, utilityClass, liveVideoAlertVisible);
        return fragment;
    }

    /**
     * Only assigns fields and checks nothing; onCreateView deals with a null alertBannerModel or
     * utilityClass.
     */
    protected void setUp(AlertBannerModel alertBannerModel, Activity activity, SetUpModel setUpModel,
                         UtilityClass utilityClass, LiveVideoAlertVisible liveVideoAlertVisible) {
        this.alertBannerModel = alertBannerModel;
        this.activity = activity;
        this.setUpModel = setUpModel;
        this.utilityClass = utilityClass;
        this.liveVideoAlertVisible = liveVideoAlertVisible;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bannerView = inflater.inflate(R.layout.fragment_live_alert, container, false);
        TextView tvLiveAlertTitle = bannerView.findViewById(R.id.tvLiveAlertTitle);
        TextView tvLiveAlertDescription = bannerView.findViewById(R.id.tvLiveAlertDescription);
        // Returns a hidden view rather than null, so the container still gets a view. No click
        // listener is set and no height is reported in this case.
        if (alertBannerModel == null || utilityClass == null) {
            bannerView.setVisibility(View.GONE);
            return bannerView;
        }
        tvLiveAlertTitle.setText(alertBannerModel.getTitle());
        tvLiveAlertDescription.setText(alertBannerModel.getDescription());
        // parseColor throws on a string it cannot read. The catch leaves the layout's background
        // in place and lets the text colours still be tried.
        try {
            bannerView.setBackgroundColor(Color.parseColor(alertBannerModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both text colours share one try. If the colour string fails, the first call throws and
        // neither text view is recoloured.
        try {
            tvLiveAlertTitle.setTextColor(Color.parseColor(alertBannerModel.getTextColor()));
            tvLiveAlertDescription.setTextColor(Color.parseColor(alertBannerModel.getTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a schedule the banner stays up; with one, only while an entry runs, which the
        // timer checks every minute
        if (alertBannerModel.getScheduleList() != null && alertBannerModel.getScheduleList().size() > 0) {
            // A schedule that is not running at creation hides the banner at once, before any
            // timer, click listener or height report is set up.
            if (!isScheduleRunning()) {
                hideBanner();
                return bannerView;
            }
            // Each tick re-checks the schedule. The first entry found no longer running hides the
            // banner and stops the timer for good.
            countDownTimer = new CountDownTimer(ONE_HOUR, ONE_MINUTE) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isScheduleRunning()) {
                        hideBanner();
                        cancelTimer();
                    }
                }

                @Override
                public void onFinish() {
                    // After the sixty ticks of one hour, a still-running schedule restarts the
                    // same timer object. countDownTimer keeps referring to it, so cancelTimer can
                    // still stop it.
                    if (isScheduleRunning()) {
                        start();
                    } else {
                        hideBanner();
                    }
                }
            }.start();
        }

        bannerView.setOnClickListener(v -> openBanner());
        // post defers the call until after layout, so getHeight returns the measured height and
        // not 0. isAdded skips the report if the fragment has been removed from its activity in
        // the meantime.
        bannerView.post(() -> {
            if (liveVideoAlertVisible != null && isAdded()) {
                liveVideoAlertVisible.AlertVideoVisible(true, bannerView.getHeight());
            }
        });
        return bannerView;
    }

    /**
     * utilityClass.isDateMatch is given the schedule list, and any result of 0 or more counts as
     * running.
     */
    private boolean isScheduleRunning() {
        return utilityClass.isDateMatch(alertBannerModel.getScheduleList()) >= 0;
    }

    private void openBanner() {
        // The model's own URL is the default. With a non-empty schedule, a non-empty URL from
        // getFeedUrl replaces it; an empty one keeps the model URL.
        String url = alertBannerModel.getUrl();
        if (alertBannerModel.getScheduleList() != null && alertBannerModel.getScheduleList().size() > 0) {
            String scheduleUrl = utilityClass.getFeedUrl(alertBannerModel.getScheduleList());
            if (!utilityClass.isNullOrEmpty(scheduleUrl)) {
                url = scheduleUrl;
            }
        }
        // With no URL left, a tap does nothing.
        if (utilityClass.isNullOrEmpty(url)) {
            return;
        }
        NewAssetModel assetModel = new NewAssetModel();
        assetModel.setTitle(alertBannerModel.getTitle());
        assetModel.setUrl(url);
        // URLs that isValidLiveStream accepts go to the player as a "video" asset under request
        // code 557. Every other URL goes to the article page as a "link" asset under request code
        // 1. The asset goes along as a Parcelable extra, together with setUpModel.
        if (utilityClass.isValidLiveStream(url)) {
            assetModel.setType("video");
            Intent intent = new Intent(activity, getPlayerClass());
            intent.putExtra("setUpModel", setUpModel);
            intent.putExtra("fromLiveAlert", "FromLiveAlert");
            intent.putExtra("assestFeedList", (Parcelable) assetModel);
            activity.startActivityForResult(intent, 557);
        } else {
            assetModel.setType("link");
            // These static HomeActivity flags are written before the article page starts, only on
            // this branch.
            HomeActivity.isFromLoginSignupPage = false;
            HomeActivity.isSingleAssets = true;
            Intent intent = new Intent(activity, getArticleDetailPageClass());
            intent.putExtra("setUpModel", setUpModel);
            intent.putExtra("assestModel", (Parcelable) assetModel);
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * getPlayerClass and getArticleDetailPageClass are the only places that name the launched
     * screens, and they can be overridden.
     */
    protected Class<?> getPlayerClass() {
        return MultimediaPlayerActivity.class;
    }

    protected Class<?> getArticleDetailPageClass() {
        return ArticleDetailPage.class;
    }

    /**
     * Checks for null so a call before onCreateView has set bannerView does nothing.
     */
    private void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Nulling the field makes a second call a no-op. The method is public, so the host can stop
     * the checks itself.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Stops the timer before the view goes, so no tick or finish touches a banner that is no
     * longer shown.
     */
    @Override
    public void onDestroyView() {
        cancelTimer();
        super.onDestroyView();
    }
}
