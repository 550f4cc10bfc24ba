// Stand-in for the live plug-in's host library (not served): the user's profile as the plug-in edits it, read from and written to JSON with Gson.
package com.boblive.host.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoData {

    private String nickName;
    private long birth;
    private String sign;
    private int relationship;
    private int personality;
    private int height;
    private int weight;
    private String hobby;
    private String place;
    private ImageData avatar;

    public static UserInfoData fromJson(String json) {
        return new Gson().fromJson(json, UserInfoData.class);
    }

    public JSONObject getJsonObjctFromData() throws JSONException {
        return new JSONObject(new Gson().toJson(this));
    }

    public String getNickName() {
        return nickName;
    }

    public long getBirth() {
        return birth;
    }

    public String getSign() {
        return sign;
    }

    public int getRelationship() {
        return relationship;
    }

    public int getPersonality() {
        return personality;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getHobby() {
        return hobby;
    }

    public String getPlace() {
        return place;
    }

    public ImageData getAvatar() {
        return avatar;
    }
}
