/*
 * Loads the FAQ list from the server into a RecyclerView on the shared task layout, with the
 * stored balance in the header and a bottom banner ad. onCreate builds the views and the empty
 * backing list first, then starts the asynchronous fetch. The response callback refills that same
 * list, notifies the adapter and lets setData choose between the list and the no-record message.
 * Every outcome, including no network, ends in setData.
 */
package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.adapter.FaqAdapter;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.webservice.ApiHandler;
import com.normelor.winmoneyabc.webservice.faq.Content;
import com.normelor.winmoneyabc.webservice.faq.GetFaq;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqActivity extends MainActivity implements View.OnClickListener {


    Preferences preferences;
    private Context mContext;
    private static final String TAG = "FaqActivity";
    private TextView mTxtTitle,mTxtMsg, mTxtPoint;
    RecyclerView rcy;
    private FaqAdapter mFaqAdapter;
    /**
     * Backing list handed to the adapter once in init. It is cleared and refilled in place, never
     * replaced, before notifyDataSetChanged is called.
     */
    private ArrayList<Content> mContentArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_task);
        mContext = this;
        preferences = new Preferences(mContext);
        Constant.ShowFullScreenAds(this);
        Constant.setFullCounter();
        init();
        // getFaq must follow init, because its callbacks use the list, adapter and message view
        // that init creates.
        getFaq();
        initAds();


    }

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
        mTxtTitle=findViewById(R.id.act_topbar_txt_title);
        mTxtMsg=findViewById(R.id.act_task_msg);

        rcy=findViewById(R.id.act_task_recycleView);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own size.
        rcy.setHasFixedSize(true);
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        mContentArrayList=new ArrayList<>();
        mFaqAdapter=new FaqAdapter(mContext,mContentArrayList);
        rcy.setAdapter(mFaqAdapter);

        // The title is set here because the act_task layout also serves the task screen.
        mTxtTitle.setText(getResources().getString(R.string.faq));

        mTxtPoint=findViewById(R.id.act_topbar_txt_point);
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mTxtPoint!=null){
            mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
        }
    }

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
     * Request form fields are the stored user id and gcm id, the Wi-Fi status from getWiFiStatus,
     * and the app name string resource.
     */
    private Map<String, String> passParameter() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("user_id", preferences.getVelue_fromSharedPreferences("id", "str"));
        mMap.put("wifi_status", getWiFiStatus(mContext));
        mMap.put("gcm_id", preferences.getVelue_fromSharedPreferences("gcm_id", "str"));
        mMap.put("app_name", getResources().getString(R.string.appname));
        return mMap;
    }

    /**
     * Chooses the view by list size. One or more rows shows the RecyclerView; zero hides it and
     * shows the no_record text instead.
     */
    private void setData() {
        if(mContentArrayList.size()>0){
            mTxtMsg.setVisibility(View.GONE);
            rcy.setVisibility(View.VISIBLE);
        }else{
            mTxtMsg.setVisibility(View.VISIBLE);
            mTxtMsg.setText(getResources().getString(R.string.no_record));
            rcy.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network, InternetError runs and setData shows the empty message at once. Otherwise
     * a progress dialog stays up until either callback dismisses it.
     */
    private void getFaq() {
        if (checkNetwork(FaqActivity.this)) {
            showDialog(FaqActivity.this);
            Call<GetFaq> mGetfaqCall = ApiHandler.getApiService(Constant.BASE_URL).getFaq(passParameter());
            mGetfaqCall.enqueue(new Callback<GetFaq>() {
                @Override
                public void onResponse(@NonNull Call<GetFaq> call, @NonNull Response<GetFaq> response) {
                    Log.e("Response :", response.message() + "");
                    dismissDialog();
                    // A non-2xx response shows the error and the empty state.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            try {
                                // A null status throws here and lands in the catch, which only
                                // logs; setData still runs after it.
                                if (response.body().getStatus().equals("success")) {
                                    // A null or empty content list leaves any earlier rows in
                                    // place. On the first load the list is still empty, so setData
                                    // shows no_record.
                                    if(response.body().getContent()!=null&&response.body().getContent().size()>0){
                                        if(mContentArrayList.size()>0){
                                            mContentArrayList.clear();
                                        }
                                        mContentArrayList.addAll(response.body().getContent());
                                        mFaqAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setData();
                        } else {
                            // A successful response with no body is reported as a connection
                            // error.
                            showMessage("Internet Connection Error", getResources().getString(R.string.ok));
                            setData();
                        }
                    } else {
                        showMessage("Internet Connection Error", getResources().getString(R.string.ok));
                        setData();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetFaq> call, @NonNull Throwable t) {
                    dismissDialog();
                    // Transport failures show the throwable's own message rather than the fixed
                    // connection text.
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
