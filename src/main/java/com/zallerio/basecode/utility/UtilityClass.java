/*
 * Helper object built around one Context. Activities and adapters use it to format publish times
 * and schedule windows, load banner and native ads into recycler holders and sticky containers,
 * insert "bannerAds" placeholders into feed lists, and split blocks into per-asset rows. It also
 * shows the app's dialogs, syncs favorites with the local database and a remote service, and
 * builds request URLs. Display density and the signed-in user id are read once in the constructor
 * and reused by later calls. The static utilityDialog is shared by every dialog method, and each
 * one dismisses the dialog already showing before opening its own. loadNativeAd must run before
 * populateContentAdView, because it sets the image height and failure flag that
 * populateContentAdView reads.
 */
package com.zallerio.basecode.utility;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.freestar.android.ads.AdRequest;
import com.freestar.android.ads.AdSize;
import com.freestar.android.ads.BannerAd;
import com.freestar.android.ads.BannerAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zallerio.basecode.R;
import com.zallerio.basecode.adapter.ExtendedDetailsCardAdapter;
import com.zallerio.basecode.adapter.FeatureCardAdapter;
import com.zallerio.basecode.adapter.HeadlineAdapter;
import com.zallerio.basecode.view.tabadapter.HeadlineWithPreviewAdapter;
import com.zallerio.basecode.adapter.MegaCardAdaptar;
import com.zallerio.basecode.adapter.MultimediaAdapter;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.DialogButtonPressResponse;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.interfaceCallback.SignoutResponse;
import com.zallerio.basecode.interfaceCallback.TopicListCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.DeviceRegiTokenModel;
import com.zallerio.basecode.model.MoreLinksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.NewTopicDetailModel;
import com.zallerio.basecode.model.NewTopicModel;
import com.zallerio.basecode.model.RemoveAssets;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.ScheduleModal;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.adapterViewHolder.AdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.BlockAdViewBannerAds;
import com.zallerio.basecode.view.adapterViewHolder.CommonViewHolder;
import com.zallerio.basecode.view.fragments.HomePageFragment;
import com.zallerio.basecode.view.fragments.ShareDialogFragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>Utility Class</h1>
 * <p>
 * This class is used for showing banner ads and display different files from server webservice
 */
public class UtilityClass {
    /**
     * Created in the constructor so getUserAgent can read the platform's default user agent string
     * from it.
     */
    private WebView webView;
    public static final int MY_ACTIVITY_INTENT_REQUEST = 1;
    /**
     * Sticky ad view owned by this instance; loadStickyAd destroys the previous one before
     * creating the next, so at most one stays alive per instance.
     */
    private AdManagerAdView mAdManagerAdView;
    private HashSet<String> mForcedAttributes;
    /**
     * Shared by setFreeStarAdView and loadFreeStarStickyAd: each call destroys the view left by
     * the previous call, so the newest Freestar banner is the only one this instance keeps.
     */
    private BannerAd bannerAd;
    private Context context;
    /**
     * Screen density captured at construction; pxToDp and the video height helpers scale by it.
     */
    private float mDensity;
    /**
     * Written by settingVideoConfiguration on every setRecyclerData call: the 16:9 height of the
     * screen width minus a small padding.
     */
    private int topVideoViewHeight;
    /**
     * Replaced wholesale by each successful getTopicList response before it is handed to the
     * callback.
     */
    private ArrayList<NewTopicDetailModel> newTopicDetailModelArrayList = new ArrayList<>();
    public static String type;
    /**
     * Static, so a dialog opened through any instance is dismissed when another dialog method
     * runs; button callbacks receive this reference and must dismiss it where the dialog itself
     * does not.
     */
    public static Dialog utilityDialog;
    private Currency currency;
    private String currencyCode;
    /**
     * Preferences file "signup_data", which holds the id of the signed-in user.
     */
    private SharedPreferences sharedPref;
    /**
     * Read once at construction from "signup_data"; an empty value means nobody is signed in, and
     * favorites then go only to the local database.
     */
    private String userId;
    /**
     * Reset to false at the start of loadNativeAd and set true when that load fails;
     * populateContentAdView reads it to hide or show the ad's root layout.
     */
    private boolean nativeAdFailed = false;
    /**
     * Height in pixels for the native ad image, stored by loadNativeAd and applied in
     * populateContentAdView.
     */
    private int imageHeight = 0;

