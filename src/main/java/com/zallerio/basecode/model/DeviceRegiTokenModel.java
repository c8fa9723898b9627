package com.zallerio.basecode.model;

/**
 * Answer of the notification service (register, token_refresh, subscribe, unsubscribe).
 */
public class DeviceRegiTokenModel {
    /**
     * Boxed, so this is null when the answer lacks the key; check it before unboxing.
     */
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
