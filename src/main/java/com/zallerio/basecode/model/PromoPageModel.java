/*
 * Filled by MainFeedParser.getPromoModel from the feed's "promo_page" object, with one snake_case
 * key per field, for example sign_up_text for signUpText. The model is null when that object is
 * missing.
 */
package com.zallerio.basecode.model;

import java.io.Serializable;

/**
 * Content of the promo / sign-up page shown before the home screen.
 */
public class PromoPageModel implements Serializable {

    /**
     * A missing key gives an empty string here, never null, because the parser reads every field
     * with optString.
     */
    private String title;
    private String description;
    private String image;
    /**
     * The colours are kept as the raw feed text; nothing here checks or parses them.
     */
    private String backgroundColor;
    private String textColor;
    /**
     * The three button labels come straight from the feed, and an empty string means the feed left
     * that key out.
     */
    private String signUpText;
    private String loginText;
    private String skipText;

    public PromoPageModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getSignUpText() {
        return signUpText;
    }

    public void setSignUpText(String signUpText) {
        this.signUpText = signUpText;
    }

    public String getLoginText() {
        return loginText;
    }

    public void setLoginText(String loginText) {
        this.loginText = loginText;
    }

    public String getSkipText() {
        return skipText;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }
}
