// Stand-in for FirebaseInstanceId of Firebase Cloud Messaging (com.google.firebase:firebase-iid),
// whose served versions need Google Play services. It hands out a push token made once per
// install of the app: a random UUID kept in memory.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null; the library's can be null before registration.
     */
    public String getToken() {
        return token;
    }
}
