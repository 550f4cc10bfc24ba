// Stand-in for the live plug-in's host library (not served): the kinds of request to the plug-in server.
package com.boblive.host.utils.mode;

public enum HttpType {
    CHECK_UPDATE,
    UPDATE_USER_INFO
}
