/*
 * Declares the Retrofit HTTP requests the app sends, one method per endpoint. Each returns a Call
 * that the caller must execute or enqueue before anything is sent. The paths start with a slash,
 * so Retrofit resolves them against the host of the base URL and drops any path in it.
 */
package quanenia.futuretv.webservices;

import com.google.gson.JsonObject;

import quanenia.futuretv.data.Settings;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * API interface
 */

public interface API {

    /**
     * Sends the key and user id as query parameters and asks for JSON, which the configured
     * converter turns into Settings.
     */
    @GET("/analytics/index.php/plus/settings")
    @Headers("Accept: application/json")
    Call<Settings> getSettings(
            @Query("key") String key,
            @Query("user_id") String user_id
    );

    /**
     * The key goes in the query string while the JSON object is the request body; the result is
     * left untyped.
     */
    @Headers("Content-Type: application/json")
    @POST("/urlshortener/v1/url")
    Call<Object> getShortUrl(
            @Query("key") String key,
            @Body JsonObject object
    );

    /**
     * Mixed encoding: key and user_id go in the URL query, while the remaining values, position
     * included as a string, go in the form body.
     */
    @POST("/analytics/index.php/nand/setResumePosition")
    @FormUrlEncoded
    Call<Object> setResumePosition(
            @Query("key") String key,
            @Query("user_id") String user_id,
            @Field("video_id") String video_id,
            @Field("channel_userid") String channel_userId,
            @Field("device_id") String device_id,
            @Field("app_id") String app_id,
            @Field("position") String position
    );

    /**
     * Unlike setResumePosition, every value here, the key included, is sent as a form field in the
     * body.
     */
    @POST("/analytics/index.php/crosssitestats/UpdateOnline")
    @FormUrlEncoded
    Call<Object> UpdateOnline(
            @Field("key") String key,
            @Field("userid") String userid,
            @Field("browserOS") String browserOS,
            @Field("videoid") String videoid,
            @Field("channelid") String channelid,
            @Field("sessionid") String sessionid,
            @Field("domain") String domain,
            @Field("device") String device
    );

}
