package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.webservice.ApiHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayTaskActivity extends MainActivity implements View.OnClickListener {

    private static final String TAG = "TodayTaskActivity";
    PublisherInterstitialAd mInterstitialAd;
    private Context mContext;
    private TextView mTxtPoint, mTxtTitle;
    private TextView mTxtDailyMsg, mTxtDailyDetail;
    Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_daily);
        mContext = this;
        preferences = new Preferences(mContext);

        Constant.ShowFullScreenAds(TodayTaskActivity.this);
        Constant.setFullCounter();

        permission();
        init();
        callTask();
    }

    private void init() {
        ImageView imgBack = findViewById(R.id.act_topbar_img_back);
        imgBack.setOnClickListener(this);
        mTxtPoint = findViewById(R.id.act_topbar_txt_point);
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance", "str"));
        mTxtTitle = findViewById(R.id.act_topbar_txt_title);
        mTxtDailyMsg = findViewById(R.id.act_daily_txt_msg);
        mTxtDailyDetail = findViewById(R.id.act_daily_txt_detail);
        if (getIntent() != null) {
            mTxtTitle.setText(getIntent().getStringExtra("title"));
        }
        initAds1();
        initAds2();
        initAds3();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_topbar_img_back:
                onBackPressed();
                break;
        }
    }

    private void initAds1() {
        if (Application.adsItemBanner != null) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId("" + Application.adsItemBanner.get(Constant.lastAdShowID).value);
                Constant.setCounter();
                if (adView.getAdSize() != null || adView.getAdUnitId() != null)
                    adView.loadAd(adRequest);
                Log.e("Admob1", "" + Application.adsItemBanner.get(Constant.lastAdShowID).value);

                LinearLayout layout = findViewById(R.id.layoutViewAdd1);
                layout.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Application.isclickBanner = true;
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (Application.isclickBanner) {
                            addClick("");
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        preferences.storeValue_inSharedPrefereces("isClickable", "1");
                        String isClickable = preferences.getVelue_fromSharedPreferences("isClickable", "str");
                        if (isClickable.equals("1")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "run 1: ");
                                    preferences.storeValue_inSharedPrefereces("isClickable", "0");
                                }
                            }, Integer.parseInt(preferences.getVelue_fromSharedPreferences("click_block_time", "str")) * 1000);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initAds2() {
        if (Application.adsItemBanner != null) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId("" + Application.adsItemBanner.get(Constant.lastAdShowID).value);
                Log.e("Admob2", "" + Application.adsItemBanner.get(Constant.lastAdShowID).value);
                Constant.setCounter();
                if (adView.getAdSize() != null || adView.getAdUnitId() != null)
                    adView.loadAd(adRequest);

                LinearLayout layout = findViewById(R.id.layoutViewAdd2);
                layout.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Application.isclickBanner = true;
                        Log.e("TodayTaskActivity", "onAdOpened initAds2: ");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (Application.isclickBanner) {
                            addClick("");
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        preferences.storeValue_inSharedPrefereces("isClickable", "1");
                        String isClickable = preferences.getVelue_fromSharedPreferences("isClickable", "str");
                        if (isClickable.equals("1")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "run 2: ");
                                    preferences.storeValue_inSharedPrefereces("isClickable", "0");
                                }
                            }, Integer.parseInt(preferences.getVelue_fromSharedPreferences("click_block_time", "str")) * 1000);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initAds3() {
        if (Application.adsItemBanner != null) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId("" + Application.adsItemBanner.get(Constant.lastAdShowID).value);
                Log.e("Admob3", "" + Application.adsItemBanner.get(Constant.lastAdShowID).value);
                Constant.setCounter();
                if (adView.getAdSize() != null || adView.getAdUnitId() != null)
                    adView.loadAd(adRequest);

                LinearLayout layout = findViewById(R.id.layoutViewAdd3);
                layout.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Application.isclickBanner = true;
                        Log.e("TodayTaskActivity", "onAdOpened initAds3: " + adView.getContentDescription());
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (Application.isclickBanner) {
                            addClick("");
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        preferences.storeValue_inSharedPrefereces("isClickable", "1");
                        String isClickable = preferences.getVelue_fromSharedPreferences("isClickable", "str");
                        if (isClickable.equals("1")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "run 3: ");
                                    preferences.storeValue_inSharedPrefereces("isClickable", "0");
                                }
                            }, Integer.parseInt(preferences.getVelue_fromSharedPreferences("click_block_time", "str")) * 1000);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Map<String, String> passParameter(String pkgName) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", preferences.getVelue_fromSharedPreferences("id", "str"));
        map.put("wifi_status", getWiFiStatus(mContext));
        map.put("click_status", "0");
        map.put("app_name", pkgName);
        return map;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTxtPoint != null) {
            mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance", "str"));
        }
    }

    private void addClick(String pkgName) {
        if (checkNetwork(mContext)) {
            ApiHandler.getApiService(Constant.BASE_URL).adsInstall(passParameter(pkgName))
                    .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.isSuccessful()) {
                        Log.e(TAG, "onResponse: " + response.body());
                        try {
                            Application.isclickBanner = false;
                            JSONObject jObject = new JSONObject(response.body().string());
                            String message = jObject.optString("message");
                            String status = jObject.optString("status");
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            if (status.equalsIgnoreCase("success")) {
                                preferences.storeValue_inSharedPrefereces("balance", jObject.optString("balance"));
                                preferences.storeValue_inSharedPrefereces("total_click", jObject.optString("total_click"));
                                preferences.storeValue_inSharedPrefereces("today_click", jObject.optString("today_click"));
                                if (jObject.has("content") && Constant.isJSONValid(jObject.optString("content"))) {
                                    jObject.getJSONObject("content");
                                    preferences.storeValue_inSharedPrefereces("block_status", "block");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(mContext, "Something went wrong can not credit " + preferences.getVelue_fromSharedPreferences("income_type", "str") + " in your account at the moment.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private Map<String, String> passSave() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", preferences.getVelue_fromSharedPreferences("id", "str"));
        map.put("task_type", "1");
        return map;
    }

    private void callTask() {
        if (checkNetwork(this)) {
            showDialog(this);
            ApiHandler.getApiService(Constant.BASE_URL).gettask(passSave())
                    .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("Response :", "" + response.message());
                    dismissDialog();
                    if (response.isSuccessful()) {
                        Log.e("SpinActivity", "onResponse: " + response.body());
                        if (response.body() != null) {
                            try {
                                JSONObject jObject = new JSONObject(response.body().string());
                                String status = jObject.getString("status");
                                if (status.equals("success")) {
                                    preferences.storeValue_inSharedPrefereces("block_status", jObject.optString("current_status"));
                                    preferences.storeValue_inSharedPrefereces("total_click", jObject.optString("total_click"));
                                    preferences.storeValue_inSharedPrefereces("today_click", jObject.optString("today_click"));
                                    preferences.storeValue_inSharedPrefereces("impression", jObject.optString("impression_time"));
                                    preferences.storeValue_inSharedPrefereces("total_impression", jObject.optString("total_impression"));
                                    preferences.storeValue_inSharedPrefereces("today_impression", jObject.optString("today_impression"));
                                    preferences.storeValue_inSharedPrefereces("total_spin", jObject.optString("total_spin"));
                                    preferences.storeValue_inSharedPrefereces("today_spin", jObject.optString("today_spin"));
                                    preferences.storeValue_inSharedPrefereces("total_color_quiz", jObject.optString("total_color_quiz"));
                                    preferences.storeValue_inSharedPrefereces("today_color_quiz", jObject.optString("today_color_quiz"));
                                    preferences.storeValue_inSharedPrefereces("total_emoji_quiz", jObject.optString("total_emoji_quiz"));
                                    preferences.storeValue_inSharedPrefereces("today_emoji_quiz", jObject.optString("today_emoji_quiz"));
                                    preferences.storeValue_inSharedPrefereces("spin_value", jObject.optString("spin_value"));

                                    if (jObject.has("task")) {
                                        mTxtDailyDetail.setText("Click to banner and install this adv in your mobile");
                                        mInterstitialAd = new PublisherInterstitialAd(TodayTaskActivity.this);
                                        Constant.ShowFullScreenAds(TodayTaskActivity.this);
                                        Constant.setFullCounter();

                                        if (jObject.has("click_time")) {
                                            if (jObject.getInt("total_click") > jObject.getInt("today_click")) {
                                                mTxtDailyMsg.setText(" आपको विज्ञापन दिख रहा है उस पे क्लिक कर के उस को डाउनलोड कर ना है?");
                                            } else {
                                                showMessage(getResources().getString(R.string.today_task_done), getResources().getString(R.string.ok));
                                            }
                                        }
                                    }
                                } else if (jObject.has("message")) {
                                    showMessage("Response from Server" + jObject.getString("message"), getResources().getString(R.string.ok));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showMessage("Internet Connection Error", getResources().getString(R.string.ok));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissDialog();
                    showMessage(t.getMessage(), TodayTaskActivity.this.getString(R.string.ok));
                }
            });
        } else {
            InternetError();
        }
    }

}
