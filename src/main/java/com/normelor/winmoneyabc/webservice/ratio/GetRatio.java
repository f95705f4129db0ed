/*
 * Gson maps balance and the nested content object, whose active_users and total_user_count keys
 * fill the inner class; all values stay text.
 */
package com.normelor.winmoneyabc.webservice.ratio;

/** The getTeamStatus reply: the balance and the team's active users. */
public class GetRatio {
    private String status;
    private String balance;
    private Content content;

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Static, so Gson can build it without an outer GetRatio instance.
     */
    public static class Content {
        private String activeUsers;
        private String totalUserCount;

        public String getActiveUsers() {
            return activeUsers;
        }

        public String getTotalUserCount() {
            return totalUserCount;
        }
    }
}
