/*
 * Keeps process-wide ad, full-screen ad and menu lists, plus a banner-click flag, as static fields
 * that any activity can reach.
 */
package com.normelor.winmoneyabc;

import com.normelor.winmoneyabc.model.AdsItem;
import com.normelor.winmoneyabc.model.FullAddScreen;
import com.normelor.winmoneyabc.model.Menu;

import java.util.ArrayList;

public class Application extends android.app.Application {

    public static ArrayList<AdsItem> adsItemBanner, adsItemFull, adsVideo;
    public static ArrayList<FullAddScreen> fullAddScreenArrayList;
    public static ArrayList<Menu> mMENULIST;
    public static boolean isclickBanner = false;
    /**
     * Runs once per process before any activity is created, so every list field is non-null,
     * though empty, when the first activity starts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        adsItemBanner = new ArrayList<>();
        adsItemFull = new ArrayList<>();
        mMENULIST = new ArrayList<>();
        adsVideo = new ArrayList<>();
        fullAddScreenArrayList = new ArrayList<>();

    }
}
