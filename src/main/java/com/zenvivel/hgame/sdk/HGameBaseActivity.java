package com.zenvivel.hgame.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;

/**
 * Base of the game's activity: holds the game view over the splash and hands the page's plugin
 * calls to onExecuteExtPlugin.
 */
public abstract class HGameBaseActivity extends Activity {

    private WebView mGameView;

    public abstract void onExecuteExtPlugin(String methodName, String jsonParam, HGamePluginCallbackContext callbackContext);

    /**
     * Adds the game view over the splash, out of sight until showGameView, and gives its page the
     * plugin interface.
     */
    public void setGameView(WebView gameView) {
        mGameView = gameView;
        // Invisible rather than detached, so the page loads while the splash still shows.
        // showGameView and showSplashView only toggle it.
        mGameView.setVisibility(View.INVISIBLE);
        // Added before any URL is loaded, so the page's first script already finds HGamePlugin.
        mGameView.addJavascriptInterface(new PluginInterface(), PluginInterface.NAME);
        addContentView(mGameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Both show methods need setGameView first; before it, mGameView is null.
     */
    public void showGameView() {
        mGameView.setVisibility(View.VISIBLE);
    }

    public void showSplashView() {
        mGameView.setVisibility(View.INVISIBLE);
    }

    /**
     * What the page calls as HGamePlugin.exec(methodName, jsonParam, callbackId); the answer comes
     * back through HGamePluginCallbackContext.
     */
    public class PluginInterface {
        public static final String NAME = "HGamePlugin";

        @JavascriptInterface
        public void exec(final String methodName, final String jsonParam, final String callbackId) {
            // JavascriptInterface calls arrive off the UI thread. The plugin and
            // evaluateJavascript need the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onExecuteExtPlugin(methodName, jsonParam, new HGamePluginCallbackContext(mGameView, callbackId));
                }
            });
        }
    }
}
