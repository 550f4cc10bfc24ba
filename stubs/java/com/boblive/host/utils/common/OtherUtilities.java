// Stand-in for the live plug-in's host library (not served).
package com.boblive.host.utils.common;

import android.content.Context;
import android.widget.Toast;

public class OtherUtilities {

    public static void showToastText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
