/*
 * Declares the server calls as a Retrofit interface built by ApiHandler, each path relative to the
 * base URL. Every call except generalSetting posts its map as form fields, so an entry user_id → 7
 * becomes user_id=7 in the body. Four calls hand back the raw body for the caller to parse; Gson
 * maps the rest onto reply models.
 */
package com.normelor.winmoneyabc.webservice;

import com.normelor.winmoneyabc.webservice.faq.GetFaq;
import com.normelor.winmoneyabc.webservice.fb.GetFb;
import com.normelor.winmoneyabc.webservice.notification.GetNotification;
import com.normelor.winmoneyabc.webservice.ratio.GetRatio;
import com.normelor.winmoneyabc.webservice.youtube.GetYoutube;
import com.normelor.winmoneyabc.webservice.youtubesubmit.GetYoutubeSubmit;
import com.normelor.winmoneyabc.webservice.youtubeupdate.GetYoutubeUpdate;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The app server's calls: each a form post to its own name, but the settings. */
public interface ApiService {

    @GET("generalSetting")
    Call<ResponseBody> generalSetting();

    @FormUrlEncoded
    @POST("initialRegistration")
    Call<ResponseBody> initialRegistration(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gettask")
    Call<ResponseBody> gettask(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("adsInstall")
    Call<ResponseBody> adsInstall(@FieldMap Map<String, String> map);

    /**
     * A video task runs three calls. doYoutube lists the tasks, doChangeYoutube opens a visit and
     * returns its visit id, and doChangeYoutubeStatus completes the visit and returns the new
     * balance.
     */
    @FormUrlEncoded
    @POST("doYoutube")
    Call<GetYoutube> doYoutube(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("doChangeYoutube")
    Call<GetYoutubeSubmit> doChangeYoutube(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("doChangeYoutubeStatus")
    Call<GetYoutubeUpdate> doChangeYoutubeStatus(@FieldMap Map<String, String> map);

    /**
     * The page calls follow the same three steps and reuse the video reply types for opening and
     * completing a visit.
     */
    @FormUrlEncoded
    @POST("doChangeFbList")
    Call<GetFb> doChangeFbList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("doFbSubmit")
    Call<GetYoutubeSubmit> doFbSubmit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("doFbUpdate")
    Call<GetYoutubeUpdate> doFbUpdate(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("doWallet")
    Call<WalletResponse> doWallet(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getTeamStatus")
    Call<GetRatio> getTeamStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getFaq")
    Call<GetFaq> getFaq(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getNotification")
    Call<GetNotification> getNotification(@FieldMap Map<String, String> map);
}
