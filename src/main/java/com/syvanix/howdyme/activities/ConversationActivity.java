/*
 * Shows a chat between userId and receiverId, which onCreate fills either from list extras or, for
 * a push, from preferences plus the sender extra. The other user's header comes straight from
 * extras, or from a profile request when opened by a push. getChat then loads the whole thread
 * into the RecyclerView. Sending posts the message and, on success, reloads the full thread
 * through getChat instead of appending locally. Every request reads the two id fields, and the
 * progress dialog opened before a load or a send is closed by whichever callback ends that chain.
 */
package com.syvanix.howdyme.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.adapters.ConversationAdapter;
import com.syvanix.howdyme.models.ConversationModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;
import com.syvanix.howdyme.utils.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat between the user and one other user. Opened from a list with user_id, receiver_id,
 * userName and userphoto, or from a push with notification and sender_id, where the user is the
 * signed-in one and the other side the sender.
 */
public class ConversationActivity extends AppCompatActivity implements View.OnClickListener {

    AppCompatTextView txtUserName;
    CircleImageView ivUserPhoto;
    RecyclerView rvChat;
    AppCompatEditText edtMessage;
    Common_methods common_methods;
    /**
     * Both ids start empty and are set in onCreate before any request is made; every request sends
     * them as-is.
     */
    private String userId = "", receiverId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        txtUserName = findViewById(R.id.txtUserName);
        ivUserPhoto = findViewById(R.id.ivUserPhoto);
        rvChat = findViewById(R.id.rvChat);
        edtMessage = findViewById(R.id.edtMessage);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivSend).setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps the list anchored at the bottom, so the latest messages are
        // what shows first.
        layoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(layoutManager);
        common_methods = new Common_methods(ConversationActivity.this);

        if (getIntent().getBooleanExtra("notification", false)) {
            // The signed-in user's id comes from preferences and falls back to "" when none was
            // stored.
            userId = getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE).getString(Constants.PREFUSERID, "");
            receiverId = getIntent().getStringExtra(Constants.SENDERID);
            // The profile lookup runs alongside getChat and does not wait for the internet check
            // below.
            getOtherUser();
        } else {
            userId = getIntent().getStringExtra(Constants.USERID);
            receiverId = getIntent().getStringExtra(Constants.RECEIVERID);
            showOtherUser(getIntent().getStringExtra(Constants.USERNAME), getIntent().getStringExtra(Constants.USERPHOTO));
        }
        if (common_methods.isInternetOn()) {
            // This progress dialog is closed only inside getChat's callbacks.
            common_methods.showProgress();
            getChat();
        } else {
            // When offline the thread is never loaded, although in the push case getOtherUser has
            // already been sent.
            common_methods.showNoInternetDialogue(ConversationActivity.this);
        }
    }

    private void showOtherUser(String name, String photo) {
        txtUserName.setText(name);
        // The placeholder shows while the photo loads, and dontAnimate skips Glide's fade.
        Glide.with(ConversationActivity.this).load(photo).placeholder(R.drawable.userprofile).dontAnimate().into(ivUserPhoto);
    }

    // a push names only the sender, so its name and photo come from the profile
    private void getOtherUser() {
        AndroidNetworking.post(Constants.BASE_URL + Constants.GETPROFILE)
                .addBodyParameter(Constants.USERID, receiverId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Status is compared as text, ignoring case, so "200" is the only
                            // success value.
                            if (response.getString(Constants.STATUS).equalsIgnoreCase("200")) {
                                // getString returns a nested object as its JSON text, so the data
                                // is parsed again whether the server sends it as an object or as a
                                // JSON string.
                                JSONObject data = new JSONObject(response.getString(Constants.DATA));
                                // Profile type "2" picks the business name; any other value picks
                                // the individual name.
                                boolean business = data.getString(Constants.PROFILETYPE).equalsIgnoreCase("2");
                                showOtherUser(data.getString(business ? Constants.BUSINESSNAME : Constants.INDIVIDUALNAME), data.getString(Constants.FILES));
                            }
                        } catch (JSONException e) {
                            // A missing key only prints the stack trace, and the header keeps
                            // whatever it showed before, which is empty in the push case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    private void getChat() {
        AndroidNetworking.post(Constants.BASE_URL + Constants.CHATDETAIL)
                .addBodyParameter(Constants.SENDERID, userId)
                .addBodyParameter(Constants.RECEIVERID, receiverId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(ConversationModel.class, new ParsedRequestListener<ConversationModel>() {
                    @Override
                    public void onResponse(ConversationModel response) {
                        common_methods.hideProgress();
                        // Starts as an empty list, so a non-200 status shows an empty chat rather
                        // than leaving the old adapter in place.
                        ArrayList<ConversationModel.Data> messages = new ArrayList<>();
                        if (response.getStatus().equalsIgnoreCase("200")) {
                            messages = response.getData();
                        }
                        // A new adapter is built on every load, replacing the whole list; userId
                        // is passed along with the messages.
                        rvChat.setAdapter(new ConversationAdapter(ConversationActivity.this, messages, userId));
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        common_methods.shoAlertDialog(ConversationActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * On status 200 the input is cleared and getChat reloads the thread, and getChat's callback
     * closes the progress dialog opened in onClick. Any other status, a parse error or a network
     * error closes the dialog here instead.
     */
    private void sendMessage(String message) {
        AndroidNetworking.post(Constants.BASE_URL + Constants.SENDMESSAGE)
                .addBodyParameter(Constants.SENDERID, userId)
                .addBodyParameter(Constants.RECEIVERID, receiverId)
                .addBodyParameter(Constants.MESSAGE, message)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constants.STATUS).equalsIgnoreCase("200")) {
                                edtMessage.setText("");
                                getChat();
                            } else {
                                common_methods.hideProgress();
                                // On failure the server's own message text is shown in the alert.
                                common_methods.shoAlertDialog(ConversationActivity.this, response.getString(Constants.MESSAGE), getResources().getString(R.string.error));
                            }
                        } catch (JSONException e) {
                            common_methods.hideProgress();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        common_methods.shoAlertDialog(ConversationActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSend:
                // A message that is empty after trimming is ignored. Offline taps are also dropped
                // silently, with no dialog, unlike in onCreate.
                String message = edtMessage.getText().toString().trim();
                if (!message.equals("") && common_methods.isInternetOn()) {
                    common_methods.showProgress();
                    sendMessage(message);
                }
                break;
        }
    }
}
