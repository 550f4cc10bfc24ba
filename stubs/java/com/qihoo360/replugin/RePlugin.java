// Stand-in for RePlugin, the plug-in framework (a host program that can't load plug-ins here): it keeps which plug-ins
// this process has installed, read from their APKs, and starts a plug-in's screen only while that plug-in is installed.
package com.qihoo360.replugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.qihoo360.replugin.model.PluginInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RePlugin {

    private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)");
    private static final Map<String, PluginInfo> plugins = new ConcurrentHashMap<>();
    private static Context hostContext;

    /** The host hands over its context as its process starts, with no plug-in installed yet. */
    public static void attach(Context context) {
        hostContext = context;
        plugins.clear();
    }

    public static Context getHostContext() {
        return hostContext;
    }

    public static boolean isPluginInstalled(String name) {
        return plugins.containsKey(name);
    }

    public static PluginInfo getPluginInfo(String name) {
        return plugins.get(name);
    }

    /** Installs the APK at path: its package name and a versionName high.low.version; null when it can't be read. */
    public static PluginInfo install(String path) {
        PackageInfo archive = hostContext.getPackageManager().getPackageArchiveInfo(path, 0);
        if (archive == null || archive.versionName == null) {
            return null;
        }
        Matcher version = VERSION.matcher(archive.versionName);
        if (!version.matches()) {
            return null;
        }
        PluginInfo info = new PluginInfo(archive.packageName, Integer.parseInt(version.group(1)),
                Integer.parseInt(version.group(2)), Integer.parseInt(version.group(3)));
        plugins.put(info.getName(), info);
        return info;
    }

    public static Intent createIntent(String pluginName, String className) {
        return new Intent().setComponent(new ComponentName(pluginName, className));
    }

    public static boolean startActivity(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !isPluginInstalled(component.getPackageName())) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
