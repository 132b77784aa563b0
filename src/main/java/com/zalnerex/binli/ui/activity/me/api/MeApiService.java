/*
 * Declares the Retrofit endpoints used by the account screens. Each method takes the full request
 * address through @Url, so the caller picks the path per call, and each returns the raw response
 * body as an Observable that the presenters parse themselves.
 */
package com.zalnerex.binli.ui.activity.me.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MeApiService {

    @GET
    Observable<ResponseBody> getAlterInfo(@Url String url);

    /**
     * Sends the three values as form fields; Retrofit leaves out any field whose value is null.
     */
    @POST
    @FormUrlEncoded
    Observable<ResponseBody> getSubmitAlterInfo(@Url String url, @Field("image")String image, @Field("real_name")String real_name, @Field("nick")String nick);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getFeedBack(@Url String url, @Field("content") String data);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getShout(@Url String url,@Field("phone") String phone,@Field("type") String type);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getSubmitPhone(@Url String url,@Field("phone") String phone,@Field("code") String code);


    @FormUrlEncoded
    @POST
    Observable<ResponseBody> setPassword(@Url String url, @Field("password") String data);

}
