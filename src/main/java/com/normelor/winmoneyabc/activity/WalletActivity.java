/*
 * Shows the user's wallet breakdown. On creation it shows a full-screen ad, binds the views,
 * requests the wallet figures from the server and adds a banner ad. A successful reply fills six
 * credit and withdrawal labels and overwrites the cached "balance" preference with the total
 * credit. onResume copies that cached value back into the top-bar point label. init must run
 * before callWallet because the request's callback writes into the labels init looks up.
 */
package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.webservice.ApiHandler;
import com.normelor.winmoneyabc.webservice.WalletResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends MainActivity implements View.OnClickListener {

    private static final String TAG = "WalletActivity";
    private Context mContext;
    Preferences preferences;
    private Intent intent;
    private TextView mTxtSelf,mTxtReferral,mTxtTeam,mTxtExtra,mTxtEmail,mTxtPending,mTxtWithdraw,mTxtPoint;


    /**
     * Wires the back and transfer buttons to onClick and binds the labels; the top-bar label
     * starts from the cached "balance" preference, not from the server.
     */
    private void init() {
        findViewById(R.id.act_topbar_img_back).setOnClickListener(this);
        findViewById(R.id.act_wallet_btn_transfer).setOnClickListener(this);
        mTxtSelf=findViewById(R.id.act_wallet_txt_self);
        mTxtReferral=findViewById(R.id.act_wallet_txt_referral);
        mTxtTeam=findViewById(R.id.act_wallet_txt_team);
        mTxtExtra=findViewById(R.id.act_wallet_txt_extra);
        mTxtPending=findViewById(R.id.act_wallet_txt_pending);
        mTxtWithdraw=findViewById(R.id.act_wallet_txt_withdraw);
        mTxtPoint=findViewById(R.id.act_topbar_txt_point);
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wallet);
        mContext = this;
        preferences = new Preferences(mContext);
        Constant.ShowFullScreenAds(this);
        Constant.setFullCounter();
        init();
        // Needs the labels bound by init, since the reply handler writes into them without null
        // checks.
        callWallet();
        initAds();
    }
    /**
     * A banner is added only when Application.adsItemBanner is non-null; its unit id comes from
     * the entry at Constant.lastAdShowID, read before Constant.setCounter is called. The cast
     * requires act_task_linear_bottom in this layout to be a LinearLayout.
     */
    private void initAds() {
        if (Application.adsItemBanner != null) {
            AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.BANNER);
            View adRoot = findViewById(R.id.act_task_linear_bottom);
            Log.e("Ad ",""+ Application.adsItemBanner.get(Constant.lastAdShowID).value);
            adView.setAdUnitId("" + Application.adsItemBanner.get(Constant.lastAdShowID).value);
            Constant.setCounter();

            ((LinearLayout) adRoot).addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached balance each time the screen returns, so a value stored while it was
        // hidden, including by callWallet's reply, becomes visible.
        if(mTxtPoint!=null){
            mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.act_topbar_img_back:
                onBackPressed();
                break;
            case R.id.act_wallet_btn_transfer:
                intent=new Intent(mContext,TransferPointDetailActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Form fields for the wallet request: the stored "id" and "gcm_id" preferences, MainActivity's
     * getWiFiStatus result and the app name string resource.
     */
    private Map<String, String> passParameter() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", preferences.getVelue_fromSharedPreferences("id","str"));
        map.put("wifi_status", getWiFiStatus(mContext));
        map.put("gcm_id",preferences.getVelue_fromSharedPreferences("gcm_id","str"));
        map.put("app_name", getResources().getString(R.string.appname));
        return map;
    }
    /**
     * When checkNetwork fails, InternetError is called and nothing is fetched; otherwise a
     * progress dialog is shown and the call is enqueued. Retrofit runs these callbacks on the
     * Android main thread, so the labels can be set directly.
     */
    private void callWallet() {
        if (checkNetwork(this)) {
            showDialog(this);
            Call<WalletResponse> call = ApiHandler.getApiService(Constant.BASE_URL).doWallet(passParameter());
            call.enqueue(new Callback<WalletResponse>() {
                @Override
                public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
                    Log.e("Response :", "" + response.message());

                    // Closing the dialog before any checks means it closes for every HTTP reply;
                    // an unsuccessful status code then shows nothing else.
                    dismissDialog();
                    if (response.isSuccessful()) {
                        Log.e(TAG, "onResponse: " + response.body());
                        if (response.body() != null) {
                            try {
                                // Only a status exactly equal to "success" changes the screen; any
                                // other status leaves the labels as they were. A null status
                                // throws, and the catch below only logs it.
                                if (response.body().getStatus().equals("success")) {
                                    mTxtSelf.setText(""+ response.body().getMyCredit());
                                    mTxtReferral.setText(""+ response.body().getReferralCredit());
                                    mTxtTeam.setText(""+ response.body().getFriendCredit());
                                    mTxtExtra.setText(""+ response.body().getInstallCredit());
                                    mTxtPending.setText(""+ response.body().getPendingWithdrawal());
                                    mTxtWithdraw.setText(""+ response.body().getTotalWithdrawal());
                                    // The new total is stored but the top-bar label is not touched
                                    // here; it shows the new value on the next onResume.
                                    preferences.storeValue_inSharedPrefereces("balance",""+response.body().getTotalCredit());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            // A successful HTTP reply with no body is reported as a connection
                            // error.
                            showMessage("Internet Connection Error",getResources().getString(R.string.ok));
                        }

                    }
                }

                @Override
                public void onFailure(Call<WalletResponse> call, Throwable t) {
                    dismissDialog();
                    // Network or conversion failures show the throwable's message in a dialog.
                    showMessage(t.getMessage(), getString(R.string.ok));
                }
            });
        } else {
            InternetError();
        }
    }
}
