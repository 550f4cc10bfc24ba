// Stand-in for RePlugin, the plug-in framework: the first commit calls this class by its obfuscated name.
package com.qihoo360.replugin.a;

import com.qihoo360.replugin.RePlugin;

public class b {

    /** The host's package name. */
    public static String g() {
        return RePlugin.getHostContext().getPackageName();
    }
}
