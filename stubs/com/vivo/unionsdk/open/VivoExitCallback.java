package com.vivo.unionsdk.open;

/** Stand-in for vivo's exit callback (see VivoUnionSDK). */
public interface VivoExitCallback {
  void onExitCancel();

  void onExitConfirm();
}
