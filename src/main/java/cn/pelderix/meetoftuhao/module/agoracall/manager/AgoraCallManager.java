/*
 * Gates and drives signalling login. Calls count as enabled only while AGORA_APP_ID is non-null
 * and non-empty, and login goes through the shared SignalingService client.
 */
package cn.pelderix.meetoftuhao.module.agoracall.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.config.AppConfig;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;

/**
 * @describe 声网通话：配置了 app id 时可用，登录信令
 **/
public class AgoraCallManager {

    public static boolean isEnabled() {
        return !TextUtils.isEmpty(AppConfig.AGORA_APP_ID);
    }

    public static void login(Context context, String account) {
        SignalingService.signal.login(account);
    }

    public static void relogin(Context context, String account) {
        // Logout comes first, so the old session ends before the new login.
        SignalingService.signal.logout();
        login(context, account);
    }
}
