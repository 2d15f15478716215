/*
 * Holds one shared Retrofit instance and rebuilds it only when Config.BASE_URL no longer matches
 * the URL it was built with. Each built client carries TokenInterceptor. The interceptor reads the
 * stored token on every request, so a new login token applies at once without a rebuild.
 */
package com.zalritix.http;

import com.zalritix.appcore.BaseApplication;
import com.zalritix.core.Config;
import com.zalritix.utils.PrefrenceUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The base URL is read from Config.BASE_URL on each call, and the
 * stored access token is sent with every request.
 */
public class HttpUtils {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final HttpUtils instance = new HttpUtils();
    private Retrofit retrofit;
    private String baseUrl;

    public static HttpUtils getInstance() {
        return instance;
    }

    /**
     * synchronized because retrofit and baseUrl are read and replaced together. Two callers must
     * not build clients at the same time or see a half-updated pair.
     */
    public synchronized <T> T getGankIOServer(Class<T> service) {
        // The comparison uses string equality. For example, switching Config.BASE_URL to another
        // host makes the next call build a new client, while later calls with the same host reuse
        // it.
        if (retrofit == null || !Config.BASE_URL.equals(baseUrl)) {
            baseUrl = Config.BASE_URL;
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Each call returns a fresh service proxy over the shared Retrofit instance.
        return retrofit.create(service);
    }

    /**
     * Adds access_token as a query parameter to the one GET and as a form field to the (form) posts.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = PrefrenceUtils.getString(BaseApplication.getInstance(), Config.ACCESS_TOKEN);
            // With no stored token, the request goes out unchanged.
            if (token.isEmpty()) {
                return chain.proceed(request);
            }
            // For GET requests, the token is appended to the URL's query string.
            if ("GET".equals(request.method())) {
                return chain.proceed(request.newBuilder()
                        .url(request.url().newBuilder().addQueryParameter("access_token", token).build()).build());
            }
            // Any request that is not a GET must carry a FormBody. The cast has no check.
            FormBody body = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                // Fields are copied with addEncoded so values that are already encoded are not
                // encoded a second time.
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            // The token is added with add, which encodes it. The request is rebuilt with post(),
            // so every non-GET request goes out as a POST.
            return chain.proceed(request.newBuilder().post(builder.add("access_token", token).build()).build());
        }
    }
}
