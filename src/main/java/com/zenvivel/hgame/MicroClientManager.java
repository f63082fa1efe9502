/*
 * Runs the game client for MainActivity as the channel SDK's result callback. startMicroClient
 * builds the X5 web view, hands it to the activity and starts the SDK. Init success starts login,
 * login success loads the game page, and the page's finished event shows the game view. Relogin
 * and a cancelled login show the relogin screen, and startTask with TASK_RELOGIN logs in again.
 * Page plugin calls reach the SDK through onExecuteExtPlugin, and the activity's lifecycle methods
 * go straight to the SDK. The status listener is used without a null check, so it has to be set
 * before startMicroClient.
 */
package com.zenvivel.hgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;
import com.zenvivel.hgame.thirdsdk.HGameResultCallback;
import com.zenvivel.hgame.thirdsdk.HGameThirdSDKImpl;

/**
 * Drives the game client for MainActivity: signs in through the channel SDK, opens the game page
 * in the X5 web view, carries the page's plugin calls and passes on every lifecycle event.
 */
public class MicroClientManager implements HGameResultCallback {

    /**
     * Status codes go only to the listener; TASK_RELOGIN is instead compared with a Task's code in
     * startTask.
     */
    static final int STATUS_LOADING = 3;
    static final int STATUS_OPENING = 5;
    static final int STATUS_RELOGIN = 18;
    static final int TASK_RELOGIN = 21;

    public interface MicroClientStatusChangeListener {
        void onMicroClientStatusChange(int status);
    }

    /**
     * Any code other than TASK_RELOGIN makes startTask do nothing.
     */
    public static class Task {
        private int mCode;

        public Task(int code) {
            mCode = code;
        }
    }

    private MainActivity mActivity;
    private MCConfig mConfig;
    private HGameThirdSDKImpl mThirdSDK;
    private MicroClientStatusChangeListener mStatusChangeListener;
    private WebView mGameView;
    /**
     * Only the latest pay call's context is kept, and each onPay result answers that one.
     */
    private HGamePluginCallbackContext mPayCallbackContext;

    public MicroClientManager(MainActivity activity) {
        mActivity = activity;
        mConfig = MCConfig.getInstance(activity.getApplicationContext());
        mThirdSDK = new HGameThirdSDKImpl(activity, this, mConfig.getThirdConfigJson());
    }

    public void setMicroClientStatusChangeListener(MicroClientStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public void startMicroClient() {
        mGameView = new WebView(mActivity);
        mGameView.getSettings().setJavaScriptEnabled(true);
        // Runs for every finished page, so a reload after relogin brings the view back as well.
        mGameView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mStatusChangeListener.onMicroClientStatusChange(STATUS_OPENING);
                mActivity.showGameView();
            }
        });
        // The view is attached before init so that a login success has a view to load into.
        mActivity.setGameView(mGameView);
        mThirdSDK.init();
    }

    public void startTask(Task task) {
        if (task.mCode == TASK_RELOGIN) {
            mThirdSDK.login();
        }
    }

    public void exitApplication() {
        mThirdSDK.exitApplication();
    }

    /**
     * "pay" is answered when the SDK reports its result, "reportRoleInfo" at once; any other
     * method name is an error.
     */
    public void onExecuteExtPlugin(String methodName, String jsonParam, HGamePluginCallbackContext callbackContext) {
        // A null methodName falls through to the error branch, since equals is called on the
        // literal.
        if ("pay".equals(methodName)) {
            mPayCallbackContext = callbackContext;
            mThirdSDK.pay(jsonParam);
        } else if ("reportRoleInfo".equals(methodName)) {
            mThirdSDK.reportRoleInfo(jsonParam);
            // The role report is answered at once with an empty message; no SDK result is awaited.
            callbackContext.success("");
        } else {
            callbackContext.error("unknown method: " + methodName);
        }
    }

    @Override
    public void onInitSuccess() {
        mThirdSDK.initLogin();
        mThirdSDK.login();
    }

    @Override
    public void onLoginSuccess(HGameThirdSDKImpl.PTLoginData data) {
        mActivity.dismissReloginScreen();
        mStatusChangeListener.onMicroClientStatusChange(STATUS_LOADING);
        // The SDK's login data is appended to the index URL; MainActivityTest expects it in the
        // form ?openid=…&from=union&username=…&token=….
        mGameView.loadUrl(mConfig.getMcIndexUrl() + data.toUrl());
    }

    @Override
    public void onRelogin() {
        mActivity.showReloginScreen();
        mStatusChangeListener.onMicroClientStatusChange(STATUS_RELOGIN);
    }

    @Override
    public void onLoginCancel() {
        // A cancelled login is treated exactly as a relogin.
        onRelogin();
    }

    @Override
    public void onPaySuccess() {
        mPayCallbackContext.success("success");
    }

    @Override
    public void onPayCancel() {
        mPayCallbackContext.error("cancel");
    }

    @Override
    public void onPayFail() {
        mPayCallbackContext.error("fail");
    }

    @Override
    public void onExit() {
        mActivity.finish();
    }

    /**
     * This method and the lifecycle methods below only hand their arguments to the SDK.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mThirdSDK.onCreate(activity, savedInstanceState);
    }

    public void onStart() {
        mThirdSDK.onStart();
    }

    public void onRestart() {
        mThirdSDK.onRestart();
    }

    public void onResume() {
        mThirdSDK.onResume();
    }

    public void onPause() {
        mThirdSDK.onPause();
    }

    public void onStop() {
        mThirdSDK.onStop();
    }

    public void onDestroy() {
        mThirdSDK.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        mThirdSDK.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mThirdSDK.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mThirdSDK.onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        mThirdSDK.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mThirdSDK.onRestoreInstanceState(savedInstanceState);
    }
}
