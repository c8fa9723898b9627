/*
 * Serializable description of one feed block: colour, text and ad strings filled through the long
 * constructor or setters, plus two asset lists. The lists are transient and go through custom
 * writeObject and readObject. Those methods turn each list into Parcel bytes using NewAssetModel's
 * Parcelable code, then rebuild it on reading. Every other field uses default serialization, so
 * each non-transient field type must be Serializable.
 */
package com.zallerio.basecode.model;

import android.os.Parcel;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One block of the feed: its style, colours, texts and assets.
 */
public class BlocksModel implements Serializable {

    private String id;
    private String title;
    private String style;
    private String backgroundColor;
    /**
     * Colour strings are kept raw. RecommendedAdapter parses textColor with Color.parseColor and
     * falls back to a bundled colour when that throws.
     */
    private String textColor;
    private String accentBar;
    private String accentColor;
    private String accentColorText;
    /**
     * Transient, so default serialization skips it. writeObject adds it as parcel bytes after the
     * default fields, and readObject restores it.
     */
    private transient ArrayList<NewAssetModel> newAssetList;
    private String zipCode;
    private String titleNote;
    private String assetIconBlock;
    private String nagIcon;
    private String nagMessage;
    /**
     * Not transient, so it goes through default serialization. Each TopicModal must be
     * Serializable, or writing the block throws NotSerializableException.
     */
    private ArrayList<TopicModal> notificationTopicList;
    private String nagIconLoggedIn;
    private String nagMessageLoggedIn;
    private String adsPos;
    private String adsUnit;
    /**
     * Written with the block by default serialization, which works because AdsModal implements
     * Serializable.
     */
    private AdsModal adsModal;
    private String videoAdUnit;
    private String days;
    private String textRectangleUnselected;
    private String textRectangleSelected;
    private String bgRectangleUnselected;
    private String bgRectangleSelected;
    private String arrowColor;
    private String bgDetails;
    private String textDetails;
    private String textColorSecondary;
    private String textColorCondition;
    private String textColorValue;
    private String textTitle;
    private String textTitleAlign;
    private String text;
    private String link;
    private String blockImage;
    private String imgTablet;
    private String textTitleColor;
    /**
     * Second transient list, handled like newAssetList and always written after it.
     */
    private transient ArrayList<NewAssetModel> newAssetListForDetailPage;

    /**
     * Leaves every field null, for filling through setters.
     */
    public BlocksModel() {
    }

    /**
     * Stores each argument in the field of the same name without checks or copies. Most parameters
     * are Strings, so the compiler cannot catch two swapped arguments; the order must follow this
     * parameter list.
     */
    public BlocksModel(String id, String title, String style, String backgroundColor, String textColor, String accentBar, String accentColor, String accentColorText, ArrayList<NewAssetModel> newAssetList, String zipCode, String titleNote, String assetIconBlock, String nagIcon, String nagMessage, ArrayList<TopicModal> notificationTopicList, String nagIconLoggedIn, String nagMessageLoggedIn, String adsPos, String adsUnit, AdsModal adsModal, String videoAdUnit, String days, String textRectangleUnselected, String textRectangleSelected, String bgRectangleUnselected, String bgRectangleSelected, String arrowColor, String bgDetails, String textDetails, String textColorSecondary, String textColorCondition, String textColorValue, String textTitle, String textTitleAlign, String text, String link, String blockImage, String imgTablet, String textTitleColor) {
        this.id = id;
        this.title = title;
        this.style = style;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.accentBar = accentBar;
        this.accentColor = accentColor;
        this.accentColorText = accentColorText;
        this.newAssetList = newAssetList;
        this.zipCode = zipCode;
        this.titleNote = titleNote;
        this.assetIconBlock = assetIconBlock;
        this.nagIcon = nagIcon;
        this.nagMessage = nagMessage;
        this.notificationTopicList = notificationTopicList;
        this.nagIconLoggedIn = nagIconLoggedIn;
        this.nagMessageLoggedIn = nagMessageLoggedIn;
        this.adsPos = adsPos;
        this.adsUnit = adsUnit;
        this.adsModal = adsModal;
        this.videoAdUnit = videoAdUnit;
        this.days = days;
        this.textRectangleUnselected = textRectangleUnselected;
        this.textRectangleSelected = textRectangleSelected;
        this.bgRectangleUnselected = bgRectangleUnselected;
        this.bgRectangleSelected = bgRectangleSelected;
        this.arrowColor = arrowColor;
        this.bgDetails = bgDetails;
        this.textDetails = textDetails;
        this.textColorSecondary = textColorSecondary;
        this.textColorCondition = textColorCondition;
        this.textColorValue = textColorValue;
        this.textTitle = textTitle;
        this.textTitleAlign = textTitleAlign;
        this.text = text;
        this.link = link;
        this.blockImage = blockImage;
        this.imgTablet = imgTablet;
        this.textTitleColor = textTitleColor;
    }

