/*
 * Keeps app settings in one private SharedPreferences file behind a lazily created singleton.
 * putString encrypts each value with a KeyStoreHelper before saving, and getString decrypts unless
 * the stored value equals the default. setIV and setAESKey store their values without going
 * through the helper.
 */
package com.zentetro.solarpanco.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.utils.KLog;
import com.zentetro.solarpanco.utils.KeyStoreHelper;

public class PrefsDataSource {
    private static final String TAG = PrefsDataSource.class.getSimpleName();

    private static final String SHARED_PREF_NAME = "MyPrefsFile";
    private SharedPreferences mSharedPreferences;
    private KeyStoreHelper mKeyStoreHelper;
    private static PrefsDataSource INSTANCE = null;


    private PrefsDataSource(Context context) {
        mSharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // The helper is built with the application context, not the argument, and receives this
        // instance before the constructor returns.
        mKeyStoreHelper = new KeyStoreHelper(MyApplication.getAppContext(), this);
    }

    /**
     * The context only matters on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static PrefsDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PrefsDataSource(context);
        }
        return INSTANCE;
    }

    // 初始化向量值
    public void setIV(String iv) {
        mSharedPreferences.edit().putString(PrefsKey.IV, iv).apply();
    }

    public String getIV() {
        return mSharedPreferences.getString(PrefsKey.IV, "");
    }

    // 設置 AES Key
    public void setAESKey(String aesKey) {
        mSharedPreferences.edit().putString(PrefsKey.AES, aesKey).apply();
    }

    public String getAESKey() {
        return mSharedPreferences.getString(PrefsKey.AES, "");
    }

    /**
     * @param dataKey  注意，為了可讀性此參數需要設置與值相同的內容！
     */
    public void putString(@PrefsKey.Key String dataKey, @Nullable String dataItem) {
        // Even a null dataItem goes through the helper, so what gets stored is whatever encrypt
        // returns for it.
        String encryptData = mKeyStoreHelper.encrypt(dataItem);
        mSharedPreferences.edit().putString(dataKey, encryptData).apply();
        KLog.d(TAG, dataKey + " 加密後 = " + encryptData);
    }

    public String getString(@PrefsKey.Key String dataKey, @Nullable String defValue) {
        String originData = mSharedPreferences.getString(dataKey, defValue);
        // When the key is absent, SharedPreferences returns defValue and this branch returns it
        // without decrypting; with a null default, a missing key yields null.
        if (TextUtils.equals(defValue, originData)) {
            KLog.d(TAG, dataKey + " 解密後 = " + defValue);
            return defValue;
        } else {
            String decryptData = mKeyStoreHelper.decrypt(originData);
            KLog.d(TAG, dataKey + " 解密後");
            return decryptData;
        }
    }

    public void clear() {
        // Overwrites only the password entry through putString, so the new value is encrypted like
        // any other; account and token stay stored.
        putString(PrefsKey.PASSWORD, "");
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }
}
