/*
 * Registers a new user by email or by mobile number, with the mode chosen by server settings. In
 * onCreate, setData fetches the general settings, stores isCompulsory and isReferCode in
 * preferences, and reshapes the input fields. onClick later reads those stored values to validate
 * the form. When the form is valid, checkUser posts the registration map and passes the raw
 * response text to parseUserScreenshot. A click made before the settings response arrives is
 * therefore validated against whatever those preference keys held before.
 */
package com.normelor.winmoneyabc.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.normelor.winmoneyabc.R;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;
import com.normelor.winmoneyabc.webservice.ApiHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends MainActivity implements View.OnClickListener{

	Preferences preferences;
	private Context mContext;
	private EditText edtEmail, edtReferral, edtPassword, edtConfirmEmail;

	@Override
	protected void onCreate(Bundle mSavedInstanceState) {
		super.onCreate(mSavedInstanceState);
		setContentView(R.layout.act_registration);

		mContext = this;
		preferences = new Preferences(mContext);
		Constant.ShowFullScreenAds(this);
		Constant.setFullCounter();
		permission();
		// init has to run before setData because the settings callback changes edtEmail and
		// edtConfirmEmail.
		init();
		setData();
	}

	private void setData() {

		if(checkNetwork(this)){
			Call<ResponseBody> call = ApiHandler.getApiService(Constant.BASE_URL).generalSetting();
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					Log.e("Response :", String.valueOf(response.body()));
					dismissDialog();
					try {
						if(response.body() != null) {
							try {
								// string() consumes the body. A read failure raises IOException,
								// which the outer catch handles, and a malformed body is caught as
								// JSONException, leaving the fields as laid out.
								JSONObject jsonObject = new JSONObject(response.body().string());

								// optString returns an empty string for a missing key, so a reply
								// without isCompulsory falls into the mobile branch below.
								preferences.storeValue_inSharedPrefereces(Constant.isCompulsory, jsonObject.optString("isCompulsory"));
								preferences.storeValue_inSharedPrefereces(Constant.isRefferCode,jsonObject.optString("isReferCode"));
								// Email mode hides the confirm field. Mobile mode keeps it visible
								// as a second entry of the number.
								if(jsonObject.optString("isCompulsory").equals("email")){
									edtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
									edtConfirmEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
									edtEmail.setHint(getResources().getString(R.string.email));
									edtConfirmEmail.setVisibility(View.GONE);
								}else{
									edtEmail.setInputType(InputType.TYPE_CLASS_PHONE);
									edtConfirmEmail.setInputType(InputType.TYPE_CLASS_PHONE);
									edtEmail.setHint(getResources().getString(R.string.mobile));
									edtConfirmEmail.setHint(getResources().getString(R.string.confirm_mobile));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					dismissDialog();
					showMessage(t.getMessage(), getString(R.string.ok));
				}
			});
		} else {
			InternetError();
		}

	}

	private void init() {
		edtEmail = findViewById(R.id.act_registration_edt_email);
		edtConfirmEmail = findViewById(R.id.act_registration_edt_confirm_email);
		edtPassword = findViewById(R.id.act_registration_edt_password);
		edtReferral = findViewById(R.id.act_registration_edt_referral);
		findViewById(R.id.act_registration_btn_registration).setOnClickListener(RegistrationActivity.this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.act_registration_btn_registration){

			if(checkNetwork(mContext)){
				// Checks run in order: non-empty edtPassword, non-empty edtEmail, the
				// mode-specific format check, and then the referral. The first check that fails
				// shows its message and stops.
				if(!edtPassword.getText().toString().trim().equals("")){
					if(!edtEmail.getText().toString().trim().equals("")){
						if (preferences.getVelue_fromSharedPreferences(Constant.isCompulsory, "str").equals("email")) {
							// Email mode has no confirm check, since the confirm field is hidden
							// in that mode.
							if (!Constant.isValidEmail(edtEmail.getText().toString().trim())) {
								showMessage(getResources().getString(R.string.reg_msg3), getResources().getString(R.string.ok));
							} else {
								if (preferences.getVelue_fromSharedPreferences(Constant.isRefferCode, "str").equals("1"))
								{
									// A referral is required when isRefferCode is stored as "1",
									// and it needs more than four characters: "ABCDE" passes,
									// "ABCD" fails. The text is not trimmed, so spaces count.
									if(edtReferral.getText().toString().length()>4){
										checkUser();
									}else {
										showMessage(getResources().getString(R.string.enter_your_reffer), getResources().getString(R.string.ok));
									}
								} else {
									checkUser();
								}
							}
						}else {
							// In mobile mode, both trimmed entries need at least 10 characters and
							// must be equal. For example, "98765" fails here with reg_msg4 before
							// the match is checked.
							if (edtEmail.getText().toString().trim().length()>=10 && edtConfirmEmail.getText().toString().trim().length()>=10){
								if(!edtEmail.getText().toString().trim().equals(edtConfirmEmail.getText().toString().trim())){
									showMessage(getResources().getString(R.string.reg_msg2), getResources().getString(R.string.ok));
								}else {
									if (preferences.getVelue_fromSharedPreferences(Constant.isRefferCode, "str").equals("1"))
									{
										if(edtReferral.getText().toString().length()>4){
											checkUser();
										}else {
											showMessage(getResources().getString(R.string.enter_your_reffer), getResources().getString(R.string.ok));
										}
									} else {
										checkUser();
									}
								}

							}else {
								showMessage(getResources().getString(R.string.reg_msg4), getResources().getString(R.string.ok));
							}
						}
					}else {
						showMessage(getResources().getString(R.string.reg_msg1), getResources().getString(R.string.ok));
					}
				} else{
					showMessage(getResources().getString(R.string.reg_msg1), getResources().getString(R.string.ok));
				}
			} else{
				InternetError();
			}
		}
	}

	private Map<String, String> passParameter() {
		Map<String,String> map = new HashMap<>();
		map.put("imei_no", preferences.getVelue_fromSharedPreferences("imei_no", "str"));
		// The same stored mode decides whether the entry is sent as email or as mobile_no, so it
		// stays consistent with onClick's validation.
		if (preferences.getVelue_fromSharedPreferences(Constant.isCompulsory, "str").equals("email"))
		{
			map.put("email", edtEmail.getText().toString());
		}else {
			map.put("mobile_no", edtEmail.getText().toString());
		}

		map.put("version_code", preferences.getVelue_fromSharedPreferences("version_code","str"));
		map.put("gcm_id", preferences.getVelue_fromSharedPreferences("gcm_id","str"));
		// The text of edtPassword is sent under username. The values are sent untrimmed, although
		// the validation trimmed them.
		map.put("username", edtPassword.getText().toString());
		map.put("referral_code", edtReferral.getText().toString());
		// app_name here is the package name, not the appname string resource used by the other
		// requests.
		map.put("app_name", getPackageName());
		map.put("wifi_status", getWiFiStatus(mContext));

		Log.e("Map ", map.toString());
		return map;
	}

	private void checkUser() {
		// Network is checked again because the state may change between the click and this call.
		if(checkNetwork(this)) {
			showDialog(this);
			Call<ResponseBody> call = ApiHandler.getApiService(Constant.BASE_URL).initialRegistration(passParameter());
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					Log.e("Response :", "" + response.message());
					dismissDialog();
					// A non-2xx response only dismisses the dialog.
					if(response.isSuccessful()){
						try {
							// The whole response text is handed to parseUserScreenshot, inherited
							// from MainActivity.
							parseUserScreenshot(response.body().string());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					dismissDialog();
					showMessage(t.getMessage(), getString(R.string.ok));
				}
			});

		} else {
			InternetError();
		}
	}
}
