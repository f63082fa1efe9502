/*
 * Holds one process-wide set of game settings. The first getInstance call builds the object,
 * copying fixed values from BuildConfig and reading the installed version name and code from the
 * package manager. Later callers get the same object and can overwrite fields through its setters.
 * It also keeps share and pay entries keyed by name, and a string map of preferences whose keys
 * are stored and looked up in lower case, with typed setters and getters converting values to and
 * from text.
 */
package com.zenvivel.hgame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * Holds the game configuration and preferences.
 */
public class MCConfig {

    /**
     * Built on the first getInstance call and kept for the life of the process; the context passed
     * then is the one used for package lookups.
     */
    private static MCConfig mInstance;
    private Context mContext;
    private String mcName;
    private String mcVersion;
    /**
     * mcDescription, mcAppVersion, mcCoreType, the icon fields and mcOpenGameType are not set by
     * initConfigs and stay null until their setters are called.
     */
    private String mcDescription;
    private String mcAppVersion;
    private String mcGameId;
    private String mcAppId;
    private String mcIndexUrl;
    private String mcCoreType;
    private String mcPtName;
    private String mcThirdPt;
    private String mcOrientation;
    private String mcGame;
    private String mcVersionCode;
    private String iconName;
    private String iconType;
    private String iconSuffix;
    private String mcOpenGameType;
    private String thirdConfigJson;
    /**
     * Values are kept as strings and converted on read; setPref lower-cases the key, but a direct
     * put on this public map keeps the key as given, and the getters, which lower-case their key,
     * find it only if it is already lower case.
     */
    public HashMap<String, String> prefs = new HashMap<String, String>();

    /**
     * Immutable record of one share entry, stored in sharePrefs under its name.
     */
    public static class MCShareItem {

        private String name;
        private String id;
        private String key;
        private String callback;
        private String scope;

        public MCShareItem(String name, String id, String key, String callback, String scope) {
            super();
            this.name = name;
            this.id = id;
            this.key = key;
            this.callback = callback;
            this.scope = scope;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getCallback() {
            return callback;
        }

        public String getScope() {
            return scope;
        }
    }

    /**
     * Immutable record of one pay entry, stored in payPrefs under its name.
     */
    public static class MCPayItem {

        private String name;
        private String id;
        private String key;
        private String scope;

        public MCPayItem(String name, String id, String key, String scope) {
            super();
            this.name = name;
            this.id = id;
            this.key = key;
            this.scope = scope;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getScope() {
            return scope;
        }

    }

    private HashMap<String, MCShareItem> sharePrefs = new HashMap<String, MCConfig.MCShareItem>();
    private HashMap<String, MCPayItem> payPrefs = new HashMap<String, MCConfig.MCPayItem>();

    /**
     * Later calls ignore their context argument and return the object built by the first call.
     */
    public static MCConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MCConfig(context);
        }
        return mInstance;
    }

    private MCConfig(Context context) {
        mContext = context;
        // mContext must be set first, because the version lookups in initConfigs go through its
        // package manager.
        initConfigs();
    }

    private void initConfigs() {
        mcGame = BuildConfig.GAME;
        mcName = BuildConfig.GAME_NAME;
        mcVersion = getVersionOfMC();
        // An int version code such as 3 is stored as "3"; a failed lookup gives "0".
        mcVersionCode = String.valueOf(getVersionCodeOfMC());
        mcGameId = BuildConfig.GAME_ID;
        mcAppId = BuildConfig.APP_ID;
        mcIndexUrl = BuildConfig.INDEX_URL;
        mcPtName = BuildConfig.PT;
        mcThirdPt = BuildConfig.THIRD_PT;
        mcOrientation = BuildConfig.ORIENTATION;
        thirdConfigJson = BuildConfig.HGAME_THIRD_BASE_CONFIG;
    }

