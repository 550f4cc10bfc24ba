/*
 * Shared test helpers: startServer gives each test a fresh folder served on a local port.
 * finishPluginCheck follows any call that starts a plug-in check: it joins the check's thread
 * before idling the main looper, so everything the thread posted is already queued.
 */
package cn.pelderix.meetoftuhao.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import server.PluginServer;

final class TestSupport {

    /** The plug-in APK that the build makes with aapt from src/test/plugin. */
    static final File PLUGIN_APK = new File("target/plugins/plugin-2.0.1.apk");

    /** Starts the stand-in plug-in server on an empty folder of its own, and points the app's HTTP at it. */
    static File startServer() throws IOException {
        File folder = Files.createTempDirectory("plugins").toFile();
        HttpServer server = PluginServer.start(folder, 0);
        // These JVM-wide settings route every plain http URL to the local server, whatever its
        // host, and they stay set until the next call resets them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return folder;
    }

    /** Waits for the running plug-in check to end, then handles what it posted to the main thread. */
    static void finishPluginCheck() throws InterruptedException {
        Thread check = LivePluginManager.getInstance().installThread;
        if (check != null) {
            check.join(20000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
