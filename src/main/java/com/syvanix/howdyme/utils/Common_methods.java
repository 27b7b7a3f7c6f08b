/*
 * Shared helpers for activities: a loader dialog created once per instance, alert dialogs, a
 * connectivity check, storing the signed-in user, and a response listener for login and sign-up.
 * They also cover picking a photo and saving it to a file, and reverse geocoding. Instance methods
 * use the Context passed to the constructor, while the static ones take what they need as
 * arguments. For login, a caller shows progress and sends fcmToken with the request.
 * signInListener then hides progress, calls saveLogin on success and restarts the app at
 * HomeActivity. For photos, selectImage starts a camera or gallery activity, and the activity
 * passes the result's request code and intent to imageFromResult.
 */
package com.syvanix.howdyme.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Common_methods {
    /**
     * Built once in the constructor and reused by every showProgress and hideProgress call on this
     * instance.
     */
    AlertDialog spotProgressDialog;
    private Context mContext;

    public Common_methods(Context context) {

        this.mContext = context;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.custom_loader, null, false);

        dialogBuilder.setView(dialogView);
        spotProgressDialog = dialogBuilder.create();
        // Back and outside taps cannot dismiss the loader; only hideProgress closes it.
        spotProgressDialog.setCancelable(false);
        // The transparent window background leaves only the custom_loader layout visible, without
        // the usual dialog frame.
        spotProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
    }


    // no internet alert dialogue
    public void showNoInternetDialogue(Context context) {
        // The title is HTML-wrapped to tint its text, and the dialog has no message body.
        new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle(Html.fromHtml("<font color='#736d6d'>" + context.getResources().getString(R.string.nointernet) + "</font>"))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // internet conection
    public boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED || state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            // CONNECTING counts as online, so a request can still fail while the link is being set
            // up.
            return true;

        } else if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        // Every other state, such as SUSPENDED or the UNKNOWN given for a missing radio, also
        // returns false.
        return false;
    }

    // state of the mobile or wifi network; a device without that radio has none
    private static NetworkInfo.State state(ConnectivityManager connec, int type) {
        // Example: on a device with no mobile radio, mobile reads UNKNOWN and never matches, so
        // wifi alone decides the result.
        NetworkInfo info = connec.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }

    // show simple alert dialogue
    public void shoAlertDialog(final Context context, String msg,
                               String title) {

        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(msg).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    // Show Progress Dialog
    public void showProgress() {
        try {
            if (spotProgressDialog != null) {
                // The guard makes repeated showProgress calls harmless, so several overlapping
                // requests share one loader.
                if (!spotProgressDialog.isShowing()) {
                    spotProgressDialog.show();
                }
            }
        } catch (Exception e) {
            // Any exception from show() is printed and ignored, so the caller continues without a
            // loader.
            e.printStackTrace();
        }
    }

    // Hide Progess Dialog
    public void hideProgress() {
        try {
            if (spotProgressDialog != null) {
                // dismiss() is called without an isShowing check; calling hideProgress when
                // nothing is showing is harmless.
                spotProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // store the signed-in user from a login or sign-up answer's data, as the profile's save does
    public static void saveLogin(SharedPreferences.Editor editor, JSONObject data) throws JSONException {
        // A profile type of "1" (compared ignoring case) stores individual_name; any other value
        // stores business_name.
        if (data.getString(Constants.PROFILETYPE).equalsIgnoreCase("1")) {
            editor.putString(Constants.PREFUSERNAME, data.getString(Constants.INDIVIDUALNAME));
        } else {
            editor.putString(Constants.PREFUSERNAME, data.getString(Constants.BUSINESSNAME));
        }
        // A missing key throws before commit(), so nothing from this call is saved.
        editor.putString(Constants.PREFUSERPHOTO, data.getString(Constants.FILES));
        editor.putString(Constants.PREFUSERID, data.getString(Constants.USERID));
        editor.putString(Constants.PREFUSERMOBILENUMBER, data.getString(Constants.MOBILENUMBER));
        // The login flag is set last, so it is stored only together with all four user fields.
        editor.putBoolean(Constants.PREFISLOGIN, true);
        editor.commit();
    }

    // the push token a login, sign-up or profile save sends: the stored one, else Firebase's
    public static String fcmToken(SharedPreferences pref) {
        String fcmToken = pref.getString(Constants.FCMTOKEN, "");
        // The fallback token is returned but not written back; only onNewToken stores a token.
        return fcmToken.equalsIgnoreCase("") ? FirebaseInstanceId.getInstance().getToken() : fcmToken;
    }

    // answer of a login or sign-up: its user is signed in on this device and goes on to Home,
    // otherwise the server's message shows
    public JSONObjectRequestListener signInListener(final Activity activity) {
        return new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgress();
                try {
                    // The status is compared as a string, so only the text "200" counts as
                    // success.
                    if (response.getString(Constants.STATUS).equalsIgnoreCase("200")) {
                        // DATA holds a JSON string, which is parsed a second time here.
                        saveLogin(activity.getApplicationContext().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE).edit(),
                                new JSONObject(response.getString(Constants.DATA)));
                        Intent intent = new Intent(activity, HomeActivity.class);
                        // Clearing the task leaves HomeActivity as the only activity, so Back
                        // cannot return to the login screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        shoAlertDialog(activity, response.getString(Constants.MESSAGE), activity.getResources().getString(R.string.error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                hideProgress();
                // Network failures show a generic message, and no detail from ANError reaches the
                // user.
                shoAlertDialog(activity, activity.getResources().getString(R.string.somethingwentwrong), activity.getResources().getString(R.string.error));
            }
        };
    }

    // photo from camera or gallery: the answer comes to the activity's onActivityResult with
    // OPEN_CAMERA or OPEN_GALLERY, and imageFromResult turns it into a file to upload
    public void selectImage(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.findViewById(R.id.txtCapturePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With no output extra, the camera returns a small bitmap under the "data" extra,
                // which imageFromResult reads.
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constants.OPEN_CAMERA);
            }
        });
        dialog.findViewById(R.id.txtGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The chosen image comes back as a content URI in the result's data.
                activity.startActivityForResult(Intent.createChooser(intent, "Select File"), Constants.OPEN_GALLERY);
            }
        });
        dialog.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Any request code other than OPEN_CAMERA is treated as a gallery result. Any failure returns
     * null; for example, a cancelled pick gives a null data intent, and the exception is caught.
     */
    public File imageFromResult(int requestCode, Intent data) {
        try {
            Bitmap bitmap = requestCode == Constants.OPEN_CAMERA ? (Bitmap) data.getExtras().get("data")
                    : MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
            // The file goes in the app cache under a millisecond-time name, so picks made in
            // different milliseconds don't overwrite each other.
            File destination = new File(mContext.getCacheDir(), System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(destination);
            // JPEG at quality 90 trades some size for little visible loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return destination;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // the address the Geocoder knows at a place, or null
    public static Address getAddress(Context context, double latitude, double longitude) {
        try {
            // Only the first match is requested; an IOException, or an empty result, gives null.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }
}
