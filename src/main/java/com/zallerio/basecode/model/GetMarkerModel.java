package com.zallerio.basecode.model;

/**
 * A video marker kept by the server for one user and key: the position reached, as a string.
 */
public class GetMarkerModel {
    /**
     * Kept as text and null when the answer has no value; parse it before use.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
