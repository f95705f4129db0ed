// Stand-in for the Google Mobile Ads SDK's banner: a plain box with the word "Ad". It fetches
// no ad. A tap tells its listener what the SDK tells it when a user taps a banner, leaves the
// app and comes back.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdListener != null) {
                    mAdListener.onAdOpened();
                    mAdListener.onAdLeftApplication();
                    mAdListener.onAdClosed();
                }
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
        setMinHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }
}
