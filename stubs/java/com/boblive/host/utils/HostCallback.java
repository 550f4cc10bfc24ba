// Stand-in for the live plug-in's host library (not served): the calls that the plug-in makes on its host.
package com.boblive.host.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.boblive.host.utils.common.ILiveCloseListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.Map;

public interface HostCallback {

    void startSearchActivity();

    void startLiveActivity(HotBean data);

    void openConversationWindow(Bundle bundle);

    void openUserInfoActivity(Bundle bundle);

    String getString(int resId);

    void sendErrorMsg();

    void connectRongIM(Context context);

    void registerMessageType(Class<? extends MessageContent> mClass);

    void addEventHandler(Handler h);

    void removeEventHandler(Handler h);

    void joinChatRoom(String roomId, int messagesCount, RongIMClient.OperationCallback cb);

    void quitChatRoom(RongIMClient.OperationCallback cb);

    void sendMessage(MessageContent mContent);

    void sendUserModel(UserMode mUserModel);

    String getAPKChannel();

    void doPay(String info, int pType, Handler payHandler, Activity activity);

    int getPayCode(int pType);

    ILiveCloseListener getLiveCloseListener();

    void sendPluginLoginResult(int resultCode, long endTime);

    void openRechargeActivity(Activity a, int sourceFlag);

    void openVideoPayActivity(Activity a, Bundle b);

    void sendSignature(int signalingType, Map<String, Object> map);

    void checkSignalingAlive(int type);

    boolean isRechargeSuccess();

    void openPresentDialog(Activity a, Bundle b);

    double getUserCoins();

    void setUserCoins(double v);

    void onEvent(int eventType, String... params);

    void LogOut();

    boolean isVip();

    String getToken();

    void openVipActivity(Activity a);

    void insertRongMessage(String touid, TextMessage message, String targetId, String token);

    int getUnreadMsgCount();
}
