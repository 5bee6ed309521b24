/*
 * Loads one page path, chosen by the subclass, from inside the constructor. It records when a page
 * finish is reported through BaseWebViewClient. Actions passed to runWhenReady before that moment
 * are queued and run in their order, then dropped; later actions run at once.
 */
package com.alvero.hcbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvero.hcbase.entities.WebVersionConfigPath;

import java.util.ArrayList;
import java.util.List;

/**
 * A web view that loads one of the app's own pages (the subclass picks it from the page paths) and
 * knows when that page has finished loading; work that needs the page waits for it.
 */
public abstract class BaseWebView extends WebView {
    /**
     * Set once the first page finish arrives and never reset, even when another page loads later.
     */
    private boolean pageReady;
    private final List<Runnable> waiting = new ArrayList<>();

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
        // Called from the constructor, so overrides of isJavascriptEnabled, createWebViewClient
        // and getNotePath run before any subclass field is initialized and must not depend on one.
        loadUrl(getNotePath(new WebVersionConfigPath()));
    }

    protected void initWebView() {
        getSettings().setJavaScriptEnabled(isJavascriptEnabled());
        setWebViewClient(createWebViewClient());
    }

    public int getViewType() {
        return 0;
    }

    public boolean isJavascriptEnabled() {
        return false;
    }

    public abstract String getNotePath(WebVersionConfigPath paths);

    public BaseWebViewClient createWebViewClient() {
        return new BaseWebViewClient();
    }

    public boolean isPageReady() {
        return pageReady;
    }

    public void runWhenReady(Runnable action) {
        if (pageReady) {
            action.run();
        } else {
            waiting.add(action);
        }
    }

    /**
     * Runs the queued actions in the order they were added, then clears the queue so none runs
     * twice.
     */
    private void onPageReady() {
        pageReady = true;
        for (Runnable action : waiting) {
            action.run();
        }
        waiting.clear();
    }

    public static class BaseWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Readiness is only reported when the client is a BaseWebViewClient and onPageFinished
            // reaches this line; an override of onPageFinished that skips super leaves
            // runWhenReady queuing forever.
            if (view instanceof BaseWebView) {
                ((BaseWebView) view).onPageReady();
            }
        }
    }
}
