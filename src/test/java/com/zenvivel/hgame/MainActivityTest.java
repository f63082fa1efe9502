/*
 * Drives MainActivity through the stubbed vivo SDK under Robolectric. Each test checks the splash
 * widgets, the game view, the input the SDK recorded and the JavaScript answers sent to the page.
 * Every test builds a fresh activity, but the stub's state is static, so each result a test sets
 * is used up by that test's own next call.
 */
package com.zenvivel.hgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zenvivel.hgame.sdk.HGameBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private WebView gameView;

    @Before
    public void start() {
        // With the stub answering at once, setup's create, start and resume leave the player
        // signed in and the game URL loaded.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 1 of the content frame is the game view added by setGameView.
        gameView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    private View view(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private ShadowWebView page() {
        return shadowOf((android.webkit.WebView) gameView.getView());
    }

    /**
     * No server runs, so the client's onPageFinished is called as the web view would call it,
     * which shows the game view.
     */
    private void finishPageLoad() {
        page().getWebViewClient().onPageFinished((android.webkit.WebView) gameView.getView(), page().getLastLoadedUrl());
    }

    /**
     * exec's runOnUiThread runs at once here because the test is already on the main thread. Each
     * answer, always for callback id "7", can therefore be read right after the call.
     */
    private void pluginCall(String method, String json) {
        ((HGameBaseActivity.PluginInterface) page().getJavascriptInterface("HGamePlugin")).exec(method, json, "7");
    }

    @Test
    public void startSignsInAndOpensTheGame() {
        // The app id handed to initSdk during setup.
        assertEquals("YOUR_VIVO_APP_ID", VivoUnionSDK.getAppId());
        assertEquals(View.VISIBLE, view("welcome_screen_image").getVisibility());
        assertEquals(View.GONE, view("start_game").getVisibility());
        assertEquals(View.GONE, view("login_layout").getVisibility());

        // Setup asks for these permissions, in this order, with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        String url = page().getLastLoadedUrl();
        // \Q…\E matches the index URL literally. openid and username are word characters, while
        // the token allows hyphens because the stub's token is a UUID with dashes.
        assertTrue(url, url.matches("\\Q" + BuildConfig.INDEX_URL + "\\E\\?openid=\\w+&from=union&username=\\w+&token=[\\w-]+"));
        assertEquals("100  %  ", text("info_text_message"));
        // The game view stays hidden until the page reports finished.
        assertEquals(View.INVISIBLE, gameView.getVisibility());

        finishPageLoad();
        assertEquals("打开游戏中", text("info_text_title"));
        assertEquals(View.VISIBLE, gameView.getVisibility());
    }

    @Test
    public void logoutAndCancelledLoginBringBackTheReloginButton() {
        finishPageLoad();
        String firstUrl = page().getLastLoadedUrl();

        // A logout from the service's side hides the game and shows the relogin button.
        VivoUnionSDK.logout(0);
        assertEquals(View.INVISIBLE, gameView.getVisibility());
        assertEquals(View.VISIBLE, view("login_layout").getVisibility());

        VivoUnionSDK.cancelNextLogin();
        view("login_layout").performClick();
        assertEquals(View.VISIBLE, view("login_layout").getVisibility());
        // The cancelled login leaves the button up and loads no new page.
        assertEquals(firstUrl, page().getLastLoadedUrl());

        view("login_layout").performClick();
        assertEquals(View.GONE, view("login_layout").getVisibility());
        // The stub makes a fresh random openid at each login, so the reloaded URL differs.
        assertNotEquals(firstUrl, page().getLastLoadedUrl());
        finishPageLoad();
        assertEquals(View.VISIBLE, gameView.getVisibility());
    }

    /**
     * The first back press is consumed and only shows a toast; the second opens the stub's exit
     * dialog.
     */
    private AlertDialog pressBackTwice() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次关闭游戏", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backTwiceThenConfirmFinishes() {
        pressBackTwice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers its button listener through a posted message, so the main looper is
        // idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceThenCancelStays() {
        pressBackTwice().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payFromThePageAnswersItsCall() {
        String json = "{\"productName\":\"gem\",\"productDes\":\"60 gems\",\"productPrice\":\"600\","
                + "\"vivoSignature\":\"sig\",\"appId\":\"app\",\"transNo\":\"T1\"}";
        // With no result set, the stub answers with an unpaid failure, which reaches the page as
        // fail.
        pluginCall("pay", json);
        VivoPayInfo info = VivoUnionSDK.getLastPayInfo();
        // The payment is made for the signed-in account: uid is the openid of the loaded URL.
        String openid = Uri.parse(page().getLastLoadedUrl()).getQueryParameter("openid");
        assertEquals(Arrays.asList("gem", "60 gems", "600", "sig", "app", "T1", openid), Arrays.asList(info.productName,
                info.productDes, info.productPrice, info.vivoSignature, info.appId, info.transNo, info.uid));
        assertEquals("onHGamePluginResult(\"7\", false, \"fail\")", page().getLastEvaluatedJavascript());

        VivoUnionSDK.setNextPayResult(true, "");
        pluginCall("pay", json);
        assertEquals("onHGamePluginResult(\"7\", true, \"success\")", page().getLastEvaluatedJavascript());

        // The error message -1 is what maps to cancel.
        VivoUnionSDK.setNextPayResult(false, "-1");
        pluginCall("pay", json);
        assertEquals("onHGamePluginResult(\"7\", false, \"cancel\")", page().getLastEvaluatedJavascript());
    }

    @Test
    public void roleReportAndUnknownMethodFromThePage() {
        pluginCall("reportRoleInfo", "{\"serverid\":\"s1\",\"servername\":\"one\",\"roleid\":\"r9\",\"rolename\":\"hero\",\"rolelevel\":12}");
        VivoRoleInfo role = VivoUnionSDK.getLastRoleInfo();
        // The numeric rolelevel 12 arrives as the string "12".
        assertEquals(Arrays.asList("r9", "12", "hero", "s1", "one"),
                Arrays.asList(role.roleId, role.roleLevel, role.roleName, role.serverId, role.serverName));
        assertEquals("onHGamePluginResult(\"7\", true, \"\")", page().getLastEvaluatedJavascript());

        pluginCall("share", "{}");
        assertEquals("onHGamePluginResult(\"7\", false, \"unknown method: share\")", page().getLastEvaluatedJavascript());
    }
}
