package com.zentetro.solarpanco.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zentetro.solarpanco.data.PrefsDataSource;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) for the values PrefsDataSource stores. The key and the IV are made on
 * first use and kept, Base64 encoded, through PrefsDataSource.setAESKey/setIV, so later runs
 * decrypt what earlier runs encrypted. Texts go in and out as Base64.
 */
public class KeyStoreHelper {
    private static final String TAG = KeyStoreHelper.class.getSimpleName();

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final PrefsDataSource mPrefsDataSource;

    /**
     * The context is not needed by this AES scheme; the prefs are read lazily, since
     * PrefsDataSource builds this helper in its own constructor.
     */
    public KeyStoreHelper(Context context, PrefsDataSource prefsDataSource) {
        mPrefsDataSource = prefsDataSource;
    }

    /**
     * @return the encrypted text in Base64, null for null (or when encryption fails).
     */
    public String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] data = getCipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            KLog.e(TAG, "encrypt failed: " + e);
            return null;
        }
    }

    /**
     * @return the text given to encrypt, or null for null and for text it cannot decrypt.
     */
    public String decrypt(String encryptedText) {
        if (encryptedText == null) {
            return null;
        }
        try {
            byte[] data = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            KLog.e(TAG, "decrypt failed: " + e);
            return null;
        }
    }

    private Cipher getCipher(int mode) throws Exception {
        String key = mPrefsDataSource.getAESKey();
        String iv = mPrefsDataSource.getIV();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            key = Base64.encodeToString(keyGenerator.generateKey().getEncoded(), Base64.NO_WRAP);

            byte[] ivBytes = new byte[16];
            new SecureRandom().nextBytes(ivBytes);
            iv = Base64.encodeToString(ivBytes, Base64.NO_WRAP);

            mPrefsDataSource.setAESKey(key);
            mPrefsDataSource.setIV(iv);
        }

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode,
                new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
        return cipher;
    }
}
