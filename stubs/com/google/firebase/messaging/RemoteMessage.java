// Stand-in for Firebase Messaging (not served here for the support library): a pushed message.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData;

    /** A message holding data, as the system side builds one. */
    public RemoteMessage(Map<String, String> data) {
        mData = data;
    }

    /** The message's key/value data. */
    public Map<String, String> getData() {
        return mData;
    }
}
