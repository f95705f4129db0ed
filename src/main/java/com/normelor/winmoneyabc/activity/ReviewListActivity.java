/*
 * Hosts two tabs, the review screen and the review history, in a ViewPager, with the stored
 * balance in the top bar and an optional banner ad. init wires the back button, title and balance,
 * then setupViewPager adds two tabs and builds a PagerAdapter whose page count equals the tab
 * count. The tabs and the pager are linked both ways: swiping updates the tab through
 * TabLayoutOnPageChangeListener, and tapping a tab moves the pager. Other classes can reach the
 * static viewPager and UPDATE fields, and while UPDATE is true, each resume moves the pager
 * forward one page.
 */
package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.fragment.ReviewHistoryFragment;
import com.normelor.winmoneyabc.fragment.ReviewScreenFragment;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;


/**
 * This activity extends AppCompatActivity directly rather than MainActivity, so none of
 * MainActivity's helpers are available here.
 */
public class ReviewListActivity extends AppCompatActivity {
    private static final String TAG = ReviewListActivity.class.getSimpleName();


    private Preferences preferences;
    private Context mContext;
    TabLayout tabLayout;
    TextView txtName,txtBalance;
    /**
     * The static field is reassigned in every onCreate, so it points at the pager of the most
     * recently created instance.
     */
    public static ViewPager viewPager;
    /**
     * UPDATE is never cleared here, so while it stays true every onResume, including the first one
     * after onCreate, tries to advance a page.
     */
    public static boolean UPDATE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadscreen_activity);

        mContext = this;
        preferences = new Preferences(mContext);
        Constant.ShowFullScreenAds(this);
        Constant.setFullCounter();
        init();
        initAds();
    }
    private void initAds(){

        if (Application.adsItemBanner!=null){
            AdView mAdView = new AdView(mContext);
            mAdView.setAdSize(AdSize.BANNER);
            View lilBottom = findViewById(R.id.act_task_linear_bottom);
            Log.e("Ad ",""+ Application.adsItemBanner.get(Constant.lastAdShowID).value);
            mAdView.setAdUnitId(""+ Application.adsItemBanner.get(Constant.lastAdShowID).value);
            Constant.setCounter();
            ((LinearLayout) lilBottom).addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }
    private void init() {
        tabLayout = findViewById(R.id.tabs);
        ImageView ivBack = findViewById(R.id.act_topbar_img_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtName = findViewById(R.id.act_topbar_txt_title);
        txtName.setText("Review Task");
        txtBalance = findViewById(R.id.act_topbar_txt_point);
        txtBalance.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
        viewPager = findViewById(R.id.viewpager);
        // The pager is emptied before the adapter is attached.
        viewPager.removeAllViews();
        setupViewPager(viewPager);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so txtBalance is already set by init.
        txtBalance.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
        if (UPDATE){
            // With two pages, a request from the last page goes past the end. ViewPager clamps the
            // index, so the pager stays on the history tab.
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1,true);
        }
    }
    private void setupViewPager(ViewPager viewPager) {
        // The PagerAdapter gets its count from tabLayout.getTabCount(), so these two tabs fix the
        // page count at 2.
        tabLayout.addTab(tabLayout.newTab().setText("Review"));
        tabLayout.addTab(tabLayout.newTab().setText("Review History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        Log.e(TAG, "setupViewPager:  " );
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        Log.e(TAG, "setupViewPager: 11" );
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(android.R.color.white));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.white));
        // This listener only moves the pager when a tab is tapped; reselecting a tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Inside this listener, viewPager is the method parameter, which shadows the
                // static field.
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the activity.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            Log.e(TAG, "getItem: " );
            switch (position) {
                case 0:
                    Log.e(TAG, "getItem 0: " );
                    return new ReviewScreenFragment();
                case 1:
                    Log.e(TAG, "getItem 1: " );
                    return new ReviewHistoryFragment();

                default:
                    // Null is returned for positions above 1, which a count of 2 never requests.
                    return null;

            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

}
