/*
 * Holds one profile record: the constructor fills account, id and name, and copies name into
 * title. getName returns title only when name is null or empty, so both values start out the same.
 * The remaining strings and the group array stay null unless filled by means other than the
 * constructor.
 */
package com.zentetro.solarpanco.data.remote;

import android.text.TextUtils;

public class ProfileByCommon {
    public ProfileByCommon(String account, String aid, String name) {
        this.account = account;
        this.aid = aid;
        this.name = name;
        this.title = name;
    }

    private String aid;
    private String name;
    private String title;
    private String account;
    /**
     * Nothing in this class assigns these fields, so a freshly constructed object returns null
     * from every getter below for them.
     */
    private String create_time;
    private String install;
    private String maintenance;
    private String managers;
    private String construction;

    private String[] group; // 用户群组

    public String getAccount() {
        return account;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? title : name;
    }

    public String getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String[] getGroupArray() {
        return group;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getInstall() {
        return install;
    }

    public String getConstruction() {
        return construction;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public String getManager() {
        return managers;
    }
}
