/*
 * Lazily created, process-wide holder for the signed-in user's profile strings. setupData fills
 * every field at once, and a few setters later change single values. Getters read the values back.
 * getCetId has a side effect: when the id is null or empty it asks HearBeat to open the login
 * page, and it still returns that empty value. isBlock turns the stored block string into a
 * boolean.
 */
package com.zentetro.solarpanco.data.remote;

import android.text.TextUtils;

import com.zentetro.solarpanco.HearBeat;

public class UserProfileManager {
    private static UserProfileManager INSTANCE;
    private String mCetId;
    private String mName;
    private String mLevel;
    private String mEmail;
    private String mNotification;
    private String mJob;
    private String mPhone;
    private String mPhotoUrl;

    /**
     * Only setupData assigns these, along with the id, level, photo url and block; none of them
     * has its own setter.
     */
    private String mDefInstall;
    private String mDefInstallName;

    private String mBlock;

    /**
     * The first call creates the instance and later calls return the same object, so every caller
     * shares one set of fields.
     */
    public static UserProfileManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserProfileManager();
        }
        return INSTANCE;
    }

    /**
     * Eleven String parameters, so a swapped argument still compiles: keep the order.
     */
    public void setupData(String cetId, String name, String level, String email, String notification, String job, String phone, String url, String defInstall, String defInstallName, String block) {
        mCetId = cetId;
        mName = name;
        mLevel = level;
        mEmail = email;
        mNotification = notification;
        mJob = job;
        mPhone = phone;
        mPhotoUrl = url;
        mDefInstall = defInstall;
        mDefInstallName = defInstallName;
        mBlock = block;
    }

    public String getCetId() {
        // The login page is requested on every call while the id is null or empty, and the caller
        // still receives that empty value and must handle it.
        if (TextUtils.isEmpty(mCetId)) {
            HearBeat.getInstance().openLoginPage();
        }
        return mCetId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getLevel() {
        return mLevel;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getNotification() {
        return mNotification;
    }

    public void setNotification(String mNotification) {
        this.mNotification = mNotification;
    }

    public String getJob() {
        return mJob;
    }

    public void setJob(String mJob) {
        this.mJob = mJob;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public String getDefInstall() {
        return mDefInstall;
    }

    public String getDefInstallName() {
        return mDefInstallName;
    }

    public boolean isBlock() {
        // Only the exact string "Y" counts as blocked; "y", null, empty or any other value give
        // false.
        if (TextUtils.equals(mBlock, "Y")) {
            return true;
        }
        return false;
    }
}
