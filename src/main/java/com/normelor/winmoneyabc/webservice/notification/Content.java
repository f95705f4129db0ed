/*
 * Gson fills it from a getNotification item; the date stays as the server's text and is shown as
 * given.
 */
package com.normelor.winmoneyabc.webservice.notification;

/** A notification to the user. */
public class Content {
    private String title;
    private String message;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
