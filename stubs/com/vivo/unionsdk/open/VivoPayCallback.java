package com.vivo.unionsdk.open;

/** Stand-in for vivo's pay callback (see VivoUnionSDK); errorMsg "-1" means cancelled. */
public interface VivoPayCallback {
  void onVivoPayResult(String orderNumber, boolean success, String errorMsg);
}
