// Stand-in for the Unity Ads SDK.
package com.unity3d.ads.webview;

/** Stand-in for the Unity Ads web app: the web view it runs in, made when the SDK is initialized. */
public class WebViewApp {
    private static WebViewApp currentApp;
    private final WebView webView;

    public WebViewApp(WebView webView) { this.webView = webView; }

    /** The running web app, or null before the SDK is initialized. */
    public static WebViewApp getCurrentApp() { return currentApp; }
    public static void setCurrentApp(WebViewApp app) { currentApp = app; }
    public WebView getWebView() { return webView; }
}
