/*
 * Holds one asset's text fields and moves them between Android components as a Parcel.
 * MainFeedParser fills the content fields through the long constructor. The text, accent and
 * background colours and the accent bar value are not constructor arguments: they stay null until
 * their setters are called. writeToParcel and the Parcel constructor handle all eighteen fields as
 * strings in one fixed order, so those two lists must always change together.
 */
package com.zallerio.basecode.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * One asset (article, link, video or audio) of a block. The colours are copied from its block when it is saved.
 */
public class NewAssetModel implements Parcelable {

    private String title;
    private String uuid;
    private String type;
    private String assetType;
    private String source;
    private String pubDate;
    private String url;
    private String resourceUrl;
    private String keywords;
    private String thumbnail;
    /**
     * The flags arrive as one string, and nothing here splits or checks them.
     */
    private String flags;
    private String assetIconIndividual;
    private String summary;
    private String duration;
    /**
     * The fields from here down come in only through their setters or a Parcel, never through the
     * long constructor.
     */
    private String textColor;
    private String accentColor;
    private String backgroundColor;
    private String accentBarEnable;

    /**
     * Leaves every field null.
     */
    public NewAssetModel() {
    }

    /**
     * The arguments follow the order in which MainFeedParser.getAsset reads the feed keys. Every
     * one is a String, so passing two of them in swapped order compiles but stores values in the
     * wrong fields.
     */
    public NewAssetModel(String title, String uuid, String type, String assetType, String source, String pubDate, String url, String resourceUrl, String keywords, String thumbnail, String flags, String assetIconIndividual, String summary, ArrayList<RelatedContentModel> relatedContentList, String duration, String byline) {
        this.title = title;
        this.uuid = uuid;
        this.type = type;
        this.assetType = assetType;
        this.source = source;
        this.pubDate = pubDate;
        this.url = url;
        this.resourceUrl = resourceUrl;
        this.keywords = keywords;
        this.thumbnail = thumbnail;
        this.flags = flags;
        this.assetIconIndividual = assetIconIndividual;
        this.summary = summary;
        this.duration = duration;
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. A Parcel keeps no
     * field names, so a read that is swapped or missing shifts every later value into the wrong
     * field.
     */
    protected NewAssetModel(Parcel in) {
        title = in.readString();
        uuid = in.readString();
        type = in.readString();
        assetType = in.readString();
        source = in.readString();
        pubDate = in.readString();
        url = in.readString();
        resourceUrl = in.readString();
        keywords = in.readString();
        thumbnail = in.readString();
        flags = in.readString();
        assetIconIndividual = in.readString();
        summary = in.readString();
        duration = in.readString();
        textColor = in.readString();
        accentColor = in.readString();
        backgroundColor = in.readString();
        accentBarEnable = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild single
     * instances and arrays; without it, unparcelling an asset fails.
     */
    public static final Creator<NewAssetModel> CREATOR = new Creator<NewAssetModel>() {
        @Override
        public NewAssetModel createFromParcel(Parcel in) {
            return new NewAssetModel(in);
        }

        @Override
        public NewAssetModel[] newArray(int size) {
            return new NewAssetModel[size];
        }
    };

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written with writeString, which also carries null, so a colour that was never
     * set comes back as null on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int parcelFlags) {
        dest.writeString(title);
        dest.writeString(uuid);
        dest.writeString(type);
        dest.writeString(assetType);
        dest.writeString(source);
        dest.writeString(pubDate);
        dest.writeString(url);
        dest.writeString(resourceUrl);
        dest.writeString(keywords);
        dest.writeString(thumbnail);
        dest.writeString(flags);
        dest.writeString(assetIconIndividual);
        dest.writeString(summary);
        dest.writeString(duration);
        dest.writeString(textColor);
        dest.writeString(accentColor);
        dest.writeString(backgroundColor);
        dest.writeString(accentBarEnable);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getAssetIconIndividual() {
        return assetIconIndividual;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Null until setTextColor is called, since neither the constructor nor MainFeedParser fills
     * the colour fields.
     */
    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Holds text rather than a boolean, so callers compare its value themselves.
     */
    public String getAccentBarEnable() {
        return accentBarEnable;
    }

    public void setAccentBarEnable(String accentBarEnable) {
        this.accentBarEnable = accentBarEnable;
    }
}
