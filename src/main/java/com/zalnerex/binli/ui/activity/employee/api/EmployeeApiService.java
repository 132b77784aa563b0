/*
 * Retrofit endpoints for the employee screens: each takes a full URL at call time through @Url and
 * returns the raw response body as an Observable for presenters to parse, and each POST sends one
 * form field.
 */
package com.zalnerex.binli.ui.activity.employee.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EmployeeApiService {
    @GET
    Observable<ResponseBody> getEmployeeInfo(@Url String url);

    @GET
    Observable<ResponseBody> getGroupEmployeeInfo(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getGroupName(@Url String url, @Field("group_name") String groupName);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getShopName(@Url String url, @Field("title") String title);

}
