/*
 * Holds a read-only id, updated value and version, all strings; with no setters, only a
 * reflection-based JSON mapper fills them.
 */
package com.zallerio.basecode.model;

public class PackageModal {
    private String id;
    private String updated;
    private String version;

    public String getId() {
        return id;
    }

    public String getUpdated() {
        return updated;
    }

    public String getVersion() {
        return version;
    }
}
