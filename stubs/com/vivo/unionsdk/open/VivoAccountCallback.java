package com.vivo.unionsdk.open;

/** Stand-in for vivo's account callback (see VivoUnionSDK). */
public interface VivoAccountCallback {
  void onVivoAccountLogin(String username, String openid, String token);

  void onVivoAccountLogout(int code);

  void onVivoAccountLoginCancel();
}
