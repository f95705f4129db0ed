/*
 * Gives the app's screens shared helpers that each screen calls on itself: network and Wi-Fi
 * checks through the connectivity service, one progress dialog at a time, alert messages and the
 * phone-state permission request. parseUserScreenshot turns a registration reply into stored
 * preference values and filled app-wide menu and ad lists, then replaces this screen with the task
 * menu. The progress dialog is the only state kept here, so showDialog and dismissDialog must be
 * paired on the same instance.
 */
package com.normelor.winmoneyabc.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.model.AdsItem;
import com.normelor.winmoneyabc.model.Menu;
import com.normelor.winmoneyabc.utils.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * What every screen shares: the network checks, the progress dialog, messages, the phone-state
 * permission and the handling of the registration reply.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The dialog that showDialog last created; it stays set after dismissal, so the isShowing
     * checks, not the null checks, tell whether one is up.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Returns false when there is no active network and also when the active one is not connected.
     */
    public boolean checkNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "1" when the active network is Wi-Fi, else "0". */
    public String getWiFiStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "0";
    }

    private NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public void showDialog(Context context) {
        // Returning while one is showing keeps repeated calls from stacking dialogs, so a single
        // dismissDialog closes it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        // The user cannot back out of it; it stays up until dismissDialog runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showMessage(String message, String button) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }

    public void InternetError() {
        showMessage(getString(R.string.no_internet), getString(R.string.ok));
    }

    /** Asks for the phone-state permission that the registration's device fields need. */
    public void permission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
    }

    /**
     * Takes the registration reply. On success each field of its content is stored under its own
     * name, the menu and the ad units fill the app-wide lists, and the task menu opens; otherwise
     * the reply's message shows.
     */
    public void parseUserScreenshot(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // optString gives an empty string for a missing status, so an absent or different
            // status shows the reply's message, which is itself empty when missing.
            if (!object.optString("status").equals("success")) {
                showMessage(object.optString("message"), getString(R.string.ok));
                return;
            }
            Preferences preferences = new Preferences(this);
            // getJSONObject throws when content is missing or is not an object; the catch below
            // then skips everything, so nothing is stored and no screen opens.
            JSONObject content = object.getJSONObject("content");
            for (Iterator<String> keys = content.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is kept as text, so a number 7 is stored as "7", and it overwrites
                // any earlier value under the same key.
                preferences.storeValue_inSharedPrefereces(key, content.optString(key));
            }
            Gson gson = new Gson();
            Type menuType = new TypeToken<List<Menu>>() {}.getType();
            Type adsType = new TypeToken<List<AdsItem>>() {}.getType();
            // A missing menu, banner or full key falls back to "[]", which gives an empty list; an
            // array value comes back from optString as its JSON text for Gson to read.
            fill(Application.mMENULIST, gson.<List<Menu>>fromJson(object.optString("menu", "[]"), menuType));
            fill(Application.adsItemBanner, gson.<List<AdsItem>>fromJson(object.optString("banner", "[]"), adsType));
            fill(Application.adsItemFull, gson.<List<AdsItem>>fromJson(object.optString("full", "[]"), adsType));
            startActivity(new Intent(this, TaskActivity.class));
            // Finishing removes this screen, so going back from the task menu does not return to
            // it.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and refills the given list rather than replacing it, so any code holding the same
     * list object sees the new items.
     */
    private static <T> void fill(ArrayList<T> list, List<T> items) {
        list.clear();
        list.addAll(items);
    }
}
