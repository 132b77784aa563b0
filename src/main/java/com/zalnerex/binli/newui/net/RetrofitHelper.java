package com.zalnerex.binli.newui.net;

import android.text.TextUtils;

import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.net.ServerInterceptor;
import com.zalnerex.binli.newui.common.Contacts;
import com.zalnerex.binli.ui.activity.employee.api.EmployeeApiService;
import com.zalnerex.binli.ui.activity.me.api.MeApiService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit services of the newui screens. Presenters pass full URLs (@Url) and add no header,
 * so every request gets "Authorization: Token <token>" here. The OkHttp client is the application's
 * (it follows the "binli.server" setting) with the token added on top.
 */
public class RetrofitHelper {

    private static volatile RetrofitHelper instance;

    private final ApiService mApiService;
    private final MeApiService mMeApiService;
    private final EmployeeApiService mEmployeeApiService;

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    private RetrofitHelper() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Contacts.BASE_URL)
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
        mMeApiService = retrofit.create(MeApiService.class);
        mEmployeeApiService = retrofit.create(EmployeeApiService.class);
    }

    private static OkHttpClient createClient() {
        MyApplication application = MyApplication.getInstance();
        OkHttpClient.Builder builder = application != null
                ? application.getOkHttpClient().newBuilder()
                : new OkHttpClient.Builder()
                .addInterceptor(new ServerInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        return builder.addInterceptor(new TokenInterceptor()).build();
    }

    public ApiService getServer() {
        return mApiService;
    }

    public MeApiService getMeServer() {
        return mMeApiService;
    }

    public EmployeeApiService getEmployeeServer() {
        return mEmployeeApiService;
    }

    /**
     * Adds the current token to requests that carry no Authorization header; the token is read per
     * request, so a new login is used at once.
     */
    static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            MyApplication application = MyApplication.getInstance();
            if (request.header("Authorization") == null && application != null) {
                String token = application.getToken();
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder().header("Authorization", "Token " + token).build();
                }
            }
            return chain.proceed(request);
        }
    }
}
