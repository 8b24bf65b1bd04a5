/*
 * Declares the Retrofit HTTP endpoints the app uses to search music, list chart or tag results,
 * and fetch settings or update data. Each method returns an unexecuted Call that the caller must
 * execute or enqueue. Relative paths resolve against the base URL of whichever Retrofit instance
 * builds the interface.
 */
package com.raltebex.gramophone;

import com.raltebex.gramophone.ads.MusicUpdate;
import com.raltebex.gramophone.model.QQMusic.QBean;
import com.raltebex.gramophone.model.QQMusic.SettingBean;
import com.raltebex.gramophone.model.QQMusic.SettingReqBean;
import com.raltebex.gramophone.model.SoundBean;
import com.raltebex.gramophone.model.SoundCloudGenres;
import com.raltebex.gramophone.model.jamendo.JamendoModel;
import com.raltebex.gramophone.model.jamendo.ResultBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IApiService {

    @GET("charts?kind=top")
    Call<SoundCloudGenres> getSoundcloudGenres(@Query("genre") String genre,
                                               @Query("offset") String offset,
                                               @Query("limit") String limit,
                                               @Query("client_id") String clientId);

    @GET("tracks?format=json&type=single+albumtrack&include=lyrics&audiodlformat=mp32&order=relevance")
    Call<ResultBean> getJamendoMusic(@Query("client_id") String clientId,
                                     @Query("limit") int limit,
                                     @Query("search") String search,
                                     @Query("offset") int offset);

    /**
     * The page size is fixed at 25 in the path, so callers page only by offset; offset 50 gives
     * the third page.
     */
    @GET("tracks?format=json&include=lyrics&limit=25&type=single+albumtrack")
    Call<JamendoModel> getJamendoMusicGenres(@Query("client_id") String clientId,
                                             @Query("tags") String tags,
                                             @Query("offset") int offset);

    @GET("soso/fcgi-bin/search_for_qq_cp?p=1&n=100&format=json")
    @Headers("referer: http://m.y.qq.com")
    Call<QBean> getQQMusic(@Query("w") String search);

    /**
     * These headers go out on every call, and the request body is serialized by the converter
     * registered on the Retrofit instance.
     */
    @Headers({"Referer: https://y.qq.com/", "Origin: https://y.qq.com", "Content-type: application/x-www-form-urlencoded"})
    @POST("cgi-bin/musicu.fcg")
    Call<SettingBean> getSetting(@Body SettingReqBean data);


    @GET("tracks?limit=50")
    Call<SoundBean[]> getSoundcloudMusic(@Query("client_id") String clientId,
                                         @Query("q") String search);


    @GET("newmusic/update.json")
    Call<MusicUpdate> getMusicUpdate();

    @FormUrlEncoded
    @POST("api/search.php")
    Call<String> getMyMp3Music(@Query("callback") String callback,
                               @Field("q") String q,
                               @Field("page") String page);
}
