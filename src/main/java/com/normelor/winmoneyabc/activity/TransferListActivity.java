package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.fragment.TrasferFragment;
import com.normelor.winmoneyabc.fragment.TrasferHistoryFragment;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;


public class TransferListActivity extends AppCompatActivity {
    private static final String TAG = "UploadScreenList";
    public static ViewPager viewPager;
    public static boolean UPDATE;
    public static String charge_type, app_link;
    public static int min_point, max_point;
    public static String name, rate, point, charge, currency, app_icon;
    TabLayout tabLayout;
    private Context mContext;
    private Preferences preferences;
    TextView txtBalance, txtName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadscreen_activity);
        mContext = TransferListActivity.this;
        UPDATE = false;
        preferences = new Preferences(mContext);
        Constant.ShowFullScreenAds(TransferListActivity.this);
        Constant.setFullCounter();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isTransferRequest")) {
                name = bundle.getString("name");
                rate = bundle.getString("rate");
                point = bundle.getString("point");
                charge = bundle.getString("charge");
                charge_type = bundle.getString("charge_type");
                currency = bundle.getString("currency");
                min_point = Integer.parseInt(bundle.getString("min_point"));
                max_point = Integer.parseInt(bundle.getString("max_point"));
                app_link = bundle.getString("app_link");
                app_icon = bundle.getString("app_icon");
                Log.e(TAG, "onCreate currency: " + currency);
                Log.e(TAG, "onCreate charge: " + charge);
                Log.e(TAG, "onCreate rate: " + rate);
                bundle.getString("isInternational");
            }
        }
        init();
        initAds();
    }

    private void initAds() {
        if (Application.adsItemBanner != null) {
            AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.BANNER);
            View linearBottom = findViewById(R.id.act_task_linear_bottom);
            Log.e("Ad ", "" + Application.adsItemBanner.get(Constant.lastAdShowID).value);
            adView.setAdUnitId("" + Application.adsItemBanner.get(Constant.lastAdShowID).value);
            Constant.setCounter();

            ((LinearLayout) linearBottom).addView(adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
    }

    private void init() {
        tabLayout = findViewById(R.id.tabs);

        ImageView imgBack = findViewById(R.id.act_topbar_img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtName = findViewById(R.id.act_topbar_txt_title);
        if (getIntent() != null) {
            txtName.setText("Domestic Transfer");
        }
        txtBalance = findViewById(R.id.act_topbar_txt_point);
        txtBalance.setText(preferences.getVelue_fromSharedPreferences("balance", "str"));
        viewPager = findViewById(R.id.viewpager);
        viewPager.removeAllViews();
        setupViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UPDATE) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
        txtBalance.setText(preferences.getVelue_fromSharedPreferences("balance", "str"));
    }

    private View createTabItemView(String imageUrl) {
        ImageView imgTabIcon = new ImageView(this);
        imgTabIcon.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        Picasso.with(this).load(imageUrl).into(imgTabIcon);
        return imgTabIcon;
    }

    private void setupViewPager(ViewPager viewPager) {
        tabLayout.addTab(tabLayout.newTab().setText("Trasfer"));
        tabLayout.addTab(tabLayout.newTab().setText("History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        Log.e(TAG, "setupViewPager:  ");
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        Log.e(TAG, "setupViewPager: 11");
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(android.R.color.white));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.white));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            Log.e(TAG, "getItem: ");
            switch (position) {
                case 0:
                    Log.e(TAG, "getItem 0: ");
                    return new TrasferFragment();
                case 1:
                    Log.e(TAG, "getItem 1: ");
                    return new TrasferHistoryFragment();
                case 2:
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
