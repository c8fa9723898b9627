/*
 * Turns one feed JSONObject into the app's model objects, with a getter for each part of the feed.
 * Each getter reads its key afresh from the stored object through getObject or getArray, so the
 * getters can be called in any order and more than once, and each call builds new models. Block
 * parsing nests: getBlockFeedList calls getBlock for each entry, and getBlock calls getAsset and
 * getTopicList. Scalar values come from optString, so a missing key gives an empty string (one
 * set-up key gives null), and array entries that are not objects are skipped.
 */
package com.zallerio.basecode.parsar;

import android.app.Activity;

import com.zallerio.basecode.model.AdsModal;
import com.zallerio.basecode.model.AlertBannerModel;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.DefaultImageModal;
import com.zallerio.basecode.model.MoreLinksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewBreakingNewsModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.PromoPageModel;
import com.zallerio.basecode.model.ScheduleModal;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.TopicModal;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.utility.UtilityClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the main feed (and the section feeds, which have the same format) into the models.
 * Keys are the models' property names in snake_case; block lists sit under "asset_feed" and
 * "zone_1" to "zone_4". A missing or null feed gives null models and empty block lists.
 */
public class MainFeedParser {

    /**
     * The parser's only state, set once in the constructor and read only by getObject and
     * getArray; it may be null.
     */
    private JSONObject feedJson;

    // The feed carries every value itself, so the utility and activity are not needed to read it.
    public MainFeedParser(JSONObject feedJson, UtilityClass utilityClass, Activity activity) {
        this.feedJson = feedJson;
    }

    /**
     * Returns null when "set_up" is absent or is not an object. For example,
     * {"set_up":{"skin":"zones"}} gives skin "zones", launchAdUnit null, every other string field
     * "" and no default images.
     */
    public SetUpModel getSetUpModelData() {
        JSONObject setUpJson = getObject("set_up");
        if (setUpJson == null)
            return null;
        SetUpModel setUpModel = new SetUpModel();
        setUpModel.setSkin(setUpJson.optString("skin"));
        setUpModel.setCardTheme(setUpJson.optString("card_theme"));
        setUpModel.setProfileId(setUpJson.optString("profile_id"));
        setUpModel.setBackgroundColor(setUpJson.optString("background_color"));
        setUpModel.setBackGroundTextColor(setUpJson.optString("back_ground_text_color"));
        setUpModel.setHeaderColor(setUpJson.optString("header_color"));
        setUpModel.setHeaderTextColor(setUpJson.optString("header_text_color"));
        setUpModel.setLogo(setUpJson.optString("logo"));
        setUpModel.setLaunchActionMode(setUpJson.optString("launch_action_mode"));
        // Uses a null fallback, unlike the other keys, so a missing launch_ad_unit stays null
        // instead of becoming "".
        setUpModel.setLaunchAdUnit(setUpJson.optString("launch_ad_unit", null));
        setUpModel.setInterstitialAdUnit(setUpJson.optString("interstitial_ad_unit"));
        setUpModel.setSplashAds(setUpJson.optString("splash_ads"));
        setUpModel.setBannerAdUnit(setUpJson.optString("banner_ad_unit"));
        setUpModel.setBannerAdInterval(setUpJson.optString("banner_ad_interval"));
        setUpModel.setBannerAdIntervalDisplay(setUpJson.optString("banner_ad_interval_display"));
        setUpModel.setNativeAdUnit(setUpJson.optString("native_ad_unit"));
        setUpModel.setNativeAdTemplateId(setUpJson.optString("native_ad_template_id"));
        setUpModel.setNativeAdPosition(setUpJson.optString("native_ad_position"));
        setUpModel.setAssetAdUnitId(setUpJson.optString("asset_ad_unit_id"));
        setUpModel.setTopicAdUnitId(setUpJson.optString("topic_ad_unit_id"));
        setUpModel.setVideoAdUnit(setUpJson.optString("video_ad_unit"));
        setUpModel.setVideoAdInterval(setUpJson.optString("video_ad_interval"));
        setUpModel.setVideoAdParams(setUpJson.optString("video_ad_params"));
        setUpModel.setVideoAdCustomKey(setUpJson.optString("video_ad_custom_key"));
        setUpModel.setWeatherPageUrl(setUpJson.optString("weather_page_url"));
        setUpModel.setAboutText(setUpJson.optString("about_text"));
        setUpModel.setAboutUrl(setUpJson.optString("about_url"));
        setUpModel.setPrivacyText(setUpJson.optString("privacy_text"));
        setUpModel.setPrivacyUrl(setUpJson.optString("privacy_url"));
        setUpModel.setTermText(setUpJson.optString("term_text"));
        setUpModel.setTermUrl(setUpJson.optString("term_url"));

        // optJSONObject returns null both when the key is missing and when its value is not an
        // object, so the default images stay unset in either case.
        JSONObject imageJson = setUpJson.optJSONObject("default_image_modal");
        if (imageJson != null) {
            DefaultImageModal defaultImageModal = new DefaultImageModal();
            defaultImageModal.setLargeImage(imageJson.optString("large_image"));
            defaultImageModal.setMediumImage(imageJson.optString("medium_image"));
            defaultImageModal.setShortImage(imageJson.optString("short_image"));
            setUpModel.setDefaultImageModal(defaultImageModal);
        }
        return setUpModel;
    }

