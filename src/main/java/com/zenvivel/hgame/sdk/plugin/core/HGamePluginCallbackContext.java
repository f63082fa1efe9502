/*
 * Answers one page plugin call by running onHGamePluginResult(callbackId, success, message) in the
 * web view; success and error differ only in the flag.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * Answers one plugin call of the page by calling its
 * onHGamePluginResult(callbackId, success, message).
 */
public class HGamePluginCallbackContext {
    public static final String PAGE_CALLBACK = "onHGamePluginResult";

    private WebView mWebView;
    private String mCallbackId;

    public HGamePluginCallbackContext(WebView webView, String callbackId) {
        mWebView = webView;
        mCallbackId = callbackId;
    }

    public void success(String message) {
        answer(true, message);
    }

    public void error(String message) {
        answer(false, message);
    }

    private void answer(boolean success, String message) {
        // JSONObject.quote turns both strings into quoted, escaped JS literals, so id "7" with
        // error "fail" gives onHGamePluginResult("7", false, "fail").
        mWebView.evaluateJavascript(PAGE_CALLBACK + "(" + JSONObject.quote(mCallbackId) + ", " + success + ", "
                + JSONObject.quote(message) + ")", null);
    }
}
