/*
 * Shows one web page under a title bar. newInstance packs a title and a url into the intent's
 * extras, and onCreate reads them back under the same two keys. It puts the title in titleTv and
 * loads the url in webView. Tapping the back area finishes the activity.
 */
package com.jalnelio.cy.calendarweatherbao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalnelio.cy.calendarweatherbao.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 网页: the given title in the title bar, the given url below it.
 */
@ContentView(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    @ViewInject(R.id.titleTv)
    private TextView titleTv;
    @ViewInject(R.id.webView)
    private WebView webView;

    /**
     * onCreate looks up exactly the extras "title" and "url", so an intent built any other way
     * leaves getStringExtra returning null.
     */
    public static Intent newInstance(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url);
    }

    @Event(value = {R.id.backLayout})
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText(getIntent().getStringExtra("title"));
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page loads only after the client is set, so links on the very first page open in
        // this view as well.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
