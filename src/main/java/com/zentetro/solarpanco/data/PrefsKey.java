/*
 * Holds the key strings PrefsDataSource uses and a @StringDef that lets lint limit putString and
 * getString keys to these five constants; with source retention it has no effect at run time.
 */
package com.zentetro.solarpanco.data;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrefsKey {
    // 會員資料
    public static final String ACCOUNT = "account";
    /**
     * clear in PrefsDataSource overwrites only this entry.
     */
    public static final String PASSWORD = "password";
    public static final String TOKEN = "token";
    // 加密必須的 IV(Initialization vector)向量值
    public static final String IV = "PREF_KEY_IV";
    // 加密用的 AES key
    public static final String AES = "PREF_KEY_AES";

    /**
     * 注意，為了可讀性並和首選項 API 鍵值對應，必須要設置與值相同的內容，故使用 @StringDef。
     */
    @StringDef({ACCOUNT, PASSWORD, TOKEN, IV, AES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
    }
}
