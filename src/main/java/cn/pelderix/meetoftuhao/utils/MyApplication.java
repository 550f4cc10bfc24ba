/*
 * Process entry point that attaches RePlugin and then initialises LivePluginManager with this
 * application. It also holds the session state that other code reads statically: the signed-in
 * user and values derived from it.
 */
package cn.pelderix.meetoftuhao.utils;

import android.app.Application;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.User;

import com.qihoo360.replugin.RePlugin;

/**
 * @describe 应用入口：启动直播插件的宿主
 **/
public class MyApplication extends Application {

    /** The signed-in user; null when nobody is. */
    public static User user;

    public static boolean isNewUser;

    /** The screen to return to after a purchase. */
    public static Class<?> returnClassAfterPay;

    public static final DataConfig dataConfig = new DataConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        RePlugin.attach(this);
        LivePluginManager.getInstance().init(this);
    }

    public static boolean isActualVip() {
        return user != null && user.isVip();
    }

    public static void refreshCurrentBalance(TextView balanceView, double coins) {
        // Requires a signed-in user. The view is optional and shows String.valueOf(coins), so 5
        // displays as 5.0.
        user.setCoins(coins);
        if (balanceView != null) {
            balanceView.setText(String.valueOf(coins));
        }
    }

    public static String getCity() {
        return user == null ? null : user.getCity();
    }

    public static class DataConfig {

        /** The signed-in account: the user's id. */
        public String getAccount() {
            // Reads the user on every call, so it follows sign-in changes; user id 7 gives "7".
            return user == null ? null : String.valueOf(user.getUserId());
        }
    }
}
