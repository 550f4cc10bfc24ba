// Stand-in for the live plug-in's host library (not served): a host screen that the live plug-in may close.
package com.boblive.host.utils.common;

public interface ILiveCloseListener {
}
