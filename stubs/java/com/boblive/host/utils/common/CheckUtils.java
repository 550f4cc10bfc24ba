// Stand-in for the live plug-in's host library (not served).
package com.boblive.host.utils.common;

import android.text.TextUtils;

public class CheckUtils {

    public static boolean stringIsEmpty(String value) {
        return TextUtils.isEmpty(value);
    }
}
