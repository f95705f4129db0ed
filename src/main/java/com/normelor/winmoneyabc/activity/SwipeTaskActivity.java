/*
 * Shows four task tiles (spin, color quiz, logo quiz and emoji quiz), the user's balance and a
 * bottom banner ad, asks the server which tasks are open, and opens the task the user picks.
 * onCreate builds the views, then callTask posts the user id. It stores the returned daily limits
 * and today's counts in Preferences, and locks or unlocks each tile from the reply. onClick later
 * reads those stored counts back, so a tile opens its activity only while its limit is above
 * today's count. onResume re-reads the stored balance into the top bar.
 */
package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.webservice.ApiHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SwipeTaskActivity extends MainActivity implements View.OnClickListener {
    private String type;
    /**
     * Created in onCreate before init and callTask, which both read or write through it; every
     * count and the balance used here pass through this store as strings.
     */
    Preferences preferences;
    /**
     * Top-bar balance label, filled in init and again in onResume from the stored "balance" value.
     */
    TextView mTxtPoint;
    private Context mContext;
    private static final String TAG = "RatioActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipetask);
        mContext = this;
        preferences = new Preferences(mContext);
        Constant.ShowFullScreenAds(this);
        Constant.setFullCounter();
        // Preferences must exist before init, which reads the balance through it; callTask then
        // stores the counts that onClick depends on.
        init();
        callTask();
        initAds();

    }

    /**
     * Adds a banner only when Application.adsItemBanner is set. The ad unit id is the value of the
     * entry at Constant.lastAdShowID, read before Constant.setCounter is called.
     */
    private void initAds() {
        if (Application.adsItemBanner != null) {
            AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.BANNER);
            // The container is cast to LinearLayout when the banner is added, so the layout must
            // declare act_task_linear_bottom as a LinearLayout.
            View adRoot = findViewById(R.id.act_task_linear_bottom);
            Log.e("Ad ", Application.adsItemBanner.get(Constant.lastAdShowID).value + "");
            adView.setAdUnitId(Application.adsItemBanner.get(Constant.lastAdShowID).value + "");
            Constant.setCounter();
            ((LinearLayout) adRoot).addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


    /**
     * Wires the back arrow and the four task tiles to this activity's onClick and shows the stored
     * balance; callTask later changes whether each tile can be clicked.
     */
    private void init() {
        ImageView mImgBack = findViewById(R.id.act_topbar_img_back);
        mImgBack.setOnClickListener(this);
        mTxtPoint = findViewById(R.id.act_topbar_txt_point);
        // The balance is shown exactly as stored, with no formatting.
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance", "str"));
        RelativeLayout spin = findViewById(R.id.swipetask_rel_lock_spin);
        spin.setOnClickListener(this);
        RelativeLayout quiz = findViewById(R.id.swipetask_img_rel_lock_quiz);
        quiz.setOnClickListener(this);
        RelativeLayout logo = findViewById(R.id.swipetask_rel_lock_logo);
        logo.setOnClickListener(this);
        RelativeLayout emoji = findViewById(R.id.swipetask_rel_lock_emoji);
        emoji.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile compares the stored daily limit with today's count; both are saved as strings
        // by callTask and parsed here. The tile opens its task screen only while the limit is
        // strictly higher. For example, total_spin "5" and today_spin "3" open SpinActivity, while
        // "5" and "5" show the today-task-done message.
        switch (v.getId()) {
            case R.id.act_topbar_img_back: {
                onBackPressed();
                break;
            }
            case R.id.swipetask_rel_lock_spin: {
                int total=Integer.parseInt(preferences.getVelue_fromSharedPreferences("total_spin","str"));
                int today=Integer.parseInt(preferences.getVelue_fromSharedPreferences("today_spin","str"));
                if (total>today) {
                    Intent intent = new Intent(mContext, SpinActivity.class);
                    // Each started task screen gets a "subtitle" extra naming the task.
                    intent.putExtra("subtitle", "Spin Task");
                    startActivity(intent);
                } else {
                    showMessage(getResources().getString(R.string.today_task_done), getResources().getString(R.string.ok));
                }
                break;
            }
            case R.id.swipetask_img_rel_lock_quiz: {
                int total=Integer.parseInt(preferences.getVelue_fromSharedPreferences("total_color_quiz","str"));
                int today=Integer.parseInt(preferences.getVelue_fromSharedPreferences("today_color_quiz","str"));
                if (total>today) {
                    Intent intent = new Intent(mContext, ColorQuizActivity.class);
                    intent.putExtra("subtitle", "Color Match");
                    startActivity(intent);
                } else {
                    showMessage(getResources().getString(R.string.today_task_done), getResources().getString(R.string.ok));
                }
                break;
            }
            // The logo tile is limited by the impression counts, the same pair the "impression"
            // flag in callTask controls.
            case R.id.swipetask_rel_lock_logo: {
                int total=Integer.parseInt(preferences.getVelue_fromSharedPreferences("total_impression","str"));
                int today=Integer.parseInt(preferences.getVelue_fromSharedPreferences("today_impression","str"));
                if (total>today) {
                    Intent intent = new Intent(mContext, LogoActivity.class);
                    intent.putExtra("subtitle", "Quiz");
                    startActivity(intent);
                } else {
                    showMessage(getResources().getString(R.string.today_task_done), getResources().getString(R.string.ok));
                }
                break;
            }
            case R.id.swipetask_rel_lock_emoji: {
                int total=Integer.parseInt(preferences.getVelue_fromSharedPreferences("total_emoji_quiz","str"));
                int today=Integer.parseInt(preferences.getVelue_fromSharedPreferences("today_emoji_quiz","str"));

                if (total>today) {
                    Intent intent = new Intent(mContext, EmozisQuizActivity.class);
                    intent.putExtra("subtitle", "Find Emoji");
                    startActivity(intent);
                } else {
                    showMessage(getResources().getString(R.string.today_task_done), getResources().getString(R.string.ok));
                }
                break;
            }
        }
    }


    /**
     * Builds the form fields for the task request: the stored user id and a fixed task_type of
     * "0".
     */
    private Map<String, String> passSave() {
        Map<String, String> postMap = new HashMap<>();
        postMap.put("user_id", preferences.getVelue_fromSharedPreferences("id", "str"));
        postMap.put("task_type", "0");
        return postMap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTxtPoint != null) {
            mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance", "str"));
        }
    }


    /**
     * Fetches the task state only when checkNetwork passes, and calls InternetError otherwise. A
     * progress dialog stays up until one of the two callbacks dismisses it. The request fields
     * come from passSave.
     */
    private void callTask() {
        if (checkNetwork(SwipeTaskActivity.this)) {
            showDialog(this);
            ApiHandler.getApiService(Constant.BASE_URL).gettask(passSave()).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("Response :", "" + response.message());
                    // The dialog is dismissed before any check, so it closes on every reply; a
                    // non-successful HTTP code then shows nothing further.
                    dismissDialog();
                    if (response.isSuccessful()) {
                        Log.e("SpinActivity", "onResponse: " + response.body());
                        if (response.body() != null) {
                            try {
                                // The body is read once as a string and parsed as JSON. Invalid
                                // JSON or a missing "status" key is caught below before anything
                                // is stored.
                                JSONObject object = new JSONObject(response.body().string());
                                if (object.getString("status").equals("success")) {
                                    // optString yields an empty string for any key the reply
                                    // lacks, and that is what onClick later parses. "block_status"
                                    // is the value TaskActivity checks before opening any menu
                                    // entry.
                                    preferences.storeValue_inSharedPrefereces("block_status", object.optString("current_status"));
                                    preferences.storeValue_inSharedPrefereces("total_click", object.optString("total_click"));
                                    preferences.storeValue_inSharedPrefereces("today_click", object.optString("today_click"));
                                    preferences.storeValue_inSharedPrefereces("impression", object.optString("impression_time"));
                                    preferences.storeValue_inSharedPrefereces("total_impression", object.optString("total_impression"));
                                    preferences.storeValue_inSharedPrefereces("today_impression", object.optString("today_impression"));
                                    preferences.storeValue_inSharedPrefereces("total_spin", object.optString("total_spin"));
                                    preferences.storeValue_inSharedPrefereces("today_spin",object.optString("today_spin"));

                                    preferences.storeValue_inSharedPrefereces("total_color_quiz",object.optString("total_color_quiz"));
                                    preferences.storeValue_inSharedPrefereces("today_color_quiz",object.optString("today_color_quiz"));
                                    preferences.storeValue_inSharedPrefereces("total_emoji_quiz",object.optString("total_emoji_quiz"));
                                    preferences.storeValue_inSharedPrefereces("today_emoji_quiz",object.optString("today_emoji_quiz"));
                                    preferences.storeValue_inSharedPrefereces("spin_value",object.optString("spin_value"));

                                    // Tile locks are updated only when the reply has a "task"
                                    // field whose value is not "install" in any case; otherwise
                                    // every tile keeps the state it had.
                                    if (object.has("task") && !object.getString("task").equalsIgnoreCase("install")) {
                                        type = "Impression";

                                        // For each tile, "Active" in any case makes the container
                                        // clickable and hides its lock image. Any other value,
                                        // including a missing key, makes it unclickable and shows
                                        // the lock.
                                        if (object.optString("spin").equalsIgnoreCase("Active")) {
                                            Log.e(TAG, "showTaskResponce 11: " );
                                            findViewById(R.id.swipetask_rel_lock_spin).setClickable(true);
                                            findViewById(R.id.swipetask_img_lock_spin).setVisibility(View.GONE);
                                        }else{
                                            findViewById(R.id.swipetask_rel_lock_spin).setClickable(false);
                                            findViewById(R.id.swipetask_img_lock_spin).setVisibility(View.VISIBLE);

                                        }
                                        if (object.optString("color_quiz").equalsIgnoreCase("Active")) {
                                            Log.e(TAG, "showTaskResponce 22: " );
                                            findViewById(R.id.swipetask_img_rel_lock_quiz).setClickable(true);
                                            findViewById(R.id.swipetask_img_lock_quiz).setVisibility(View.GONE);
                                        }else{
                                            findViewById(R.id.swipetask_img_rel_lock_quiz).setClickable(false);
                                            findViewById(R.id.swipetask_img_lock_quiz).setVisibility(View.VISIBLE);
                                        }
                                        if (object.optString("emoji_quiz").equalsIgnoreCase("Active")) {
                                            Log.e(TAG, "showTaskResponce 33: " );
                                            findViewById(R.id.swipetask_rel_lock_emoji).setClickable(true);
                                            findViewById(R.id.swipetask_img_lock_emoji).setVisibility(View.GONE);
                                        }else{
                                            findViewById(R.id.swipetask_rel_lock_emoji).setClickable(false);
                                            findViewById(R.id.swipetask_img_lock_emoji).setVisibility(View.VISIBLE);
                                        }
                                        // The "impression" flag drives the logo tile, matching the
                                        // impression counts that the tile's onClick checks.
                                        if (object.optString("impression").equalsIgnoreCase("Active")) {
                                            Log.e(TAG, "showTaskResponce 44: " );
                                            findViewById(R.id.swipetask_rel_lock_logo).setClickable(true);
                                            findViewById(R.id.swipetask_img_lock_logo).setVisibility(View.GONE);
                                        }else{
                                            findViewById(R.id.swipetask_rel_lock_logo).setClickable(false);
                                            findViewById(R.id.swipetask_img_lock_logo).setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // A non-success status shows the server's message only when
                                    // the reply has one; otherwise nothing is shown.
                                    if (object.has("message")) {
                                        showMessage("Response from Server" + object.getString("message"), getResources().getString(R.string.ok));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A successful HTTP code with a null body is reported as a connection
                            // error.
                            showMessage("Internet Connection Error", getResources().getString(R.string.ok));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network or conversion failures also close the dialog, then show the
                    // throwable's message.
                    dismissDialog();
                    showMessage(t.getMessage(), getString(R.string.ok));
                }
            });
        } else {
            InternetError();
        }
    }


}
