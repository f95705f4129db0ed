// Stand-in for the Google Mobile Ads SDK's full-screen ad: it fetches nothing, loads at once and
// shows a plain dialog with the word "Ad", which a tap or Back closes.
package com.google.android.gms.ads.doubleclick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;

    public PublisherInterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        TextView box = new TextView(mContext);
        box.setText("Ad");
        box.setTextSize(32);
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.BLACK);
        box.setBackgroundColor(Color.rgb(255, 193, 7));
        box.setMinimumHeight(600);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(box);
        dialog.show();
    }
}
