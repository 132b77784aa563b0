/*
 * Declares Retrofit endpoints that each return an RxJava Observable. Every method takes its
 * address as a @Url argument instead of a fixed path, so callers build each address, and Retrofit
 * resolves relative ones against its base address. Most methods return raw ResponseBody, leaving
 * parsing to the caller. The content endpoint emits a DBaseResult instead.
 */
package com.zalnerex.binli.newui.net;

import com.zalnerex.binli.newui.base.DBaseResult;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    //周知
    @GET
    Observable<ResponseBody> getShopNews(@Url String s);

    //周知展开
    @GET
    Observable<DBaseResult> getShopContentNews(@Url String s);

    //科室申请
    @GET
    Observable<ResponseBody> getEmployeeRequestNews(@Url String s);

   //请求同意--不同意
    @FormUrlEncoded
    @POST
   Observable<ResponseBody> getSendEmployeeRequestNews(@Url String s,@Field("action") String action,
                                                       @Field("id") String id);

    @GET
    Observable<ResponseBody> getApplySHopNewsNews(@Url String s);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getIsRead(@Url String s,@Field("msg_id") String msgId);

    /**
     * Appends plan and report as query parameters. Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET
    Observable<ResponseBody> getReportOrTotalId(@Url String s,@Query("plan")String plan,@Query("report")String report);

    /**
     * Declared with a raw Observable, so the items it emits carry no declared type and must be
     * cast by the caller.
     */
    @GET
     Observable getBannerInfo(@Url String url);


}
