/*
 * Plain stand-in for Firebase Cloud Messaging's service (Google's push cannot be had here): the
 * two callbacks the app overrides. Nothing delivers pushes by itself; a caller hands a message or
 * a token to the service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
