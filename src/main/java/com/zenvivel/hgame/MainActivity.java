/*
 * Runs the game's launch screen and passes every lifecycle, result, saved-state, configuration,
 * intent and plugin call on to a MicroClientManager it creates in onCreate. The manager reports
 * back through onMicroClientStatusChange, which switches the progress panel, title and relogin
 * button, and a relogin tap sends a relogin task back to the manager. On Android 6.0 and later it
 * asks at start for any of four runtime permissions not yet granted, and it turns the back key
 * into a press-twice-to-exit gesture.
 */
package com.zenvivel.hgame;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.hgame.sdk.HGameBaseActivity;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends HGameBaseActivity implements MicroClientManager.MicroClientStatusChangeListener {

    /**
     * Request code used by checkPermission and matched in onRequestPermissionsResult.
     */
    static final int REQUEST_STATE = 1;
    private ImageView mImageScreenView;
    private RelativeLayout mProgressInfoView;
    private TextView mProgressInfoMessage;
    private TextView mProgressInfoTitle;
    private TextView mStartGameButton;
    private RelativeLayout mReloginButton;
    private MicroClientManager mMicroClientManager;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long mLastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Layouts, views and the drawable are looked up by name at run time rather than through R
        // constants; an unknown name gives id 0.
        setContentView(getResources().getIdentifier("main", "layout", getPackageName()));

        initMainScreenViews();

        mMicroClientManager = new MicroClientManager(this);
        // The listener is registered before startMicroClient so any status the manager reports
        // from then on reaches this activity.
        mMicroClientManager.setMicroClientStatusChangeListener(this);
        mMicroClientManager.startMicroClient();

        checkPermission();

        // The manager gets its onCreate call only after it has been started and the permission
        // request has been issued.
        mMicroClientManager.onCreate(this, savedInstanceState);
    }

    /**
     * Each lifecycle override calls the superclass first and then forwards the same call to the
     * manager.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mMicroClientManager.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMicroClientManager.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMicroClientManager.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMicroClientManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMicroClientManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMicroClientManager.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mMicroClientManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mMicroClientManager.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mMicroClientManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mMicroClientManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMicroClientManager.onSaveInstanceState(outState);
    }

    private void initMainScreenViews() {
        mImageScreenView = findViewById(getResources().getIdentifier("welcome_screen_image", "id", getPackageName()));
        mProgressInfoView = findViewById(getResources().getIdentifier("progress_info_view", "id", getPackageName()));
        mProgressInfoTitle = findViewById(getResources().getIdentifier("info_text_title", "id", getPackageName()));
        mProgressInfoMessage = findViewById(getResources().getIdentifier("info_text_message", "id", getPackageName()));
        mStartGameButton = findViewById(getResources().getIdentifier("start_game", "id", getPackageName()));
        mReloginButton = findViewById(getResources().getIdentifier("login_layout", "id", getPackageName()));

        // All progress views and buttons start hidden, so only the load_page image shows until the
        // manager reports a status.
        mProgressInfoView.setVisibility(View.GONE);
        mProgressInfoTitle.setText("");
        mProgressInfoMessage.setText("");
        mStartGameButton.setVisibility(View.GONE);
        mReloginButton.setVisibility(View.GONE);
        mImageScreenView.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("load_page", "drawable", getPackageName())));
    }

    /**
     * Shows the caller's text followed by the progress as a whole percentage, e.g. "100  %  ".
     */
    private void onStartDownloadProgress(float progress, String text) {
        mProgressInfoView.setVisibility(View.VISIBLE);
        mProgressInfoMessage.setVisibility(View.VISIBLE);
        String info = text + (int) progress + "  %  ";
        mProgressInfoMessage.setText(info);
    }

    /**
     * The message is made INVISIBLE rather than GONE, so it keeps its place in the layout while
     * only the title is shown.
     */
    private void onChangeTitle(String title) {
        mProgressInfoView.setVisibility(View.VISIBLE);
        mProgressInfoMessage.setVisibility(View.INVISIBLE);
        mProgressInfoTitle.setText(title);
    }

    private void showReloginButton() {
        mProgressInfoView.setVisibility(View.VISIBLE);

        // Each call sets a fresh listener, replacing any earlier one on this view.
        mReloginButton.setVisibility(View.VISIBLE);
        mReloginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissReloginButton();
                // A relogin click starts the relogin task; the button is hidden and its listener
                // removed first, so a second tap cannot queue another task.
                MicroClientManager.Task task = new MicroClientManager.Task(MicroClientManager.TASK_RELOGIN);
                mMicroClientManager.startTask(task);
            }

        });
    }

    /**
     * Removing the listener leaves the button inert until showReloginButton sets a new one.
     */
    private void dissmissReloginButton() {
        mReloginButton.setVisibility(View.GONE);
        mReloginButton.setOnClickListener(null);
    }

    public void showReloginScreen() {
        showSplashView();
    }

    public void dismissReloginScreen() {
        dissmissReloginButton();
    }

    /**
     * Only the relogin, loading and opening statuses change the screen; every other status is
     * ignored.
     */
    @Override
    public void onMicroClientStatusChange(int status) {
        switch (status) {
            case MicroClientManager.STATUS_RELOGIN:
                // 重新登录
                showReloginButton();
                break;
            case MicroClientManager.STATUS_LOADING:
                // The loading status always shows a full 100 here; this switch passes no partial
                // progress.
                onStartDownloadProgress(100, "");
                break;
            case MicroClientManager.STATUS_OPENING:
                // Opening the game also hides any relogin button left from an earlier relogin
                // status.
                onChangeTitle("打开游戏中");
                dissmissReloginButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onExecuteExtPlugin(String methodName, String jsonParam, HGamePluginCallbackContext callbackContext) {
        mMicroClientManager.onExecuteExtPlugin(methodName, jsonParam, callbackContext);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on every press, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10000 and 11500 ms are 1500 apart, so the second exits; a second
            // press at 13000 would be 3000 apart, so it only shows the toast again and restarts
            // the window.
            if ((System.currentTimeMillis() - mLastClickTime) > 2000) {
                mLastClickTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次关闭游戏", Toast.LENGTH_SHORT).show();
            } else {
                mMicroClientManager.exitApplication();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkPermission() {

        // Below Android 6.0 (API 23) permissions are granted at install, so there is nothing to
        // ask at run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ;
        }

        String[] checkerPmissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        List<String> needPermissions = new ArrayList<String>();

        for (int i = 0; i < checkerPmissions.length; i++) {
            int result = checkSelfPermission(checkerPmissions[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                // 请求该权限
                needPermissions.add(checkerPmissions[i]);
            }
        }

        // Only permissions not yet granted are requested, and no dialog appears when all four are
        // already held.
        if (!needPermissions.isEmpty()) {
            String[] permissionStrings = needPermissions.toArray(new String[needPermissions.size()]);
            ActivityCompat.requestPermissions(this, permissionStrings, REQUEST_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // i walks permissions in step with grantResults, since both arrays list the same
        // permissions in the same order.
        int i = 0;
        if (requestCode == REQUEST_STATE) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // Stops at the first denied permission for which the system would show a
                    // rationale; results after it are not looked at.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        return ;
                    }
                }
                i++;
            }
        }
    }
}
