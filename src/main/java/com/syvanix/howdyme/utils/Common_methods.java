package com.syvanix.howdyme.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.syvanix.howdyme.R;

public class Common_methods {
    AlertDialog spotProgressDialog;
    private Context mContext;

    public Common_methods(Context context) {

        this.mContext = context;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.custom_loader, null, false);

        dialogBuilder.setView(dialogView);
        spotProgressDialog = dialogBuilder.create();
        spotProgressDialog.setCancelable(false);
        spotProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
    }


    // no internet alert dialogue
    public void showNoInternetDialogue(Context context) {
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
        if (connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED || connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING || connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING || connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {

            return true;

        } else if (connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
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
                if (!spotProgressDialog.isShowing()) {
                    spotProgressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hide Progess Dialog
    public void hideProgress() {
        try {
            if (spotProgressDialog != null) {
                spotProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
