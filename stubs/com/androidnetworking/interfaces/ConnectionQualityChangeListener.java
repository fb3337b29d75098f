// Stand-in for Fast Android Networking (not served here): the connection quality listener.
package com.androidnetworking.interfaces;

import com.androidnetworking.common.ConnectionQuality;

public interface ConnectionQualityChangeListener {
    /** Hears the quality and bandwidth (kbit/s) measured on a reply. */
    void onChange(ConnectionQuality currentConnectionQuality, int currentBandwidth);
}
