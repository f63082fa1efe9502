package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.UUID;

/**
 * Stand-in for vivo's union SDK, the channel's sign-in and billing service, which no registry
 * serves. It signs in a local account made on this machine, answers every payment unpaid unless a
 * test's own call says otherwise, and asks before exiting with a plain dialog. Tests can play the
 * service's side (logout, a cancelled login) and read back what the project handed in.
 */
public class VivoUnionSDK {
  public static final String UNPAID = "unpaid";

  private static String sAppId;
  private static VivoAccountCallback sAccountCallback;
  private static boolean sCancelNextLogin;
  private static boolean sNextPaySuccess;
  private static String sNextPayMessage = UNPAID;
  private static VivoPayInfo sLastPayInfo;
  private static VivoRoleInfo sLastRoleInfo;

  public static void initSdk(Context context, String appId, boolean debug) {
    sAppId = appId;
  }

  public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
    sAccountCallback = callback;
  }

  public static void login(Activity activity) {
    if (sCancelNextLogin) {
      sCancelNextLogin = false;
      sAccountCallback.onVivoAccountLoginCancel();
      return;
    }
    String openid = UUID.randomUUID().toString().replace("-", "");
    sAccountCallback.onVivoAccountLogin("player" + openid.substring(0, 6), openid, UUID.randomUUID().toString());
  }

  public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    sLastPayInfo = payInfo;
    boolean success = sNextPaySuccess;
    String message = sNextPayMessage;
    sNextPaySuccess = false;
    sNextPayMessage = UNPAID;
    callback.onVivoPayResult(payInfo.transNo, success, message);
  }

  public static void reportRoleInfo(VivoRoleInfo roleInfo) {
    sLastRoleInfo = roleInfo;
  }

  public static void exit(Activity activity, final VivoExitCallback callback) {
    new AlertDialog.Builder(activity)
      .setMessage("退出游戏?")
      .setPositiveButton("退出", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          callback.onExitConfirm();
        }
      })
      .setNegativeButton("取消", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          callback.onExitCancel();
        }
      })
      .show();
  }

  /** The service's side, for tests: the account is logged out. */
  public static void logout(int code) {
    sAccountCallback.onVivoAccountLogout(code);
  }

  /** The service's side, for tests: the next login is cancelled by the player. */
  public static void cancelNextLogin() {
    sCancelNextLogin = true;
  }

  /** For tests only: the next payment's answer (success, or "-1" for a cancel). */
  public static void setNextPayResult(boolean success, String message) {
    sNextPaySuccess = success;
    sNextPayMessage = message;
  }

  public static String getAppId() {
    return sAppId;
  }

  public static VivoPayInfo getLastPayInfo() {
    return sLastPayInfo;
  }

  public static VivoRoleInfo getLastRoleInfo() {
    return sLastRoleInfo;
  }
}
