/*
 * Shows the main earning menu as a RecyclerView list, with the stored balance and a bottom banner
 * ad. onCreate calls init, which builds the adapter over an empty list together with the click
 * callback. setMenu then fills that list from Application.mMENULIST in the order of the
 * R.array.menu string array. A tapped entry is routed by its menu key to its activity, passing the
 * entry's name as the "title" extra, unless the stored block status is "block".
 */
package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.adapter.MenuAdapter;
import com.normelor.winmoneyabc.model.Menu;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.utils.TaskListner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TaskActivity extends MainActivity implements View.OnClickListener {
    private static final String TAG = "TaskActivity";
    /**
     * Wraps the same mMenuList instance that setMenu edits, so setMenu changes the list in place
     * and calls notifyDataSetChanged instead of building a new adapter.
     */
    private MenuAdapter mMenuAdapter;
    private TextView mTxtMsg, mTxtTitle, mTxtPoint;
    private Context mContext;
    private Intent intent;
    Preferences preferences;

    RecyclerView rcy;
    ArrayList<Menu> mMenuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_task1);
        mContext = this;
        preferences = new Preferences(mContext);
        Constant.ShowFullScreenAds(this);
        Constant.setFullCounter();
        // init must run before setMenu, which uses the list, adapter, RecyclerView and message
        // view that init creates.
        init();
        setMenu();
        initAds();
    }

    /**
     * Same banner setup as the swipe task screen: the ad unit id comes from the
     * Application.adsItemBanner entry at Constant.lastAdShowID, and Constant.setCounter is called
     * once it is read.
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
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mTxtPoint != null) {
            mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance", "str"));
        }
    }

    private void init() {
        ImageView mImgBack = findViewById(R.id.act_topbar_img_back);
        mImgBack.setOnClickListener(this);
        mTxtMsg = findViewById(R.id.act_task_msg);
        mTxtPoint = findViewById(R.id.act_topbar_txt_point);
        mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance", "str"));

        rcy = findViewById(R.id.act_task_recycleView);
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so it can skip relayout of itself on updates.
        rcy.setHasFixedSize(true);
        rcy.setLayoutManager(new LinearLayoutManager(mContext));
        mMenuList=new ArrayList<>();
        // Runs for a tapped menu entry. "block_status" is the value SwipeTaskActivity stores from
        // the task reply; when it equals "block" in any case, only the support message is shown
        // and no screen opens.
        mMenuAdapter=new MenuAdapter(mContext, mMenuList, new TaskListner() {
            @Override
            public void callApi(Menu menu) {
                String status = preferences.getVelue_fromSharedPreferences("block_status", "str");
                if (status.equalsIgnoreCase("block")) {
                    showMessage(getResources().getString(R.string.u_r_block_contact_support), getResources().getString(R.string.ok));
                    return ;
                }else{
                    // "earn_more", "impression" and "how_to_earn" open nothing here
                    if (menu.getMenu().equalsIgnoreCase("earn_more")) {
                    }else if (menu.getMenu().equalsIgnoreCase("task") ) {
                        // Menu keys are compared ignoring case, and a key that matches no branch
                        // does nothing.
                        intent = new Intent(mContext, SwipeTaskActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    } else if (menu.getMenu().equalsIgnoreCase("earn") ) {
                        intent = new Intent(mContext, ReviewListActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    } else if (menu.getMenu().equalsIgnoreCase("impression") ) {

                    }else if (menu.getMenu().equalsIgnoreCase("install") ) {
                        intent = new Intent(mContext, TodayTaskActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    } else if (menu.getMenu().equalsIgnoreCase("how_to_earn") ) {
                    } else if (menu.getMenu().equalsIgnoreCase("screenshot") ) {
                        Intent intent = new Intent(mContext, UploadScreenListActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    }else if(menu.getMenu().equalsIgnoreCase("youtube")){
                        intent = new Intent(mContext, YoutubeActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    } else if (menu.getMenu().equalsIgnoreCase("fblike")) {
                        intent = new Intent(mContext, FbActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    } else if (menu.getMenu().equalsIgnoreCase("wallet")) {
                        intent = new Intent(mContext, WalletActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    } else if (menu.getMenu().equalsIgnoreCase("notification")) {
                        intent = new Intent(mContext, NotificationActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    } else if (menu.getMenu().equalsIgnoreCase("faq")) {
                        intent = new Intent(mContext, FaqActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    } else if (menu.getMenu().equalsIgnoreCase("ratio")) {
                        intent = new Intent(mContext, RatioActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    } else if (menu.getMenu().equalsIgnoreCase("about_us")) {
                        intent = new Intent(mContext, AboutUsActivity.class);
                        intent.putExtra("title", menu.getName());
                        startActivity(intent);
                    }
                }
            }
        });
        rcy.setAdapter(mMenuAdapter);
    }

    /**
     * Rebuilds mMenuList from the application-wide menu, taking, for each name in R.array.menu,
     * the first entry whose key matches ignoring case. For example, the array ["task","wallet"]
     * with mMENULIST [wallet, faq, task] gives [task, wallet]; faq is dropped because the array
     * does not name it.
     */
    private void setMenu() {
        // Cleared first so that calling this again does not append the same entries twice.
        if (mMenuList.size()>0){
            mMenuList.clear();
        }
        if (Application.mMENULIST.size() > 0) {
            // keep the order given by the menu string array
            String[] strings = getResources().getStringArray(R.array.menu);
            for (int j = 0; j < strings.length; j++) {
                for (int i = 0; i < Application.mMENULIST.size(); i++) {
                    if (Application.mMENULIST.get(i).getMenu().equalsIgnoreCase(strings[j])) {
                        mMenuList.add(Application.mMENULIST.get(i));
                        break;
                    }
                }
            }
        }
        // An empty result, including an empty Application.mMENULIST, hides the list and shows the
        // act_task_msg text instead.
        if (mMenuList.size() > 0) {
            mMenuAdapter.notifyDataSetChanged();
            rcy.setVisibility(View.VISIBLE);
            mTxtMsg.setVisibility(View.GONE);
        } else {
            rcy.setVisibility(View.GONE);
            mTxtMsg.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; menu taps go through the adapter's
        // callback instead.
        switch (v.getId()) {
            case R.id.act_topbar_img_back: {
                onBackPressed();
            }
            break;
        }
    }
}
