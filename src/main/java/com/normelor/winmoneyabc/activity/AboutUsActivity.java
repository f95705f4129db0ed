/*
 * Shows a static about screen under the shared top bar, with the stored balance in the header and
 * a banner ad at the bottom. Creation calls the shared full-screen ad helpers, wires the back
 * button and then builds the banner. onResume rereads the balance.
 */
package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;


public class AboutUsActivity extends MainActivity implements View.OnClickListener {
    Preferences preferences;
    private static final String TAG = "WalletActivity";
    private TextView mTxtPoint;
    private Context mContext;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_aboutus);
        mContext = this;
        preferences = new Preferences(mContext);
        Constant.ShowFullScreenAds(this);
        Constant.setFullCounter();
        init();
        initAds();
    }

    /**
     * Builds the banner in code. The ad unit id is the value of the banner entry at index
     * Constant.lastAdShowID, read before Constant.setCounter() runs. The layout must hold a
     * LinearLayout with id act_task_linear_bottom, or the cast fails.
     */
    private void initAds() {
        if (Application.adsItemBanner != null) {
            AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.BANNER);
            View adRoot = findViewById(R.id.act_task_linear_bottom);
            Log.e("Ad ", Application.adsItemBanner.get(Constant.lastAdShowID).value + "");
            adView.setAdUnitId(Application.adsItemBanner.get(Constant.lastAdShowID).value + "");
            Constant.setCounter();
            ((LinearLayout) adRoot).addView(adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
    }

    private void init() {
        ImageView imgBack = findViewById(R.id.act_topbar_img_back);
        imgBack.setOnClickListener(this);
        mTxtPoint = findViewById(R.id.act_topbar_txt_point);
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));

    }

    /**
     * Rereads the balance each time the screen comes back to the front, since another screen may
     * have stored a new value meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mTxtPoint!=null){
            mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener; any other id falls through and
        // does nothing.
        int viewId = view.getId();
        switch (viewId) {

            case R.id.act_topbar_img_back:
                onBackPressed();
                break;

        }
    }

}