    /**
     * Breaking news, or null when the feed has no breaking news block.
     */
    public NewBreakingNewsModel getNewBreakingNewsData() {
        ArrayList<BlocksModel> breakingNewsList = getBlockFeedList("breaking_news");
        // An empty list covers three cases: the key is missing, it is not an array, or the array
        // has no object entries. Each of them gives null.
        if (breakingNewsList.size() == 0)
            return null;
        NewBreakingNewsModel newBreakingNewsModel = new NewBreakingNewsModel();
        newBreakingNewsModel.setBreakingNewsList(breakingNewsList);
        return newBreakingNewsModel;
    }

    /**
     * Pinned content, or null when the feed has no pinned block.
     */
    public NewPinedContentModel getNewPinnedData() {
        ArrayList<BlocksModel> pinnedContentList = getBlockFeedList("pinned_content");
        // Follows the same rule as breaking news: an empty result from pinned_content, whatever
        // the cause, gives null.
        if (pinnedContentList.size() == 0)
            return null;
        NewPinedContentModel newPinedContentModel = new NewPinedContentModel();
        newPinedContentModel.setPinnecContentList(pinnedContentList);
        return newPinedContentModel;
    }

    /**
     * Menu sections come from "more_links" as title and feed_url pairs.
     */
    public ArrayList<MoreLinksModel> getMoreLinkModelList() {
        return getLinkList("more_links");
    }

    /**
     * Topics share the more_links shape and parser, so they become MoreLinksModel objects with a
     * feed url, not TopicModal objects.
     */
    public ArrayList<MoreLinksModel> getTopicModelList() {
        return getLinkList("topics");
    }

    /**
     * Notification topics, unlike the menu topics above, become TopicModal objects with an id, a
     * title and an image.
     */
    public ArrayList<TopicModal> getNotificationTopicList() {
        return getTopicList(getArray("notification_topics"));
    }

    /**
     * The blocks under the given key ("asset_feed", "zone_1" to "zone_4"); empty when missing.
     */
    public ArrayList<BlocksModel> getBlockFeedList(String key) {
        // A new list on each call, so changes a caller makes do not affect later calls.
        ArrayList<BlocksModel> blocksModelArrayList = new ArrayList<>();
        JSONArray blocksJson = getArray(key);
        if (blocksJson == null)
            return blocksModelArrayList;
        // Blocks keep their feed order. For example, [{"id":"a"}, 5, null, {"id":"b"}] yields two
        // blocks, because optJSONObject returns null for 5 and for null and those entries are
        // skipped.
        for (int i = 0; i < blocksJson.length(); i++) {
            JSONObject blockJson = blocksJson.optJSONObject(i);
            if (blockJson != null)
                blocksModelArrayList.add(getBlock(blockJson));
        }
        return blocksModelArrayList;
    }

    public WeatherDataModel getWeatherModelData() {
        // Returns null when "weather" is missing or is not an object; otherwise every field is
        // set, to "" where a key is missing.
        JSONObject weatherJson = getObject("weather");
        if (weatherJson == null)
            return null;
        WeatherDataModel weatherDataModel = new WeatherDataModel();
        weatherDataModel.setZipCode(weatherJson.optString("zip_code"));
        weatherDataModel.setNativePage(weatherJson.optString("native_page"));
        weatherDataModel.setWeatherUrl(weatherJson.optString("weather_url"));
        weatherDataModel.setAlertUrl(weatherJson.optString("alert_url"));
        return weatherDataModel;
    }

    public PromoPageModel getPromoModel() {
        JSONObject promoJson = getObject("promo_page");
        if (promoJson == null)
            return null;
        PromoPageModel promoPageModel = new PromoPageModel();
        // Promo fields follow the same optString rule, so a missing label is an empty string
        // rather than null.
        promoPageModel.setTitle(promoJson.optString("title"));
        promoPageModel.setDescription(promoJson.optString("description"));
        promoPageModel.setImage(promoJson.optString("image"));
        promoPageModel.setBackgroundColor(promoJson.optString("background_color"));
        promoPageModel.setTextColor(promoJson.optString("text_color"));
        promoPageModel.setSignUpText(promoJson.optString("sign_up_text"));
        promoPageModel.setLoginText(promoJson.optString("login_text"));
        promoPageModel.setSkipText(promoJson.optString("skip_text"));
        return promoPageModel;
    }

