package com.zentetro.solarpanco.spc_curve;

import java.util.HashMap;
import java.util.Map;

/**
 * Date patterns per date mode (0 day, 1 month, 2 year, 3 past years).
 */
public class Curve {
    /**
     * Pattern of the times the server sends in CurveDataBean.datetime: day mode sends a date and
     * time per minute, the other modes one date per day, month or year.
     */
    public static final Map<Integer, String> API_FORMAT_MAP = new HashMap<>();
    /**
     * Pattern of the chart titles, as getTime and the title list builders of CurvePresenter write
     * them.
     */
    public static final Map<Integer, String> CHART_FORMAT_MAP = new HashMap<>();

    static {
        API_FORMAT_MAP.put(0, "yyyy-M-dd HH:mm");
        API_FORMAT_MAP.put(1, "yyyy-M-d");
        API_FORMAT_MAP.put(2, "yyyy-M-d");
        API_FORMAT_MAP.put(3, "yyyy-M-d");

        CHART_FORMAT_MAP.put(0, "HH:mm");
        CHART_FORMAT_MAP.put(1, "d日");
        CHART_FORMAT_MAP.put(2, "M月");
        CHART_FORMAT_MAP.put(3, "yyyy");
    }
}
