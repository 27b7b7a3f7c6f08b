/*
 * Plain stand-in for Firebase's instance id (Google's push cannot be had here): no token is ever
 * issued, so getToken() answers null, as the real one does before registration.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
