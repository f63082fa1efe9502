/*
 * Starts whatever activity the manifest marks as launcher under Robolectric. It prints the splash
 * widgets and the game view twice: once after setup, and again after the page is reported
 * finished. It asserts nothing.
 */
package com.zenvivel.hgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app here as Android would, in Robolectric from the real manifest, and prints what the
 * screen shows at each step: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The package manager's launch intent picks the activity as a home screen would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // setGameView adds the game view with addContentView after the layout already in the
        // content frame, so it is child 1.
        WebView game = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        // getView gives the platform web view behind the X5 one; its shadow records the client and
        // the last loaded URL.
        ShadowWebView page = shadowOf((android.webkit.WebView) game.getView());
        show("splash, signed in, game page loading", activity, game, page);

        // No game server runs here: the page is told it has finished, as the web view would.
        page.getWebViewClient().onPageFinished((android.webkit.WebView) game.getView(), page.getLastLoadedUrl());
        show("game page finished", activity, game, page);
    }

    private static void show(String step, Activity activity, WebView game, ShadowWebView page) {
        System.out.println("== " + step);
        for (String name : new String[] {"info_text_title", "info_text_message", "welcome_screen_image",
                "progress_info_view", "start_game", "login_layout"}) {
            // Ids are found by name at run time; a name missing from the layout gives a null view,
            // and the next line then throws.
            View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            System.out.println(name + ": " + (view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : "")
                    + (view.isShown() ? " shown" : " hidden"));
        }
        System.out.println("game view: " + (game.isShown() ? "in front of the splash" : "hidden") + ", loaded " + page.getLastLoadedUrl());
    }
}
