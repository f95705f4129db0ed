/*
 * Lists video tasks from the server and runs a three-call flow for each. getVideo loads the list.
 * When the adapter calls callApi for an item not yet visited today, getSave registers a visit and
 * opens the item's link. Twenty seconds later the Runnable r calls getUpdate to report that visit
 * and store the returned balance. selYoutubeItem and visit_Id carry the chosen item and the
 * server's visit id from getSave to getUpdate. onResume and onDestroy cancel r, so the visit is
 * reported only if the user stays away from this screen for the whole delay.
 */
package com.normelor.winmoneyabc.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.adapter.YoutubeAdapter;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.utils.YoutubeListner;
import com.normelor.winmoneyabc.webservice.ApiHandler;
import com.normelor.winmoneyabc.webservice.youtube.Content;
import com.normelor.winmoneyabc.webservice.youtube.GetYoutube;
import com.normelor.winmoneyabc.webservice.youtubesubmit.GetYoutubeSubmit;
import com.normelor.winmoneyabc.webservice.youtubeupdate.GetYoutubeUpdate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeActivity extends MainActivity implements View.OnClickListener {

    private static final String TAG = "VideoActivity";
    RecyclerView rcy;
    ArrayList<Content> mContentArrayList;
    private Context mContext;
    TextView mTxtMsg, mTxtPoint,txtName;
    ProgressDialog pd;
    YoutubeAdapter mYoutubeAdapter;
    Preferences preferences;
    public static int TIME = 60 * 1000;
    /**
     * Created during construction on the main thread, so r runs on the main looper; this one
     * instance both schedules and cancels the update.
     */
    Handler handler=new Handler();
    private Content selYoutubeItem;
    /**
     * Id returned by the last successful getSave and sent by getUpdate; 0 means none, and it is
     * reset to 0 after a successful update. A save reply without content leaves the previous value
     * in place.
     */
    private int visit_Id=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_task);
        mContext = this;
        preferences = new Preferences(mContext);
        Constant.ShowFullScreenAds(this);
        Constant.setFullCounter();
        init();
        getVideo();
        initAds();

    }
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
    private void init() {
        rcy = findViewById(R.id.act_task_recycleView);
        rcy.setHasFixedSize(true);
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        mContentArrayList = new ArrayList<Content>();
        // callApi receives the item the adapter acted on; getIsTodayVisit() equal to 1 means it is
        // done today, and any other value stores the item in selYoutubeItem for passSave and
        // passUpdate before starting getSave.
        mYoutubeAdapter = new YoutubeAdapter(mContext, mContentArrayList, new YoutubeListner() {
            @Override
            public void callApi(Content content) {
                if(content.getIsTodayVisit()!=1){
                    selYoutubeItem=content;
                    getSave();
                }else{
                    showMessage("You Alredy Complete Today Task",getResources().getString(R.string.ok));
                }
            }
        });
        rcy.setAdapter(mYoutubeAdapter);
        mTxtMsg = findViewById(R.id.act_task_msg);
        mTxtPoint = findViewById(R.id.act_topbar_txt_point);
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));

        txtName=findViewById(R.id.act_topbar_txt_title);
        // A missing "title" extra gives null, which TextView shows as empty text.
        if(getIntent()!=null){
            txtName.setText(getIntent().getStringExtra("title"));
        }

        findViewById(R.id.act_topbar_img_back).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.act_topbar_img_back:
                onBackPressed();
                break;

        }
    }

    /**
     * Shows either the list or the message view depending on whether mContentArrayList has
     * entries; every request outcome calls it so the view matches the list.
     */
    private void setData() {
        if (mContentArrayList.size() > 0) {
            mTxtMsg.setVisibility(View.GONE);
            rcy.setVisibility(View.VISIBLE);
        } else {
            mTxtMsg.setVisibility(View.VISIBLE);
            rcy.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending update so getUpdate does not run after the screen is gone.
        handler.removeCallbacks(r);
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Testing","test");
        // Coming back here cancels the pending report: if the user returns within 20 seconds of
        // the link opening, getUpdate never runs and the visit stays unreported.
        if(handler!=null){
            handler.removeCallbacks(r);
        }
        // Picks up any balance stored by getUpdate while the screen was hidden.
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
    }

    private Map<String, String> passParameter() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", preferences.getVelue_fromSharedPreferences("id","str"));
        return map;
    }

    /**
     * Loads the task list; only a "success" status changes mContentArrayList, and every other
     * outcome keeps the old items but still refreshes the empty-message view.
     */
    private void getVideo() {
        if (checkNetwork(this)) {
            showDialog(this);
            Call<GetYoutube> call = ApiHandler.getApiService(Constant.BASE_URL).doYoutube(passParameter());
            call.enqueue(new Callback<GetYoutube>() {
                @Override
                public void onResponse(Call<GetYoutube> call, Response<GetYoutube> response) {
                    Log.e("Response :", "" + response.message());

                    dismissDialog();
                    if (response.isSuccessful()) {
                        Log.e(TAG, "onResponse: " + response.body());
                        if (response.body() != null) {
                            try {
                                if (response.body().getStatus().equals("success")) {
                                    // The reply's items replace the list; an empty or missing
                                    // list empties it.
                                    if(response.body().getContent()!=null
                                            && response.body().getContent().size()>0){
                                        if (mContentArrayList.size() > 0) {
                                            mContentArrayList.clear();
                                        }
                                        mContentArrayList.addAll(response.body().getContent());
                                        mYoutubeAdapter.notifyDataSetChanged();

                                    }else{
                                        mContentArrayList.clear();
                                        mYoutubeAdapter.notifyDataSetChanged();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            setData();
                        }
                        else {
                            showMessage("Internet Connection Error",getResources().getString(R.string.ok));
                            setData();
                        }

                    }
                    setData();
                }

                @Override
                public void onFailure(Call<GetYoutube> call, Throwable t) {
                    dismissDialog();
                    showMessage(t.getMessage(), getString(R.string.ok));
                    setData();

                }
            });
        } else {
            InternetError();
            setData();

        }
    }
    /**
     * Requires selYoutubeItem, which callApi sets just before calling getSave.
     */
    private Map<String, String> passSave() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", preferences.getVelue_fromSharedPreferences("id","str"));
        map.put("youtube_id", ""+selYoutubeItem.getId());
        return map;
    }

    /**
     * Registers the visit before the link opens; only a "success" reply schedules r and starts the
     * viewer. A failed network check, failed call or other status schedules nothing.
     */
    private void getSave() {
        if (checkNetwork(this)) {
            showDialog(this);
            Call<GetYoutubeSubmit> call = ApiHandler.getApiService(Constant.BASE_URL).doChangeYoutube(passSave());
            call.enqueue(new Callback<GetYoutubeSubmit>() {
                @Override
                public void onResponse(Call<GetYoutubeSubmit> call, Response<GetYoutubeSubmit> response) {
                    Log.e("Response :", "" + response.message());

                    dismissDialog();
                    if (response.isSuccessful()) {
                        Log.e(TAG, "onResponse: " + response.body());
                        if (response.body() != null) {
                            try {
                                if (response.body().getStatus().equals("success")) {
                                    if(response.body().getContent()!=null){
                                        visit_Id=response.body().getContent().getVisitId();
                                    }
                                    // Posted before startActivity, so the catch block has to
                                    // cancel it if opening the link throws.
                                    handler.postDelayed(r, 20000);
                                    Intent i= new Intent(android.content.Intent.ACTION_VIEW);
                                    // If no app can handle the link, startActivity throws
                                    // ActivityNotFoundException, which the catch below handles.
                                    i.setData(Uri.parse(selYoutubeItem.getLink()));
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(i);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The task could not be opened: its visit is not reported.
                                handler.removeCallbacks(r);
                                showMessage(getString(R.string.task_open_error), getString(R.string.ok));

                            }
                            setData();
                        }
                        else {
                            showMessage("Internet Connection Error",getResources().getString(R.string.ok));
                            setData();
                        }

                    }
                    setData();
                }

                @Override
                public void onFailure(Call<GetYoutubeSubmit> call, Throwable t) {
                    dismissDialog();
                    showMessage(t.getMessage(), getString(R.string.ok));
                    setData();

                }
            });
        } else {
            InternetError();
            setData();

        }
    }
    /**
     * Same user and item ids as passSave plus visit_Id; after a save reply with no content this is
     * the earlier id, or 0 after a reset.
     */
    private Map<String, String> passUpdate() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", preferences.getVelue_fromSharedPreferences("id","str"));
        map.put("youtube_id", ""+selYoutubeItem.getId());
        map.put("visit_id", ""+visit_Id);
        return map;
    }
    /**
     * Reached only from r on the main thread after the 20-second delay. If checkNetwork fails
     * here, InternetError is shown and nothing reschedules the report.
     */
    private void getUpdate() {
        if (checkNetwork(this)) {
            showDialog(this);
            Call<GetYoutubeUpdate> call = ApiHandler.getApiService(Constant.BASE_URL).doChangeYoutubeStatus(passUpdate());
            call.enqueue(new Callback<GetYoutubeUpdate>() {
                @Override
                public void onResponse(Call<GetYoutubeUpdate> call, Response<GetYoutubeUpdate> response) {
                    Log.e("Response :", "" + response.message());

                    dismissDialog();
                    if (response.isSuccessful()) {
                        Log.e(TAG, "onResponse: " + response.body());
                        if (response.body() != null) {
                            try {
                                // Unlike the other calls, the status is compared ignoring case, so
                                // "SUCCESS" also counts.
                                if (response.body().getStatus().equalsIgnoreCase("success")) {
                                    preferences.storeValue_inSharedPrefereces("balance",""+response.body().getBalance());
                                    mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
                                    Toast.makeText(YoutubeActivity.this, "Successful", Toast.LENGTH_SHORT).show();
                                    visit_Id=0;
                                    // Reloading the list replaces every item, so each item's
                                    // today-visit flag reflects what the server now holds.
                                    getVideo();
                                }else{
                                    showMessage(  "You Alredy Complete Today Task",getString(R.string.ok));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            setData();
                        }
                        else {
                            showMessage("Internet Connection Error",getResources().getString(R.string.ok));
                            setData();
                        }

                    }
                    setData();
                }

                @Override
                public void onFailure(Call<GetYoutubeUpdate> call, Throwable t) {
                    dismissDialog();
                    showMessage(t.getMessage(), getString(R.string.ok));
                    setData();

                }
            });
        } else {
            InternetError();
            setData();

        }
    }
    /**
     * Kept in a field so removeCallbacks can cancel the exact instance that postDelayed scheduled.
     */
    final Runnable r = new Runnable() {
        @Override
        public void run() {
            getUpdate();
        }
    };
}
