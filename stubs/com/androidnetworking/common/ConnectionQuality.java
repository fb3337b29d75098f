// Stand-in for Fast Android Networking (not served here): the connection quality buckets.
package com.androidnetworking.common;

/**
 * Quality of the connection, bucketed by AndroidNetworking from the bandwidth of each reply.
 */
public enum ConnectionQuality {
    POOR, MODERATE, GOOD, EXCELLENT
}
