/*
 * Gson fills it from a doYoutube or doChangeFbList item, with is_today_visit going into
 * isTodayVisit; the test replies use 0 for a task still open today.
 */
package com.normelor.winmoneyabc.webservice.youtube;

/** A video task; isTodayVisit is 1 once it is done today. */
public class Content {
    private int id;
    private String title;
    private String link;
    private String point;
    private int isTodayVisit;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPoint() {
        return point;
    }

    public int getIsTodayVisit() {
        return isTodayVisit;
    }
}