    /**
     * All setup sits in one try block, so if any step throws (for example creating the WebView),
     * the fields after it keep their defaults: mDensity stays 0 and userId stays null.
     */
    public UtilityClass(Context context) {
        try {
            this.context = context;
            webView = new WebView(context);
            sharedPref = context.getSharedPreferences("signup_data", Context.MODE_PRIVATE);
            mDensity = context.getResources().getDisplayMetrics().density;
            userId = sharedPref.getString("signup_id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true while the screen is interactive (on) and false when it is off or no
     * PowerManager is available. Before KITKAT_WATCH it falls back to isScreenOn.
     */
    public boolean getSleepModeStatus(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
                return powerManager.isInteractive();
            else
                return powerManager.isScreenOn();
        }
        return false;
    }

    /**
     * Checks the active network only: the result is true when one exists and reports both
     * available and connected. Any other case, including a missing ConnectivityManager, logs a
     * line and returns false.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            System.out.println("Internet Connection Not Present");
            return false;
        }
    }

    /**
     * At least one ASCII digit and nothing else: "170" passes, while "", "-5" and "1.5" fail.
     * getPlayedBeforeInfoRecent uses this to tell epoch seconds from formatted dates.
     */
    private boolean isNumeric(String str) {
        return str.matches("[0-9]+");
    }

    /**
     * <h3>Played before short info</h3>
     * Tells how long before now the asset was published
     *
     * @return the time-ago text, or a blank string when none applies
     */
    public String getPlayedBeforeInfoRecent(String dateTime, boolean isRecent) {
        // Counters for the elapsed time between the publish time and now, all in whole units
        // truncated toward zero.
        long seconds = 0, timePlayedBefore = 0, minutes = 0, timePlaybackTime = 0, hours = 0, days = 0;
        String timeAgo = "";
        // A null input returns a blank label right away.
        if (dateTime == null)
            return timeAgo;
        try {
            Calendar cal = Calendar.getInstance();
            // An all-digit input is taken as Unix epoch seconds and scaled to milliseconds; for
            // example, "1000" becomes 1000000 ms.
            if (isNumeric(dateTime)) {
                long goInMil = 0;
                try {
                    goInMil = Long.parseLong(dateTime);
                    goInMil = goInMil * 1000;
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    // A value too long for a long ends up as -1, which makes the elapsed time
                    // roughly the whole epoch to now, so the label comes out blank or as a search
                    // date.
                    goInMil = -1;
                }
                timePlaybackTime = cal.getTimeInMillis();
                timePlayedBefore = goInMil;
            } else {
                try {
                    Calendar calD = Calendar.getInstance();
                    // dateFromMultipleFormats returns null when no pattern matches; setTime then
                    // throws, and the catch below returns a blank label instead of letting the
                    // caller fail.
                    Date date = dateFromMultipleFormats(dateTime);
                    calD.setTime(date);
                    timePlayedBefore = calD.getTimeInMillis();
                    timePlaybackTime = cal.getTimeInMillis();
                    System.out.println("RECENT==" + cal.getTime() + " = " + calD.getTime());
                } catch (Exception pe) {
                    pe.printStackTrace();
                    return timeAgo;
                }
            }

            // Elapsed milliseconds, positive for a past publish time. Each unit below is computed
            // from this total by integer division, so 119 minutes gives hours 1, not 2.
            Long diffTime = (timePlaybackTime - timePlayedBefore);
            days = diffTime / 1000 / 86400;
            hours = diffTime / 1000 / 3600;
            minutes = diffTime / 1000 / 60;
            seconds = diffTime / 1000;
            // Buckets: 1 to 59 minutes shows minutes; 60 minutes up to 3 hours shows hours. For
            // feed items (isRecent false), 4 to 8 hours shows the "today" text and anything older
            // stays blank. For search items, under 24 hours shows hours and 24 hours or more shows
            // the calendar date. Under a minute gives blank for feed items and a zero-hour label
            // for search items. Example: 150 minutes gives hours 2 and the plural hours label.
            if (minutes < 60 && minutes > 0)
                timeAgo = getPlural(minutes, context.getString(R.string.getMinutes));
            else if (minutes >= 60 && hours <= 3) {
                timeAgo = getPlural(hours, context.getString(R.string.getHours));
            } else if (hours > 3 && hours <= 8 && !isRecent) {
                timeAgo = context.getString(R.string.getToday);
            } else if (hours > 8 && !isRecent) {
                // older items outside search get no label
            } else if ((hours < 24 && isRecent)) {
                timeAgo = getPlural(hours, context.getString(R.string.getHours));
            } else if (hours >= 24 && isRecent) {
                // The date is parsed again from the original string rather than reused from the
                // branch above, so an all-digit input reaches this path with a string the date
                // patterns cannot read, and the label comes out blank.
                timeAgo = getSearchDate(dateTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeAgo;
    }

    /**
     * Formats as abbreviated month, day and four-digit year in the device locale. An unparseable
     * input gives a null Date, format throws, and a blank string is returned.
     */
    private String getSearchDate(String dateTime) {
        String timeAgo = "";
        try {
            Date date = dateFromMultipleFormats(dateTime);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            timeAgo = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeAgo;
    }

    /**
     * Order of precedence: a "zipCode" saved in shared preferences, then the block's zip code,
     * then the weather model's. If a model is null when it is reached, the exception is caught and
     * the preference value read first (possibly "") is returned.
     */
    public String getUpdatedZipCode(Context context,BlocksModel blocksModel, WeatherDataModel weatherDataModel) {
        String zipCode = "";
        try{
            zipCode = SharedPreferenceHelper.getSharedPreferenceString(context, "zipCode", "");
            if(zipCode.length() > 0)
                zipCode = SharedPreferenceHelper.getSharedPreferenceString(context, "zipCode", "");
            else if(!isNullOrEmpty(blocksModel.getZipCode()))
                zipCode = blocksModel.getZipCode();
            else zipCode = weatherDataModel.getZipCode();
        }catch (Exception e){
            e.printStackTrace();
        }
        return zipCode;
    }


    /**
     * Shows the alert time in US Central time with a 12-hour clock. The pattern has no zone field,
     * so the check below always adds the "CST" or "CDT" suffix from getCstCdt. For example, an
     * instant at 18:30 UTC during standard time shows 12:30 PM followed by " CST".
     */
    public String getWeatherAlertDate(String inputText) {
        String timeAgo = "";
        try {
            Date date = dateFromMultipleFormats(inputText);
            SimpleDateFormat sdfTz1 = new SimpleDateFormat("MMM dd, hh:mm a");
            sdfTz1.setTimeZone(TimeZone.getTimeZone("CST6CDT"));
            timeAgo = sdfTz1.format(date);
            if (!(timeAgo.contains("CST") || timeAgo.contains("CDT")))
                timeAgo = sdfTz1.format(date) + " " + getCstCdt(inputText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeAgo;
    }


    /**
     * Tells standard from daylight time for the same instant by formatting it with a zone field in
     * the CST6CDT zone. Depending on the locale, the zone prints as a name ("CST"/"CDT") or as an
     * offset ("GMT-06:00" for standard, "GMT-05:00" for daylight), so both forms are checked. Any
     * other output gives "".
     */
    private String getCstCdt(String inputText) {
        String type = "";
        try {
            Date date = dateFromMultipleFormats(inputText);
            //Local time zone
            SimpleDateFormat sdfTz = new SimpleDateFormat("MMM dd, HH:mm a z");
            // The first format runs before the zone is changed, so this log line shows the
            // device's own zone.
            Log.i("PayWallFragment", "local timezone: " + sdfTz.format(date));
            sdfTz.setTimeZone(TimeZone.getTimeZone("CST6CDT"));
            String textDate = sdfTz.format(date);
            Log.i("PayWallFragment", "CST6CDT timezone: " + textDate);
            if (textDate.contains("GMT-06:00") || textDate.contains("CST"))
                type = "CST";
            else if (textDate.contains("GMT-05:00") || textDate.contains("CDT"))
                type = "CDT";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Today's date as year-month-day in the device's default time zone, for example with a
     * four-digit year first.
     */
    public String getCurrentDate() {
        String formattedDate = "";
        try {
            Date date = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            formattedDate = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Tries each pattern in list order and returns the first successful parse.
     * SimpleDateFormat.parse reads from the start of the string and may stop before its end, so a
     * string can be accepted by an earlier, shorter pattern; adding or reordering patterns changes
     * which one wins. Returns null when none match. Names of days and months are parsed in the
     * device locale, so the weekday-first patterns only accept names in the device's language.
     */
    private Date dateFromMultipleFormats(String dateTime) {
        List<SimpleDateFormat> l = new ArrayList<>();
        try {
            l.add(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.getDefault()));
            l.add(new SimpleDateFormat("EEE, dd MMM yyyy HH:mms ZZZ", Locale.getDefault()));
            l.add(new SimpleDateFormat("yyyy-MM-dd hh:mms.SSSSzz", Locale.getDefault()));
            l.add(new SimpleDateFormat("yyyy-MM-dd hh:mms.SSSzzz", Locale.getDefault()));
            l.add(new SimpleDateFormat("yyyy-MM-dd hh:mms.SSzzzz", Locale.getDefault()));
            l.add(new SimpleDateFormat("yyyy-MM-dd hh:mms.Szzzzz", Locale.getDefault()));
            l.add(new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.getDefault()));
            l.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault()));
            l.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()));
            l.add(new SimpleDateFormat("yyyy-MM-dd hh:mms", Locale.getDefault()));
            l.add(new SimpleDateFormat("yyyy-MM-dd HH:mms", Locale.getDefault()));
            l.add(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failed pattern prints a stack trace, so an input matched late in the list logs
        // several traces first.
        for (SimpleDateFormat sdf : l) {
            try {
                return new Date(sdf.parse(dateTime).getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds "count + unit + ago" and adds "s" to the unit when the count is not 1. One package id
     * (checked case-insensitively) puts the ago text first instead. Example: count 3 in the
     * default order gives 3, the unit text, "s", then the ago text. Counts pass through Math.abs,
     * so a negative count from a future time prints without its sign.
     */
    private String getPlural(long count, String timeText) {
        String timeAgo = "";
        if (context.getApplicationContext().getPackageName().equalsIgnoreCase("hr.apps.n207032405")) {
            try {
                if (count == 1)
                    timeAgo = context.getString(R.string.getAgo) + " " + Math.abs(count) + timeText;
                else
                    timeAgo = context.getString(R.string.getAgo) + " " + Math.abs(count) + timeText + "s";
            } catch (Exception e) {
                timeAgo = context.getString(R.string.getAgo) + " " + Math.abs(count) + timeText + "s";
                e.printStackTrace();
            }
        } else {
            try {
                if (count == 1)
                    timeAgo = Math.abs(count) + timeText + context.getString(R.string.getAgo);
                else
                    timeAgo = Math.abs(count) + timeText + "s" + context.getString(R.string.getAgo);
            } catch (Exception e) {
                timeAgo = count + timeText + "s" + context.getString(R.string.getAgo);
                e.printStackTrace();
            }
        }
        return timeAgo;
    }

    /**
     * <h1>Device Width</h1>
     * Returns half the device width in pixels plus 50, used for pinned content
     *
     * @return the computed width, or 0 without a window manager
     */
    public static int getDeviceWidthForPinnedContaint(Context context) {
        // Half the screen width, rounded up, plus 50 pixels: 1080 gives 1080 - 540 + 50 = 590, and
        // 1081 gives 1081 - 540 + 50 = 591. Without a WindowManager the result is 0.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            return (displayMetrics.widthPixels - (displayMetrics.widthPixels / 2) + 50);
        }
        return 0;
    }

    /**
     * Formats a duration as [h:]mm:ss. The hour part is added only when it is above zero, while
     * minutes and seconds are always padded to two digits. Example: 3723000 ms gives 1 hour, 2
     * minutes and 3 seconds, so "1:02:03"; 65000 ms gives "01:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The cast applies to the remainder before the division, so the value is the whole minutes
        // left after removing full hours.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        // Prepending 0 to minutes if it is one digit
        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutesString + ":" + secondsString;
        // Return timer string
        return finalTimerString;
    }

    /**
     * Scales by the ratio of the context's density to the system density and adds half a unit
     * before truncating. When both densities are 3.0, 100 gives (300 + 0.5) / 3 = 100.
     */
    public int pxToDp(int px) {
        return (int) ((px * mDensity + 0.5f) / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * <h1>Banner Ads</h1>
     * Showing a Freestar banner ad inside the holder's ad view
     *
     * @param holder
     * @param position
     */

    public void setFreeStarAdView(RecyclerView.ViewHolder holder, int position, SetUpModel setUpModel) {
        // The previous Freestar banner is torn down before a new one is made, so rebinding a
        // recycled holder does not leave the old ad running.
        if (bannerAd != null)
            bannerAd.destroyView();
        bannerAd = new BannerAd(context);
        // The holder must be an AdViewBannerAds; any other holder type throws ClassCastException
        // here, since this method has no try block.
        AdViewBannerAds mHolder = (AdViewBannerAds) holder;
        final AdRequest adRequest = new AdRequest(context);
        bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE_300_250);
        // Blocks focus for the ad's child views so the banner cannot take focus inside the
        // scrolling list.
        bannerAd.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Clears whatever a recycled holder held before the new banner is attached, so only one ad
        // view sits in the container.
        mHolder.adView.removeAllViews();
        mHolder.adView.addView(bannerAd);
        // Requests a 300x250 medium rectangle with the setup's banner ad unit as the placement.
        bannerAd.loadAd(adRequest, setUpModel.getBannerAdUnit());
        //to set ad view visibility
        bannerAd.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onBannerAdLoaded(View view, String placement) {
                // A loaded ad makes the container visible; a failure hides it, so an empty slot
                // takes no space in the list.
                Log.e("onBannerAdLoaded", placement);
                mHolder.adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdFailed(View view, String placement, int errorCode) {
                Log.e("onBannerAdFailed", placement);
                mHolder.adView.setVisibility(ViewGroup.GONE);
            }

            @Override
            public void onBannerAdClicked(View view, String placement) {

            }

            @Override
            public void onBannerAdClosed(View view, String placement) {

            }
        });
    }



    /**
     * Loads an Ad Manager banner into a block holder. The ad unit depends on Type: for
     * "block_modal" it is the block's own ad unit, for "assets" the unit id of the block's ads
     * modal. Either falls back to the setup's banner unit when empty or the literal "null". If
     * neither the block's unit nor the setup's unit is usable, the container is hidden and nothing
     * is loaded.
     */
    public void setBlockAdView(final RecyclerView.ViewHolder holder, Activity activity, int position, final BlocksModel blocksModel, final SetUpModel setUpModel, String Type) {
        try {
            final BlockAdViewBannerAds mHolder = (BlockAdViewBannerAds) holder;
            AdManagerAdView mPublisherAdView = new AdManagerAdView(activity);

            // With the isLimitBannerAd string resource set to "true", only the standard banner
            // size is allowed; otherwise 300x50 and 300x250 may also serve.
            if (activity.getString(R.string.isLimitBannerAd).equalsIgnoreCase("true")) {
                mPublisherAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
            } else {
                mPublisherAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER,
                        new com.google.android.gms.ads.AdSize(300, 50), new com.google.android.gms.ads.AdSize(300, 250));
            }

            if (Type.equalsIgnoreCase("block_modal")) {
                if (blocksModel.getAdsUnit() != null && !blocksModel.getAdsUnit().equalsIgnoreCase("") && !blocksModel.getAdsUnit().equalsIgnoreCase("null"))
                    mPublisherAdView.setAdUnitId(blocksModel.getAdsUnit());
                else
                    mPublisherAdView.setAdUnitId(setUpModel.getBannerAdUnit());
            } else if (Type.equalsIgnoreCase("assets"))
                if (blocksModel.getAdsModal() != null && !blocksModel.getAdsModal().getAdsUnitId().equalsIgnoreCase("") && !blocksModel.getAdsModal().getAdsUnitId().equalsIgnoreCase("null"))
                    mPublisherAdView.setAdUnitId(blocksModel.getAdsModal().getAdsUnitId());
                else
                    mPublisherAdView.setAdUnitId(setUpModel.getBannerAdUnit());


            mPublisherAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // This check runs before any view is added or request made. An exception inside it
            // (such as a null unit id) hides the container but does not return, so the load below
            // still runs and a later onAdLoaded can show the container again.
            try {
                if (Type.equalsIgnoreCase("block_modal")) {
                    if (blocksModel != null) {
                        if ((blocksModel.getAdsUnit().equalsIgnoreCase("") || blocksModel.getAdsUnit().equalsIgnoreCase("null")) && (setUpModel.getBannerAdUnit().equalsIgnoreCase("") || setUpModel.getBannerAdUnit().equalsIgnoreCase("null"))) {
                            mHolder.adView.setVisibility(View.GONE);
                            return;
                        }
                    }
                } else if (Type.equalsIgnoreCase("assets"))
                    if (blocksModel.getAdsModal() != null) {
                        if ((blocksModel.getAdsModal().getAdsUnitId().equalsIgnoreCase("") || blocksModel.getAdsModal().getAdsUnitId().equalsIgnoreCase("null")) && (setUpModel.getBannerAdUnit().equalsIgnoreCase("") || setUpModel.getBannerAdUnit().equalsIgnoreCase("null"))) {
                            mHolder.adView.setVisibility(View.GONE);

                            return;
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
                mHolder.adView.setVisibility(View.GONE);
            }
            // The test device list is set on the global MobileAds configuration, so every request
            // in the app made after this call uses it, not just this one.
            List<String> testDeviceIds = new ArrayList<String>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);

            // Old children are removed first so a recycled holder shows only the new ad.
            if (mHolder.adView != null) {
                mHolder.adView.removeAllViews();
                mHolder.adView.addView(mPublisherAdView);
            }
            // Custom targeting key "POS" carries the list position, for example "banner-ad-4" for
            // position 4, so the ad server can tell slots apart.
            mPublisherAdView.loadAd(new AdManagerAdRequest.Builder()
                    .addCustomTargeting("POS", "banner-ad-" + position)
                    .build());

            // Visibility follows the load result: shown on success, hidden on failure.
            mPublisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    mHolder.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mHolder.adView.setVisibility(ViewGroup.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as setBlockAdView but always uses the setup's banner unit. An empty or "null" unit
     * hides the container and stops before any request.
     */
    public void setmPublisherAdView(final RecyclerView.ViewHolder holder, Activity activity, final SetUpModel setUpModel, int position) {
        try {
            // The holder must be an AdViewBannerAds; the cast failing is caught by the outer
            // handler and nothing is loaded.
            final AdViewBannerAds mHolder = (AdViewBannerAds) holder;

            AdManagerAdView mPublisherAdView = new AdManagerAdView(activity);

            if (activity.getString(R.string.isLimitBannerAd).equalsIgnoreCase("true")) {
                mPublisherAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
            } else {
                mPublisherAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER,
                        new com.google.android.gms.ads.AdSize(300, 50), new com.google.android.gms.ads.AdSize(300, 250));
            }
            mPublisherAdView.setAdUnitId(setUpModel.getBannerAdUnit());
            mPublisherAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // A usable setup unit is required before the view is attached and the ad requested.
            if (setUpModel != null) {
                if (setUpModel.getBannerAdUnit().equalsIgnoreCase("") || setUpModel.getBannerAdUnit().equalsIgnoreCase("null")) {
                    mHolder.adView.setVisibility(View.GONE);
                    return;
                }
            }
            List<String> testDeviceIds = new ArrayList<String>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            if (mHolder.adView != null) {
                mHolder.adView.removeAllViews();
                mHolder.adView.addView(mPublisherAdView);
            }
            mPublisherAdView.loadAd(new AdManagerAdRequest.Builder()
                    .addCustomTargeting("POS", "banner-ad-" + position)
                    .build());

            mPublisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    mHolder.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mHolder.adView.setVisibility(ViewGroup.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts ad placeholders into a feed where the interval counts assets across the whole page.
     * Single-slot blocks of the listed styles count as one item each. Other blocks count each of
     * their assets, and an ad asset goes inside the block's own asset list. The counter carries
     * from one block to the next, so ads keep an even spacing across block boundaries.
     */
    public ArrayList<BlocksModel> adsAllocatedonList(ArrayList<BlocksModel> blocksModelArrayList, SetUpModel setUpModel, NewBreakingNewsModel newBreakingNewsModel, NewPinedContentModel newPinedContentModel) {
        int adsIntervelPos = 0;
        if (!isNullOrEmpty(setUpModel.getBannerAdInterval())) {
            // A non-numeric interval is not caught here and ends the call with
            // NumberFormatException. A missing interval leaves it at 0, and an interval of 0
            // adds no interval ads.
            adsIntervelPos = Integer.parseInt(setUpModel.getBannerAdInterval());
        }

        int adsCountNew = 0;

        for (int i = 0; adsIntervelPos > 0 && i < blocksModelArrayList.size(); i++) {

            // Styles in this list are counted as one slot each; when the counter has reached the
            // interval, an ad block goes in front of the current block. The comparison ignores
            // case.
            if (blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("bannerAds") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("notification_topics") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("continue_watching") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("horizontal_slider") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("notification_slider") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("two_column_grid") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_hourly") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_week") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_current") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_custom") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_alert") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("breaking_news") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("portrait") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("square") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("utility_card_image") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("utility_card_text") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("audio_slider") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("video_slider") || blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("behavioral_recommendations")) {

                if (adsIntervelPos == adsCountNew) {
                    adsCountNew = 0;
                    BlocksModel bm = new BlocksModel();
                    bm.setStyle("bannerAds");
                    // After the insert, the loop moves on to the block that was pushed one place
                    // down, and that block is then counted as the first slot after the ad.
                    blocksModelArrayList.add(i, bm);
                } else {
                    adsCountNew++;
                }
            } else {
                try {
                    if (adsIntervelPos == adsCountNew) {
                        BlocksModel bm = new BlocksModel();
                        bm.setStyle("bannerAds");
                        blocksModelArrayList.add(i, bm);
                        adsCountNew = 0;
                    }
                    boolean isForAdded = false;
                    // Walks the assets and inserts an ad asset once the counter passes the
                    // interval, at index j, ahead of the asset that would be next. The list grows,
                    // so the walk also visits the inserted ad. Example with interval 2 and assets
                    // a0..a4: ads go in after a1 and after a3, giving a0 a1 AD a2 a3 AD a4.
                    for (int j = 0; j < blocksModelArrayList.get(i).getNewAssetList().size(); j++) {
                        adsCountNew++;
                        if (adsIntervelPos + 1 == adsCountNew) {
                            NewAssetModel nmp = new NewAssetModel();
                            nmp.setType("bannerAds");
                            blocksModelArrayList.get(i).getNewAssetList().add(j, nmp);
                            adsCountNew = 0;
                            // When exactly an interval's worth of assets remains after the new ad,
                            // the flag leads to one more ad appended at the end of the block.
                            if ((blocksModelArrayList.get(i).getNewAssetList().size() - 1 - j) == adsIntervelPos) {
                                isForAdded = true;
                                adsCountNew = 0;
                            }
                        }
                    }
                    if (isForAdded) {
                        NewAssetModel nmp = new NewAssetModel();
                        nmp.setType("bannerAds");
                        blocksModelArrayList.get(i).getNewAssetList().add(nmp);
                        adsCountNew = 0;
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // When breaking news or pinned content has at least one asset, one more ad block goes
            // at the very top, above them in the page.
            if ((newBreakingNewsModel != null && newBreakingNewsModel.getBreakingNewsList() != null && newBreakingNewsModel.getBreakingNewsList().size() > 0 && newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList() != null && newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().size() > 0) || (newPinedContentModel != null && newPinedContentModel.getPinnecContentList().size() > 0 && newPinedContentModel.getPinnecContentList().get(0).getNewAssetList() != null && newPinedContentModel.getPinnecContentList().get(0).getNewAssetList().size() > 0)) {
                BlocksModel bm = new BlocksModel();
                bm.setStyle("bannerAds");
                blocksModelArrayList.add(0, bm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return blocksModelArrayList;
    }


    public ArrayList<BlocksModel> adsAllocatedOnFeedListBlock(NewBreakingNewsModel newBreakingNewsModel, NewPinedContentModel newPinedContentModel, ArrayList<BlocksModel> feedItemModels, SetUpModel setUpModel) {
        // insert native ad slots at the configured positions
        try {
            if (setUpModel != null && !setUpModel.getNativeAdUnit().trim().equalsIgnoreCase("null")
                    && !setUpModel.getNativeAdTemplateId().trim().equalsIgnoreCase("null") &&
                    !setUpModel.getNativeAdPosition().trim().equalsIgnoreCase("null") &&
                    setUpModel.getNativeAdUnit().trim().length() > 0 &&
                    setUpModel.getNativeAdPosition().trim().length() > 0 &&
                    setUpModel.getNativeAdTemplateId().trim().length() > 0) {
                // Parses a list such as ["3","7"]: brackets are removed, the text is split on
                // commas, and each entry loses its surrounding quotes. Positions are 1-based ("3"
                // inserts at index 2) and are applied in order, so each later position counts the
                // ads already added. An empty or "null" entry stops the loop. A non-numeric or
                // out-of-range entry throws, the catch below ends the loop, and the positions
                // already placed stay.
                String[] adValueList = setUpModel.getNativeAdPosition().replace("[", "").replace("]", "").trim().split(",");
                for (String value : adValueList) {
                    BlocksModel bm = new BlocksModel();
                    bm.setStyle("bannerAds");
                    String adPosition = value.replaceAll("^\"|\"$", "").replaceAll("^\"|\"$", "");
                    if (adPosition.equalsIgnoreCase("") || adPosition.equalsIgnoreCase("null"))
                        break;
                    feedItemModels.add((Integer.parseInt(adPosition) - 1), bm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // breaking news only counts when its first asset is a link, link photo or video
        NewBreakingNewsModel breakingNewsModel = null;
        if (newBreakingNewsModel != null) {
            try {
                // An empty breaking-news list or asset list throws here, which leaves
                // breakingNewsModel null, so that content then counts as absent for ad placement.
                if (newBreakingNewsModel.getBreakingNewsList() == null || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("link_photo") || newBreakingNewsModel.getBreakingNewsList().get(0).getNewAssetList().get(0).getType().equalsIgnoreCase("video")) {
                    breakingNewsModel = newBreakingNewsModel;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int adsIntervelPos = 0;
        if (setUpModel != null) {
            try {
                // A missing or non-numeric interval stays 0 and no interval ads are added below.
                adsIntervelPos = Integer.parseInt(setUpModel.getBannerAdInterval());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (adsIntervelPos > 0 && feedItemModels != null && feedItemModels.size() > 0) {
            // The first ad goes at the top when breaking news or pinned content will sit above the
            // feed; otherwise it goes after the first two feed items, or at the top when there is
            // only one.
            if ((breakingNewsModel != null && breakingNewsModel.getBreakingNewsList() != null) || (newPinedContentModel != null && newPinedContentModel.getPinnecContentList().size() > 0)) {
                BlocksModel bm = new BlocksModel();
                bm.setStyle("bannerAds");
                feedItemModels.add(0, bm);
            } else {
                BlocksModel bm = new BlocksModel();
                bm.setStyle("bannerAds");
                if (feedItemModels.size() > 1) {
                    feedItemModels.add(2, bm);
                } else
                    feedItemModels.add(0, bm);
            }

            // Index where counting starts: just past the first ad. Reading item 2 is only reached
            // when the top item is not an ad, which means the ad went to index 2 and the list has
            // at least three items.
            int adsCountNew = 1;
            if (!feedItemModels.get(0).getStyle().equalsIgnoreCase(("bannerAds"))) {
                if (feedItemModels.get(2).getStyle().equalsIgnoreCase(("bannerAds"))) {
                    adsCountNew = 3;
                } else
                    adsCountNew = 0;
            }
            // Puts one ad after every interval items. Example with interval 3 and the first ad at
            // index 2: counting starts at 3, ads go in at 6 and then at 10, with three feed items
            // between each pair of ads.
            for (int i = adsCountNew; i < feedItemModels.size(); i++) {
                if (i == adsCountNew + adsIntervelPos) {
                    adsCountNew = i + 1;
                    BlocksModel bm = new BlocksModel();
                    bm.setStyle("bannerAds");
                    feedItemModels.add(i, bm);
                }
            }
        }
        return feedItemModels;
    }

    /**
     * Each block uses its own ads modal interval; a missing modal or non-numeric interval leaves
     * it 0. An interval of 0 inserts nothing, because position starts at 1 and never equals 0.
     */
    public ArrayList<BlocksModel> adsAllocatedOnBlockList(ArrayList<BlocksModel> blocksModelArrayList, SetUpModel setUpModel) {
        try {
            for (int i = 0; i < blocksModelArrayList.size(); i++) {
                int adsIntervelPos = 0;
                try {
                    if (blocksModelArrayList.get(i).getAdsModal() != null) {
                        adsIntervelPos = Integer.parseInt(blocksModelArrayList.get(i).getAdsModal().getInterval());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int adsCountNew = 0;
                if (!blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("bannerAds") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("notification_topics") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("continue_watching") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("horizontal_slider") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("notification_slider") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_hourly") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_week") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_current") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_custom") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("weather_alert") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("breaking_news") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("behavioral_recommendations") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("square") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("two_column_grid") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("portrait") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("video_slider") || !blocksModelArrayList.get(i).getStyle().equalsIgnoreCase("audio_slider")) {
                    if (blocksModelArrayList.get(i).getNewAssetList() != null && blocksModelArrayList.get(i).getNewAssetList().size() > 0) {
                        int position = 0;
                        // position counts the items walked so far in the growing list, and an ad
                        // goes in at index position, after the position-th item. Example with
                        // interval 2 and assets a0..a4: an ad goes in at 2 (start becomes 3) and
                        // at 5, giving a0 a1 AD a2 a3 AD a4.
                        for (int j = 0; j < blocksModelArrayList.get(i).getNewAssetList().size(); j++) {
                            position++;
                            if (position == adsCountNew + adsIntervelPos) {
                                NewAssetModel nmp = new NewAssetModel();
                                nmp.setType("bannerAds");
                                blocksModelArrayList.get(i).getNewAssetList().add(position, nmp);
                                // Sets the next target one interval after the ad just inserted;
                                // the inserted ad itself is counted as position grows.
                                adsCountNew = j + 2;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blocksModelArrayList;
    }

    /**
     * Flattens blocks so each list row holds one row's worth of assets. Feature, mega,
     * extended_details, headline_with_preview and player blocks become one block per asset; square
     * and two_column_grid blocks become one block per pair; every other block passes through
     * unchanged. Style names are matched case-sensitively here, unlike in the ad methods.
     */
    public ArrayList<BlocksModel> handleTheList(ArrayList<BlocksModel> blocksModels) {
        ArrayList<BlocksModel> blocksModelsList = new ArrayList<>();
        for (int i = 0; i < blocksModels.size(); i++) {

            if (blocksModels.get(i).getStyle().equals("feature") ||
                    blocksModels.get(i).getStyle().equals("mega") ||
                    blocksModels.get(i).getStyle().equals("extended_details") ||
                    blocksModels.get(i).getStyle().equals("headline_with_preview") ||
                    blocksModels.get(i).getStyle().equals("player")
            )

                addBlockAllList(blocksModelsList, blocksModels.get(i));

            else if (blocksModels.get(i).getStyle().equals("square") ||
                    blocksModels.get(i).getStyle().equals("two_column_grid")
            )

                addSquareBlockList(blocksModelsList, blocksModels.get(i));

            else
                blocksModelsList.add(blocksModels.get(i));
        }
        return blocksModelsList;
    }

    private void addSquareBlockList(ArrayList<BlocksModel> blocksModelsList, BlocksModel blocksModel) {
        // Steps two assets at a time. With five assets the pieces are [0,1], [2,3] and [4]; for
        // the last piece, reading index 5 throws and the catch leaves that piece with a single
        // asset.
        for (int i = 0; i < blocksModel.getNewAssetList().size(); ) {
            ArrayList<NewAssetModel> newAssetModelArrayList = new ArrayList<>();

            newAssetModelArrayList.add(blocksModel.getNewAssetList().get(i));
            try {
                newAssetModelArrayList.add(blocksModel.getNewAssetList().get(i + 1));
            } catch (Exception e) {
                e.getMessage();
            }


            String title = blocksModel.getTitle();

            // Only the first piece keeps the block title, so the heading shows once above the
            // group of rows.
            if (i > 0) {
                title = "";
            }


            BlocksModel blocksModelNew = new BlocksModel(blocksModel.getId(), title, blocksModel.getStyle(), blocksModel.getBackgroundColor(), blocksModel.getTextColor(), blocksModel.getAccentBar(), blocksModel.getAccentColor(), blocksModel.getAccentColorText(), newAssetModelArrayList, blocksModel.getZipCode(), blocksModel.getTitleNote(), blocksModel.getAssetIconBlock(), blocksModel.getNagIcon(), blocksModel.getNagMessage(), blocksModel.getNotificationTopicList(), blocksModel.getNagIconLoggedIn(), blocksModel.getNagMessageLoggedIn(), blocksModel.getAdsPos(), blocksModel.getAdsUnit(), blocksModel.getAdsModal(), blocksModel.getVideoAdUnit(), blocksModel.getDays(), blocksModel.getTextRectangleUnselected(), blocksModel.getTextRectangleSelected(), blocksModel.getBgRectangleUnselected(), blocksModel.getBgRectangleSelected(), blocksModel.getArrowColor(), blocksModel.getBgDetails(), blocksModel.getTextDetails(), blocksModel.getTextColorSecondary(), blocksModel.getTextColorCondition(), blocksModel.getTextColorValue(), blocksModel.getTextTitle(), blocksModel.getTextTitleAlign(), blocksModel.getText(), blocksModel.getLink(), blocksModel.getBlockImage(), blocksModel.getImgTablet(), blocksModel.getTextTitleColor());

            // Each piece keeps the block's full asset list for the detail page, so opening any row
            // can page through every asset of the original block.
            blocksModelNew.setNewAssetListForDetailPage(blocksModel.getNewAssetList());

            blocksModelsList.add(blocksModelNew);

            i = i + 2;
        }
    }

    /**
     * One new block per asset, each a copy of the source block's settings; three assets give three
     * blocks, and only the first keeps the title.
     */
    private void addBlockAllList(ArrayList<BlocksModel> blocksModelsList, BlocksModel blocksModel) {

        for (int i = 0; i < blocksModel.getNewAssetList().size(); i++) {
            ArrayList<NewAssetModel> newAssetModelArrayList = new ArrayList<>();

            newAssetModelArrayList.add(blocksModel.getNewAssetList().get(i));

            String title = blocksModel.getTitle();

            if (i > 0) {
                title = "";
            }

            BlocksModel blocksModelNew = new BlocksModel(blocksModel.getId(), title, blocksModel.getStyle(), blocksModel.getBackgroundColor(), blocksModel.getTextColor(), blocksModel.getAccentBar(), blocksModel.getAccentColor(), blocksModel.getAccentColorText(), newAssetModelArrayList, blocksModel.getZipCode(), blocksModel.getTitleNote(), blocksModel.getAssetIconBlock(), blocksModel.getNagIcon(), blocksModel.getNagMessage(), blocksModel.getNotificationTopicList(), blocksModel.getNagIconLoggedIn(), blocksModel.getNagMessageLoggedIn(), blocksModel.getAdsPos(), blocksModel.getAdsUnit(), blocksModel.getAdsModal(), blocksModel.getVideoAdUnit(), blocksModel.getDays(), blocksModel.getTextRectangleUnselected(), blocksModel.getTextRectangleSelected(), blocksModel.getBgRectangleUnselected(), blocksModel.getBgRectangleSelected(), blocksModel.getArrowColor(), blocksModel.getBgDetails(), blocksModel.getTextDetails(), blocksModel.getTextColorSecondary(), blocksModel.getTextColorCondition(), blocksModel.getTextColorValue(), blocksModel.getTextTitle(), blocksModel.getTextTitleAlign(), blocksModel.getText(), blocksModel.getLink(), blocksModel.getBlockImage(), blocksModel.getImgTablet(),blocksModel.getTextTitleColor());

            blocksModelNew.setNewAssetListForDetailPage(blocksModel.getNewAssetList());

            blocksModelsList.add(blocksModelNew);
        }
    }

    public void loadNativeAd(FrameLayout view, LinearLayout blockNativeAdLayout, Activity activity, int imageViewHeight, String adUnit) {
        // Both fields are set before the request, so the populate step, which runs when the ad
        // arrives, uses this call's height and starts from a cleared failure flag.
        this.imageHeight = imageViewHeight;
        nativeAdFailed = false;
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnit);
        // On arrival the custom template is inflated without attaching, filled in, and then
        // swapped in as the frame's only child.
        builder.forNativeAd(
                nativeAd -> {
                    // OnNativeAdLoadedListener implementation.
                    NativeAdView adView =
                            (NativeAdView) activity.getLayoutInflater()
                                    .inflate(R.layout.custom_native_template, view,false);
                    populateContentAdView(nativeAd, adView);
                    try {
                        view.removeAllViews();
                        view.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });

        // Video ads start muted.
        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

        builder.withNativeAdOptions(adOptions);

        // The listener shows both the block layout and the frame on load and hides both on
        // failure; the failure also sets nativeAdFailed.
        AdLoader adLoader =
                builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("==== ", "on===AdLoaded====== === ");
                                blockNativeAdLayout.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                try {
                                    blockNativeAdLayout.setVisibility(View.GONE);
                                    view.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                nativeAdFailed = true;
                            }

                        }).build();

        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Registers each template view with the NativeAdView, so the SDK knows which view is headline,
     * image, body, call to action, icon and advertiser. setNativeAd is called last, after all
     * asset views are registered and filled.
     */
    private void populateContentAdView(NativeAd nativeAd, NativeAdView adView) {
        try {

            adView.setHeadlineView(adView.findViewById(R.id.adHeadline));
            adView.setImageView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.contentad_logo));
            adView.setAdvertiserView(adView.findViewById(R.id.contentAdviser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());

            ((TextView) adView.getHeadlineView()).setTypeface(AppController.getInstance().latoRegular);
            ((TextView) adView.getAdvertiserView()).setTypeface(AppController.getInstance().latoRegular);

            try {
                ImageView adImage = adView.findViewById(R.id.contentad_image);
                // Uses RelativeLayout parameters, so the image's parent in the template is
                // expected to be a RelativeLayout. It takes full width and the height passed to
                // loadNativeAd; a failure only logs.
                adImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
                Log.e("==== ", "on=== imageHeight====== === " + imageHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Show the first ad image, if any.
            List<NativeAd.Image> images = nativeAd.getImages();
            // Only the first image is shown; an ad with no images leaves the image view empty.
            if (images.size() > 0)
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());

            // When the last load on this instance failed, the template's root layout is hidden.
            if (nativeAdFailed)
                adView.findViewById(R.id.rl_NativeAd).setVisibility(View.GONE);
            else
                adView.findViewById(R.id.rl_NativeAd).setVisibility(View.VISIBLE);
            adView.setNativeAd(nativeAd);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h1>Open Chrome Custom Tabs</h1>
     * Open Url in Chrome Custom Tabs
     *
     * @param url
     * @param activity
     */
    public void openCustomTab(String url, Activity activity) {
        // Opens the URL in a Custom Tab that slides in from the right and slides out with the
        // platform's left and right slide animations.
        Uri uri = Uri.parse(url);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = builder.build();
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_back_image);
        builder.setCloseButtonIcon(icon);
        customTabsIntent.launchUrl(activity, uri);
    }

    /**
     * <h1>Device Width</h1>
     * Returns device width in pixels
     *
     * @return return the displayMetrics.widthPixels
     */
    public int getDeviceWidth() {
        // Returns the default display's width in pixels, or 0 when no WindowManager can be
        // obtained.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
        return 0;
    }

    /**
     * <h1>Device Height</h1>
     * Returns device height in pixels
     *
     * @return return the displayMetrics.HeightPixels
     */
    public int getDeviceHeight() {
        // DisplayMetrics starts with zero fields, so without a WindowManager this returns 0.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    /**
     * <h1>Send Firebase Analytics</h1>
     * <p>
     * This method is send Analytics data to Firebase event manager for analytics
     *
     *
     * @param screenViewName name of the screen which was viewed
     */

    public void senFirebaseAnalytics(String screenViewName) {
        // Sends the screen view name to the app's Firebase analytics wrapper.
        FirebaseAnalyticClass.setScreenView(screenViewName);
    }

    /**
     * <h1>Navigation Drawer Section Analytics</h1>
     * <p>
     * This method sends an analytics event whenever user click on navigation drawer section
     *
     *
     * @param googleAnalyticsMethods   Set the google analytics object
     * @param sectionOrTopicName       name of the clicked section or topic
     */
    public void sendSectionOrTopicAnalytics(GoogleAnalyticsMethods googleAnalyticsMethods, String sectionOrTopicName) {
        // Logs the event with category "user_event", action "hamburger_nav" and the section or
        // topic name as label; any failure is only printed.
        try {
            googleAnalyticsMethods.googleAnalyticsEvents("user_event", "hamburger_nav", sectionOrTopicName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * to check whether notification are enabled or disabled by the user into system setting.
     * if disabled then we show popup within the app to alert the user to enabled notification in system setting.
     *
     * @return boolean
     */
    public boolean isNotificationsEnabled() {
        // On Android O and later it returns false when notifications are off for the app or any
        // single channel has importance NONE, so one blocked channel makes the whole result false.
        // On KitKat exactly it uses the reflective AppOps check, and on all other versions
        // NotificationManagerCompat.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!manager.areNotificationsEnabled())
                return false;
            for (NotificationChannel channel : manager.getNotificationChannels()) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE)
                    return false;
            }
            return true;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return isNotificationEnabled();
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * <h1>Confirmation Dailog with Two Button</h1>
     * showing a Confirmation Dialog with two button
     *
     */
    public void showDialogWithTwoButton(final DialogButtonPressResponse dialogButtonPressResponse, String leftButton, String rightButton, String message, final int type) {
        // Dismisses and clears any dialog still showing from this or another instance before
        // building a new one, since utilityDialog is shared.
        try {
            if (utilityDialog != null && utilityDialog.isShowing()) {
                utilityDialog.dismiss();
                utilityDialog = null;
            }
            // A transparent window background lets the layout's own shape and corners show, and
            // the title bar is removed.
            utilityDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
            utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (utilityDialog.getWindow() != null)
                utilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Type 3 selects the notification layout; every other type uses the generic two-button
            // layout.
            if (type == 3)// check whether it is notification popUp or not
                utilityDialog.setContentView(R.layout.popup_notification_two_button);
            else
                utilityDialog.setContentView(R.layout.popup_dialog_two_button);
            // Back presses and outside taps do not close the dialog, and neither button dismisses
            // it here; the callback receives the dialog and the type and decides whether to close
            // it.
            utilityDialog.setCancelable(false);
            utilityDialog.show();
            final Button btnLeft = utilityDialog.findViewById(R.id.btn_left);
            final Button btnRigth = utilityDialog.findViewById(R.id.btn_right);
            final TextView textMessage = utilityDialog.findViewById(R.id.text_message);
            btnLeft.setText(leftButton);
            btnRigth.setText(rightButton);
            textMessage.setText(message);
            // A typeface that cannot be applied leaves the default font in place without stopping
            // the dialog.
            try {
                textMessage.setTypeface(AppController.getInstance().latoRegular);
                btnLeft.setTypeface(AppController.getInstance().latoRegular);
                btnRigth.setTypeface(AppController.getInstance().latoRegular);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final TextView horizontalLine = utilityDialog.findViewById(R.id.txt_horizontal_line);
            final TextView verticalLine = utilityDialog.findViewById(R.id.vertical_line_pop_up);
            horizontalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.popUpBorderHomePageColor));
            verticalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.popUpBorderHomePageColor));
            utilityDialog.setCancelable(false);
            btnLeft.setOnClickListener(view -> {
                dialogButtonPressResponse.dialogLeftButtonPressed(utilityDialog, type);
            });
            btnRigth.setOnClickListener(view -> {
                dialogButtonPressResponse.dialogRightButtonPressed(utilityDialog, type);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h1>No Content Dialog with Two Button</h1>
     * showing a dialog with two buttons when no content is available
     *
     */
    public void showDialogForNotContent(final DialogButtonPressResponse dialogButtonPressResponse, String leftButton, String rightButton, String message, final int type) {
        // Same layout rules and button handling as showDialogWithTwoButton, but uses the
        // no-content layout, which also has an error text line.
        try {
            if (utilityDialog != null && utilityDialog.isShowing()) {
                utilityDialog.dismiss();
                utilityDialog = null;
            }
            utilityDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
            utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (utilityDialog.getWindow() != null)
                utilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            utilityDialog.setContentView(R.layout.no_content_available_dialog);
            utilityDialog.setCancelable(false);
            utilityDialog.show();
            final Button btnLeft = utilityDialog.findViewById(R.id.btn_left);
            final Button btnRigth = utilityDialog.findViewById(R.id.btn_right);
            final TextView textMessage = utilityDialog.findViewById(R.id.text_message);
            final TextView tv_error = utilityDialog.findViewById(R.id.tv_error);
            btnLeft.setText(leftButton);
            btnRigth.setText(rightButton);
            textMessage.setText(message);
            try {
                textMessage.setTypeface(AppController.getInstance().latoRegular);
                tv_error.setTypeface(AppController.getInstance().latoRegular);
                btnLeft.setTypeface(AppController.getInstance().latoRegular);
                btnRigth.setTypeface(AppController.getInstance().latoRegular);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final TextView horizontalLine = utilityDialog.findViewById(R.id.txt_horizontal_line);
            final TextView verticalLine = utilityDialog.findViewById(R.id.vertical_line_pop_up);
            horizontalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.popUpBorderHomePageColor));
            verticalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.popUpBorderHomePageColor));
            utilityDialog.setCancelable(false);
            btnLeft.setOnClickListener(view -> {
                dialogButtonPressResponse.dialogLeftButtonPressed(utilityDialog, type);
            });
            btnRigth.setOnClickListener(view -> {
                dialogButtonPressResponse.dialogRightButtonPressed(utilityDialog, type);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h1>One Button Dialog</h1>
     * showing a popup dialog with a single on click event
     */
    public void showDialogWithSingleButton(String message, final int type, final DialogButtonPressResponse dialogButtonPressResponse) {
        // The old dialog is dismissed but the reference is replaced right after, so only the
        // newest dialog is reachable through utilityDialog.
        if (utilityDialog != null && utilityDialog.isShowing())
            utilityDialog.dismiss();

        utilityDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (utilityDialog.getWindow() != null)
            utilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        utilityDialog.setContentView(R.layout.popup_dialog_one_button);
        utilityDialog.setCancelable(false);
        utilityDialog.show();

        final Button btnOK = utilityDialog.findViewById(R.id.btnOK);
        final TextView textMessage = utilityDialog.findViewById(R.id.text_message);

        final TextView horizontalLine = utilityDialog.findViewById(R.id.txt_horizontal_line);
        horizontalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.okDialogBorderColor));

        textMessage.setText(message);

        utilityDialog.setCancelable(false);
        try {
            textMessage.setTypeface(AppController.getInstance().latoRegular);
            btnOK.setTypeface(AppController.getInstance().latoRegular);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OK dismisses the dialog first and then calls the callback, which may be null.
        btnOK.setOnClickListener(view -> {
            utilityDialog.dismiss();
            if (dialogButtonPressResponse != null)
                dialogButtonPressResponse.dialogOKButtonPressed(utilityDialog, type);
        });
    }

    /**
     * One-button layout with a visible title from the force_update_title resource. The OK button
     * only calls the callback and never dismisses, so the dialog stays up until the caller closes
     * it. The typeface lines here have no try block, so a failure there propagates to the caller.
     */
    public void showDialogForceUpdate(String message, final int type, final DialogButtonPressResponse dialogButtonPressResponse) {
        if (utilityDialog != null && utilityDialog.isShowing()) {
            utilityDialog.dismiss();
        }
        utilityDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (utilityDialog.getWindow() != null)
            utilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        utilityDialog.setContentView(R.layout.popup_dialog_one_button);
        utilityDialog.setCancelable(false);
        utilityDialog.show();

        final Button btnOK = utilityDialog.findViewById(R.id.btnOK);
        final TextView textMessage = utilityDialog.findViewById(R.id.text_message);
        final TextView txtTitle = utilityDialog.findViewById(R.id.text_title);

        final TextView horizontalLine = utilityDialog.findViewById(R.id.txt_horizontal_line);
        horizontalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.okDialogBorderColor));

        textMessage.setText(message);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(context.getResources().getString(R.string.force_update_title));
        textMessage.setTypeface(AppController.getInstance().latoRegular);
        txtTitle.setTypeface(AppController.getInstance().latoRegular);
        btnOK.setTypeface(AppController.getInstance().latoRegular);
        btnOK.setOnClickListener(view -> {
            if (dialogButtonPressResponse != null)
                dialogButtonPressResponse.dialogOKButtonPressed(utilityDialog, type);
        });
    }

    /**
     * Reads the night-mode bits of the current configuration: "dark_mode", "light_mode", or ""
     * when undefined.
     */
    private String getDeviceMode() {
        String deviceMode = "";
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                deviceMode = "dark_mode";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                deviceMode = "light_mode";
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
        }
        return deviceMode;
    }

    /**
     * <h3>confirmation dialog without negative button</h3>
     * <p>
     * This method used for login screens
     *
     * @param loginType
     */
    public void showDialogWithOutleButton(String message, final SignoutResponse signOutResponse, final String loginType) {

        // The layout is picked from loginType ("Login", "otherLogin", or anything else), with the
        // light variant when the device mode is light or undefined and the dark variant otherwise.
        if (utilityDialog != null && utilityDialog.isShowing())
            utilityDialog.dismiss();

        utilityDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (utilityDialog.getWindow() != null)
            utilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (loginType.equalsIgnoreCase("Login")) {
            if (getDeviceMode().equalsIgnoreCase("") || getDeviceMode().equalsIgnoreCase("light_mode"))
                utilityDialog.setContentView(R.layout.popup_signin_dialog);
            else
                utilityDialog.setContentView(R.layout.popup_signin_dialog_dark_mode);
            TextView tvmessage1 = utilityDialog.findViewById(R.id.tvMessage1);
            TextView tvmessage2 = utilityDialog.findViewById(R.id.tvMessage2);
            TextView tvmessage3 = utilityDialog.findViewById(R.id.tvMessage3);
            try {
                tvmessage1.setTypeface(AppController.getInstance().latoRegular);
                tvmessage2.setTypeface(AppController.getInstance().latoRegular);
                tvmessage3.setTypeface(AppController.getInstance().latoRegular);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (loginType.equalsIgnoreCase("otherLogin")) {
            if (getDeviceMode().equalsIgnoreCase("") || getDeviceMode().equalsIgnoreCase("light_mode"))
                utilityDialog.setContentView(R.layout.popup_dialog_without_button_other_login);
            else
                utilityDialog.setContentView(R.layout.popup_dialog_without_button_dark_mode_other_login);
        } else {
            if (getDeviceMode().equalsIgnoreCase("") || getDeviceMode().equalsIgnoreCase("light_mode"))
                utilityDialog.setContentView(R.layout.popup_dialog_without_button);
            else
                utilityDialog.setContentView(R.layout.popup_dialog_without_button_dark_mode);
        }

        utilityDialog.setCancelable(false);
        utilityDialog.show();

        final Button btnOK = utilityDialog.findViewById(R.id.btnOK);
        final TextView textMessage = utilityDialog.findViewById(R.id.text_message);

        TextView horizontalLine = utilityDialog.findViewById(R.id.txt_horizontal_line);
        horizontalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.sectionNameText));

        textMessage.setText(message);

        // Only the two login variants can be closed by back or an outside tap; other dialogs stay
        // until the OK button's handler closes them.
        if (loginType.equalsIgnoreCase("otherLogin") || loginType.equalsIgnoreCase("Login")) {
            utilityDialog.setCancelable(true);
            utilityDialog.setCanceledOnTouchOutside(true);
        } else utilityDialog.setCancelable(false);

        try {
            textMessage.setTypeface(AppController.getInstance().latoRegular);
            btnOK.setTypeface(AppController.getInstance().latoRegular);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The OK button has no listener here: signOut receives the dialog, the login type and the
        // button, and attaches its own behavior.
        if (signOutResponse != null)
            signOutResponse.signOut(utilityDialog, loginType, btnOK);
    }

    /**
     * <h3>Weather Alert Dialog</h3>
     * Opens a dialog with one button to show details of an alert, colored from the block
     *
     *
     * @param message
     * @param type
     * @param dialogButtonPressResponse
     */
    public void showWeatherDialogWithSingleButton(String message, final int type, final DialogButtonPressResponse dialogButtonPressResponse, BlocksModel blocksModel) {
        // Dialog for weather alert details; the message scrolls, and the text and background
        // colors come from the block.
        if (utilityDialog != null && utilityDialog.isShowing())
            utilityDialog.dismiss();

        utilityDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (utilityDialog.getWindow() != null)
            utilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        utilityDialog.setContentView(R.layout.popup_weather_dialog_one_button);
        utilityDialog.setCancelable(false);
        utilityDialog.show();

        final Button btnOK = utilityDialog.findViewById(R.id.btnOK);
        final RelativeLayout rlMainContainer = utilityDialog.findViewById(R.id.rl_main_container);
        final TextView textMessage = utilityDialog.findViewById(R.id.text_message);

        final TextView horizontalLine = utilityDialog.findViewById(R.id.txt_horizontal_line);
        horizontalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.okDialogBorderColor));

        textMessage.setText(message);
        textMessage.setMovementMethod(new ScrollingMovementMethod());

        utilityDialog.setCancelable(false);
        // An empty or malformed color string makes parseColor throw; the catch keeps the layout's
        // default color.
        try {
            textMessage.setTextColor(Color.parseColor(blocksModel.getTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            textMessage.setTypeface(AppController.getInstance().latoRegular);
            btnOK.setTypeface(AppController.getInstance().latoRegular);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
                rlMainContainer.setBackgroundColor(Color.parseColor(blocksModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OK dismisses the dialog and then calls the callback if one was given.
        btnOK.setOnClickListener(view -> {
            utilityDialog.dismiss();
            if (dialogButtonPressResponse != null)
                dialogButtonPressResponse.dialogOKButtonPressed(utilityDialog, type);
        });
    }

    /**
     * Builds one styled string: the title with its own typeface, size and color, a plain space,
     * then the summary styled the same way. Both parts first go through HTML stripping and entity
     * cleanup. Sizes are in dp (the AbsoluteSizeSpan dip flag is true). Example: title "Storm" at
     * 18 and summary "Roads closed" at 14 give "Storm Roads closed" with each part sized
     * separately.
     */
    public CharSequence getModifiedStringBreakingNews(Typeface typeface, Typeface typefaceSummary, int titleTextSize, int summaryTextSize, String title, String titleTextColor, String summaryTextColor, String summary) {
        try {
            title = handleEscapeCharacter(title);
            summary = handleEscapeCharacter(summary);
            SpannableStringBuilder spannableTitle = new SpannableStringBuilder(title);
            CustomTypefaceSpan latoCustomSpan = new CustomTypefaceSpan("", typeface);
            spannableTitle.setSpan(latoCustomSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(titleTextSize, true);
            spannableTitle.setSpan(textSizeSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableStringBuilder spannableSummary = new SpannableStringBuilder(summary);
            latoCustomSpan = new CustomTypefaceSpan("", typefaceSummary);
            spannableSummary.setSpan(latoCustomSpan, 0, summary.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textSizeSpan = new AbsoluteSizeSpan(summaryTextSize, true);
            spannableSummary.setSpan(textSizeSpan, 0, summary.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // A color string parseColor cannot read falls back to the app's dark text color
            // resource instead of leaving the text unstyled.
            try {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(titleTextColor));
                spannableTitle.setSpan(foregroundColorSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception ex) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.applicationDarkTextColor));
                spannableTitle.setSpan(foregroundColorSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            try {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(summaryTextColor));
                spannableSummary.setSpan(foregroundColorSpan, 0, summary.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception ex) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.applicationDarkTextColor));
                spannableSummary.setSpan(foregroundColorSpan, 0, summary.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // An empty title after cleanup returns the summary alone, without a leading space.
            if (spannableTitle.length() > 0) {
                return TextUtils.concat(spannableTitle, " ", spannableSummary);
            } else {
                return spannableSummary;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception in building the spans returns an empty string.
        return "";
    }

    /**
     * Runs HTML decoding first, then turns any remaining "&amp;" into "&". A double-encoded
     * "&amp;amp;" therefore becomes "&amp;" after the first pass and "&" after the second. DEL
     * characters (U+007F) are also removed. Any failure returns the input as it was after the last
     * completed step.
     */
    private String handleEscapeCharacter(String summary) {
        try {
            summary = stripHtml(summary);
            // decode leftover &amp; and drop DEL characters
            String result = summary;
            if (result != null && !result.equalsIgnoreCase(""))
                result = result.replace("&amp;", "&").replace("\u007F", "");
            summary = result;
        } catch (Exception e) {
        }
        return summary;
    }

    private String stripHtml(String html) {
        try {

            // From Android N the legacy mode flag is passed; older versions use the
            // single-argument call. Tags are dropped and entities decoded, and a failure returns
            // the input unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return String.valueOf(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            } else {
                return String.valueOf(Html.fromHtml(html));
            }
        } catch (Exception e) {
            return html;
        }
    }

    /**
     * Raises media volume only when the music stream is at 0 and the static HomeActivity flag has
     * not been set, and sets that flag so this happens once until something clears it. The target
     * level comes from the system stream's maximum: half of it when above 10, otherwise the full
     * maximum. Example: a maximum of 15 gives 7, and a maximum of 7 gives 7.
     */
    public void setDeviceVolume(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {

                int maxMediaVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

                int volumeLevel = maxMediaVolumeLevel > 10 ? maxMediaVolumeLevel / 2 : maxMediaVolumeLevel;
                int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (musicVolume == 0 && !HomeActivity.isVolumeAlreadyMute) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                    HomeActivity.isVolumeAlreadyMute = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An item with a non-empty URL gets a two-button dialog whose buttons report to the callback;
     * an item without a URL gets a one-button dialog that only closes.
     */
    public void showNotificationDialog(NewAssetModel item, final DialogButtonPressResponse dialogButtonPressResponse,
                                       final int type, String notificationTitle) {
        if (utilityDialog != null && utilityDialog.isShowing()) {
            utilityDialog.dismiss();
        }

        try {
            if (item.getUrl() != null && item.getUrl().length() >= 1) {
                utilityDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
                utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (utilityDialog.getWindow() != null)
                    utilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                utilityDialog.setContentView(R.layout.notification_dialog_two_button);
                utilityDialog.setCancelable(false);
                utilityDialog.show();

                final Button leftButton = utilityDialog.findViewById(R.id.btn_left);
                final Button rightButton = utilityDialog.findViewById(R.id.btn_right);
                final TextView textMessage = utilityDialog.findViewById(R.id.notification_body);
                final TextView textTitle = utilityDialog.findViewById(R.id.notification_title);
                try {
                    textTitle.setTypeface(AppController.getInstance().latoBlack);
                    textMessage.setTypeface(AppController.getInstance().latoRegular);
                    leftButton.setTypeface(AppController.getInstance().latoRegular);
                    rightButton.setTypeface(AppController.getInstance().latoRegular);

                    // The title line is hidden when the passed title is null or empty, or when the
                    // item's own title is the literal "null"; otherwise it shows the passed title,
                    // not the item's.
                    if (notificationTitle == null || notificationTitle.length() < 1 || item.getTitle().equalsIgnoreCase("null"))
                        textTitle.setVisibility(View.GONE);
                    else
                        textTitle.setText(notificationTitle);
                    textMessage.setText(item.getSummary());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final TextView horizontalLine = utilityDialog.findViewById(R.id.txt_horizontal_line);
                final TextView verticalLine = utilityDialog.findViewById(R.id.vertical_line_pop_up);
                horizontalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.popUpBorderHomePageColor));
                verticalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.popUpBorderHomePageColor));

                utilityDialog.setCancelable(false);
                leftButton.setOnClickListener(view -> {
                    dialogButtonPressResponse.dialogLeftButtonPressed(utilityDialog, type);
                });

                rightButton.setOnClickListener(view -> {
                    dialogButtonPressResponse.dialogRightButtonPressed(utilityDialog, type);

                });
            } else {
                showNotificationOneButtonDialog(item, notificationTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close only dismisses the dialog; no callback is involved.
     */
    private void showNotificationOneButtonDialog(NewAssetModel item, String notificationTitle) {

        if (utilityDialog != null && utilityDialog.isShowing())
            utilityDialog.dismiss();

        utilityDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (utilityDialog.getWindow() != null)
            utilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        utilityDialog.setContentView(R.layout.notification_dialog_one_button);
        utilityDialog.setCancelable(false);
        utilityDialog.show();

        final Button btnClose = utilityDialog.findViewById(R.id.btnClose);
        final TextView textTitle = utilityDialog.findViewById(R.id.notification_title);
        final TextView textMessage = utilityDialog.findViewById(R.id.notification_body);

        final TextView horizontalLine = utilityDialog.findViewById(R.id.txt_horizontal_line);
        horizontalLine.setBackgroundColor(ContextCompat.getColor(context, R.color.okDialogBorderColor));

        utilityDialog.setCancelable(false);
        try {
            textTitle.setTypeface(AppController.getInstance().latoBlack);
            textMessage.setTypeface(AppController.getInstance().latoRegular);
            btnClose.setTypeface(AppController.getInstance().latoRegular);
            if (notificationTitle == null || notificationTitle.length() < 1 || item.getTitle().equalsIgnoreCase("null"))
                textTitle.setVisibility(View.GONE);
            else
                textTitle.setText(notificationTitle);
            textMessage.setText(item.getSummary());
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnClose.setOnClickListener(view -> {
            utilityDialog.dismiss();
        });
    }

    /**
     * <h1>Header API</h1>
     * headers that API requires
     */
    public HashMap<String, String> getHeaderUrl() {
        // One header whose name and value both come from string resources.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(context.getString(R.string.headerApiKey), context.getString(R.string.headerApiValue));
        return headers;
    }

    /**
     * Appends a product token with the version from the appPhaseVersion resource to the WebView's
     * default user agent.
     */
    public String getUserAgent() {
        String newUserAgent = webView.getSettings().getUserAgentString();
        newUserAgent += " WebViewApp Newsroom-Now/" + context.getString(R.string.appPhaseVersion);
        return newUserAgent;
    }

    /**
     * Uses reflection to call AppOpsManager.checkOpNoThrow with the OP_POST_NOTIFICATION constant
     * for this app's uid and package. The result is true only when the mode is MODE_ALLOWED. The
     * field is static, so the object passed to get is ignored. Any reflection failure returns
     * false.
     */
    public boolean isNotificationEnabled() {

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());

            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the installed versionCode, or 1 if the package lookup fails.
     */
    public int getAppVersionCode() {
        int version = 1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * Replaces the sticky Ad Manager banner: the previous view is destroyed and the new one is
     * added to adViewContainer. It allows the standard banner plus 320x100, 300x50 and 300x100.
     * The sticky wrapper is shown on load and hidden on failure or on any exception during setup.
     */
    public void loadStickyAd(String admanagerAdUnitId, final LinearLayout adViewContainer, final RelativeLayout adViewStickyContainer, String responseUrl, String newsCommaDelimiterText, String screenFrom) {
        try {
            if (mAdManagerAdView != null) {
                mAdManagerAdView.destroy();
            }
            mAdManagerAdView = new AdManagerAdView(context);
            mAdManagerAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER, new com.google.android.gms.ads.AdSize(320, 100), new com.google.android.gms.ads.AdSize(300, 50), new com.google.android.gms.ads.AdSize(300, 100));
            mAdManagerAdView.setAdUnitId(admanagerAdUnitId);
            mAdManagerAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            List<String> testDeviceIds = new ArrayList<String>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            adViewContainer.addView(mAdManagerAdView);
            AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
            // Apply article-specific targeting to the ad request, if available
            if (screenFrom.equalsIgnoreCase("ArticleDetail")) {
                String site = "site:" + getDomain(responseUrl);
                adRequestBuilder.setContentUrl(site + " " + newsCommaDelimiterText);
            }
            AdManagerAdRequest adRequest = adRequestBuilder.build();
            mAdManagerAdView.loadAd(adRequest);
            mAdManagerAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewStickyContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    adViewStickyContainer.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            adViewStickyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the Freestar sticky banner with a 320x50 one in the container. The listener is
     * attached before loadAd, so the load result always reaches it.
     */
    public void loadFreeStarStickyAd(final LinearLayout adViewContainer, final RelativeLayout adViewStickyContainer, String bannerAdUnit) {
        try {
            if (bannerAd != null)
                bannerAd.destroyView();
            bannerAd = new BannerAd(context);
            final AdRequest adRequest = new AdRequest(context);
            bannerAd.setAdSize(AdSize.BANNER_320_50);
            adViewContainer.removeAllViews();
            adViewContainer.addView(bannerAd);
            bannerAd.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onBannerAdLoaded(View view, String placement) {
                    adViewStickyContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerAdFailed(View view, String placement, int errorCode) {
                    adViewStickyContainer.setVisibility(View.GONE);
                }

                @Override
                public void onBannerAdClicked(View view, String placement) {

                }

                @Override
                public void onBannerAdClosed(View view, String placement) {

                }
            });
            bannerAd.loadAd(adRequest, bannerAdUnit);
        } catch (Exception e) {
            e.printStackTrace();
            adViewStickyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Measures the view at its parent's exact width with unbounded height to find its natural
     * height, then animates the height from 1 pixel up to that value. On the last frame it sets
     * WRAP_CONTENT so the view can still resize if its content changes.
     */
    public void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks from the current measured height to zero and marks the view GONE on the last frame;
     * it uses the same 1 dp per millisecond duration as expand.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Counts null, whitespace-only text and the literal "null" in any case as empty; callers use
     * this for server fields that send "null" as text.
     */
    public boolean isNullOrEmpty(String str) {
        return str == null || str.trim().isEmpty() || str.equalsIgnoreCase("null") || str.equalsIgnoreCase("");
    }

    /**
     * <h3> set value in Shared Preferences for the live video available or not</h3>
     *
     * @param activity
     * @param available or not
     */
    public void videoLiveOrNot(Activity activity, boolean available) {
        // Stored under "LiveVideoAvailable" in the "isLiveVideoAvailable" file; commit writes
        // synchronously before returning.
        SharedPreferences sharedPref = activity.getSharedPreferences("isLiveVideoAvailable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("LiveVideoAvailable", available);
        editor.commit();
    }

    /**
     * <h3>finds the schedule entry that is running now</h3>
     *
     * @param body
     * @return index of the running entry, or -1
     */
    public int isDateMatch(ArrayList<ScheduleModal> body) {
        // Returns the index of the first entry whose window contains now. A missing begin stays
        // -1, so any current time passes the begin check; a missing end makes the window
        // open-ended. Example: begin 10:00 and end 12:00 at 11:00 matches. An entry whose time
        // cannot be parsed throws inside the loop and is skipped.
        int postionFeed = -1;
        for (int i = 0; i < body.size(); i++) {
            ScheduleModal m = body.get(i);
            try {
                long currentTime = System.currentTimeMillis();
                long timeBegin = -1, timeEnd = -1;
                if (!isNullOrEmpty(m.getBegin())) {
                    timeBegin = UtcToLocal(m.getBegin()).getTime();
                }
                if (!isNullOrEmpty(m.getEnd())) {
                    timeEnd = UtcToLocal(m.getEnd()).getTime();
                }
                if ((currentTime >= timeBegin && currentTime <= timeEnd) || (timeEnd == -1 && currentTime >= timeBegin)) {
                    postionFeed = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return postionFeed;
    }

    /**
     * Uses the same window rule as isDateMatch but returns the first matching entry's URL, or ""
     * when none match.
     */
    public String getFeedUrl(ArrayList<ScheduleModal> body) {
        String feedUrl = "";
        for (int i = 0; i < body.size(); i++) {
            ScheduleModal m = body.get(i);
            try {
                long currentTime = System.currentTimeMillis();
                long timeBegin = -1, timeEnd = -1;
                if (!isNullOrEmpty(m.getBegin())) {
                    timeBegin = UtcToLocal(m.getBegin()).getTime();
                }
                if (!isNullOrEmpty(m.getEnd())) {
                    timeEnd = UtcToLocal(m.getEnd()).getTime();
                }
                if ((currentTime >= timeBegin && currentTime <= timeEnd) || (timeEnd == -1 && currentTime >= timeBegin)) {
                    feedUrl = m.getUrl();
                    Log.e("SCHEDULEURL", "" + feedUrl);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return feedUrl;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" as UTC. Formatting and re-parsing with the same formatter after
     * switching to the default zone gives back the same instant, so the result is the UTC time as
     * a Date. Text after the minutes, such as seconds, is ignored by parse. Returns null when
     * parsing fails.
     */
    private Date UtcToLocal(String utcTime) {
        Date newdateNew = null;
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            //Setting the timezone
            in.setTimeZone(TimeZone.getTimeZone("UTC"));// here setting input timezone (here UTC)
            Date myDate = null;
            myDate = in.parse(utcTime);
            //Setting the timezone
            in.setTimeZone(TimeZone.getDefault());// here setting output timezone (here Local)
            String temp = in.format(myDate);
            //parse into Date
            newdateNew = new Date(in.parse(temp).getTime());//converted into date
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newdateNew;
    }

    /**
     * Turns an hour number into a label: 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM", 15
     * gives "3 PM", and 24 gives "00:00 AM".
     */
    public String getAmPm(int hr) {
        String time = "";
        try {
            if (hr >= 12 && hr < 24) {
                if (hr == 12)
                    time = hr + " PM";
                else {
                    int etTime = hr - 12;
                    time = etTime + " PM";
                }

            } else if (hr == 24)
                time = "00:00 AM";
            else if (hr == 0)
                time = "12 AM";
            else
                time = hr + " AM";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Converts string to title case - capital first letter of each word
     *
     * @param string
     * @return
     */
    public String toTitleCase(String string) {
        // Underscores become spaces, then the first character after each space character is
        // title-cased; the other characters keep their case. Example: "breaking_news story" gives
        // "Breaking News Story".
        string = string.replace("_", " ");
        StringBuilder sb = new StringBuilder(string.length());
        boolean prevIsWhiteSpace = true;
        for (char ch : string.toCharArray()) {
            if (Character.isSpaceChar(ch)) {
                prevIsWhiteSpace = true;
            } else if (prevIsWhiteSpace) {
                ch = Character.toTitleCase(ch);
                prevIsWhiteSpace = false;
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Collapses the row to zero size so it takes no room while staying in the adapter;
     * showRecyclerIem restores wrap-content height and full width. Both need the item view to
     * already have layout params.
     */
    public void hideRecyclerItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        param.height = 0;
        param.width = 0;
        holder.itemView.setLayoutParams(param);
    }

    public void showRecyclerIem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        param.width = RecyclerView.LayoutParams.MATCH_PARENT;
        holder.itemView.setLayoutParams(param);
    }

    /**
     * Dynamically setting left padding according to width of digital clock text to show separator i.e. semicolon.
     *
     * @param position
     * @return
     */
    public int getLeftPadding(int position) {
        // Left padding grows with the position above 25, scaled by density and by 5 on tablets.
        // Example: on a phone at density 3, position 40 gives 1 * 3 * 15 = 45 px; position 25 or
        // below gives 0.
        int width = (isTablet() ?    //tablet
                5 : 1);
        if (position <= 25)
            return 0;
        else
            return (int) (width * context.getResources().getDisplayMetrics().density * (position - 25));
    }

    /**
     * Dynamically setting right padding according to width of digital clock text to show separator i.e. semicolon.
     *
     * @param position
     * @return
     */
    public int getRightPadding(int position) {
        // Right padding mirrors the left rule around 75, with a tablet factor of 6. Example: on a
        // phone at density 3, position 60 gives 1 * 3 * 15 = 45 px; position 75 or above gives 0.
        int width = (isTablet() ?   //tablet
                6 : 1);
        if (position >= 75)
            return 0;
        else
            return (int) (width * context.getResources().getDisplayMetrics().density * (75 - position));
    }

    private boolean isTablet() {
        // Large and extra-large both count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * converting weather temperature from fahrenheit to centigrade
     *
     * @param temp
     * @return
     */
    public int convertToCelcious(Float temp) {
        // (F - 32) * 5 / 9, truncated toward zero: 50 gives 10 and 31 gives 0 (from -0.55).
        return (int) (((temp - 32) * 5) / 9);
    }
    /**
     * Rounds half-up to the given decimal places and then casts to int, so the decimals are
     * dropped: (2.5, 0) gives 3, and (2.46, 1) gives 2.5 and then 2. Float.toString keeps the
     * value's short decimal form before rounding.
     */
    public int roundFloatValue(float value, int digitTaken) {
        return (int) (new BigDecimal(Float.toString(value)).
                setScale(digitTaken, BigDecimal.ROUND_HALF_UP)).floatValue();

    }

    /**
     * Asks the Geocoder for one address and returns its postal code. It returns "" when the lookup
     * fails or finds nothing, and null when the address has no postal code. The lookup may use the
     * network and blocks until it returns.
     */
    public String getZipCode(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String postalCode = "";
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            addresses = null;
        }

        if (addresses != null && !addresses.isEmpty()) {
            Address returnedAddress = addresses.get(0);
            postalCode = returnedAddress.getPostalCode();
        }
        return postalCode;
    }

    public String dateDifference(String weatherImageDate) {

        // Formats now with the same pattern it parses with, so both sides are cut to whole seconds
        // before subtracting.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String nowDate = format.format(new java.util.Date());
        try {
            Date d1 = format.parse(weatherImageDate);
            Date d2 = format.parse(nowDate);

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            long diffSeconds = ((d2.getTime() - d1.getTime()) / 1000) % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // Reports only the largest non-zero unit. 2 hours 5 minutes gives "2 hours ago" and 25
            // hours gives "1 days ago". Future or unparseable times give "0 seconds ago".
            if (diffDays > 0) {
                return diffDays + " days ago";
            } else if (diffHours > 0) {
                return diffHours + " hours ago";
            } else if (diffMinutes > 0) {
                return diffMinutes + " minutes ago";
            } else if (diffSeconds > 0) {
                return diffSeconds + " seconds ago";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0 seconds ago";
    }

    /**
     * Opens the share dialog with the item's title, URL, type and uuid. The activity must be an
     * AppCompatActivity for the fragment manager cast; a null item does nothing.
     */
    public void Share(View view, NewAssetModel item, Activity activity) {
        if (item != null) {

            ShareDialogFragment dialogFragment = ShareDialogFragment.newInstance(item.getTitle(), item.getUrl(), item.getAssetType(), item.getUuid());
            FragmentManager manager = ((AppCompatActivity) activity).getSupportFragmentManager();
            if (manager != null) {
                dialogFragment.show(manager, "");
            }
        }
    }

    /**
     * Toggles a favorite based on whether the uuid is already in the local database. Adding copies
     * the block's colors onto the item so the saved list can draw it in that style, and removing
     * deletes it locally. When a user is signed in and the asset type is non-empty, the change is
     * also sent to the server with the type pluralized. The icon is updated immediately and again
     * when the server call succeeds.
     */
    public void addToFavorite(View view, NewAssetModel newsItem, final DataBaseHandler dbHandler, Activity activity, GoogleAnalyticsMethods googleAnalyticsMethods, BlocksModel blocksModel, CommonViewHolder assetViewHolder, FavClickCallbackResponse favClickCallbackResponse, ArrayList<SavedResult> favoriteMainList) {
        ImageView imageView = assetViewHolder.getIvFav();
        boolean isExit = dbHandler.isFavoriteItemExist(newsItem.getUuid() + "");
        if (!isExit) {
            newsItem.setTextColor(blocksModel.getTextColor());
            newsItem.setAccentColor(blocksModel.getAccentColor());
            newsItem.setBackgroundColor(blocksModel.getBackgroundColor());
            newsItem.setAccentBarEnable(blocksModel.getAccentBar());
            try {
                if (userId != null && !userId.equalsIgnoreCase("") && !newsItem.getAssetType().equalsIgnoreCase("") && newsItem.getAssetType() != null)
                    addSaveList(userId, newsItem.getUuid(), getPluralAssetType(newsItem.getAssetType()), assetViewHolder, favClickCallbackResponse, favoriteMainList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setImageResource(R.drawable.fav_add);
            dbHandler.insertInToFavorite(newsItem);

            // Analytics go out for both directions: an add or remove event labelled with the
            // title, plus a Firebase favorite click with type and uuid.
            try {
                googleAnalyticsMethods.googleAnalyticsEvents(activity.getString(R.string.analyticsCategoryFavorite),
                        activity.getString(R.string.analyticsActionAdd),
                        newsItem.getTitle());
                FirebaseAnalyticClass.favClick(newsItem.getAssetType(), newsItem.getUuid());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageResource(R.drawable.fav_remove);
            dbHandler.deleteDataItem(newsItem.getUuid() + "");
            try {
                if (userId != null && !userId.equalsIgnoreCase("") && !newsItem.getAssetType().equalsIgnoreCase("") && newsItem.getAssetType() != null)
                    removeSaveList(userId, newsItem.getUuid(), getPluralAssetType(newsItem.getAssetType()), assetViewHolder, favClickCallbackResponse, favoriteMainList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                googleAnalyticsMethods.googleAnalyticsEvents(activity.getString(R.string.analyticsCategoryFavorite),
                        activity.getString(R.string.analyticsActionRemove),
                        newsItem.getTitle());
                FirebaseAnalyticClass.favClick(newsItem.getAssetType(), newsItem.getUuid());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Asks the server to remove the asset. On a successful reply it removes entries with that id
     * (ignoring case) from the shared list in place, passes the list to the callback if there is
     * one, and sets the removed icon. Failures are only logged and the list is left as it was.
     */
    public void removeSaveList(String userId, String assetsID, String assetType, CommonViewHolder assetViewHolder, FavClickCallbackResponse favClickCallbackResponse, ArrayList<SavedResult> favoriteMainList) {
        try {
            ImageView imageView = assetViewHolder.getIvFav();
            RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class).removeAssets(userId, assetsID, "editorial", assetType, System.currentTimeMillis()).enqueue(new Callback<RemoveAssets>() {
                @Override
                public void onResponse(Call<RemoveAssets> call, Response<RemoveAssets> response) {
                    if (response.body() != null) {
                        Log.e("AssetsList_Remove", "= " + response.body().getSuccess());
                        if (response.body().getSuccess().equals(true)) {
                            if (favClickCallbackResponse != null) {
                                for (int i = 0; i < favoriteMainList.size(); i++) {
                                    if (favoriteMainList.get(i).getId().equalsIgnoreCase(assetsID))
                                        favoriteMainList.remove(favoriteMainList.get(i));

                                }
                                favClickCallbackResponse.getFavoriteCallback(favoriteMainList);
                            }
                            imageView.setImageResource(R.drawable.fav_remove);
                        }
                    }
                }

                @Override
                public void onFailure(Call<RemoveAssets> call, Throwable t) {
                    Log.e("AssetsList_Remove", "= " + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds "s" to a non-empty type, so "video" becomes "videos". An empty type is returned
     * unchanged; null makes length() throw, which is caught, and null is returned.
     */
    public String getPluralAssetType(String assetType) {
        try {
            if (assetType.length() > 0) {
                assetType = assetType + "s";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assetType;
    }

    /**
     * Asks the server to save the asset. On a successful reply it appends a SavedResult with the
     * id to the shared list, passes the list to the callback, and sets the added icon. Failures
     * are only logged.
     */
    public void addSaveList(String userId, final String assetsID, String assetType, CommonViewHolder assetViewHolder, FavClickCallbackResponse favClickCallbackResponse, ArrayList<SavedResult> favoriteMainList) {

        try {
            ImageView imageView = assetViewHolder.getIvFav();
            RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class).addAssets(userId, assetsID, "editorial", assetType, System.currentTimeMillis()).enqueue(new Callback<RemoveAssets>() {
                @Override
                public void onResponse(Call<RemoveAssets> call, Response<RemoveAssets> response) {
                    if (response.body() != null) {
                        Log.e("AssetsList_Add", "= " + response.body().getSuccess());
                        if (response.body().getSuccess().equals(true)) {
                            if (favClickCallbackResponse != null) {
                                if (!favoriteMainList.contains(assetsID)) {
                                    SavedResult savedResult = new SavedResult();
                                    savedResult.setId(assetsID);

                                    favoriteMainList.add(savedResult);
                                }
                                favClickCallbackResponse.getFavoriteCallback(favoriteMainList);
                            }
                            imageView.setImageResource(R.drawable.fav_add);
                        }
                    }

                }

                @Override
                public void onFailure(Call<RemoveAssets> call, Throwable t) {
                    Log.e("ERROR", t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one asset of the block, chosen by position, into a shared view holder. It sets the
     * title, icons, colors, image, flag badge, the click that opens the detail page, the favorite
     * state, and the source and time-ago labels. Holder getters may return null for views a layout
     * lacks, so most steps check for null or sit in their own try block.
     */
    public void setRecyclerData(final BlocksModel blocksModel, final int position, final CommonViewHolder holder,
                                final Activity activity, final DataBaseHandler dbHandler, SetUpModel setUpModel, ArrayList<SavedResult> favoriteMainList) {
        settingVideoConfiguration();
        final NewAssetModel item = blocksModel.getNewAssetList().get(position);
        ImageView thumbnailImage = holder.getAssetsImage();
        ImageView iv_fav = holder.getIvFav();
        ImageView playVideo = holder.getPlayIcon();
        ImageView ivShare = holder.getIvShare();
        TextView source = holder.getTvSource();
        TextView title = holder.getTvTitle();
        RelativeLayout videoViewContainer = holder.getVideoContainer();
        CardView cardViewContainer = holder.getCvMainContainer();
        CardView assetFlagContainer = holder.getAssetFlagContainer();
        TextView flagLabel = holder.getTvFlagText();
        ImageView assetsIcon = holder.getImgAssetsIcon();
        RelativeLayout mainLayoutContainer = holder.getMainViewContainer();
        RelativeLayout likeShareLayoutContainer = holder.getBottomBar();
        RecyclerView.ViewHolder viewHolder = holder.getViewHolder();
        TextView pubDate = holder.getPublishDate();
        if (title != null)
            try {
                title.setText(stripHtml(item.getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        try{
            // The video badge shows only when the block's icon setting equals the assetIconBlock
            // resource and the item's own icon is "video".
            if(blocksModel.getAssetIconBlock().equalsIgnoreCase(activity.getString(R.string.assetIconBlock)) &&  item.getAssetIconIndividual().equalsIgnoreCase("video"))
                assetsIcon.setVisibility(View.VISIBLE);
            else  assetsIcon.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (!isNullOrEmpty(blocksModel.getTextColor()))
                source.setTextColor(Color.parseColor(blocksModel.getTextColor()));
            else  source.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (!isNullOrEmpty(blocksModel.getTextColor()))
                title.setTextColor(Color.parseColor(blocksModel.getTextColor()));
            else  title.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (likeShareLayoutContainer != null) {
            try {
                // The like/share bar shows only when the block's accent bar value equals the
                // actionEnabled resource, and it takes the block's accent color.
                if (blocksModel.getAccentBar().equalsIgnoreCase(activity.getString(R.string.actionEnabled)))
                    likeShareLayoutContainer.setVisibility(View.VISIBLE);
                else likeShareLayoutContainer.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                likeShareLayoutContainer.setVisibility(View.GONE);
            }

            try {
                likeShareLayoutContainer.setBackgroundColor(Color.parseColor(blocksModel.getAccentColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (thumbnailImage != null)
            try {
                loadImageView(activity, item.getThumbnail(), thumbnailImage, viewHolder, setUpModel);

            } catch (Exception e) {
                e.printStackTrace();
            }

        if (playVideo != null) {
            // The play icon appears only for video assets in feature or player blocks.
            if (item.getAssetType().equalsIgnoreCase("video") && (blocksModel.getStyle().equalsIgnoreCase("feature") || blocksModel.getStyle().equalsIgnoreCase("player")))
                playVideo.setVisibility(View.VISIBLE);
            else
                playVideo.setVisibility(View.GONE);
        }
        try {
            // Tags pass the block, position, video container and card to the play icon so its
            // click handler can find them later; a null icon throws here and the catch skips
            // tagging.
            playVideo.setTag(blocksModel);
            playVideo.setTag(R.string.tagPosition, position);
            playVideo.setTag(R.string.videoClick, videoViewContainer);
            playVideo.setTag(R.string.thumbnailImage, cardViewContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // A non-empty flag shows the badge. Breaking uses the breaking color; alert, weather
            // alert and hot use the alert color; any other flag keeps the badge's current
            // background.
            if (assetFlagContainer != null && flagLabel != null)
                if (item.getFlags().length() > 0) {
                    String text = item.getFlags();
                    assetFlagContainer.setVisibility(View.VISIBLE);
                    flagLabel.setText(text);
                    if (text.equalsIgnoreCase(activity.getString(R.string.breakingFlag)))
                        assetFlagContainer.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.flagBreaking));
                    else if (text.equalsIgnoreCase(activity.getString(R.string.alert)) || text.equalsIgnoreCase(activity.getString(R.string.weatherAlert)) || text.equalsIgnoreCase(activity.getString(R.string.hot)))
                        assetFlagContainer.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.flagAlert));
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mainLayoutContainer != null) {
            // Tablets open the tablet detail activity and phones the phone one, each with the
            // block, the block's full asset list, the tapped uuid, the continue-block position and
            // the setup. Request code 420 identifies the result, and both static HomeActivity
            // flags are cleared first.
            mainLayoutContainer.setOnClickListener(v -> {
                if (!AppController.isTablet(activity)) {
                    Intent intentFeature = new Intent(activity, ArticleDetailPage.class);
                    HomeActivity.isFromLoginSignupPage = false;
                    HomeActivity.isSingleAssets = false;
                    intentFeature.putExtra("block_modal", blocksModel);
                    intentFeature.putExtra("assestFeedList", blocksModel.getNewAssetListForDetailPage());
                    intentFeature.putExtra("assestGuid", item.getUuid());
                    intentFeature.putExtra("key_refresh", HomePageFragment.continueBlockPosition);
                    intentFeature.putExtra("setUpModel", setUpModel);
                    activity.startActivityForResult(intentFeature, 420);
                } else {
                    Intent intentFeature = new Intent(activity, com.zallerio.basecode.view.tabactivity.ArticleDetailPage.class);
                    HomeActivity.isFromLoginSignupPage = false;
                    HomeActivity.isSingleAssets = false;
                    intentFeature.putExtra("block_modal", blocksModel);
                    intentFeature.putExtra("assestFeedList", blocksModel.getNewAssetListForDetailPage());
                    intentFeature.putExtra("assestGuid", item.getUuid());
                    intentFeature.putExtra("key_refresh", com.zallerio.basecode.view.tabfragment.HomePageFragment.continueBlockPosition);
                    intentFeature.putExtra("setUpModel", setUpModel);
                    activity.startActivityForResult(intentFeature, 420);
                }
            });
        }


        // These holder types have separate favorite, share, source and date views; any other
        // holder gets one combined source-and-time label in the else branch.
        if (viewHolder instanceof MultimediaAdapter.VideoViewHolder
                || (viewHolder instanceof HeadlineWithPreviewAdapter.HeadLinePreviewHolder)
                || (viewHolder instanceof MultimediaAdapter.AudioViewHolder) || (viewHolder instanceof ExtendedDetailsCardAdapter.ExtendedViewHolder)
                || (viewHolder instanceof FeatureCardAdapter.FeatureVerticalViewHolder) || (viewHolder instanceof HeadlineAdapter.HeadLineViewHolder)
                || (viewHolder instanceof FeatureCardAdapter.LinkPhotoViewHolder) || (viewHolder instanceof MegaCardAdaptar.MegaCardViewHolder)
                || (viewHolder instanceof FeatureCardAdapter.FeatureSquareViewHolder) || (viewHolder instanceof FeatureCardAdapter.LinkViewHolder)
                || (viewHolder instanceof com.zallerio.basecode.view.tabadapter.MultimediaAdapter.AudioViewHolder) || (viewHolder instanceof com.zallerio.basecode.view.tabadapter.ExtendedDetailsCardAdapter.ExtendedViewHolder)
                || (viewHolder instanceof com.zallerio.basecode.view.tabadapter.FeatureCardAdapter.FeatureVerticalViewHolder) || (viewHolder instanceof com.zallerio.basecode.view.tabadapter.HeadlineAdapter.HeadLineViewHolder)
                || (viewHolder instanceof com.zallerio.basecode.view.tabadapter.FeatureCardAdapter.LinkPhotoViewHolder) || (viewHolder instanceof com.zallerio.basecode.view.tabadapter.MegaCardAdaptar.MegaCardViewHolder)
                || (viewHolder instanceof com.zallerio.basecode.view.tabadapter.FeatureCardAdapter.FeatureSquareViewHolder) || (viewHolder instanceof com.zallerio.basecode.view.tabadapter.FeatureCardAdapter.LinkViewHolder)
                || viewHolder instanceof com.zallerio.basecode.view.tabadapter.MultimediaAdapter.VideoViewHolder) {
            try {
                iv_fav.setColorFilter(Color.parseColor(blocksModel.getTextColor()));
                ivShare.setColorFilter(Color.parseColor(blocksModel.getTextColor()));
            } catch (Exception e) {
                iv_fav.setColorFilter(activity.getResources().getColor(R.color.applicationDarkTextColor));
                ivShare.setColorFilter(activity.getResources().getColor(R.color.applicationDarkTextColor));
                e.printStackTrace();
            }

            // Signed-out users see the local database state; signed-in users see whether the uuid
            // is in the server-backed list.
            if (iv_fav != null ) {
                if(isNullOrEmpty(userId)) {
                    if (dbHandler.isFavoriteItemExist(item.getUuid()))
                        iv_fav.setImageResource(R.drawable.fav_add);
                    else iv_fav.setImageResource(R.drawable.fav_remove);
                } else{
                    if(isFavoriteAvailable(favoriteMainList, item))
                         iv_fav.setImageResource(R.drawable.fav_add);
                    else iv_fav.setImageResource(R.drawable.fav_remove);
                }
            }
            try {
                if (source != null && !isNullOrEmpty(item.getSource()))
                    source.setText(item.getSource().trim());
                else source.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                source.setVisibility(View.GONE);
            }
            if (viewHolder instanceof HeadlineWithPreviewAdapter.HeadLinePreviewHolder) {
                try {
                    pubDate.setTextColor(Color.parseColor(blocksModel.getTextColor()));
                    // Items marked with source "fromSearch" use search mode, which keeps hour
                    // labels up to a day and shows a date after that.
                    if (item.getSource().equalsIgnoreCase("fromSearch"))
                        pubDate.setText(getPlayedBeforeInfoRecent(item.getPubDate(), true));
                    else
                        pubDate.setText(getPlayedBeforeInfoRecent(item.getPubDate(), false));
                } catch (Exception e) {
                    e.printStackTrace();
                    pubDate.setVisibility(View.GONE);
                }
            } else {
                if (pubDate != null)
                    try {
                        if (!isNullOrEmpty(blocksModel.getTextColor()))
                            pubDate.setTextColor(Color.parseColor(blocksModel.getTextColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        pubDate.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
                    }
                try {
                    if (pubDate != null && !item.getPubDate().isEmpty() && !getPlayedBeforeInfoRecent(item.getPubDate(), false).equalsIgnoreCase("")) {
                        pubDate.setText(getPlayedBeforeInfoRecent(item.getPubDate(), false));
                    } else  pubDate.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                String timeAndSourceLabel = "";
                // Builds "source + divider + time-ago" when both exist, else whichever one exists.
                // An empty result hides the source view.
                if (!item.getSource().isEmpty() && !item.getPubDate().isEmpty() && !getPlayedBeforeInfoRecent(item.getPubDate(), false).equalsIgnoreCase("")) {
                    timeAndSourceLabel = item.getSource() + activity.getString(R.string.publisherAndPubDateDivider) + getPlayedBeforeInfoRecent(item.getPubDate(), false);

                }else if (!item.getSource().isEmpty())
                    timeAndSourceLabel = item.getSource();
                else if (!item.getPubDate().isEmpty())
                    timeAndSourceLabel = getPlayedBeforeInfoRecent(item.getPubDate(), false);

                 if(source != null && !timeAndSourceLabel.equalsIgnoreCase("")) source.setText(timeAndSourceLabel);
                 else source.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches ids ignoring case; a null list or id throws and is reported as not a favorite.
     */
    private boolean isFavoriteAvailable(ArrayList<SavedResult> favoriteMainList, NewAssetModel item) {
        try{
            for(int i =0 ; i<favoriteMainList.size(); i++){
                if(favoriteMainList.get(i).getId().equalsIgnoreCase(item.getUuid()))
                    return true;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Height for the top video: width * 9 / 16 minus 9.6 dp rounded. At width 1080 and density 3
     * this gives 607 - 29 = 578.
     */
    private void settingVideoConfiguration() {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int assetImageHeight = (int) ((double) width * 9 / 16);
                int paddingHeight = (int) (9.6 * mDensity + 0.5);

                topVideoViewHeight = assetImageHeight - paddingHeight;
                display.getSize(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 16:9 height of the screen width plus 0.1 dp rounded. The padding is 0 below density 5: at
     * width 1080 and density 3, 607 + 0 = 607. It returns 0 without a WindowManager.
     */
    public int setAssetImageHeight() {
        int assetHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int assetImageHeight = (int) ((double) width * 9 / 16);
            int paddingHeight = (int) (0.1 * mDensity + 0.5);

            assetHeight = assetImageHeight + paddingHeight;
            display.getSize(size);
        }
        return assetHeight;
    }

    /**
     * Picks the setup's fallback image for the screen size class: xlarge and large use the large
     * image, normal the medium one, small the short one. A missing image for that class, or no
     * default image model, gives "" rather than trying another size.
     */
    public String GetScreenSize(Context context, SetUpModel setUpModel) {
        if (setUpModel.getDefaultImageModal() != null) {
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE && !isNullOrEmpty(setUpModel.getDefaultImageModal().getLargeImage()))
                return setUpModel.getDefaultImageModal().getLargeImage();
            else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE && !isNullOrEmpty(setUpModel.getDefaultImageModal().getLargeImage()))
                return setUpModel.getDefaultImageModal().getLargeImage();
            else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL && !isNullOrEmpty(setUpModel.getDefaultImageModal().getMediumImage()))
                return setUpModel.getDefaultImageModal().getMediumImage();
            else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL && !isNullOrEmpty(setUpModel.getDefaultImageModal().getShortImage()))
                return setUpModel.getDefaultImageModal().getShortImage();
            else return "";
        } else return "";
    }

    /**
     * Glide loads the data. If that fails, it loads the size-matched default image, showing the
     * placeholder drawable while loading and if that also fails. Both requests cache everything on
     * disk.
     */
    public void loadImageView(Context context, Object data, final ImageView imageView, RecyclerView.ViewHolder viewHolder, SetUpModel setUpModel) {
        try {
            String defaultImage = GetScreenSize(context, setUpModel);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.place_holder).error(R.drawable.place_holder).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(data).error(Glide.with(context).load(defaultImage).apply(options)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same loading chain as the overload above, for callers without a view holder.
     */
    public void loadImageView(Context context, Object data, final ImageView imageView, SetUpModel setUpModel) {
        try {
            String defaultImage = GetScreenSize(context, setUpModel);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.place_holder).error(R.drawable.place_holder).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(data).error(Glide.with(context).load(defaultImage).apply(options)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a nine-character string: "35" followed by seven digits, each the length of a build
     * field modulo 10 (a 12-character BOARD gives 2). The UUID joins that string's hash with the
     * serial's hash. Devices with the same build fields and serial get the same value. When the
     * serial cannot be read, the fixed fallback makes the id depend on build fields only.
     */
    public static String getUniquePsuedoID() {
        // Build an ID from device build information; collisions are possible
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10);
        // Combine with the build serial when it can be read
        String serial = null;
        try {
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // fixed fallback value
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * Upper-cases the pseudo id; the context argument is not used.
     */
    public String getDeviceID(Context context) {
        return getUniquePsuedoID().toUpperCase();
    }

    /**
     * The event is chosen from the URL text: "source=login" sends a login event, "source=signup" a
     * registration event, and any other URL sends nothing.
     */
    public void sendLoginAnalytics(GoogleAnalyticsMethods googleAnalyticsMethods, String loginSuccessUrl) {
        if (loginSuccessUrl.contains("source=login"))
            googleAnalyticsMethods.googleAnalyticsEvents("user_action", "login", "User LogIn");
        else if (loginSuccessUrl.contains("source=signup"))
            googleAnalyticsMethods.googleAnalyticsEvents("user_action", "registration", "User Registration");
    }

    /**
     * Constructing a URL only validates the base: a malformed base returns "". Otherwise it
     * appends weather_zip and temp_unit (from preferences, default "") after a "?".
     */
    public String getWeatherUrl(String accuweatherUrl, String zipCode) {
        String tempUnit = SharedPreferenceHelper.getSharedPreferenceString(context, "temp_unit", "");
        String url = "";
        try {
            url = new URL(accuweatherUrl) + "?weather_zip=" + zipCode + "&temp_unit=" + tempUnit;
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        Log.e("weatherUrl", url);
        return url;
    }

    /**
     * Passes the audio playback event through to the analytics wrapper and only prints any
     * failure.
     */
    public void sendAudioFirebaseAnalytics(String eventName, long currentPosition, String title, long duration, int percentage, String currentRepoUrl, String currentSection, String bodyType) {
        try {
            FirebaseAnalyticClass.sendAudioEvent(eventName, currentPosition, title, duration, percentage, currentRepoUrl, currentSection, bodyType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the video playback event through to the analytics wrapper and only prints any
     * failure.
     */
    public void sendVideoFirebaseAnalytics(String eventName, long currentPosition, String title, long duration, int percentage, String currentRepoUrl, String currentSection, String bodyType) {
        try {
            FirebaseAnalyticClass.sendVideoEvent(eventName, currentPosition, title, duration, percentage, currentRepoUrl, currentSection, bodyType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a VAST ad tag URL from a fixed base query plus the ad unit. The correlator is the
     * current time in milliseconds, so each request URL differs. A null unit gives "".
     */
    public String getVideoAdsUrl(String videoAdUnit) {
        String url = "";
        if (null != videoAdUnit) {
            try {
                String baseUrl = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&iu=";
                url = baseUrl + videoAdUnit + "&correlator=" + System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.e("AdsURL", url);
        return url.trim();
    }

    /**
     * <h3>read locally saved universal data </h3>
     *
     *
     * @param context
     * @return
     */
    public String readUniversalData(Context context) {
        // Reads the app-private file named after the appName resource plus ".json", in chunks of
        // up to 100000 characters. A missing or unreadable file returns whatever was read so far,
        // usually "".
        String universalData = "";
        try {
            FileInputStream fis = context.openFileInput(context.getResources().getString(R.string.appName) + ".json");
            InputStreamReader isr = new InputStreamReader(fis);
            char[] inputBuffer = new char[100000];
            int charRead;

            while ((charRead = isr.read(inputBuffer)) > 0) {
                String readstring = String.copyValueOf(inputBuffer, 0, charRead);
                universalData += readstring;
            }
            isr.close();
            Log.e("UNIVERSALDATA", universalData);
        } catch (Exception e) {
            e.printStackTrace();
            return universalData;
        }
        return universalData;
    }

    /**
     * The request carries the push token from "token_data", the region profile and a timestamp. A
     * successful reply replaces the stored topic list and sends it to the callback. A failed or
     * unsuccessful reply is only logged and the callback is not called.
     */
    public void getTopicList(final TopicListCallbackResponse topicListCallbackResponse, String countryRegion) {

        SharedPreferences sharedPrefToken = context.getSharedPreferences("token_data", Context.MODE_PRIVATE);
        String deviceToken = sharedPrefToken.getString("fcm_token", "");

        String topicListUrl = "https://www.newsportal.example/tncms/webservice/v1/app/notification?action=topics&token=" + deviceToken + "&profile=" + countryRegion + "&timestamp=" + System.currentTimeMillis();

        try {
            RetrofitClientInstance.getRetrofitInstance()
                    .create(RetrofitGetData.class)
                    .getTopicList(topicListUrl)
                    .enqueue(new Callback<NewTopicModel>() {
                        @Override
                        public void onResponse(Call<NewTopicModel> call, Response<NewTopicModel> response) {
                            try {
                                if (response.body() != null && response.body().getSuccess().equals(true)) {

                                    newTopicDetailModelArrayList = response.body().getTopics();
                                    topicListCallbackResponse.getTopicCallbackResponse(newTopicDetailModelArrayList);
                                    Log.e("NOTIFICATIONTAG", "getTopicList  response :    " + newTopicDetailModelArrayList.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<NewTopicModel> call, Throwable t) {
                            Log.e("NOTIFICATIONTAG", "getTopicList  error :    " + t.toString());
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subscribes this device's token to one topic for the region. The outcome is only logged.
     */
    public void subscribeNotificationTopic(String title, String countryRegion) {
        SharedPreferences sharedPrefToken = context.getSharedPreferences("token_data", Context.MODE_PRIVATE);
        String deviceToken = sharedPrefToken.getString("fcm_token", "");

        String subscribeNotificationUrl = "https://www.newsportal.example/tncms/webservice/v1/app/notification?action=subscribe&token=" + deviceToken + "&profile=" + countryRegion + "&topic[]=" + title + "&timestamp=" + System.currentTimeMillis();
        try {
            RetrofitClientInstance.getRetrofitInstance()
                    .create(RetrofitGetData.class)
                    .subscribeTopic(subscribeNotificationUrl)
                    .enqueue(new Callback<DeviceRegiTokenModel>() {
                        @Override
                        public void onResponse(Call<DeviceRegiTokenModel> call, Response<DeviceRegiTokenModel> response) {
                            try {
                                if (response.body() != null && response.body().getSuccess()) {

                                    Log.e("NOTIFICATIONTAG", "subscribeNotification  response :    " + response.body().getSuccess());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<DeviceRegiTokenModel> call, Throwable t) {
                            Log.e("NOTIFICATIONTAG", "subscribeNotification  error :    " + t.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unsubscribes this device's token from one topic for the region; as with subscribing, the
     * outcome is only logged.
     */
    public void unsSubscribeNotificationTopic(String title, String countryRegion) {
        SharedPreferences sharedPrefToken = context.getSharedPreferences("token_data", Context.MODE_PRIVATE);
        String deviceToken = sharedPrefToken.getString("fcm_token", "");

        String unSubscribeNotificationUrl = "https://www.newsportal.example/tncms/webservice/v1/app/notification?action=unsubscribe&token=" + deviceToken + "&profile=" + countryRegion + "&topic[]=" + title + "&timestamp=" + System.currentTimeMillis();
        try {
            RetrofitClientInstance.getRetrofitInstance()
                    .create(RetrofitGetData.class)
                    .unSubscribeTopic(unSubscribeNotificationUrl)
                    .enqueue(new Callback<DeviceRegiTokenModel>() {
                        @Override
                        public void onResponse(Call<DeviceRegiTokenModel> call, Response<DeviceRegiTokenModel> response) {
                            try {
                                if (response.body() != null && response.body().getSuccess()) {

                                    Log.e("NOTIFICATIONTAG", "unsSubscribeNotificationTopic  response :    " + String.valueOf(response.body()));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<DeviceRegiTokenModel> call, Throwable t) {
                            Log.e("NOTIFICATIONTAG", "unsSubscribeNotificationTopic  error :    " + t.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a push token and a stored package id both exist and the AppController flag is
     * on.
     */
    public boolean isAppMainNotification() {
        String deviceToken = context.getSharedPreferences("token_data", Context.MODE_PRIVATE).getString("fcm_token", "");
        String appMainPackageID = context.getSharedPreferences("profile_data", Context.MODE_PRIVATE).getString("package_id", "");
        if (!isNullOrEmpty(deviceToken) && !isNullOrEmpty(appMainPackageID) && !isNullOrEmpty(AppController.getInstance().isAppManNotifications() + ""))
            if (AppController.getInstance().isAppManNotifications())
                return true;
            else
                return false;
        else return false;

    }

    /**
     * Written to "subscription_status" under "IS_SUBSCRIPTION" with a synchronous commit.
     */
    public void saveState(boolean isSubscibed, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("subscription_status",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("IS_SUBSCRIPTION", isSubscibed);
        editor.commit();
    }

    /**
     * Maps ISO 8601 period codes to labels: "P3M" to 3 months, "P1W" to 7 days, and so on. Unknown
     * codes give "", and a null code throws from the switch.
     */
    public String getSubscriptionPeriod(String subPeri) {
        String type;
        switch (subPeri) {
            case "P3M":
                type = "3 Months";
                break;
            case "P1Y":
                type = "1 Year";
                break;
            case "P1M":
                type = "1 Month";
                break;
            case "P6M":
                type = "6 Months";
                break;
            case "P1W":
                type = "7 Days";
                break;
            default:
                type = "";
                break;
        }
        return type;
    }

    /**
     * The async advertising id lookup runs only when the isCustomLogin resource is "true".
     */
    public void getAdvertiseId(Context context) {
        if(context.getString(R.string.isCustomLogin).equalsIgnoreCase("true")) new GetAdvertiseIdAsyncTask(context).execute();
    }

    /**
     *  method to append platform android with url
     * @param reponseUrl
     * @return
     */
    public String getUrlWithAdvertiseId(String reponseUrl){
        // Adds "&" or "?" depending on whether the URL already has a query. Example: "x?a=1" with
        // id ID gives "x?a=1&platform=android&idfa=ID"; without an id the idfa part is left off.
        String url = reponseUrl + (reponseUrl.contains("?") ? "&" : "?");
        url = url + "platform=android";
        if (!isNullOrEmpty(AppController.getInstance().getAdvertId()))
               url = url + "&idfa=" + AppController.getInstance().getAdvertId();

       return url;
    }
    public ArrayList<BlocksModel> getFeedListWithAds(SetUpModel setUpModel, ArrayList<BlocksModel> blocksModelArrayList, NewBreakingNewsModel newBreakingNewsModel, NewPinedContentModel newPinedContentModel) {

        // The setup's display mode picks the placement rule: "assets" spaces ads by asset count
        // across the page, "blocks" puts native positions and interval ads between blocks, and any
        // other value uses each block's own modal interval.
        if (setUpModel.getBannerAdIntervalDisplay().equalsIgnoreCase("assets")) {
           return adsAllocatedonList(blocksModelArrayList, setUpModel, newBreakingNewsModel, newPinedContentModel);
        }else if (setUpModel.getBannerAdIntervalDisplay().equalsIgnoreCase("blocks")) {
           return adsAllocatedOnFeedListBlock(newBreakingNewsModel, newPinedContentModel, blocksModelArrayList, setUpModel);
        }else return adsAllocatedOnBlockList(blocksModelArrayList, setUpModel);
    }

    /**
     * Takes Unix seconds and returns weekday, a comma, the abbreviated month and a two-digit day.
     */
    public String getTimestampToDate(long timestamps) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timestamps * 1000);
        String date = (String) DateFormat.format("EEE", calendar);
        String day = (String) DateFormat.format("dd", calendar);
        String mon = (String) DateFormat.format("MMM", calendar);
        date = date + ", " + mon + " " + day;
        return date;
    }

    /**
     * Accepts "#" followed by exactly 3 or 6 hex digits in either case: "#FFF" and "#1a2B3c" pass,
     * while "#FFFFFF80" and a missing "#" fail.
     */
    public boolean isValidColorCode(String colorCode){
        Pattern hexPattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
        if(colorCode == null)
            return false;
        return hexPattern.matcher(colorCode).matches();
    }

    /**
     * Returns the URL's host, which is null when the URI has none (such as a relative path), and
     * "" when the URI syntax is invalid.
     */
    public String getDomain (String url){
        URI uri = null;
        String domain = "";
        try {
            uri = new URI(url);
            domain = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return domain;
    }
    // swaps the static about/privacy/terms texts for Spanish ones in Spanish apps
    public SetUpModel setSpanishText(SetUpModel setUpModel, Activity context) {
        // Only texts the setup already has are replaced, using a context switched to Spanish so
        // the resources come from that locale.
        if(this.context.getResources().getString(R.string.isSpanishApp).equalsIgnoreCase("true")) {
            Context contextnew = LocaleHelper.setLocale(context, "es");
            if(!isNullOrEmpty(setUpModel.getAboutText()))
            setUpModel.setAboutText(contextnew.getResources().getString(R.string.aboutUs));
            if(!isNullOrEmpty(setUpModel.getPrivacyText()))
            setUpModel.setPrivacyText(contextnew.getResources().getString(R.string.privacyPolicy));
            if(!isNullOrEmpty(setUpModel.getTermText()))
            setUpModel.setTermText(contextnew.getResources().getString(R.string.termsOfUse));

        }
        return setUpModel;
    }
    /**
     * Looks for a media extension anywhere in the string, so a query parameter containing ".mp4"
     * also counts.
     */
    public boolean isValidLiveStream(String url){
        return url.contains(".m3u8") || url.contains(".mp4") || url.contains(".mp3") || url.contains(".flv");
    }

    /**
     *  append macros for advance targeting of ads defined globally in app
     * @param responseUrl
     * @return
     */
    public String getUrlWithKey(String responseUrl, String key) {
        // Appends the key to the URL as extra query text after "&" or "?", then fills in
        // placeholders. The key is lower-cased first, so "{WIDTH}" also matches "{width}"; any
        // other text in the key is lower-cased too. Example: a 1080x2340 px screen at density 3
        // fills {width} with 360 and {height} with 780.
        if(isNullOrEmpty(responseUrl)) return "";
        if(isNullOrEmpty(key)) return responseUrl;
        String postValUrl = (responseUrl.contains("?") ? responseUrl + "&" : responseUrl + "?") + key.toLowerCase();
        Log.d("MACROSTAG", "before getUrlWithKey " + postValUrl);

    // Each placeholder maps to its value: screen size in dp, the URL-encoded pseudo device id, app
    // bundle, domain, user agent and app name, and the Wi-Fi IP as dotted text. The user agent
    // comes from a new WebView, so this method has to run on the UI thread.
    String[][] replacementMap = {
            {"{width}", String.valueOf(deviceWidth())},
            {"{height}", String.valueOf(deviceHeight())},
            {"{device_id}", getEncode(getDeviceID(context))},
            {"{app_bundle}", getEncode("com.example.newsportal")},
            {"{app_domain}", getEncode("https://www.newsportal.example/")},
            {"{device_user_agent}", getEncode(new WebView(context).getSettings().getUserAgentString())},
            {"{device_ip}", getLocalIpAddress()},
            {"{app_name}", getEncode(context.getString(R.string.appName))}
    };

    for(String[] pair : replacementMap){
        postValUrl = postValUrl.replace(pair[0], pair[1]);
    }

        Log.d("MACROSTAG", "after getUrlWithKey " + postValUrl);
        return postValUrl;
}

    private String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        return Formatter.formatIpAddress(ip);
    }

    /**
     * Screen height in dp; without a WindowManager the metrics stay zero and the int cast of 0/0
     * gives 0.
     */
    private int deviceHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return (int) (displayMetrics.heightPixels / displayMetrics.density);
    }

    /**
     * Screen width in dp, for example 1080 px at density 3 gives 360; 0 without a WindowManager.
     */
    private int deviceWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            return (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        return 0;
    }
    /**
     * Form-style URL encoding in UTF-8: a space becomes "+" and "/" becomes "%2F".
     */
    private String getEncode(String url){
        String strToBeEncodeURL;
        try {
            strToBeEncodeURL = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            strToBeEncodeURL = null;
        }
        return strToBeEncodeURL;
    }

    /**
     * True only when the model's native page flag is "true" (in any case) and a weather feed is
     * found among the home screen's links.
     */
    public boolean isNativePageEnable(WeatherDataModel modelData) {
        if(modelData!= null && !isNullOrEmpty(modelData.getNativePage())  && modelData.getNativePage().equalsIgnoreCase("true")) {
          return isWeatherDomain();
        }
        return false;
    }
// checks whether a weather feed exists among the topic links and remembers its url
    private boolean isWeatherDomain() {
        // The context must be the phone or tablet HomeActivity, chosen by AppController.isTablet,
        // because its link list is read and its weatherFeedUrl is set. The first link whose
        // lower-cased feed URL contains "/weather/index.json" wins.
        ArrayList<MoreLinksModel> topicsModelList = new ArrayList<>();
        if(!AppController.isTablet(context))
             topicsModelList = ((HomeActivity) context).topicsModelList;
        else topicsModelList = ((com.zallerio.basecode.view.tabactivity.HomeActivity) context).topicsModelList;
        if(topicsModelList != null && topicsModelList.size() > 0){
            for(int i =0 ; i< topicsModelList.size() ; i++){
                MoreLinksModel model = topicsModelList.get(i);
                if(model != null && !isNullOrEmpty(model.getFeedUrl()) && model.getFeedUrl().toLowerCase().contains("/weather/index.json")){
                    if(!AppController.isTablet(context))
                    ((HomeActivity) context).weatherFeedUrl = model.getFeedUrl();
                    else  ((com.zallerio.basecode.view.tabactivity.HomeActivity) context).weatherFeedUrl = model.getFeedUrl();
                    return true;
                }
            }
        }
        return false;
    }

    public String checkSecureUrl(String url) {
        if(!URLUtil.isHttpsUrl(url)) return url.replace("http", "https");
        else    return url;
    }
}
