/*
 * Analytics events, written as INFO log lines under the tag EventTracker. onEvent(5, "a", "b")
 * logs 5 [a, b]. Each plug-in download, install and login milestone logs a fixed word.
 */
package frame.analytics;

import cn.pelderix.meetoftuhao.utils.LogUtil;

import java.util.Arrays;

/**
 * @describe 统计事件：没有统计 SDK，逐条写入日志
 **/
public final class EventTracker {

    private static final String TAG = "EventTracker";

    public static void onEvent(int eventType, String... params) {
        // With no params the line reads 5 [].
        LogUtil.log(TAG, eventType + " " + Arrays.toString(params));
    }

    public static void onPluginDownloadStart() {
        LogUtil.log(TAG, "pluginDownloadStart");
    }

    public static void onPluginDownloadFinish() {
        LogUtil.log(TAG, "pluginDownloadFinish");
    }

    public static void onPluginInstallStart() {
        LogUtil.log(TAG, "pluginInstallStart");
    }

    public static void onPluginInstallSuccess() {
        LogUtil.log(TAG, "pluginInstallSuccess");
    }

    public static void onPluginInstallFail() {
        LogUtil.log(TAG, "pluginInstallFail");
    }

    public static void onPluginLoginSuccess() {
        LogUtil.log(TAG, "pluginLoginSuccess");
    }

    public static void onPluginLoginFail() {
        LogUtil.log(TAG, "pluginLoginFail");
    }
}
