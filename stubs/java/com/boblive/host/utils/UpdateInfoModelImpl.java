// Stand-in for the live plug-in's host library (not served): posts the user's profile to the plug-in server, off the main thread.
package com.boblive.host.utils;

import android.util.Log;

import cn.pelderix.meetoftuhao.module.base.http.ApiRequest;

import com.boblive.host.utils.mode.HttpType;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UpdateInfoModelImpl {

    private static final String TAG = "UpdateInfoModelImpl";

    public void updateUserInfo(ApiRequest request) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
                Log.i(TAG, request.getUrl() + ": " + connection.getResponseCode());
            } catch (IOException e) {
                Log.w(TAG, "can't post " + request.getUrl(), e);
            }
        }).start();
    }

    public void updateThumb(String thumb) {
        ApiRequest request = new ApiRequest();
        request.setUrl("spectator/updateSpectatorInfo.do");
        request.setApiType(HttpType.UPDATE_USER_INFO);
        request.put("thumb", thumb);
        updateUserInfo(request);
    }
}
