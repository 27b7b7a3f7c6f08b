/*
 * Shows one image full screen. The image is loaded by Glide from the "EditImage" intent extra,
 * with the app logo as placeholder, and the back icon closes the screen.
 */
package com.syvanix.howdyme.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.utils.MyApplication;

public class FullScreen_Activity extends AppCompatActivity {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.image)
    AppCompatImageView image;
    /**
     * Holds whatever the "EditImage" extra held, passed to Glide as-is.
     */
    String EditImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        ButterKnife.bind(this);
        Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        Bundle b = getIntent().getExtras();
        // With no extras at all, EditImage stays null and is still handed to Glide below.
        if (b != null) {
            EditImage = b.getString("EditImage");
        }
        // The placeholder shows while the load is in progress.
        Glide.with(FullScreen_Activity.this).load(EditImage).placeholder(R.mipmap.applogo).into(image);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
