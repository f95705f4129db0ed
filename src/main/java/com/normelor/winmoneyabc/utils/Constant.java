package com.normelor.winmoneyabc.utils;

import android.app.Activity;
import android.util.Patterns;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.normelor.winmoneyabc.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's address, the preference keys of the registration settings, and the counters that
 * make each screen show the next ad unit.
 */
public class Constant {

    /** The app's server; by default the stand-in server on this machine. */
    public static String BASE_URL = "http://localhost:8080/";

    public static final String isCompulsory = "isCompulsory";
    public static final String isRefferCode = "isRefferCode";

    /** Index of the banner unit the next screen shows, in Application.adsItemBanner. */
    public static int lastAdShowID = 0;
    /** Index of the full-screen unit the next screen shows, in Application.adsItemFull. */
    public static int lastFullAdShowID = 0;

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isJSONValid(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            try {
                new JSONArray(json);
            } catch (JSONException e1) {
                return false;
            }
        }
        return true;
    }

    /** Moves to the next banner unit; after the last one comes the first. */
    public static void setCounter() {
        lastAdShowID = next(lastAdShowID, Application.adsItemBanner.size());
    }

    /** Moves to the next full-screen unit; after the last one comes the first. */
    public static void setFullCounter() {
        lastFullAdShowID = next(lastFullAdShowID, Application.adsItemFull.size());
    }

    private static int next(int index, int count) {
        return count == 0 ? 0 : (index + 1) % count;
    }

    /** Shows the current full-screen unit once it has loaded; nothing when no unit is loaded. */
    public static void ShowFullScreenAds(Activity activity) {
        if (Application.adsItemFull.isEmpty()) {
            return;
        }
        final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId("" + Application.adsItemFull.get(lastFullAdShowID).value);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }
}
