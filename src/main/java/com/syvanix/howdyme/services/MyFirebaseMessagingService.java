/*
 * Turns incoming Firebase data messages into system notifications and stores the device's push
 * token. onNewToken writes the token to the shared preferences file under FCMTOKEN, where
 * Common_methods.fcmToken later reads it. onMessageReceived passes each message to
 * sendNotification, which reads the message's data map as JSON. A "chat_message" type stores the
 * sender id and opens ConversationActivity on tap; any other type opens SplashActivity. Both
 * branches post with notification id 0, so a new notification replaces the one before it, while
 * showNotification builds a high-importance notification under a random id.
 */
package com.syvanix.howdyme.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.ConversationActivity;
import com.syvanix.howdyme.activities.SplashActivity;
import com.syvanix.howdyme.utils.Constants;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    /**
     * Reassigned on every token or chat message, so these hold only the latest preferences handle
     * and editor.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Filled lazily by showNotification on its first call and reused afterwards.
     */
    private NotificationManager notifManager;
    private static final String CHANNEL_ID = "007";
    String message, message2;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data map is read, so a message's notification payload plays no part here.
        sendNotification(remoteMessage);
    }

      @Override
    public void onNewToken(String token) {
        pref = getApplicationContext().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(Constants.FCMTOKEN, token);
        // commit() writes synchronously, so the token is on disk before this callback returns.
        editor.commit();
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        try {
        Map<String, String> params = remoteMessage.getData();
        // getString throws JSONException for any missing key; the catch at the end then drops the
        // message and nothing is posted.
        JSONObject object = new JSONObject(params);

        // The match is exact and case-sensitive; a message without "type" throws and shows
        // nothing.
        if (object.getString("type").equals("chat_message")) {

            // The sender id is committed before the notification is built, so it is kept even if
            // "sender_name" or "message" turns out to be missing below.
            pref = getApplicationContext().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE);
            editor = pref.edit();
            editor.putString(Constants.SENDERID, object.getString("sender_id"));
            editor.commit();

            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("notification", true);
            // Constants.SENDERID is "sender_id", the same key read above, so the activity receives
            // the same id that was stored.
            intent.putExtra(Constants.SENDERID, object.getString(Constants.SENDERID));
            // If ConversationActivity is already in the task, the activities above it are finished
            // and it is brought to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // the newest message's sender replaces the one of a notification not yet tapped
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            // Both branches and the channel created below share this resource id, so all messages
            // from this method land in one channel.
            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.push_icon)
                            .setContentTitle(object.getString("sender_name"))
                            .setContentText(object.getString("message"))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On later calls, re-creating an existing channel id leaves the importance the
                // user already has, so this is safe to run for every message.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Howdy",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // Id 0 replaces any earlier notification posted here, so only the latest message stays
            // visible.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }else {
            // Non-chat messages carry no sender id and stash nothing; they still need
            // "sender_name" and "message".
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("notification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The extras are identical on every call, so the pending intent is not given
            // FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.push_icon)
                            .setContentTitle(object.getString("sender_name"))
                            .setContentText(object.getString("message"))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Howdy",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    } catch (JSONException e) {
        // The failure is only printed, so a malformed message disappears without any notification.
        e.printStackTrace();
    }
    }

  /**
   * Posts a title and body that open the given activity class on tap.
   */
  private void showNotification(String title, String body, Context context, Class activity) {
        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Log.e("title", title + " " + body);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.push_icon);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once, so its user-visible name is the title of the first
            // call.
            if (notifManager.getNotificationChannel("99999") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("99999", title, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                // The values alternate between waiting and vibrating, in milliseconds, starting
                // with a 100 ms wait.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifManager.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(context, "99999");
            Intent intent = new Intent(context, activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentTitle(title)
                    .setSmallIcon(R.drawable.push_icon)
                    .setContentText(body)
                    .setLargeIcon(icon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(body)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setSound(sound)
                    .setPriority(Notification.PRIORITY_HIGH);
        } else {
            // Before Oreo the channel id is ignored, and this branch sets no large icon.
            builder = new NotificationCompat.Builder(context, "99999");
            Intent intent = new Intent(context, activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentTitle(title)
                    .setSmallIcon(R.drawable.push_icon)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(body)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setSound(sound)
                    .setPriority(Notification.PRIORITY_HIGH);
        }
        Notification notifications = builder.build();
        Random random = new Random();
        // Ids run from 0 to 99. Notifications therefore usually stack, but two calls that draw the
        // same id replace each other.
        int random_id = random.nextInt(100);
        notifManager.notify(random_id, notifications);
    }
}
