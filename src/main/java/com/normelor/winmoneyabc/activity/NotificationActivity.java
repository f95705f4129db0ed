/*
 * Fetches the stored user's notifications from the server and shows them in a list, with the
 * stored balance in the top bar and an optional banner ad. onCreate calls init, which hands an
 * empty list to the adapter. It then calls getNotification, which posts the user parameters and,
 * on a "success" status with content, refills that list in place and notifies the adapter. Every
 * outcome of the request, and the no-network case, ends in setData, which shows either the list or
 * the empty message. The balance is read from preferences in init and again on each resume.
 */
package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.winmoneyabc.Application;
import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.adapter.NotificationAdapter;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.webservice.ApiHandler;
import com.normelor.winmoneyabc.webservice.notification.Content;
import com.normelor.winmoneyabc.webservice.notification.GetNotification;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends MainActivity implements View.OnClickListener {

	private static final String TAG = FaqActivity.class.getSimpleName();

	private Context mContext;
	RecyclerView rcy;
	Preferences preferences;

	private TextView mTxtMsg, mTxtTitle,mTxtPoint;
	/**
	 * The instance given to NotificationAdapter in init is cleared and refilled in getNotification
	 * and never reassigned, so the activity and the adapter keep using one list object.
	 */
	private ArrayList<Content> mContentArrayList;
	private NotificationAdapter mNotificationAdapter;

	@Override
	protected void onCreate(Bundle mSavedInstanceState) {
		super.onCreate(mSavedInstanceState);
		setContentView(R.layout.act_task);

		mContext = this;
		preferences = new Preferences(mContext);
		Constant.ShowFullScreenAds(this);
		Constant.setFullCounter();
		// init has to run before getNotification because the response callback writes to
		// mContentArrayList and mNotificationAdapter, and both are created in init.
		init();
		getNotification();
		initAds();
	}

	private void initAds() {
		// The banner is skipped when Application.adsItemBanner is null. Otherwise the unit id is
		// read from the entry at Constant.lastAdShowID, so that index has to lie within the list.
		if (Application.adsItemBanner != null) {
			AdView mAdView = new AdView(mContext);
			mAdView.setAdSize(AdSize.BANNER);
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
		mTxtTitle = findViewById(R.id.act_topbar_txt_title);
		mTxtMsg = findViewById(R.id.act_task_msg);
		rcy = findViewById(R.id.act_task_recycleView);
		rcy.setHasFixedSize(true);
		rcy.setLayoutManager(new LinearLayoutManager(mContext));
		mContentArrayList = new ArrayList<>();
		mNotificationAdapter = new NotificationAdapter(mContext, mContentArrayList);
		rcy.setAdapter(mNotificationAdapter);
		mTxtTitle.setText(getResources().getString(R.string.notification));
		mTxtPoint = findViewById(R.id.act_topbar_txt_point);
		mTxtPoint.setText(preferences.getVelue_fromSharedPreferences("balance","str"));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the balance each time the screen comes back, so a value stored by another
		// screen meanwhile is shown.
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
	 * The request carries the user id and gcm id from preferences, the current Wi-Fi status and
	 * the appname string resource.
	 */
	private Map<String, String> passParameter() {
		Map<String, String> map = new HashMap<>();
		map.put("user_id", preferences.getVelue_fromSharedPreferences("id","str"));
		map.put("wifi_status", getWiFiStatus(mContext));
		map.put("gcm_id", preferences.getVelue_fromSharedPreferences("gcm_id","str"));
		map.put("app_name", getResources().getString(R.string.appname));
		return map;
	}

	private void setData() {
		// The choice depends only on list size. For example, a success reply with empty content
		// leaves the list as it was, which is empty on first load, so the message is shown.
		if (mContentArrayList.size() > 0) {
			mTxtMsg.setVisibility(View.GONE);
			rcy.setVisibility(View.VISIBLE);
		} else {
			mTxtMsg.setVisibility(View.VISIBLE);
			rcy.setVisibility(View.GONE);
		}
	}

	private void getNotification() {
		// With no network, no request is made and setData shows the empty message, since the list
		// is still empty.
		if(checkNetwork(this)) {
			showDialog(this);
			Call<GetNotification> call = ApiHandler.getApiService(Constant.BASE_URL).getNotification(passParameter());
			call.enqueue(new Callback<GetNotification>() {
				@Override
				public void onResponse(Call<GetNotification> call, Response<GetNotification> response) {
					Log.e("Response :", "" + response.message());
					dismissDialog();
					// A non-2xx response shows the error and the empty state.
					if (response.isSuccessful()) {
						if(response.body() != null){
							try {
								// If getStatus returns null, this throws NullPointerException. The
								// catch below handles it, and setData still runs afterwards.
								if(response.body().getStatus().equals("success")){
									// Only a non-empty content list replaces the rows, so a
									// success with null or empty content keeps the rows already
									// shown.
									if(response.body().getContent() != null && response.body().getContent().size() > 0){
										// Clearing first keeps a repeated load from appending
										// duplicate rows.
										if(mContentArrayList.size() > 0)
											mContentArrayList.clear();
										mContentArrayList.addAll(response.body().getContent());
										mNotificationAdapter.notifyDataSetChanged();

									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							setData();
						} else {
							// A 2xx response with no body is reported with the same
							// connection-error text as a non-2xx one.
							showMessage("Internet Connection Error", getResources().getString(R.string.ok));
							setData();
						}


					} else {
						showMessage("Internet Connection Error", getResources().getString(R.string.ok));
						setData();
					}
				}

				@Override
				public void onFailure(Call<GetNotification> call, Throwable t) {
					dismissDialog();
					// The message shown is the Throwable's own message text.
					showMessage(t.getMessage(), getString(R.string.ok));
					setData();
				}
			});
		} else{
			InternetError();
			setData();
		}
	}
}
