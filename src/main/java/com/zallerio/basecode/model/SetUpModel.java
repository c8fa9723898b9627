/*
 * Holds the app-wide settings that MainFeedParser.getSetUpModelData reads from the feed's "set_up"
 * object, one field per snake_case key, all kept as strings. Because the parser uses optString, a
 * missing key becomes an empty string, except for launchAdUnit, which becomes null. The whole
 * model is null when set_up is absent. Numeric settings such as ad intervals and positions stay as
 * text, so callers must parse them and handle an empty value.
 */
package com.zallerio.basecode.model;

import java.io.Serializable;

/**
 * App-wide settings of the feed: skin, colours, ad units and intervals, page links.
 */
public class SetUpModel implements Serializable {

    /**
     * Skin and card theme are free text; this class checks no list of allowed values.
     */
    private String skin;
    private String cardTheme;
    private String profileId;
    private String backgroundColor;
    /**
     * Comes from the key "back_ground_text_color", which splits background in two, unlike
     * "background_color" above.
     */
    private String backGroundTextColor;
    private String headerColor;
    private String headerTextColor;
    private String logo;
    private String launchActionMode;
    /**
     * This is the only field the parser reads with a null fallback, so callers can tell a missing
     * key (null) from an empty one ("").
     */
    private String launchAdUnit;
    private String interstitialAdUnit;
    /**
     * Holds text rather than a boolean.
     */
    private String splashAds;
    private String bannerAdUnit;
    /**
     * The banner interval and its display value stay strings. A missing key gives "", and
     * Integer.parseInt("") throws NumberFormatException, so parse these with a check.
     */
    private String bannerAdInterval;
    private String bannerAdIntervalDisplay;
    private String nativeAdUnit;
    private String nativeAdTemplateId;
    /**
     * Text from the feed; callers must convert it before using it as a position.
     */
    private String nativeAdPosition;
    private String assetAdUnitId;
    private String topicAdUnitId;
    private String videoAdUnit;
    /**
     * Like the banner interval, this stays a string and may be "".
     */
    private String videoAdInterval;
    private String videoAdParams;
    private String videoAdCustomKey;
    /**
     * Comes from set_up, separately from the urls in the feed's weather object that
     * WeatherDataModel holds.
     */
    private String weatherPageUrl;
    /**
     * Each page link arrives as a text and url pair from the about_, privacy_ and term_ keys.
     */
    private String aboutText;
    private String aboutUrl;
    private String privacyText;
    private String privacyUrl;
    private String termText;
    private String termUrl;
    /**
     * Null when set_up has no default_image_modal object, or when its value is not an object.
     * DefaultImageModal is itself Serializable, so serializing this model also carries the default
     * images.
     */
    private DefaultImageModal defaultImageModal;

    /**
     * Leaves every field null; only the parser's optString calls turn missing keys into empty
     * strings.
     */
    public SetUpModel() {
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getCardTheme() {
        return cardTheme;
    }

    public void setCardTheme(String cardTheme) {
        this.cardTheme = cardTheme;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackGroundTextColor() {
        return backGroundTextColor;
    }

    public void setBackGroundTextColor(String backGroundTextColor) {
        this.backGroundTextColor = backGroundTextColor;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getHeaderTextColor() {
        return headerTextColor;
    }

    public void setHeaderTextColor(String headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLaunchActionMode() {
        return launchActionMode;
    }

    public void setLaunchActionMode(String launchActionMode) {
        this.launchActionMode = launchActionMode;
    }

    /**
     * Can return null as well as an empty string; see the field.
     */
    public String getLaunchAdUnit() {
        return launchAdUnit;
    }

    public void setLaunchAdUnit(String launchAdUnit) {
        this.launchAdUnit = launchAdUnit;
    }

    public String getInterstitialAdUnit() {
        return interstitialAdUnit;
    }

    public void setInterstitialAdUnit(String interstitialAdUnit) {
        this.interstitialAdUnit = interstitialAdUnit;
    }

    public String getSplashAds() {
        return splashAds;
    }

    public void setSplashAds(String splashAds) {
        this.splashAds = splashAds;
    }

    public String getBannerAdUnit() {
        return bannerAdUnit;
    }

    public void setBannerAdUnit(String bannerAdUnit) {
        this.bannerAdUnit = bannerAdUnit;
    }

    public String getBannerAdInterval() {
        return bannerAdInterval;
    }

    public void setBannerAdInterval(String bannerAdInterval) {
        this.bannerAdInterval = bannerAdInterval;
    }

    public String getBannerAdIntervalDisplay() {
        return bannerAdIntervalDisplay;
    }

    public void setBannerAdIntervalDisplay(String bannerAdIntervalDisplay) {
        this.bannerAdIntervalDisplay = bannerAdIntervalDisplay;
    }

    public String getNativeAdUnit() {
        return nativeAdUnit;
    }

    public void setNativeAdUnit(String nativeAdUnit) {
        this.nativeAdUnit = nativeAdUnit;
    }

    public String getNativeAdTemplateId() {
        return nativeAdTemplateId;
    }

    public void setNativeAdTemplateId(String nativeAdTemplateId) {
        this.nativeAdTemplateId = nativeAdTemplateId;
    }

    public String getNativeAdPosition() {
        return nativeAdPosition;
    }

    public void setNativeAdPosition(String nativeAdPosition) {
        this.nativeAdPosition = nativeAdPosition;
    }

    public String getAssetAdUnitId() {
        return assetAdUnitId;
    }

    public void setAssetAdUnitId(String assetAdUnitId) {
        this.assetAdUnitId = assetAdUnitId;
    }

    public String getTopicAdUnitId() {
        return topicAdUnitId;
    }

    public void setTopicAdUnitId(String topicAdUnitId) {
        this.topicAdUnitId = topicAdUnitId;
    }

    public String getVideoAdUnit() {
        return videoAdUnit;
    }

    public void setVideoAdUnit(String videoAdUnit) {
        this.videoAdUnit = videoAdUnit;
    }

    public String getVideoAdInterval() {
        return videoAdInterval;
    }

    public void setVideoAdInterval(String videoAdInterval) {
        this.videoAdInterval = videoAdInterval;
    }

    public String getVideoAdParams() {
        return videoAdParams;
    }

    public void setVideoAdParams(String videoAdParams) {
        this.videoAdParams = videoAdParams;
    }

    public String getVideoAdCustomKey() {
        return videoAdCustomKey;
    }

    public void setVideoAdCustomKey(String videoAdCustomKey) {
        this.videoAdCustomKey = videoAdCustomKey;
    }

    public String getWeatherPageUrl() {
        return weatherPageUrl;
    }

    public void setWeatherPageUrl(String weatherPageUrl) {
        this.weatherPageUrl = weatherPageUrl;
    }

    public String getAboutText() {
        return aboutText;
    }

    public void setAboutText(String aboutText) {
        this.aboutText = aboutText;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public String getPrivacyText() {
        return privacyText;
    }

    public void setPrivacyText(String privacyText) {
        this.privacyText = privacyText;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getTermText() {
        return termText;
    }

    public void setTermText(String termText) {
        this.termText = termText;
    }

    public String getTermUrl() {
        return termUrl;
    }

    public void setTermUrl(String termUrl) {
        this.termUrl = termUrl;
    }

    /**
     * Returns null when the feed gave no default images, so check the result before reading a
     * size.
     */
    public DefaultImageModal getDefaultImageModal() {
        return defaultImageModal;
    }

    public void setDefaultImageModal(DefaultImageModal defaultImageModal) {
        this.defaultImageModal = defaultImageModal;
    }
}
