// Stand-in for the live plug-in's host library (not served): the user that the plug-in has signed in.
package com.boblive.host.utils;

public class UserMode {
}
