package com.zenvivel.hgame.thirdsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvivel.hgame.thirdsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from default config.
  public static final String APP_ID = "APP_ID";
  // Field from default config.
  public static final String LOGIN_FROM = "from";
  // Field from default config.
  public static final String LOGIN_OPENID = "openid";
  // Field from default config.
  public static final String LOGIN_TOKEN = "token";
  // Field from default config.
  public static final String LOGIN_USERNAME = "username";
  // Field from default config.
  public static final String PAY_APPID = "appId";
  // Field from default config.
  public static final String PAY_EXTINFO = "extInfo";
  // Field from default config.
  public static final String PAY_PRODUCTDES = "productDes";
  // Field from default config.
  public static final String PAY_PRODUCTNAME = "productName";
  // Field from default config.
  public static final String PAY_PRODUCTPRICE = "productPrice";
  // Field from default config.
  public static final String PAY_TRANSNO = "transNo";
  // Field from default config.
  public static final String PAY_VIVOSIGNATURE = "vivoSignature";
}
