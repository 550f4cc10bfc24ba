// Stand-in for the live plug-in's host library (not served): a live room of the plug-in's list, handed on as JSON.
package com.boblive.host.utils;

import com.google.gson.Gson;

public class HotBean {

    public static String getJsonString(HotBean data) {
        return new Gson().toJson(data);
    }
}