    public AlertBannerModel getAlertBannerModelData() {
        // Returns null when "alert_banner" is missing or is not an object.
        JSONObject alertJson = getObject("alert_banner");
        if (alertJson == null)
            return null;
        AlertBannerModel alertBannerModel = new AlertBannerModel();
        alertBannerModel.setTitle(alertJson.optString("title"));
        alertBannerModel.setDescription(alertJson.optString("description"));
        alertBannerModel.setBackgroundColor(alertJson.optString("background_color"));
        alertBannerModel.setTextColor(alertJson.optString("text_color"));
        alertBannerModel.setUrl(alertJson.optString("url"));
        // Once the banner exists, its schedule list is always set, and it is empty rather than
        // null when schedule_list is missing, so callers can iterate over it without a null check.
        ArrayList<ScheduleModal> scheduleList = new ArrayList<>();
        JSONArray scheduleJson = alertJson.optJSONArray("schedule_list");
        if (scheduleJson != null) {
            for (int i = 0; i < scheduleJson.length(); i++) {
                JSONObject entryJson = scheduleJson.optJSONObject(i);
                if (entryJson == null)
                    continue;
                ScheduleModal scheduleModal = new ScheduleModal();
                // begin and end are copied as text. No date parsing or order check happens here,
                // so an entry whose end comes before its begin is kept as it is.
                scheduleModal.setBegin(entryJson.optString("begin"));
                scheduleModal.setEnd(entryJson.optString("end"));
                scheduleModal.setUrl(entryJson.optString("url"));
                scheduleList.add(scheduleModal);
            }
        }
        alertBannerModel.setScheduleList(scheduleList);
        return alertBannerModel;
    }

    /**
     * Copies every scalar block setting with optString, so a block missing a key gets "" for that
     * setting. It then adds the ads modal, the notification topics and the assets.
     */
    private BlocksModel getBlock(JSONObject blockJson) {
        BlocksModel blocksModel = new BlocksModel();
        blocksModel.setId(blockJson.optString("id"));
        blocksModel.setTitle(blockJson.optString("title"));
        blocksModel.setStyle(blockJson.optString("style"));
        blocksModel.setBackgroundColor(blockJson.optString("background_color"));
        blocksModel.setTextColor(blockJson.optString("text_color"));
        blocksModel.setAccentBar(blockJson.optString("accent_bar"));
        blocksModel.setAccentColor(blockJson.optString("accent_color"));
        blocksModel.setAccentColorText(blockJson.optString("accent_color_text"));
        blocksModel.setZipCode(blockJson.optString("zip_code"));
        blocksModel.setTitleNote(blockJson.optString("title_note"));
        blocksModel.setAssetIconBlock(blockJson.optString("asset_icon_block"));
        blocksModel.setNagIcon(blockJson.optString("nag_icon"));
        blocksModel.setNagMessage(blockJson.optString("nag_message"));
        blocksModel.setNagIconLoggedIn(blockJson.optString("nag_icon_logged_in"));
        blocksModel.setNagMessageLoggedIn(blockJson.optString("nag_message_logged_in"));
        blocksModel.setAdsPos(blockJson.optString("ads_pos"));
        blocksModel.setAdsUnit(blockJson.optString("ads_unit"));
        blocksModel.setVideoAdUnit(blockJson.optString("video_ad_unit"));
        blocksModel.setDays(blockJson.optString("days"));
        blocksModel.setTextRectangleUnselected(blockJson.optString("text_rectangle_unselected"));
        blocksModel.setTextRectangleSelected(blockJson.optString("text_rectangle_selected"));
        blocksModel.setBgRectangleUnselected(blockJson.optString("bg_rectangle_unselected"));
        blocksModel.setBgRectangleSelected(blockJson.optString("bg_rectangle_selected"));
        blocksModel.setArrowColor(blockJson.optString("arrow_color"));
        blocksModel.setBgDetails(blockJson.optString("bg_details"));
        blocksModel.setTextDetails(blockJson.optString("text_details"));
        blocksModel.setTextColorSecondary(blockJson.optString("text_color_secondary"));
        blocksModel.setTextColorCondition(blockJson.optString("text_color_condition"));
        blocksModel.setTextColorValue(blockJson.optString("text_color_value"));
        blocksModel.setTextTitle(blockJson.optString("text_title"));
        blocksModel.setTextTitleAlign(blockJson.optString("text_title_align"));
        blocksModel.setText(blockJson.optString("text"));
        blocksModel.setLink(blockJson.optString("link"));
        blocksModel.setBlockImage(blockJson.optString("block_image"));
        blocksModel.setImgTablet(blockJson.optString("img_tablet"));
        blocksModel.setTextTitleColor(blockJson.optString("text_title_color"));

        // adsModal stays unset when ads_modal is missing or is not an object; the block still
        // keeps its ads_unit and ads_pos strings read above.
        JSONObject adsJson = blockJson.optJSONObject("ads_modal");
        if (adsJson != null) {
            AdsModal adsModal = new AdsModal();
            adsModal.setAdsUnitId(adsJson.optString("ads_unit_id"));
            adsModal.setInterval(adsJson.optString("interval"));
            blocksModel.setAdsModal(adsModal);
        }

        // getTopicList returns an empty list for a missing array, so the block always receives a
        // list here.
        blocksModel.setNotificationTopicList(getTopicList(blockJson.optJSONArray("notification_topic_list")));

        // Assets keep their feed order, but non-object entries are dropped, so a list position can
        // differ from the JSON array index.
        ArrayList<NewAssetModel> newAssetList = new ArrayList<>();
        JSONArray assetsJson = blockJson.optJSONArray("new_asset_list");
        if (assetsJson != null) {
            for (int i = 0; i < assetsJson.length(); i++) {
                JSONObject assetJson = assetsJson.optJSONObject(i);
                if (assetJson != null)
                    newAssetList.add(getAsset(assetJson));
            }
        }
        // The same list object is passed to both setters.
        blocksModel.setNewAssetList(newAssetList);
        // the detail page pages through every asset of the block
        blocksModel.setNewAssetListForDetailPage(newAssetList);
        return blocksModel;
    }

