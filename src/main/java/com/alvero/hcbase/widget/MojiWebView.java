/*
 * Wraps one WebView with JavaScript on, sized to fill this container, and turns its page events
 * into one callback of (this view, URL, title, started). The WebViewClient reports each page start
 * with the URL being loaded. The WebChromeClient later reports the title paired with that same
 * URL, since a title event carries no URL of its own. The callback can be set or replaced at any
 * time; events before it is set are dropped.
 */
package com.alvero.hcbase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function4;

/**
 * A container holding one WebView that runs the page's script. As pages load it tells its callback
 * the page's URL and title, and whether the page has only started (true) or has its title (false).
 */
public class MojiWebView extends FrameLayout {
    private final WebView webView;
    private Function4<MojiWebView, String, String, Boolean, ?> webViewCallback;
    /**
     * URL of the latest page start, kept so onReceivedTitle can report it; null until the first
     * page starts, so title events before then are not passed on.
     */
    private String pageUrl;

    public MojiWebView(Context context) {
        this(context, null);
    }

    public MojiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                notifyPage(url, view.getTitle(), true);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                notifyPage(pageUrl, title, false);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void notifyPage(String url, String title, boolean started) {
        if (webViewCallback != null && url != null) {
            webViewCallback.invoke(this, url, title, started);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebViewCallback(Function4<MojiWebView, String, String, Boolean, ?> callback) {
        this.webViewCallback = callback;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
