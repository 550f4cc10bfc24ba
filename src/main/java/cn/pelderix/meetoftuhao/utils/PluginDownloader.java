/*
 * Talks to the plug-in update server over plain URLConnection. checkUpdate sends the host version,
 * plug-in version and a type as query parameters and parses the JSON answer with Gson. download
 * streams a file to one fixed path in the app's files directory and reports progress as it goes.
 * Both methods block on network I/O in the calling thread, so Android requires them off the main
 * thread.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;

import cn.pelderix.meetoftuhao.module.boblive.model.PluginUpdateData;

import com.boblive.host.utils.HostCommUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * @describe 向服务器查询新版直播插件，并下载到应用文件目录
 **/
public final class PluginDownloader {

    private static final String TAG = "PluginDownloader";

    public interface ProgressListener {
        /** Bytes received so far, of total. */
        void onProgress(int current, int total);
    }

    /** The newer plug-in that the server offers (purl empty when there is none), or null when it can't be asked. */
    public static PluginUpdateData checkUpdate(Context context, String url, String hostVersion, String pluginVersion, String type) {
        try {
            // Each value is URL-encoded: hostVersion 1.0, pluginVersion 2.0.1 and type "a b" give
            // ?hostVersion=1.0&pluginVersion=2.0.1&type=a+b.
            URLConnection connection = new URL(url + "?hostVersion=" + URLEncoder.encode(hostVersion, "UTF-8")
                    + "&pluginVersion=" + URLEncoder.encode(pluginVersion, "UTF-8") + "&type=" + URLEncoder.encode(type, "UTF-8")).openConnection();
            try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(in, PluginUpdateData.class);
            }
        } catch (IOException | JsonParseException e) {
            LogUtil.debug(TAG, "checkUpdate failed: " + e);
            return null;
        }
    }

    /** Saves the file at url to getDownloadPath(); nothing is left there when it fails. */
    public static void download(String url, ProgressListener listener) {
        File file = new File(getDownloadPath());
        // Deletes any earlier file first, so a stale or partial copy never remains after a failed
        // download.
        file.delete();
        try {
            URLConnection connection = new URL(url).openConnection();
            // Is -1 when the server sends no length; that value reaches the listener unchanged.
            int total = connection.getContentLength();
            // Try-with-resources closes both streams before the catch runs, so the file is no
            // longer open when it is deleted.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int current = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    // The listener must be non-null. It is called after every chunk, giving 8192,
                    // 16384 and 20000 for a 20000-byte file read in full buffers.
                    listener.onProgress(current, total);
                }
            }
        } catch (IOException e) {
            LogUtil.debug(TAG, "download failed: " + e);
            file.delete();
        }
    }

    public static String getDownloadPath() {
        return new File(HostCommUtils.getInstance().getContext().getFilesDir(), "boblive-plugin.apk").getAbsolutePath();
    }
}
