/*
 * Start screen that asks LivePluginManager to check for the live plug-in and install it as soon as
 * the screen is created; log-out also returns here.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.os.Bundle;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.utils.LivePluginManager;

/**
 * @describe 启动页：静默检查并安装直播插件
 **/
public class LoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LivePluginManager.getInstance().checkAndInstall(this);
    }
}
