// Stand-in for Fast Android Networking's RxJava 2 part (not served here): a built request whose
// reply Gson parses, delivered by an Observable.
package com.rx2androidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class Rx2ANRequest {
    private final Request mRequest;

    private Rx2ANRequest(Request request) {
        mRequest = request;
    }

    /** Runs the request when subscribed; emits the reply parsed into cls, or an error. */
    public <T> Observable<T> getObjectObservable(Class<T> cls) {
        return observe(cls);
    }

    /** Runs the request when subscribed; emits the reply parsed into a list of cls, or an error. */
    public <T> Observable<List<T>> getObjectListObservable(Class<T> cls) {
        return observe(TypeToken.getParameterized(List.class, cls).getType());
    }

    private <T> Observable<T> observe(final Type type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return new Gson().fromJson(AndroidNetworking.execute(mRequest), type);
            }
        });
    }

    public static class GetRequestBuilder {
        private final HttpUrl.Builder mUrl;

        GetRequestBuilder(String url) {
            mUrl = HttpUrl.get(url).newBuilder();
        }

        /** A null value is left out. */
        public GetRequestBuilder addQueryParameter(String key, String value) {
            if (value != null) {
                mUrl.addQueryParameter(key, value);
            }
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(new Request.Builder().url(mUrl.build()).build());
        }
    }

    public static class PostRequestBuilder {
        private final String mUrl;
        private final FormBody.Builder mForm = new FormBody.Builder();

        PostRequestBuilder(String url) {
            mUrl = url;
        }

        /** A null value is left out. */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            if (value != null) {
                mForm.add(key, value);
            }
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(new Request.Builder().url(mUrl).post(mForm.build()).build());
        }
    }
}
