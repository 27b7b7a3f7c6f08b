/*
 * Tests chat end to end on one device with several accounts: users are created by direct posts,
 * and the device is switched between them with signInAs, so both sides of a conversation can be
 * checked in turn. Screens are reached from Home's individual list, the notification list, My
 * Chats and pushed messages, while the rows, shown and send helpers wait for lists to reach an
 * exact size and read only visible text.
 */
package com.syvanix.howdyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.syvanix.howdyme.activities.ConversationActivity;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.activities.SplashActivity;
import com.syvanix.howdyme.fragments.MyChatFragment;
import com.syvanix.howdyme.fragments.NotiFragment;
import com.syvanix.howdyme.services.MyFirebaseMessagingService;
import com.syvanix.howdyme.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends AppHarness {

    /**
     * Waits for an adapter with exactly count items, so count 0 confirms loading finished empty
     * rather than not started; a list that never reaches it fails the await.
     */
    private static RecyclerView rows(View parent, int id, int count) {
        RecyclerView list = parent.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * Returns null for a hidden view, so comparing with expected text also checks that the view is
     * visible.
     */
    private static String shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(id)).getText().toString() : null;
    }

    /**
     * messages is the total expected after sending; passing the old total checks that nothing was
     * added.
     */
    private static void send(ConversationActivity chat, String message, int messages) {
        ((TextView) chat.findViewById(R.id.edtMessage)).setText(message);
        chat.findViewById(R.id.ivSend).performClick();
        rows(chat.getWindow().getDecorView(), R.id.rvChat, messages);
    }

    @Test
    public void twoUsersChatThroughRowsMyChatsAndNotifications() throws Exception {
        // Ann exists only on the server; Ben is saved as the signed-in user on this device.
        String ann = signUp("201", "profile_type", "1", "individual_name", "Ann", "dob", "1990-01-01");
        signIn("202", "profile_type", "1", "individual_name", "Ben", "dob", "1991-01-01");
        HomeActivity home = openHome();
        // Two individuals exist but Home lists one, Ann, so the signed-in user is left out.
        row(rows(home.findViewById(R.id.rvIndividual), R.id.rvIndividual, 1), 0).findViewById(R.id.ivChat).performClick();
        ConversationActivity benChat = next(home);
        assertEquals("Ann", ((TextView) benChat.findViewById(R.id.txtUserName)).getText().toString());
        rows(benChat.getWindow().getDecorView(), R.id.rvChat, 0);
        // Whitespace alone is not sent, so the list stays empty.
        send(benChat, "   ", 0);
        send(benChat, "Hello Ann", 1);

        // The device now belongs to Ann; benChat stays usable as an object for the final check.
        signInAs(ann);
        HomeActivity annHome = openHome();
        HomeActivity.ivToolbarNoti.performClick();
        NotiFragment notifications = shown(annHome, NotiFragment.class);
        View notification = row(rows(notifications.getView(), R.id.rvNoti, 1), 0);
        assertEquals("New message from Ben", shown(notification, R.id.txtTitle));
        assertEquals("Hello Ann", shown(notification, R.id.txtMessage));
        // Clearing shows a toast, then the empty-state text replaces the hidden list.
        HomeActivity.tvClear.performClick();
        await(() -> "Notification cleared successfully".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> notifications.getView().findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notifications.getView().findViewById(R.id.rvNoti).getVisibility());

        // Clear again and leave at once: its answer comes to a screen that is gone
        HomeActivity.tvClear.performClick();
        // Unlike drawer, drawerAtOnce does not idle the main looper, so the clear answer is still
        // pending when My Chats replaces the notification screen.
        drawerAtOnce(annHome, R.id.nav_mychat);
        MyChatFragment chats = shown(annHome, MyChatFragment.class);
        View chatRow = row(rows(chats.getView(), R.id.rvMyChats, 1), 0);
        assertEquals("Ben", shown(chatRow, R.id.txtUserName));
        // The unread badge counts Ben's one message, as the string "1".
        assertEquals("1", shown(chatRow, R.id.tv_base));
        chatRow.performClick();
        ConversationActivity annChat = next(annHome);
        View first = row(rows(annChat.getWindow().getDecorView(), R.id.rvChat, 1), 0);
        assertEquals("Hello Ann", shown(first, R.id.actvLastMessage));
        // In Ann's view Ben's message uses the left layout, and the right-hand one stays gone.
        assertEquals(View.GONE, first.findViewById(R.id.ll_comment_right).getVisibility());
        send(annChat, "Hi Ben", 2);

        // A fresh activity from Ben's original intent reloads the history, which now holds both
        // messages.
        ConversationActivity again = Robolectric.buildActivity(ConversationActivity.class, benChat.getIntent()).setup().get();
        RecyclerView both = rows(again.getWindow().getDecorView(), R.id.rvChat, 2);
        View mine = row(both, 0), theirs = row(both, 1);
        // Rows run oldest first; this view places "Hello Ann" on the right and "Hi Ben" on the
        // left, the reverse of Ann's screen above.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_comment_right).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_comment).getVisibility());
        assertEquals("Hello Ann", shown(mine, R.id.actvLastMessageRight));
        // The date reads as a three-letter day, a comma, a two-digit day of month and a time
        // ending in AM or PM.
        assertTrue(shown(mine, R.id.tvDateRight).matches("[A-Z][a-z]{2}, \\d{2} .*[AP]M"));
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.ll_comment).getVisibility());
        assertEquals("Hi Ben", shown(theirs, R.id.actvLastMessage));
    }

    @Test
    public void aChatPushNotifiesAndOpensThatConversation() throws Exception {
        String ann = signUp("211", "profile_type", "1", "individual_name", "Ann", "dob", "1990-01-01");
        String ben = signIn("212", "profile_type", "1", "individual_name", "Ben", "dob", "1991-01-01");
        String cy = signUp("213", "profile_type", "1", "individual_name", "Cy", "dob", "1992-01-01");
        // The service is driven by direct calls, and onNewToken stores the token in the app's
        // preferences under FCMTOKEN.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-1");
        assertEquals("token-1", service.getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE).getString(Constants.FCMTOKEN, ""));

        // Cy's message is not tapped before Ann's comes: the notification opens Ann's chat
        Bundle push = new Bundle();
        // One Bundle is reused, with each step overwriting only the keys it changes, so later
        // pushes keep earlier values such as type.
        push.putString("type", "chat_message");
        push.putString("sender_id", cy);
        push.putString("sender_name", "Cy");
        push.putString("message", "Hi");
        service.onMessageReceived(new RemoteMessage(push));
        push.putString("sender_id", ann);
        push.putString("sender_name", "Ann");
        push.putString("message", "Are you free?");
        service.onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Are you free?", shadowOf(notification).getContentText().toString());
        // The saved intent is what tapping the notification would start, so building the activity
        // from it replays that tap.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        await(() -> "Ann".equals(((TextView) chat.findViewById(R.id.txtUserName)).getText().toString()));
        rows(chat.getWindow().getDecorView(), R.id.rvChat, 0);
        send(chat, "Yes", 1);
        // Asking with Ann as sender and Ben as receiver returns Ben's reply, so chat_details
        // answers for the pair in either direction.
        assertEquals("Yes", post("chat_details", "sender_id", ann, "receiver_id", ben)
                .getJSONArray(Constants.DATA).getJSONObject(0).getString(Constants.MESSAGE));

        // A non-chat type, still carrying Ann's sender keys, gets a notification that opens Splash
        // instead of a conversation.
        push.putString("type", "news");
        push.putString("message", "Welcome");
        service.onMessageReceived(new RemoteMessage(push));
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Welcome", shadowOf(notification).getContentText().toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
