// Stand-in for the live plug-in's host library (not served): a WeChat pay order, as the plug-in hands it over in JSON.
package com.boblive.host.utils;

import org.json.JSONObject;

public class WeChatPayData {

    private JSONObject data = new JSONObject();

    public void setDataByJson(JSONObject json) {
        this.data = json;
    }

    public String getType() {
        return data.optString("type");
    }

    public String getUrl() {
        return data.optString("url");
    }

    public String getReferer() {
        return data.optString("referer");
    }

    public String getAppId() {
        return data.optString("appId");
    }

    public String getPartnerId() {
        return data.optString("partnerId");
    }

    public String getPrepayId() {
        return data.optString("prepayId");
    }

    public String getPackageValue() {
        return data.optString("packageValue");
    }

    public String getNonceStr() {
        return data.optString("nonceStr");
    }

    public String getTimeStamp() {
        return data.optString("timeStamp");
    }

    public String getSign() {
        return data.optString("sign");
    }
}
