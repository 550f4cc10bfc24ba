/*
 * Filled by Gson from the update-check response, so the field names must match its JSON keys.
 */
package cn.pelderix.meetoftuhao.module.boblive.model;

/**
 * @describe 服务器返回的新版插件：版本号与下载地址
 **/
public class PluginUpdateData {

    public String pver;

    public String purl;
}
