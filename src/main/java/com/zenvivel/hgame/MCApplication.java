/*
 * Sets up the app process: onCreate starts the QbSdk X5 environment and passes the application and
 * the JSON config from BuildConfig to a new HGameThirdSDKImpl, while context attachment and
 * configuration changes go to further new instances.
 */
package com.zenvivel.hgame;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenvivel.hgame.thirdsdk.HGameThirdSDKImpl;
import com.tencent.smtt.sdk.QbSdk;

public class MCApplication extends Application {

    public void onCreate() {
        super.onCreate();
        // Both callbacks are empty, so nothing here waits for or reacts to QbSdk finishing its
        // setup.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
        new HGameThirdSDKImpl().initInApplication(this, BuildConfig.HGAME_THIRD_BASE_CONFIG);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls attachBaseContext before onCreate, so this call reaches the SDK wrapper
        // ahead of initInApplication.
        new HGameThirdSDKImpl().attachBaseContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new HGameThirdSDKImpl().onApplicationConfigurationChanged(newConfig);
    }
}
