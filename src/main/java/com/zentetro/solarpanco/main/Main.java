/*
 * Static flag, set elsewhere, that MainActivity reads and clears in onResume to open the data
 * page.
 */
package com.zentetro.solarpanco.main;

public class Main {
    private static boolean mOpenDataPage = false;

    public static boolean openDataPage() {
        return mOpenDataPage;
    }

    public static void openDataPage(boolean open) {
        mOpenDataPage = open;
    }
}
