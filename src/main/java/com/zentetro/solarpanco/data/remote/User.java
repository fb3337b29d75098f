/*
 * Holds one shared string constant, the value for maximum permissions.
 */
package com.zentetro.solarpanco.data.remote;

public class User {
    public static final String PERMISSIONS_MAXIMUM = "1";
}
