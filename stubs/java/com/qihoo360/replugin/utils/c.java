// Stand-in for RePlugin, the plug-in framework: the first commit calls this class by its obfuscated name.
package com.qihoo360.replugin.utils;

import java.io.File;

public class c {

    /** Deletes the file. */
    public static boolean h(File file) {
        return file.delete();
    }
}
