/*
 * Loads the schedule URL from the string resources into a WebView, under an action bar titled
 * SCHEDULE with displayHomeAsUp turned on.
 */
package com.galvoto.android;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvoto.android.widgets.DynamoActivity;

/**
 * Shows the club's schedule web page; links open in the same view.
 */
public class BrowserActivity extends DynamoActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        WebView webView = (WebView) findViewById(R.id.browser_webview);
        // With a plain WebViewClient set, tapped links load inside this WebView instead of going
        // to a separate browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.schedule_url));
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_browser;
    }

    @Override
    protected String getActionBarTitle()
    {
        return "SCHEDULE";
    }

    @Override
    protected int getActionBarView()
    {
        return R.layout.actionbar_with_logo;
    }

    @Override
    protected boolean displayHomeAsUp()
    {
        return true;
    }
}
