/*
 * Declares the app's REST endpoints for the Retrofit client from APIsBuilder. Each method returns
 * an rx Observable that performs the call only when subscribed and emits the reply parsed by Gson
 * into the named model type. Methods without parameters are plain GETs. POSTs marked
 * FormUrlEncoded send each @Field argument as a form key under exactly the given name. One method
 * uploads multipart data and one sends a URL query. Callers normally subscribe through
 * NetworkRequest so the call runs off the main thread.
 */
package tw.org.taltalix.yongan.Model.Retrofit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

import tw.org.taltalix.yongan.Model.Gson.AboutObj;
import tw.org.taltalix.yongan.Model.Gson.ChatObj;
import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Gson.ContentObj;
import tw.org.taltalix.yongan.Model.Gson.ExamObj;
import tw.org.taltalix.yongan.Model.Gson.GiftObj;
import tw.org.taltalix.yongan.Model.Gson.HomeObj;
import tw.org.taltalix.yongan.Model.Gson.HornorObj;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.NewsObj;
import tw.org.taltalix.yongan.Model.Gson.PhotoObj;
import tw.org.taltalix.yongan.Model.Gson.RankObj;
import tw.org.taltalix.yongan.Model.Gson.RegisterObj;
import tw.org.taltalix.yongan.Model.Gson.ScoreObj;
import tw.org.taltalix.yongan.Model.Gson.TrafficObj;
import tw.org.taltalix.yongan.Model.Gson.TravelObj;
import tw.org.taltalix.yongan.Model.Gson.UpdateObj;
import tw.org.taltalix.yongan.Model.Gson.WeatherObj;

/**
 * API interface,
 */

public interface APIsInterface {

    /**
     * Paths start with "/", so Retrofit resolves them from the root of the base URL's host.
     */
    @GET("/api/GraphicText/GetRotateMapInfoList")
    Observable<HomeObj> doGetRotateMapInfoList();

    @GET("/api/LatestNews/GetNewsInfoList")
    Observable<NewsObj> doGetNews();

    @GET("/api/GraphicText/GetTourInfoList")
    Observable<ContentObj> doGetTourInfoList();

    /**
     * GradeType goes as a form field; the server's reply is parsed into ExamObj.
     */
    @FormUrlEncoded
    @POST("/api/Exam/GetExamRanList")
    Observable<ExamObj> doGetExamRanList(@Field("GradeType") String gradeType);

    @GET("/api/Users/GetUsersRankList")
    Observable<RankObj> doGetRankList();

    /**
     * Looks up travel content by a beacon's Major and Minor values. The reply is parsed straight
     * into the nested TravelObj.RowsData type, not the TravelObj list wrapper.
     */
    @FormUrlEncoded
    @POST("/api/GraphicText/GetBeaconByTravelInfo")
    Observable<TravelObj.RowsData> doGetBeaconByTravelInfo(@Field("Major") String major,
                                                           @Field("Minor") String minor);

    @GET("/api/GraphicText/GetTravelInfoList")
    Observable<TravelObj> doGetTravelInfoList();

    @GET("/api/GraphicText/GetGardenStoryList")
    Observable<NewsObj> doGetGardenStoryList();

    @FormUrlEncoded
    @POST("/api/Prize/GetGiftByAccount")
    Observable<GiftObj> doGetGift(@Field("Account") String account);

    /**
     * Sends the authorization code, account and gift code together as three form fields; the reply
     * is parsed as the nested GiftObj.ResultObj.
     */
    @FormUrlEncoded
    @POST("/api/Users/GetGiftByCode")
    Observable<GiftObj.ResultObj> doGetGiftByCode(@Field("AuthzCode") String mAuthzCode,
                                                  @Field("Account") String mAccount,
                                                  @Field("GiftCode") String mGiftCode);

    /**
     * Account and password are sent as plain form fields in the request body; the matching user is
     * parsed into MemberObj.
     */
    @FormUrlEncoded
    @POST("/api/Users/GetUserInfoByID")
    Observable<MemberObj> doGetUserInfoByID(@Field("Account") String account,
                                            @Field("Password") String password);

