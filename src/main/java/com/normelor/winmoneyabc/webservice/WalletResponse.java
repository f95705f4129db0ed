/*
 * Gson fills these fields from the doWallet reply through ApiHandler's naming policy, so my_credit
 * lands in myCredit and pending_withdrawal in pendingWithdrawal; a key the reply lacks leaves its
 * field null.
 */
package com.normelor.winmoneyabc.webservice;

/** The doWallet reply: where the user's credit came from. */
public class WalletResponse {
    /**
     * Every amount is kept as the server's text; nothing here converts or adds them.
     */
    private String status;
    private String myCredit;
    private String referralCredit;
    private String friendCredit;
    private String installCredit;
    private String pendingWithdrawal;
    private String totalWithdrawal;
    private String totalCredit;

    public String getStatus() {
        return status;
    }

    public String getMyCredit() {
        return myCredit;
    }

    public String getReferralCredit() {
        return referralCredit;
    }

    public String getFriendCredit() {
        return friendCredit;
    }

    public String getInstallCredit() {
        return installCredit;
    }

    public String getPendingWithdrawal() {
        return pendingWithdrawal;
    }

    public String getTotalWithdrawal() {
        return totalWithdrawal;
    }

    public String getTotalCredit() {
        return totalCredit;
    }
}
