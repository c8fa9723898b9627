package com.zallerio.basecode.model;

/**
 * Notification settings of the app profile; the app keeps it in AppController as a whole.
 */
public class NotificationModal {
}
