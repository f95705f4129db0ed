/*
 * Fetches the team status for the stored user, shows the active-user percentage and saves the
 * returned balance to preferences. onCreate calls init, callRatio and initAds in that order.
 * callRatio shows a progress dialog and posts the user parameters. On a "success" status it stores
 * the balance and writes the active-user value followed by " %" into mTxtStatus. The top-bar
 * balance is read from preferences in init and refreshed in onResume.
 */
package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.webservice.ApiHandler;
import com.normelor.winmoneyabc.webservice.ratio.GetRatio;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatioActivity extends MainActivity implements View.OnClickListener {

	private static final String TAG = RatioActivity.class.getSimpleName();
	Preferences preferences;
	private Context mContext;
	private Intent intent;
	private TextView mTxtStatus, mTxtPoint;


	@Override
	protected void onCreate(Bundle mSavedInstanceState) {
		super.onCreate(mSavedInstanceState);
		setContentView(R.layout.act_ratio);

		mContext = this;
		preferences = new Preferences(mContext);
		Constant.ShowFullScreenAds(this);
		Constant.setFullCounter();
		init();
		callRatio();
		initAds();
	}

	private void initAds() {
		if (Application.adsItemBanner != null) {
			AdView mAdView = new AdView(mContext);
			mAdView.setAdSize(AdSize.BANNER);
			// The banner is added to act_task_linear_bottom, so the act_ratio layout needs a
			// LinearLayout with that id.
			View lilBottom = findViewById(R.id.act_task_linear_bottom);
			Log.e("Ad ",""+Application.adsItemBanner.get(Constant.lastAdShowID).value);
			mAdView.setAdUnitId(""+Application.adsItemBanner.get(Constant.lastAdShowID).value);
			Constant.setCounter();
			((LinearLayout) lilBottom).addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
	}

	private void init() {
		findViewById(R.id.act_topbar_img_back).setOnClickListener(this);
		mTxtStatus = findViewById(R.id.act_ratio_txt_status);
		mTxtPoint = findViewById(R.id.act_topbar_txt_point);
		// init runs before callRatio, so this shows the balance as stored before the response
		// arrives.
		mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(mTxtPoint != null)
			mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
	}
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.act_topbar_img_back){
			onBackPressed();
		}
	}

	/**
	 * Sends the same fields as the notification request: user id, Wi-Fi status, gcm id and app
	 * name.
	 */
	private Map<String, String> passParameter(){
		Map<String, String> map = new HashMap<>();
		map.put("user_id", preferences.getVelue_fromSharedPreferences("id","str"));
		map.put("wifi_status", getWiFiStatus(mContext));
		map.put("gcm_id", preferences.getVelue_fromSharedPreferences("gcm_id","str"));
		map.put("app_name", getResources().getString(R.string.appname));
		return map;
	}

	private void callRatio() {
		if(checkNetwork(this)) {
			showDialog(this);
			Call<GetRatio> call = ApiHandler.getApiService(Constant.BASE_URL).getTeamStatus(passParameter());
			call.enqueue(new Callback<GetRatio>() {
				@Override
				public void onResponse(Call<GetRatio> call, Response<GetRatio> response) {
					Log.e("Response :", "" + response.message());
					dismissDialog();
					// On a non-2xx response, only the dialog is dismissed. No message appears and
					// mTxtStatus keeps its layout text.
					if (response.isSuccessful()) {
						Log.e(TAG, "onResponse: "+ response.body());
						if(response.body() != null){
							try {
								// A null status throws NullPointerException, which the catch below
								// absorbs, and the screen is left unchanged.
								if(response.body().getStatus().equals("success")){
									// The new balance goes only to preferences. mTxtPoint shows it
									// on the next onResume, not right away.
									preferences.storeValue_inSharedPrefereces("balance", "" + response.body().getBalance());

									if(response.body().getContent()!=null){

										// parseFloat throws NumberFormatException for non-numeric
										// text such as "abc", or NullPointerException for null.
										// Either one is caught below before mTxtStatus is set, so
										// the status text is shown only when the value parses.
										Float aFloat = Float.parseFloat(response.body().getContent().getActiveUsers());
										// The raw string is shown, not the parsed number; for
										// example, "42.5" is displayed as "42.5 %".
										mTxtStatus.setText(response.body().getContent().getActiveUsers() + " %");

										String msg = "Total <font color='" + getResources().getColor(R.color.colorPrimary) + "'>" + response.body().getContent().getTotalUserCount() + "</font> User(s)";

									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							showMessage("Internet Connection Error", getResources().getString(R.string.ok));
						}
					}
				}

				@Override
				public void onFailure(Call<GetRatio> call, Throwable t) {
					dismissDialog();
					// The dialog is dismissed before the transport failure's own message is shown.
					showMessage(t.getMessage(), getString(R.string.ok));
				}
			});
		} else{
			// Without network, InternetError is the only feedback and no request is sent.
			InternetError();
		}
	}
}
