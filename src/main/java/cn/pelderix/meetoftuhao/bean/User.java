/*
 * Gson-built model of the signed-in user. Gson fills the fields by reflection, so field names must
 * match the JSON keys. Keys that are absent leave the defaults: null id, zero coins, not vip.
 */
package cn.pelderix.meetoftuhao.bean;

import com.google.gson.Gson;

/**
 * @describe 登录用户，由服务器返回的 JSON 生成
 **/
public class User {

    private Long userId;
    private String nickname;
    private String headUrl;
    private double coins;
    private String token;
    private boolean vip;
    private String city;

    public static User fromJson(String json) {
        return new Gson().fromJson(json, User.class);
    }

    public Long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public double getCoins() {
        return coins;
    }

    /**
     * This is the only setter, so a balance change updates coins in place on the shared user.
     */
    public void setCoins(double coins) {
        this.coins = coins;
    }

    public String getToken() {
        return token;
    }

    public boolean isVip() {
        return vip;
    }

    public String getCity() {
        return city;
    }
}