    // The assets are Parcelable, so they go into the serialized block as parcel bytes.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Default fields first, then the two byte arrays. A null list is written as a null object,
        // which readObject turns back into a null list.
        out.defaultWriteObject();
        out.writeObject(marshallAssets(newAssetList));
        out.writeObject(marshallAssets(newAssetListForDetailPage));
    }

    /**
     * Reads must mirror writeObject: default fields, then newAssetList bytes, then the detail-page
     * bytes. Changing the order in only one of the two methods breaks reading.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        newAssetList = unmarshallAssets((byte[]) in.readObject());
        // For example, a block written with three assets and no detail-page list reads back with
        // three assets and a null detail-page list.
        newAssetListForDetailPage = unmarshallAssets((byte[]) in.readObject());
    }

    /**
     * Returns null for a null list so the null survives the round trip. An empty list still yields
     * bytes, which read back as an empty list.
     */
    private static byte[] marshallAssets(ArrayList<NewAssetModel> assets) {
        if (assets == null)
            return null;
        // Parcel.obtain takes a parcel from a pool. marshall returns the bytes as their own array,
        // so the parcel can be recycled before they are returned.
        Parcel parcel = Parcel.obtain();
        // Writes the list size, then each element through its writeToParcel.
        parcel.writeTypedList(assets);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    private static ArrayList<NewAssetModel> unmarshallAssets(byte[] bytes) {
        if (bytes == null)
            return null;
        Parcel parcel = Parcel.obtain();
        // unmarshall leaves the read position after the loaded data. It must be reset to 0, or the
        // list would not be read from the start.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        // CREATOR must read fields in the order NewAssetModel's writeToParcel wrote them. Bytes
        // written by a different field layout do not rebuild the same list.
        ArrayList<NewAssetModel> assets = parcel.createTypedArrayList(NewAssetModel.CREATOR);
        parcel.recycle();
        return assets;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getAccentBar() {
        return accentBar;
    }

    public void setAccentBar(String accentBar) {
        this.accentBar = accentBar;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }

    public String getAccentColorText() {
        return accentColorText;
    }

    public void setAccentColorText(String accentColorText) {
        this.accentColorText = accentColorText;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this block.
     */
    public ArrayList<NewAssetModel> getNewAssetList() {
        return newAssetList;
    }

    /**
     * Kept as given without copying; it is serialized only through writeObject's parcel step.
     */
    public void setNewAssetList(ArrayList<NewAssetModel> newAssetList) {
        this.newAssetList = newAssetList;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getTitleNote() {
        return titleNote;
    }

    public void setTitleNote(String titleNote) {
        this.titleNote = titleNote;
    }

    public String getAssetIconBlock() {
        return assetIconBlock;
    }

    public void setAssetIconBlock(String assetIconBlock) {
        this.assetIconBlock = assetIconBlock;
    }

    public String getNagIcon() {
        return nagIcon;
    }

    public void setNagIcon(String nagIcon) {
        this.nagIcon = nagIcon;
    }

    public String getNagMessage() {
        return nagMessage;
    }

    public void setNagMessage(String nagMessage) {
        this.nagMessage = nagMessage;
    }

    public ArrayList<TopicModal> getNotificationTopicList() {
        return notificationTopicList;
    }

    public void setNotificationTopicList(ArrayList<TopicModal> notificationTopicList) {
        this.notificationTopicList = notificationTopicList;
    }

    public String getNagIconLoggedIn() {
        return nagIconLoggedIn;
    }

    public void setNagIconLoggedIn(String nagIconLoggedIn) {
        this.nagIconLoggedIn = nagIconLoggedIn;
    }

    public String getNagMessageLoggedIn() {
        return nagMessageLoggedIn;
    }

    public void setNagMessageLoggedIn(String nagMessageLoggedIn) {
        this.nagMessageLoggedIn = nagMessageLoggedIn;
    }

    public String getAdsPos() {
        return adsPos;
    }

    public void setAdsPos(String adsPos) {
        this.adsPos = adsPos;
    }

    public String getAdsUnit() {
        return adsUnit;
    }

    public void setAdsUnit(String adsUnit) {
        this.adsUnit = adsUnit;
    }

    public AdsModal getAdsModal() {
        return adsModal;
    }

    public void setAdsModal(AdsModal adsModal) {
        this.adsModal = adsModal;
    }

    public String getVideoAdUnit() {
        return videoAdUnit;
    }

    public void setVideoAdUnit(String videoAdUnit) {
        this.videoAdUnit = videoAdUnit;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getTextRectangleUnselected() {
        return textRectangleUnselected;
    }

    public void setTextRectangleUnselected(String textRectangleUnselected) {
        this.textRectangleUnselected = textRectangleUnselected;
    }

    public String getTextRectangleSelected() {
        return textRectangleSelected;
    }

    public void setTextRectangleSelected(String textRectangleSelected) {
        this.textRectangleSelected = textRectangleSelected;
    }

    public String getBgRectangleUnselected() {
        return bgRectangleUnselected;
    }

    public void setBgRectangleUnselected(String bgRectangleUnselected) {
        this.bgRectangleUnselected = bgRectangleUnselected;
    }

    public String getBgRectangleSelected() {
        return bgRectangleSelected;
    }

    public void setBgRectangleSelected(String bgRectangleSelected) {
        this.bgRectangleSelected = bgRectangleSelected;
    }

    public String getArrowColor() {
        return arrowColor;
    }

    public void setArrowColor(String arrowColor) {
        this.arrowColor = arrowColor;
    }

    public String getBgDetails() {
        return bgDetails;
    }

    public void setBgDetails(String bgDetails) {
        this.bgDetails = bgDetails;
    }

    public String getTextDetails() {
        return textDetails;
    }

    public void setTextDetails(String textDetails) {
        this.textDetails = textDetails;
    }

    public String getTextColorSecondary() {
        return textColorSecondary;
    }

    public void setTextColorSecondary(String textColorSecondary) {
        this.textColorSecondary = textColorSecondary;
    }

    public String getTextColorCondition() {
        return textColorCondition;
    }

    public void setTextColorCondition(String textColorCondition) {
        this.textColorCondition = textColorCondition;
    }

    public String getTextColorValue() {
        return textColorValue;
    }

    public void setTextColorValue(String textColorValue) {
        this.textColorValue = textColorValue;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }

    public String getTextTitleAlign() {
        return textTitleAlign;
    }

    public void setTextTitleAlign(String textTitleAlign) {
        this.textTitleAlign = textTitleAlign;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBlockImage() {
        return blockImage;
    }

    public void setBlockImage(String blockImage) {
        this.blockImage = blockImage;
    }

    public String getImgTablet() {
        return imgTablet;
    }

    public void setImgTablet(String imgTablet) {
        this.imgTablet = imgTablet;
    }

    public String getTextTitleColor() {
        return textTitleColor;
    }

    public void setTextTitleColor(String textTitleColor) {
        this.textTitleColor = textTitleColor;
    }

    /**
     * Returns the stored list itself, like getNewAssetList.
     */
    public ArrayList<NewAssetModel> getNewAssetListForDetailPage() {
        return newAssetListForDetailPage;
    }

    public void setNewAssetListForDetailPage(ArrayList<NewAssetModel> newAssetListForDetailPage) {
        this.newAssetListForDetailPage = newAssetListForDetailPage;
    }
}
