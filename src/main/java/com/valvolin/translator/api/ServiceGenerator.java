package com.valvolin.translator.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valvolin.translator.R;
import com.valvolin.translator.common.BaseApplication;
import com.valvolin.utils.PreferencesUtil;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the app's own server (base URL: the server_base_url setting).
 * The token stored for the running application is read for each request and sent in the "token"
 * header, since the services are made once, before login; answers are handed back on the main thread.
 */
public class ServiceGenerator {

    public static <S> S createService(Context context, Class<S> serviceClass) {
        Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String token = PreferencesUtil.getInstance().getToken(BaseApplication.getInstance());
                        Request.Builder request = chain.request().newBuilder();
                        if (token != null) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(appContext.getString(R.string.server_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(serviceClass);
    }
}