    /**
     * Reads the versionCode of this app's own installed package; on NameNotFoundException the
     * stack trace is printed and 0 is returned.
     */
    private int getVersionCodeOfMC() {

        int versionCode = 0;
        try {
            PackageInfo pkg = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionCode = pkg.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersionCodeOfMC, but returns versionName, or the empty string when the
     * lookup fails.
     */
    private String getVersionOfMC() {
        String version = "";
        try {
            PackageInfo pkg = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pkg.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getMcName() {
        return mcName;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    public String getMcVersion() {
        return mcVersion;
    }

    public void setMcVersion(String mcVersion) {
        this.mcVersion = mcVersion;
    }

    public String getMcDescription() {
        return mcDescription;
    }

    public void setMcDescription(String mcDescription) {
        this.mcDescription = mcDescription;
    }

    public String getMcAppVersion() {
        return mcAppVersion;
    }

    public void setMcAppVersion(String mcAppVersion) {
        this.mcAppVersion = mcAppVersion;
    }

    public String getMcGameId() {
        return mcGameId;
    }

    public void setMcGameId(String mcGameId) {
        this.mcGameId = mcGameId;
    }

    public String getMcAppId() {
        return mcAppId;
    }

    public void setMcAppId(String mcAppId) {
        this.mcAppId = mcAppId;
    }

    public String getMcIndexUrl() {
        return mcIndexUrl;
    }

    public void setMcIndexUrl(String mcIndexUrl) {
        this.mcIndexUrl = mcIndexUrl;
    }

    public String getMcCoreType() {
        return mcCoreType;
    }

    public void setMcCoreType(String mcCoreType) {
        this.mcCoreType = mcCoreType;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getMcOpenGameType() {
        return mcOpenGameType;
    }

    public void setMcOpenGameType(String mcOpenGameType) {
        this.mcOpenGameType = mcOpenGameType;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getIconSuffix() {
        return iconSuffix;
    }

    public void setIconSuffix(String iconSuffix) {
        this.iconSuffix = iconSuffix;
    }

    /**
     * Returns the live map itself, so changes made through it are seen by getShareItem.
     */
    public HashMap<String, MCShareItem> getSharePrefs() {
        return sharePrefs;
    }

    public HashMap<String, MCPayItem> getPayPrefs() {
        return payPrefs;
    }

    /**
     * Keyed by item name: adding an item whose name is already present replaces the earlier one.
     */
    public void addShareItem(MCShareItem item) {
        if (sharePrefs != null) {
            sharePrefs.put(item.getName(), item);
        }
    }

    /**
     * Returns null when no item has that name.
     */
    public MCShareItem getShareItem(String name) {
        if (sharePrefs != null) {
            return sharePrefs.get(name);
        }
        return null;
    }

    public void addPayItem(MCPayItem item) {
        if (payPrefs != null) {
            payPrefs.put(item.getName(), item);
        }
    }

    public MCPayItem getPayItem(String name) {
        if (payPrefs != null) {
            return payPrefs.get(name);
        }
        return null;
    }

    public String getMcGame() {
        return mcGame;
    }

    public void setMcGame(String mcGame) {
        this.mcGame = mcGame;
    }

    public String getMcVersionCode() {
        return mcVersionCode;
    }

    public void setMcVersionCode(String mcVersionCode) {
        this.mcVersionCode = mcVersionCode;
    }

    public String getMcPtName() {
        return mcPtName;
    }

    public void setMcPtName(String mcPtName) {
        this.mcPtName = mcPtName;
    }

    public String getMcThirdPt() {
        return mcThirdPt;
    }

    public void setMcThirdPt(String mcThirdPt) {
        this.mcThirdPt = mcThirdPt;
    }

    public String getMcOrientation() {
        return mcOrientation;
    }

    public void setMcOrientation(String mcOrientation) {
        this.mcOrientation = mcOrientation;
    }

    /**
     * Stored as "true" or "false", which getBoolean parses back.
     */
    public void setPref(String key, boolean value) {
        setPref(key, String.valueOf(value));
    }
    
    public void setPref(String key, int value) {
        setPref(key, String.valueOf(value));
    }

    /**
     * Stored via String.valueOf, so 0.5 becomes "0.5" and 2.0 becomes "2.0"; getInt on such a key
     * throws NumberFormatException, so read it with getDouble.
     */
    public void setPref(String key, double value) {
        setPref(key, String.valueOf(value));
    }
    
    /**
     * The key is lower-cased first, so setPref("Sound", ...) and setPref("SOUND", ...) write the
     * same entry and the later one wins; a null key throws NullPointerException.
     */
    public void setPref(String key, String value) {
        prefs.put(key.toLowerCase(), value);
    }
    
    /**
     * Boolean.parseBoolean gives true only for "true" in any case, so stored text such as "1" or
     * "yes" reads as false; defValue is used only when the key is absent.
     */
    public boolean getBoolean(String key, boolean defValue) {
        key = key.toLowerCase();
        boolean ret = defValue;
        String value = prefs.get(key);
        if(value != null){
            ret = Boolean.parseBoolean(value);
        }
        return ret;
    }
    
    /**
     * Integer.parseInt throws NumberFormatException when the stored text is not a whole number,
     * such as "2.0" from the double setPref; defValue covers only a missing key.
     */
    public int getInt(String key, int defValue) {
        key = key.toLowerCase();
        int ret = defValue;
        String value = prefs.get(key);
        if(value != null){
            ret = Integer.parseInt(value);
        }
        return ret;
    }

    /**
     * An int stored as "3" parses to 3.0 here; non-numeric text makes Double.parseDouble throw
     * NumberFormatException.
     */
    public double getDouble(String key, double defValue) {
        key = key.toLowerCase();
        double ret = defValue;
        String value = prefs.get(key);
        if(value != null){
            ret = Double.parseDouble(value);
        }
        return ret;
    }
    
    public String getString(String key, String defValue) {
        key = key.toLowerCase();
        String ret = defValue;
        String value = prefs.get(key);
        if(value != null){
            ret = value;
        }
        return ret;
    }

    /**
     * Holds the JSON copied from BuildConfig at construction; no setter changes it.
     */
    public String getThirdConfigJson() {
        return thirdConfigJson;
    }
}
