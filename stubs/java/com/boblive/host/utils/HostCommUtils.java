// Stand-in for the live plug-in's host library (not served): what the host hands the plug-in.
package com.boblive.host.utils;

import android.app.Application;
import android.content.Context;

public class HostCommUtils {

    private static final HostCommUtils instance = new HostCommUtils();

    private Context context;
    private String server;
    private Config spConfig;
    private HostCallback hostCallback;
    private UserMode mUserMode;
    private String lastCallingUserId;
    private boolean enable;

    public static HostCommUtils getInstance() {
        return instance;
    }

    public void init(Application application, String server, String hostVersion, String channel) {
        this.context = application;
        this.server = server;
        this.spConfig = new Config(application);
    }

    public Context getContext() {
        return context;
    }

    /** The plug-in server's host name. */
    public String getServer() {
        return server;
    }

    public Config getSpConfig() {
        return spConfig;
    }

    public void setHostCallback(HostCallback hostCallback) {
        this.hostCallback = hostCallback;
    }

    /** What the plug-in calls its host through. */
    public HostCallback getHostCallback() {
        return hostCallback;
    }

    public void setmUserMode(UserMode userMode) {
        this.mUserMode = userMode;
    }

    public UserMode getmUserMode() {
        return mUserMode;
    }

    public void setLastCallingUserId(String userId) {
        this.lastCallingUserId = userId;
    }

    public void setEnable() {
        this.enable = true;
    }
}