    /**
     * Age, Gender and Area are boxed types, so a caller may pass null, and Retrofit then leaves
     * that field out. A Boolean is sent as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("/api/Users/UpdateUsers")
    Observable<MemberObj> doUpdateUsers(@Field("Account") String Account,
                                        @Field("Password") String Password,
                                        @Field("Name") String Name,
                                        @Field("Email") String Email,
                                        @Field("Age") Integer age,
                                        @Field("Gender") Boolean Gender,
                                        @Field("Area") Integer Area);

    /**
     * The age key here is lowercase "age", while doUpdateUsers sends "Age"; the server receives
     * each key exactly as written.
     */
    @FormUrlEncoded
    @POST("/api/Users/RegisterUsers")
    Observable<RegisterObj> doRegisterUsers(@Field("Account") String account,
                                            @Field("Password") String password,
                                            @Field("Name") String name,
                                            @Field("RecCode") String recCode,
                                            @Field("Email") String email,
                                            @Field("age") Integer mAge,
                                            @Field("Gender") Boolean mGender,
                                            @Field("Area") Integer mArea);

    /**
     * Each partMap entry becomes one named part; the file part carries its own name and content
     * headers from MultipartBody.Part.
     */
    @Multipart
    @POST("/api/Users/UpdateUserPhotoPath")
    Observable<PhotoObj> doUploadImage(@PartMap Map<String, RequestBody> partMap,
                                       @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("/api/Users/GetUserCollectsInfo")
    Observable<ScoreObj> doGetUserCollectsInfo(@Field("Account") String account,
                                               @Field("objSeqNo") String objSeqNo);

    @FormUrlEncoded
    @POST("/api/Users/GetUserCollectItemsBadges")
    Observable<CollectionObj> doGetUserCollectItems(@Field("Account") String account);

    /**
     * Sends the beacon's Major, Minor and Power readings together with the account; the reply is
     * parsed as one CollectionObj.CollectsObj.
     */
    @FormUrlEncoded
    @POST("/api/GraphicText/GetObjInfoByBeacon")
    Observable<CollectionObj.CollectsObj> doGetObjInfoByBeacon(@Field("Major") String major,
                                                               @Field("Minor") String minor,
                                                               @Field("Power") String Power,
                                                               @Field("Account") String account);

    /**
     * Posts the platform and push token to the GetDeviceTokens path; the reply is parsed with the
     * MemberObj model.
     */
    @FormUrlEncoded
    @POST("/api/MsgPushServ/GetDeviceTokens")
    Observable<MemberObj> doRegisterFCM(@Field("platform") String platform,
                                        @Field("pstoken") String pstoken);

    @FormUrlEncoded
    @POST("/api/Users/GetUserHornorInfo")
    Observable<HornorObj> doGetUserHornorInfo(@Field("Account") String account);

    /**
     * Sends the platform and the app's version string; the reply is parsed into UpdateObj.
     */
    @FormUrlEncoded
    @POST("/api/DeviceServ/CheckDeviceVer")
    Observable<UpdateObj> doCheckDeviceVer(@Field("platform") String platform,
                                           @Field("version") String version);

    @FormUrlEncoded
    @POST("/api/Users/ForgotPassword")
    Observable<MemberObj> doForgotPassword(@Field("Account") String account,
                                           @Field("Email") String email);

    @GET("/api/GraphicText/GetAboutTaoyuan")
    Observable<AboutObj> doGetAbout();

    @GET("/api/WeatherServ/GetWeatherInfo")
    Observable<WeatherObj> doGetWeatherInfo();

    @GET("/api/GraphicText/GetTrafficGuides")
    Observable<TrafficObj> doGetTrafficGuides();

    /**
     * The keyword goes into the URL as the "keyword" query parameter, which Retrofit URL-encodes,
     * for example "?keyword=bus".
     */
    @GET("/api/AICustServ/GetQAByKW")
    Observable<ChatObj> doGetQAByKW(@Query("keyword") String keyword);
}
