/*
 * Names the request parameter keys as constants, so the map builders and the request methods spell
 * them the same way. HttpParam uses the account, password, type, token, cetid and profile keys.
 * The rest match the filter, location, date-range, title and period arguments of APIManager's
 * request methods.
 */
package com.zentetro.solarpanco.network;

public class ApiParameters {

    public static final String TYPE = "type";

    public static final String GROUP = "group";

    public static final String FILTER = "filter";

    public static final String FILTERVAL = "filterval";

    public static final String SORTBY = "sortby";

    public static final String ACCT = "acct";

    public static final String PASSWD = "passwd";

    public static final String TOKEN = "token";

    public static final String CETID = "cetid";

    public static final String NAME = "name";

    public static final String PHONE = "phone";

    public static final String POSITION = "position";

    public static final String EMAIL = "email";

    public static final String AID = "aid";
    public static final String AREA = "area";
    public static final String PLANT = "plant";
    public static final String START = "start";
    public static final String END = "end";

    public static final String TITLE = "title";

    public static final String PERIOD = "period";
}
