/*
 * Holds the server's base address and the relative request paths as string constants. No path has
 * a leading slash and BASE_URL ends in one, so a path can be appended to it directly. The paths
 * cover account calls (login, profile, hello), four map pages, three map query pages and numbered
 * chart endpoints. Chart numbers skip some values, and s4 and s6 also have dash-suffixed
 * sub-variants.
 */
package com.zentetro.solarpanco.network;

public class ApiEndPoint {

    public static final String BASE_URL = "https://solar-portal.example/api/";

    public static final String POST_API_LOGIN = "api/login";

    public static final String POST_API_PROFILE = "api/profile";

    public static final String GET_API_MAP_1 = "api/map/1";

    public static final String GET_API_MAP_2 = "api/map/2";

    public static final String GET_API_MAP_3 = "api/map/3";

    public static final String GET_API_MAP_4 = "api/map/4";

    public static final String GET_API_MAPQUERY_1 = "api/mapquery/1";

    public static final String GET_API_MAPQUERY_2 = "api/mapquery/2";

    public static final String GET_API_MAPQUERY_3 = "api/mapquery/3";

    public static final String GET_API_CHART_S1 = "api/chart/s1";

    public static final String GET_API_CHART_S2 = "api/chart/s2";

    public static final String GET_API_CHART_S3 = "api/chart/s3";

    public static final String GET_API_CHART_S4 = "api/chart/s4";

    public static final String GET_API_CHART_S4_1 = "api/chart/s4-1";

    public static final String GET_API_CHART_S4_2 = "api/chart/s4-2";

    public static final String GET_API_CHART_S5 = "api/chart/s5";

    public static final String GET_API_CHART_S6 = "api/chart/s6";

    public static final String GET_API_CHART_S6_1 = "api/chart/s6-1";

    public static final String GET_API_CHART_S9 = "api/chart/s9";

    public static final String GET_API_CHART_S10 = "api/chart/s10";

    public static final String POST_API_HELLO = "api/hello";
}