    /**
     * The keys are passed in the argument order of the long NewAssetModel constructor, and since
     * every argument is a String, a reordering here would silently mix up fields. The colour
     * fields are not set at this point.
     */
    private NewAssetModel getAsset(JSONObject assetJson) {
        return new NewAssetModel(assetJson.optString("title"), assetJson.optString("uuid"),
                assetJson.optString("type"), assetJson.optString("asset_type"),
                assetJson.optString("source"), assetJson.optString("pub_date"),
                assetJson.optString("url"), assetJson.optString("resource_url"),
                assetJson.optString("keywords"), assetJson.optString("thumbnail"),
                assetJson.optString("flags"), assetJson.optString("asset_icon_individual"),
                assetJson.optString("summary"), new ArrayList<>(),
                assetJson.optString("duration"), "");
    }

    /**
     * Shared by more_links and topics. Each object gives a title and a feed_url, a missing or
     * non-array key gives an empty list, and non-object entries are skipped.
     */
    private ArrayList<MoreLinksModel> getLinkList(String key) {
        ArrayList<MoreLinksModel> moreLinksModelArrayList = new ArrayList<>();
        JSONArray linksJson = getArray(key);
        if (linksJson == null)
            return moreLinksModelArrayList;
        for (int i = 0; i < linksJson.length(); i++) {
            JSONObject linkJson = linksJson.optJSONObject(i);
            if (linkJson == null)
                continue;
            MoreLinksModel moreLinksModel = new MoreLinksModel();
            moreLinksModel.setTitle(linkJson.optString("title"));
            moreLinksModel.setFeedUrl(linkJson.optString("feed_url"));
            moreLinksModelArrayList.add(moreLinksModel);
        }
        return moreLinksModelArrayList;
    }

    /**
     * Takes the array itself rather than a key, so it serves both the top-level
     * notification_topics array and a block's notification_topic_list; a null array gives an empty
     * list.
     */
    private ArrayList<TopicModal> getTopicList(JSONArray topicsJson) {
        ArrayList<TopicModal> topicModalArrayList = new ArrayList<>();
        if (topicsJson == null)
            return topicModalArrayList;
        for (int i = 0; i < topicsJson.length(); i++) {
            JSONObject topicJson = topicsJson.optJSONObject(i);
            if (topicJson == null)
                continue;
            TopicModal topicModal = new TopicModal();
            topicModal.setId(topicJson.optString("id"));
            topicModal.setTitle(topicJson.optString("title"));
            topicModal.setImage(topicJson.optString("image"));
            topicModalArrayList.add(topicModal);
        }
        return topicModalArrayList;
    }

    /**
     * Checking for a null feed lets every public getter run on one: object getters then return
     * null and list getters return empty lists.
     */
    private JSONObject getObject(String key) {
        if (feedJson == null)
            return null;
        return feedJson.optJSONObject(key);
    }

    /**
     * Returns null both when the key is missing and when its value is not an array, and callers
     * treat both cases as no data.
     */
    private JSONArray getArray(String key) {
        if (feedJson == null)
            return null;
        return feedJson.optJSONArray(key);
    }
}
