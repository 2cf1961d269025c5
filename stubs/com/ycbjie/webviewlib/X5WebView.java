package com.ycbjie.webviewlib;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in for the webview library's X5WebView, which no registry serves: a plain X5 WebView, which
 * runs on the system WebView where the X5 core is not installed.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }
}
