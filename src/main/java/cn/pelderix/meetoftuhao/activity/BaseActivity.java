/*
 * Base class for every screen. It records the resumed screen in topActivity. Screens that
 * implement ILiveCloseListener register with LivePluginManager from onCreate until onDestroy.
 */
package cn.pelderix.meetoftuhao.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.pelderix.meetoftuhao.utils.LivePluginManager;

import com.boblive.host.utils.common.ILiveCloseListener;

/**
 * @describe 页面基类：记录前台页面，直播相关页面在存活期间登记到 LivePluginManager
 **/
public class BaseActivity extends Activity {

    /** The screen in front. */
    public static BaseActivity topActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof ILiveCloseListener) {
            LivePluginManager.getInstance().setActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if no newer screen has resumed since; otherwise the newer front
        // screen would be lost.
        if (topActivity == this) {
            topActivity = null;
        }
        // The live registration gets the same guard, so destroying an older live screen leaves a
        // newer one registered.
        if (LivePluginManager.getInstance().getLiveCloseListener() == this) {
            LivePluginManager.getInstance().clearActivity();
        }
        super.onDestroy();
    }

    public void exit() {
        finish();
    }
}
