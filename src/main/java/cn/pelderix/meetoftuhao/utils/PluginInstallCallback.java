/*
 * Reports the outcome of a plug-in install: the installed PluginInfo, or failure.
 */
package cn.pelderix.meetoftuhao.utils;

import com.qihoo360.replugin.model.PluginInfo;

public interface PluginInstallCallback {

    void onInstalled(PluginInfo info);

    void onFailed();
}
