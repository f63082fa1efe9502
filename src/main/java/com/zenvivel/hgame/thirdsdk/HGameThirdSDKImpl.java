/*
 * Adapts HGameThirdSDK to VivoUnionSDK, turning JSON strings from the game into SDK objects and
 * SDK callbacks into HGameResultCallback events. initInApplication reads the app id from the
 * config JSON and starts the SDK. initLogin must register the account callback before login is
 * called. A successful login stores the openid in vivoUid, and pay later passes it into each
 * VivoPayInfo. Payment, role and exit calls all go through mContext and mResultCallback. Most
 * lifecycle hooks are empty.
 */
package com.zenvivel.hgame.thirdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class HGameThirdSDKImpl implements HGameThirdSDK {
  public static final String VIVO_APP_ID = "YOUR_VIVO_APP_ID";

  /**
   * mResultCallback and mContext are set only by the three-argument constructor. Every method that
   * calls back or talks to the SDK through the Activity depends on that constructor having been
   * used.
   */
  private HGameResultCallback mResultCallback;
  private Activity mContext;
  private String mConfigJsonStr;
  private PTConfig mConfig;

  /**
   * Holds the openid from the latest successful login and stays null until then. pay reads it, so
   * a payment made before login carries a null user id.
   */
  private String vivoUid;

  public HGameThirdSDKImpl(Activity context, HGameResultCallback resultCallback, String configJson) {
    mResultCallback = resultCallback;
    mContext = context;
    mConfigJsonStr = configJson;
    mConfig = parseConfig(mConfigJsonStr);
  }

  /**
   * This constructor leaves every field unset; only initInApplication fills mConfig afterwards.
   */
  public HGameThirdSDKImpl() {
  }

  @Override
  public void attachBaseContext(Application context) {
  }

  @Override
  public void initInApplication(Application application, String configJson) {
    // The JSON key APP_ID maps to PTConfig.APPID, for example {"APP_ID":"123"} gives the app id
    // "123".
    mConfig = parseConfig(configJson);
    VivoUnionSDK.initSdk(application, mConfig.APPID, false);
  }

  @Override
  public void init() {
    // Initialisation here does no work of its own and reports success straight away.
    mResultCallback.onInitSuccess();
  }

  @Override
  public void initLogin() {
    VivoUnionSDK.registerAccountCallback(mContext, new VivoAccountCallback() {
      @Override
      public void onVivoAccountLogin(String username, String openid, String token) {
        PTLoginData pdata = new PTLoginData();
        pdata.openid = openid;
        pdata.username = username;
        pdata.token = token;
        // The source is always reported as "union", whatever the account data holds.
        pdata.from = "union";

        vivoUid = openid;

        mResultCallback.onLoginSuccess(pdata);
      }

      @Override
      public void onVivoAccountLogout(int code) {
        // An SDK logout is passed to the game as a request to log in again.
        mResultCallback.onRelogin();
      }

      @Override
      public void onVivoAccountLoginCancel() {
        mResultCallback.onLoginCancel();
      }
    });
  }

  @Override
  public void login() {
    VivoUnionSDK.login(mContext);
  }

  @Override
  public void initPay() {
  }

  @Override
  public void pay(String payData) {
    Gson gson = new Gson();
    // payData keys must match PTPayData's serialized names, which are the same strings as
    // BuildConfig's PAY_* constants.
    PTPayData ptPayData = gson.fromJson(payData, PTPayData.class);

    VivoPayInfo vivoPayInfo = new VivoPayInfo(ptPayData.productName, ptPayData.productDes,
      ptPayData.productPrice, ptPayData.vivoSignature, ptPayData.appId, ptPayData.transNo, vivoUid);

    VivoUnionSDK.pay(mContext, vivoPayInfo, new VivoPayCallback() {
      @Override
      public void onVivoPayResult(String orderNumber, boolean success, String errorMsg) {
        // A result is sorted three ways. success wins first; otherwise an errorMsg of exactly "-1"
        // counts as a cancel, and any other message counts as a failure.
        if (success) {
          mResultCallback.onPaySuccess();
        } else if(errorMsg.equals("-1")) {
          mResultCallback.onPayCancel();
        } else {
          mResultCallback.onPayFail();
        }
      }
    });
  }

  @Override
  public void reportRoleInfo(String roleInfo) {
    Gson gson = new Gson();
    PTRoleInfo ptRoleInfo = gson.fromJson(roleInfo, PTRoleInfo.class);

    // rolelevel is an int and is turned into text by concatenation, so a level of 12 becomes "12".
    VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(ptRoleInfo.roleid, ptRoleInfo.rolelevel+"", ptRoleInfo.rolename, ptRoleInfo.serverid, ptRoleInfo.servername);
    VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
  }

  @Override
  public void exitApplication() {
    // Only a confirmed exit reaches the game. If the player cancels, the callback does nothing and
    // the game keeps running.
    VivoUnionSDK.exit(mContext, new VivoExitCallback() {
      @Override
      public void onExitCancel() {

      }

      @Override
      public void onExitConfirm() {
        mResultCallback.onExit();
      }
    });
  }

  @Override
  public void relogin() {
  }

  /**
   * This hook and the other lifecycle hooks below are no-ops, because this adapter forwards
   * nothing to the SDK on lifecycle changes.
   */
  @Override
  public void onCreate(Activity context, Bundle savedInstanceState) {
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onNewIntent(Intent intent) {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onRestart() {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
  }

  @Override
  public void onApplicationConfigurationChanged(Configuration newConfig) {
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
  }

  private PTConfig parseConfig(String configStr) {
    // A null or empty string gives a null config instead of a Gson parse.
    if (TextUtils.isEmpty(configStr)) {
      return null;
    }

    return new Gson().fromJson(configStr, PTConfig.class);
  }

  public class PTLoginData {
    @SerializedName("token")
    public String token = "";

    @SerializedName("from")
    public String from = "";

    @SerializedName("username")
    public String username = "";

    @SerializedName("openid")
    public String openid = "";

    /**
     * Builds a query string in a fixed key order. For example, openid a, from union, username b
     * and token t give "?openid=a&from=union&username=b&token=t".
     */
    public String toUrl() {
      return new StringBuffer("?").append("openid=" + openid +"&")
        .append("from=" + from + "&")
        .append("username=" + username + "&")
        .append("token=" + token).toString();
    }
  }

  public class PTPayData {
    @SerializedName("productName")
    public String productName = "";

    @SerializedName("productDes")
    public String productDes = "";

    @SerializedName("productPrice")
    public String productPrice;

    @SerializedName("vivoSignature")
    public String vivoSignature;

    @SerializedName("appId")
    public String appId;

    @SerializedName("transNo")
    public String transNo;

    @SerializedName("extInfo")
    public String extInfo = "";
  }

  public class PTConfig {
    @SerializedName("APP_ID")
    public String APPID;
  }

  public class PTRoleInfo {
    /**
     * These values are the meanings the type field can hold: login, create and upgrade.
     * reportRoleInfo does not pass type to VivoRoleInfo.
     */
    public static final int ROLE_TYPE_LOGIN = 0;
    public static final int ROLE_TYPE_CREATE = 1;
    public static final int ROLE_TYPE_UPGRADE = 2;

    @SerializedName("serverid")
    public String serverid = "";

    @SerializedName("servername")
    public String servername = "";

    @SerializedName("roleid")
    public String roleid = "";

    @SerializedName("rolename")
    public String rolename = "";

    @SerializedName("rolelevel")
    public int rolelevel;

    @SerializedName("type")
    public int type;
  }
}
