package com.normelor.winmoneyabc.webservice.youtubeupdate;

/** The reply to completing a visit: the balance after its credit. */
public class GetYoutubeUpdate {
    private String status;
    private String balance;

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }
}
