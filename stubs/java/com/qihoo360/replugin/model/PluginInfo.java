// Stand-in for RePlugin, the plug-in framework: an installed plug-in, its name and its version high.low.version.
package com.qihoo360.replugin.model;

public class PluginInfo {

    private final String name;
    private final int highInterfaceApi;
    private final int lowInterfaceApi;
    private final int version;

    public PluginInfo(String name, int highInterfaceApi, int lowInterfaceApi, int version) {
        this.name = name;
        this.highInterfaceApi = highInterfaceApi;
        this.lowInterfaceApi = lowInterfaceApi;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public int getHighInterfaceApi() {
        return highInterfaceApi;
    }

    public int getLowInterfaceApi() {
        return lowInterfaceApi;
    }

    public int getVersion() {
        return version;
    }
}
