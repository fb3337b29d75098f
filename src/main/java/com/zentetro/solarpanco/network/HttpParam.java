/*
 * Builds the parameter maps for the dashboard, login, profile-update and heartbeat requests, keyed
 * mostly by ApiParameters constants. TreeMap keeps the keys sorted, so a map with the same keys
 * always iterates in the same order.
 */
package com.zentetro.solarpanco.network;

import android.text.TextUtils;

import java.util.TreeMap;

public class HttpParam {

    public static TreeMap<String, String> getDashboardParam(String paramType, String paramGroup) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put(ApiParameters.TYPE, paramType);
        // paramGroup must not be null, since isEmpty is called on it. For example, ("x", "") gives
        // {type=x}, while ("x", "A") adds g=A under the literal key g.
        if (!paramGroup.isEmpty()) {
            params.put("g", paramGroup);
        }
        return params;
    }

    public static TreeMap<String, String> loginParam(String acct, String passwd, String token){
        TreeMap<String, String> params = new TreeMap<>();
        params.put(ApiParameters.ACCT, acct);
        params.put(ApiParameters.PASSWD, passwd);
        // type is fixed to android here and in hearBeatParam, so the caller never supplies it.
        params.put(ApiParameters.TYPE, "android");
        params.put(ApiParameters.TOKEN, token);

        return params;
    }

    public static TreeMap<String, String> profileParam(String cetid, String acct, String name, String passwd, String phone, String position, String email){
        TreeMap<String, String> params = new TreeMap<>();
        params.put(ApiParameters.CETID, cetid);
        params.put(ApiParameters.ACCT, acct);
        params.put(ApiParameters.NAME, name);
        // A null or empty passwd leaves the key out, so the request carries no password field at
        // all rather than an empty one.
        if (!TextUtils.isEmpty(passwd)) {
            params.put(ApiParameters.PASSWD, passwd);
        }
        params.put(ApiParameters.PHONE, phone);
        params.put(ApiParameters.POSITION, position);
        params.put(ApiParameters.EMAIL, email);

        return params;
    }

    public static TreeMap<String, String> hearBeatParam(String cetid, String acct, String token) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put(ApiParameters.CETID, cetid);
        params.put(ApiParameters.ACCT, acct);
        params.put(ApiParameters.TYPE, "android");
        params.put(ApiParameters.TOKEN, token);

        return params;
    }
}
