// Stand-in for Fast Android Networking's RxJava 2 part (not served here): request entry points.
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {

    /** A GET to url; query parameters are added to it. */
    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }

    /** A POST of a form body to url. */
    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}
