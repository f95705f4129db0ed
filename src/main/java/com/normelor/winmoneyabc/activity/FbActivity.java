/*
 * Lists visit tasks from the server and runs a timed visit flow for the one the user picks.
 * getVideo fills the list. The adapter's callApi callback stores the chosen item in selFbContent
 * and, unless it is already visited today, calls getSave. getSave registers the visit, keeps its
 * visit id, schedules the runnable r and opens the item's link in an external viewer. Twenty
 * seconds later r calls getUpdate, which reports the visit, stores the returned balance and
 * reloads the list. onResume and onDestroy cancel r, so returning here before the delay ends drops
 * the report.
 */
package com.normelor.winmoneyabc.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.adapter.FbAdapter;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.FbListner;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.webservice.ApiHandler;
import com.normelor.winmoneyabc.webservice.fb.Content;
import com.normelor.winmoneyabc.webservice.fb.GetFb;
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

public class FbActivity extends MainActivity implements View.OnClickListener {
    public static int TIME = 1 * 60000;
    /**
     * Created on the main thread, so the handler runs r there and r may touch views.
     */
    Handler handler = new Handler();

    /**
     * Visit id returned by the submit call and sent back with the update. It is reset to 0 after a
     * successful update, and stays 0 if the submit response carried no content.
     */
    private int visit_Id = 0;
    ProgressDialog pd;
    TextView mTxtPoint,txtName,mTxtMsg;
    Preferences preferences;
    private Context mContext;
    private static final String TAG = "VideoActivity";
    RecyclerView rcy;
    ArrayList<Content> mContentArrayList;
    FbAdapter mFbAdapter;
    /**
     * Item picked through the adapter callback. passSave, passUpdate and the link intent all read
     * it, so it must be set before getSave runs.
     */
    private Content selFbContent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_task);
        mContext = this;
        preferences = new Preferences(mContext);
        Constant.ShowFullScreenAds(this);
        Constant.setFullCounter();
        init();
        // getVideo must follow init, since its callbacks fill the list and toggle the views that
        // init creates.
        getVideo();
        initAds();
    }

    /**
     * The banner ad unit id is the value of the shared banner entry at Constant.lastAdShowID, read
     * before Constant.setCounter(). The cast needs a LinearLayout with id act_task_linear_bottom.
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

    private void init(){
        rcy=findViewById(R.id.act_task_recycleView);
        rcy.setHasFixedSize(true);
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        mContentArrayList=new ArrayList<>();
        mFbAdapter=new FbAdapter(mContext, mContentArrayList, new FbListner() {
            @Override
            public void callApi(Content item) {

                // An isTodayVisit of 1 marks the task as done today; any other value, 0 included,
                // starts the submit call.
                if(item.getIsTodayVisit()!=1){
                    selFbContent=item;
                    getSave();
                }else{
                    showMessage("You Alredy Complete Today Task",getResources().getString(R.string.ok));
                }
            }
        });
        rcy.setAdapter(mFbAdapter);

        mTxtMsg=findViewById(R.id.act_task_msg);
        mTxtPoint=findViewById(R.id.act_topbar_txt_point);
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
        txtName=findViewById(R.id.act_topbar_txt_title);

        // The screen title comes from the launching intent's title extra.
        if(getIntent()!=null){
            txtName.setText(getIntent().getStringExtra("title"));
        }

        ImageView imgBack = findViewById(R.id.act_topbar_img_back);
        imgBack.setOnClickListener(this);

    }

    /**
     * Posted by getSave after a successful submit; when it fires, it reports the visit through
     * getUpdate.
     */
    final Runnable r = new Runnable() {
        public void run() {
            getUpdate();
        }
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {

            case R.id.act_topbar_img_back:
                onBackPressed();
                break;

        }
    }

    /**
     * Toggles between the list and the message by list size. Unlike the FAQ screen it sets no
     * message text, so the view shows whatever text the layout gives it.
     */
    private void setData() {
        if(mContentArrayList.size()>0){
            mTxtMsg.setVisibility(View.GONE);
            rcy.setVisibility(View.VISIBLE);
        }else{
            mTxtMsg.setVisibility(View.VISIBLE);
            rcy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending r so no update call fires after the activity is gone.
        handler.removeCallbacks(r);
        Log.e(TAG, "onDestroy: " );
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Testing", "test");
        // Cancels a pending r when the user comes back. For example, if the submit succeeds at 0
        // s, r is due at 20 s. A return at 12 s removes it and no visit is reported, while a
        // return at 25 s finds r already run.
        if(handler!=null){
            handler.removeCallbacks(r);
        }


        // The balance is reread because a finished update may have stored a new one.
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));


    }


    /**
     * The list request sends only the stored user id.
     */
    private Map<String, String> passParameter() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("user_id", preferences.getVelue_fromSharedPreferences("id", "str"));
        return mMap;
    }

    /**
     * Fetches the task list. A non-2xx response shows no message and only falls through to setData
     * at the end.
     */
    private void getVideo() {
        if (checkNetwork(FbActivity.this)) {
            showDialog(FbActivity.this);
            Call<GetFb> mGetFbListCall = ApiHandler.getApiService(Constant.BASE_URL).doChangeFbList(passParameter());
            mGetFbListCall.enqueue(new Callback<GetFb>() {
                @Override
                public void onResponse(@NonNull Call<GetFb> call, @NonNull Response<GetFb> response) {
                    Log.e("Response :", response.message() + "");
                    dismissDialog();
                    if (response.isSuccessful()) {
                        Log.e(TAG, "onResponse: "+response.body());
                        if (response.body() != null) {
                            try {
                                if (response.body().getStatus().equals("success")) {
                                    if(response.body().getContent()!=null&&response.body().getContent().size()>0){
                                        if(mContentArrayList.size()>0){
                                            mContentArrayList.clear();
                                        }
                                        mContentArrayList.addAll(response.body().getContent());
                                        mFbAdapter.notifyDataSetChanged();
                                    }else{
                                        mContentArrayList.clear();
                                        mFbAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setData();
                        } else {
                            showMessage("Internet Connection Error", getResources().getString(R.string.ok));
                            setData();
                        }
                    }
                    setData();
                }

                @Override
                public void onFailure(@NonNull Call<GetFb> call, @NonNull Throwable t) {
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
     * The submit form holds the stored user id and the selected item's id as fb_id, so
     * selFbContent must be non-null here.
     */
    private Map<String, String> passSave() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("user_id", preferences.getVelue_fromSharedPreferences("id", "str"));
        mMap.put("fb_id", selFbContent.getId()+"");
        return mMap;
    }

    /**
     * Registers the visit before the link opens. A non-success status does nothing beyond setData,
     * so no timer starts and no link opens.
     */
    private void getSave() {
        if (checkNetwork(FbActivity.this)) {
            showDialog(FbActivity.this);
            Call<GetYoutubeSubmit> mGetYoutubeSubmitCall = ApiHandler.getApiService(Constant.BASE_URL).doFbSubmit(passSave());
            mGetYoutubeSubmitCall.enqueue(new Callback<GetYoutubeSubmit>() {
                @Override
                public void onResponse(@NonNull Call<GetYoutubeSubmit> call, @NonNull Response<GetYoutubeSubmit> response) {
                    Log.e("Response :", response.message() + "");
                    dismissDialog();
                    if (response.isSuccessful()) {
                        Log.e(TAG, "onResponse: "+response.body());
                        if (response.body() != null) {
                            try {
                                if (response.body().getStatus().equals("success")) {

                                    if(response.body().getContent()!=null){
                                        visit_Id=response.body().getContent().getVisitId();
                                    }
                                    // The 20 000 ms delay is posted before startActivity, so the
                                    // catch below must remove r if opening the link throws.
                                    handler.postDelayed(r,20 * 1000);

                                    // ACTION_VIEW hands the link to whichever app handles it. If
                                    // none does, startActivity throws and the catch runs.
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(selFbContent.getLink()));
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(myIntent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The task could not be opened: its visit is not reported.
                                handler.removeCallbacks(r);
                                showMessage(getString(R.string.task_open_error), getString(R.string.ok));
                            }
                            setData();
                        } else {
                            showMessage("Internet Connection Error", getResources().getString(R.string.ok));
                            setData();
                        }
                    }
                    // setData runs after every response here, even when the branches above have
                    // already called it.
                    setData();
                }

                @Override
                public void onFailure(@NonNull Call<GetYoutubeSubmit> call, @NonNull Throwable t) {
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


    private class ViewHolder{
        private TextView txtName,txtPoint;
        private ImageView imageView;
        private LinearLayout linearLayout;
    }


    /**
     * The update form holds the user id, the selected item's id and the visit id from getSave. For
     * example, visit_id is "0" when the submit response had no content.
     */
    private Map<String, String> passUpdate() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("user_id", preferences.getVelue_fromSharedPreferences("id", "str"));
        mMap.put("fb_id", selFbContent.getId()+"");
        mMap.put("visit_id", visit_Id+"");
        return mMap;
    }

    /**
     * Reports the finished visit once r fires, using the item and visit id that getSave left
     * behind.
     */
    private void getUpdate() {
        if (checkNetwork(FbActivity.this)) {
            showDialog(FbActivity.this);
            Call<GetYoutubeUpdate> mGetYoutubeUpdateCall = ApiHandler.getApiService(Constant.BASE_URL).doFbUpdate(passUpdate());
            mGetYoutubeUpdateCall.enqueue(new Callback<GetYoutubeUpdate>() {
                @Override
                public void onResponse(@NonNull Call<GetYoutubeUpdate> call, @NonNull Response<GetYoutubeUpdate> response) {
                    Log.e("Response :", response.message() + "");
                    dismissDialog();
                    if (response.isSuccessful()) {
                        Log.e(TAG, "onResponse: "+response.body());
                        if (response.body() != null) {
                            try {
                                // Status is matched case-insensitively here, unlike the list and
                                // submit calls. Any other status is shown as the task already
                                // being done today.
                                if (response.body().getStatus().equalsIgnoreCase("success")) {

                                    // The returned balance is stored in its string form and then
                                    // read back for the header, so both show the same value.
                                    preferences.storeValue_inSharedPrefereces("balance",response.body().getBalance()+"");
                                    mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
                                    Toast.makeText(mContext, "Successful", Toast.LENGTH_SHORT).show();
                                    // visit_Id returns to 0 and the list is reloaded, so the
                                    // refreshed isTodayVisit flags reach the adapter.
                                    visit_Id=0;
                                    getVideo();
                                }else{
                                    showMessage("You Alredy Complete Today Task",getString(R.string.ok));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setData();
                        } else {
                            showMessage("Internet Connection Error", getResources().getString(R.string.ok));
                            setData();
                        }
                    }
                    setData();
                }

                @Override
                public void onFailure(@NonNull Call<GetYoutubeUpdate> call, @NonNull Throwable t) {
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

}
