/*
 * Gift screen, started with the caller's bundle as its extras. Because it implements
 * ILiveCloseListener, BaseActivity registers it with LivePluginManager while it lives.
 */
package cn.pelderix.meetoftuhao.module.boblive.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import com.boblive.host.utils.common.ILiveCloseListener;

/**
 * @describe 直播间送礼页面
 **/
public class GiftActivity extends BaseActivity implements ILiveCloseListener {

    public static void start(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, GiftActivity.class).putExtras(bundle));
    }
}
