/*
 * Build-wide settings held in mutable statics, which tests change and then restore at run time.
 */
package cn.pelderix.meetoftuhao.config;

public class AppConfig {

    /** The channel that this APK is published through. */
    public static String channel = "official";

    /** The Agora app id that signalling logs in with; empty turns calls off. */
    public static String AGORA_APP_ID = "local";
}
