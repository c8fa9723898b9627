package com.zallerio.basecode.model;

import java.io.Serializable;

/**
 * One scheduled entry of the alert banner: begin and end as "yyyy-MM-dd HH:mm" in UTC, and its url.
 */
public class ScheduleModal implements Serializable {

    /**
     * The feed parser stores "" for a missing begin, end or url. Date checks must handle empty
     * text as well as a badly formatted value.
     */
    private String begin;
    private String end;
    private String url;

    public ScheduleModal() {
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
