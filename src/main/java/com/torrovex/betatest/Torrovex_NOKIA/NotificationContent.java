/*
 * Holds a notification's title and text; both start null and are written only through the setters.
 */
package com.torrovex.betatest.Torrovex_NOKIA;

/**
 * Title and text of HostShare's notification.
 */
public class NotificationContent {

    private String title;
    private String text;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }
}
