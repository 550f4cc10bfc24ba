// Stand-in for the live plug-in's host library (not served).
package com.boblive.host.utils.common;

import android.os.Message;

public class MessageUtils {

    public static Message getMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }
}
