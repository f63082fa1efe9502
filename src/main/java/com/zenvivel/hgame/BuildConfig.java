package com.zenvivel.hgame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvivel.hgame.sslm.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String GAME = "lyj";
  public static final String GAME_NAME = "神兽连萌";
  public static final String PT = "";
  public static final String THIRD_PT = "vivo";
  public static final String GAME_ID = "100579";
  public static final String HGAME_THIRD_BASE_CONFIG = "{\"APP_ID\":\"YOUR_VIVO_APP_ID\"}";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String INDEX_URL = "https://d.game-portal.example/hdpt/vivo/appid/YOUR_APP_ID/gameid/100579";
  public static final String ORIENTATION = "portrait";
}
