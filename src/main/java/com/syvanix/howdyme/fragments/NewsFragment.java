/*
 * Shows a news web page in a WebView together with the shared bottom navigation bar. onCreateView
 * binds the views, hides two toolbar views and sets the title through HomeActivity's statics,
 * turns on the analytics tracker and wires the bottom-bar taps to fragment swaps or a share
 * chooser. It then configures and loads the page. The WebViewClient keeps every link inside the
 * WebView and ties the progress indicator to page start and finish, while a key listener makes the
 * back key step back through the page history before leaving.
 */
package com.syvanix.howdyme.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.MyApplication;

public class NewsFragment extends Fragment {

    @BindView(R.id.webview_news)
    WebView webView;
    /**
     * Created in onCreateView before the page loads; the page callbacks use it to show and hide
     * progress.
     */
    Common_methods common_methods;
    @BindView(R.id.ll_home)
    LinearLayout  ll_home;
    @BindView(R.id.ll_news)
    LinearLayout  ll_news;
    @BindView(R.id.ll_chat)
    LinearLayout  ll_chat;
    @BindView(R.id.ll_share)
    LinearLayout  ll_share;
    @BindView(R.id.iv_home)
    ImageView  iv_home;
    @BindView(R.id.iv_news)
    ImageView  iv_news;
    @BindView(R.id.iv_chat)
    ImageView  iv_chat;
    @BindView(R.id.iv_share)
    ImageView  iv_share;
    @BindView(R.id.tv_home)
    TextView  tv_home;
    @BindView(R.id.tv_news)
    TextView  tv_news;
    @BindView(R.id.tv_chat)
    TextView  tv_chat;
    @BindView(R.id.tv_share)
    TextView  tv_share;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);

        HomeActivity.tvClear.setVisibility(View.GONE);
        HomeActivity.ivToolbarFilter.setVisibility(View.GONE);

        //   Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);

        // Marks the news tab as the current one by recoloring its label and swapping its icon.
        tv_news.setTextColor(getResources().getColor(R.color.bottom));
        iv_news.setImageResource(R.mipmap.news);

        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Swaps a new HomeFragment into view_container without adding to the back stack.
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                // Replace the contents of the container with the new fragment
                ft.replace(R.id.view_container, new HomeFragment());
                ft.commit();

            }
        });

        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern as the home tab, with a new MyChatFragment as the replacement.
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                // Replace the contents of the container with the new fragment
                ft.replace(R.id.view_container, new MyChatFragment());
                ft.commit();

            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Plain-text send intent shown through a chooser, with the same text
                // MyChatFragment shares.
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\nHowdyMe, Worlds first App which lets you to connect and chat with Nearby people and businesses. Download now\n\nhttp://link.example/app");
                NewsFragment.this.startActivity(Intent.createChooser(intent, "Share via"));


            }
        });

        HomeActivity.setNavigationTitle(getActivity().getResources().getString(R.string.news), false, false);

        common_methods = new Common_methods(getActivity());
        // JavaScript and zoom with on-screen controls are switched on here, before the page is
        // loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);

        setWebDashboardUrl(webView);

        // Back navigation is handled on the key press only.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every event other than a key press is consumed here, so key releases are never
                // passed on.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back goes to the previous page while history exists; once none is left, it
                    // falls through to the activity's own back handling.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().onBackPressed();
                    }
                    return true;
                }
                // Keys other than back are left for the WebView to handle.
                return false;
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient(getActivity()));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start shows progress and each finish hides it, so one indicator
                // follows page loads as long as starts and finishes come in pairs.
                common_methods.showProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same WebView and returning true keeps every followed
                // link inside the app instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                common_methods.hideProgress();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        return view;

    }

    /**
     * The one place that sets the start page loaded in onCreateView.
     */
    private void setWebDashboardUrl(WebView webView) {
        webView.loadUrl("http://timepass.news/");
    }

    /**
     * Stores the context it is given and overrides no callbacks, so the WebView gets default
     * WebChromeClient behavior.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context c) {
            this.context = c;
        }

    }
}
