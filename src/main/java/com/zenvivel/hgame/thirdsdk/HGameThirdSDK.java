/*
 * Declares the contract a game host uses to drive a third-party channel SDK: application-level
 * setup, login, payment, role reporting and exit, plus forwarding of Activity lifecycle events.
 * Every method returns void, so any result has to come back through some other channel.
 */
package com.zenvivel.hgame.thirdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface HGameThirdSDK {
  void attachBaseContext(Application context);

  void initInApplication(Application application, String configJson);

  void init();

  void initLogin();

  void login();

  void initPay();

  void pay(String payData);

  void reportRoleInfo(String roleInfo);

  void exitApplication();

  void relogin();

  /**
   * onCreate through onRestoreInstanceState take the Activity callbacks of the same names, and
   * onApplicationConfigurationChanged is the Application-level counterpart.
   */
  void onCreate(Activity context, Bundle savedInstanceState);

  void onStart();

  void onResume();

  void onNewIntent(Intent intent);

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void onSaveInstanceState(Bundle outState);

  void onPause();

  void onStop();

  void onRestart();

  void onDestroy();

  void onConfigurationChanged(Configuration newConfig);

  void onApplicationConfigurationChanged(Configuration newConfig);

  void onRestoreInstanceState(Bundle savedInstanceState);
}
