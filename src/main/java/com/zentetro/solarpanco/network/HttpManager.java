package com.zentetro.solarpanco.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Singleton holding the Retrofit client of HttpService. The base address is ApiEndPoint.BASE_URL
 * unless the system property solarpanco.baseUrl names another (it must end in a slash).
 */
public class HttpManager {

    private static HttpManager INSTANCE = null;

    private final HttpService mHttpService;

    private HttpManager() {
        // BASIC logs each request line and reply status; bodies are left out because the login
        // and profile forms carry the password.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("solarpanco.baseUrl", ApiEndPoint.BASE_URL))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mHttpService = retrofit.create(HttpService.class);
    }

    public static synchronized HttpManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HttpManager();
        }
        return INSTANCE;
    }

    public HttpService getHttpService() {
        return mHttpService;
    }

    /**
     * Runs the request on an io thread and delivers its result to the subscriber on the main
     * thread.
     */
    public <T> void doHttpRequest(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
