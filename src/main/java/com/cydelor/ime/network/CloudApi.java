/*
 * Declares the Retrofit endpoints: JSON word prediction and recognition, an image search by query,
 * and a form-encoded token request, each returning an RxJava Observable.
 */
package com.cydelor.ime.network;

import com.cydelor.ime.bean.CloudBean;
import com.cydelor.ime.share.searchkitbean.SearchImageData;
import com.cydelor.ime.share.searchkitbean.TokenResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Api service.
 *
 */
public interface CloudApi {

    @POST("/search/api/petalkeyboard/v1/word/predict")
    Observable<CloudBean> predict(@Body RequestBody body);

    @POST("/search/api/petalkeyboard/v1/word/recognize")
    Observable<CloudBean> recognize(@Body RequestBody body);

    /**
     * ps and pn are sent as integer query values, and Retrofit leaves any null String argument out
     * of the URL.
     */
    @GET("/apis/search/v1.0.0/image/search")
    Observable<SearchImageData> searchImage(@Query("q") String key, @Query("lang") String lang,
                                   @Query("sregion") String sregion, @Query("image_type") String imageType,
                                   @Query("ps") int ps, @Query("pn")int pn);
    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the paths above resolve from the host root.
     */
    @FormUrlEncoded
    @POST("oauth2/v3/token")
    Observable<TokenResponse> requestToken(@Field("grant_type") String authType
            , @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

}
