package com.alvero.hcbase.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import d8.SearchSource;

/**
 * A web page with its title in the toolbar: the url given, or, with a keyword, the current search
 * engine's page for it. The title extra, when given, stays in place of the page's own title.
 */
public class BrowserActivity extends BaseCompatActivity {
    /**
     * The only extra that newIntent sets. The title and keyword extras come from other callers.
     */
    private static final String EXTRA_URL = "url";

    public static Intent newIntent(Context context, String url) {
        return new Intent(context, BrowserActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setDefaultContentView(webView, true);
        String title = getIntent().getStringExtra("title");
        // A null title leaves the toolbar title empty until the page reports one.
        getDefaultToolbar().setToolbarTitle(title);
        // The page's own title is followed only when no title extra was given.
        if (title == null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    getDefaultToolbar().setToolbarTitle(pageTitle);
                }
            });
        }
        String keyword = getIntent().getStringExtra("/Browser/keyword");
        // A keyword wins over a url.
        String url = keyword != null ? SearchSource.find(SearchSource.current(), keyword) : getIntent().getStringExtra(EXTRA_URL);
        // With neither extra, nothing loads and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
