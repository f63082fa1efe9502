package com.zenvivel.hgame.thirdsdk;

/**
 * What a channel SDK reports back to the host: init, login, pay and exit results.
 */
public interface HGameResultCallback {
  void onInitSuccess();

  void onLoginSuccess(HGameThirdSDKImpl.PTLoginData data);

  void onRelogin();

  void onLoginCancel();

  /**
   * One of these three pay results answers the page's pending pay call.
   */
  void onPaySuccess();

  void onPayCancel();

  void onPayFail();

  void onExit();
}
