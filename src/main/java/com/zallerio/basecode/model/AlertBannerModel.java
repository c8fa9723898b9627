/*
 * Serializable holder of banner fields with a no-argument constructor and paired getters and
 * setters. Nothing here parses or checks values, so colour strings and the url are kept exactly as
 * set and may be null.
 */
package com.zallerio.basecode.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The live alert banner: its text, colours, link and the times it runs.
 */
public class AlertBannerModel implements Serializable {

    private String title;
    private String description;
    private String backgroundColor;
    private String textColor;
    private String url;
    /**
     * Stored as given, not copied. Each ScheduleModal in it must be Serializable too, or
     * serializing the banner throws NotSerializableException.
     */
    private ArrayList<ScheduleModal> scheduleList;

    public AlertBannerModel() {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<ScheduleModal> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(ArrayList<ScheduleModal> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
