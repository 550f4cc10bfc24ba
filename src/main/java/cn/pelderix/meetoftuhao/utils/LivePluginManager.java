package cn.pelderix.meetoftuhao.utils;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.init.AppInitializer;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.config.AppConfig;
import cn.pelderix.meetoftuhao.module.agoracall.manager.AgoraCallManager;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.module.base.http.ApiRequest;
import cn.pelderix.meetoftuhao.module.boblive.model.PluginUpdateData;
import cn.pelderix.meetoftuhao.module.boblive.ui.GiftActivity;
import cn.pelderix.meetoftuhao.module.boblive.ui.pay.VideoPayActivity;
import cn.pelderix.meetoftuhao.module.calling.data.CallingData;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;

import com.alipay.sdk.app.PayTask;
import com.boblive.host.utils.Config;
import com.boblive.host.utils.HostCallback;
import com.boblive.host.utils.HostCommUtils;
import com.boblive.host.utils.HotBean;
import com.boblive.host.utils.ImageData;
import com.boblive.host.utils.UpdateInfoModelImpl;
import com.boblive.host.utils.UserInfoData;
import com.boblive.host.utils.UserMode;
import com.boblive.host.utils.WeChatPayData;
import com.boblive.host.utils.common.CheckUtils;
import com.boblive.host.utils.common.FileUtil;
import com.boblive.host.utils.common.ILiveCloseListener;
import com.boblive.host.utils.common.MessageUtils;
import com.boblive.host.utils.common.OtherUtilities;
import com.boblive.host.utils.mode.HttpType;
import com.google.gson.JsonObject;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import frame.analytics.EventTracker;
import frame.analytics.UserTracker;
import frame.storage.PreferenceStore;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 直播插件管理类
 **/

public final class LivePluginManager implements HostCallback {

    public static int pluginState = 1;

    public static int sequence = 0;

    private static class InstanceHolder {
        private static LivePluginManager instance = new LivePluginManager();
    }

    private BaseActivity currentActivity;

    private LivePluginManager() {
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    public void clearActivity() {
        this.currentActivity = null;
    }

    public void setActivity(BaseActivity a) {
        this.currentActivity = a;
    }

    /**
     * 启动搜索页面
     */
    @Override
    public void startSearchActivity() {
        if (eventHandler != null) {
            Message msg = new Message();
            msg.what = 103;
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * 启动直播页面
     */
    @Override
    public void startLiveActivity(HotBean data) {
        if (eventHandler != null) {
            Message msg = new Message();
            msg.what = 101;
            Bundle bundle = new Bundle();
            bundle.putString("hotBean", HotBean.getJsonString(data));
            msg.setData(bundle);
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * 打开聊天界面
     */
    @Override
    public void openConversationWindow(Bundle bundle) {
        if (eventHandler != null) {
            Message msg = new Message();
            msg.what = 102;
            msg.setData(bundle);
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * 打开个人信息页面
     */
    @Override
    public void openUserInfoActivity(Bundle bundle) {
        if (eventHandler != null) {
            Message msg = new Message();
            msg.what = 105;
            msg.setData(bundle);
            eventHandler.sendMessage(msg);
        }
    }

    public void startConversation(Context context, Bundle bundle) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, bundle.getString(""), bundle.getString("title"), bundle);
    }

    @Override
    public String getString(int resId) {
        if (getContext() != null) {
            return getContext().getResources().getString(resId);
        }
        return null;
    }

    /**
     * 错误提示
     */
    @Override
    public void sendErrorMsg() {
        HostCommUtils.getInstance().setmUserMode(null);
        if (eventHandler != null && !errorReported) {
            errorReported = true;
            eventHandler.sendEmptyMessageDelayed(104, 2000);
        }
    }

    /**
     * 自动登录
     */
    @Override
    public void connectRongIM(Context context) {
        LogUtil.debug("BaseManager", "自动登录成功");
        errorReported = false;
        if (loginListener != null) {
            loginListener.onLoginSuccess();
        }
    }

    @Override
    public void registerMessageType(Class<? extends MessageContent> mClass) {
        RongCloudManager.instance.registerMessageType(mClass);
    }

    @Override
    public void addEventHandler(Handler h) {
        RongCloudManager.instance.addEventHandler(h);
    }

    @Override
    public void removeEventHandler(Handler h) {
        RongCloudManager.instance.removeEventHandler(h);
    }

    @Override
    public void joinChatRoom(String roomId, int messagesCount, RongIMClient.OperationCallback cb) {
        RongCloudManager.instance.joinChatRoom(roomId, messagesCount, cb);
    }

    @Override
    public void quitChatRoom(RongIMClient.OperationCallback cb) {
        RongCloudManager.instance.quitChatRoom(cb);
    }

    @Override
    public void sendMessage(MessageContent mContent) {
        RongCloudManager.instance.sendMessage(mContent);
    }

    @Override
    public void sendUserModel(UserMode mUserModel) {
        HostCommUtils.getInstance().setmUserMode(mUserModel);
    }

    private boolean errorReported = false;

    private boolean downloading = false;

    /*
     * 直播插件是否存活的标记
     */
    private boolean isAlive = false;

    private long startTime = 0;

    private long endTime = 0;

    public StateListener pendingState = null;

    public boolean pluginInstalling = false;

    Thread installThread = null;
    private Handler installHandler;
    private int installState = 0;
    private boolean showProgress;
    private ProgressDialog progressDialog;

    @Override
    public String getAPKChannel() {
        return AppConfig.channel;
    }

    private Handler eventHandler;
    private LoginListener loginListener;

    @Override
    public void doPay(final String info, int pType, final Handler payHandler, Activity activity) {
        if (pType == 2) {
            WeChatPayData data = new WeChatPayData();
            try {
                data.setDataByJson(new JSONObject(info));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug("tag", "pay type : " + data.getType());
            if (TextUtils.equals(data.getType(), "")) {
                Intent payIntent = new Intent(getContext(), EmbedHtmlActivity.class);
                payIntent.putExtra("html", data.getUrl());
                payIntent.putExtra("referer", data.getReferer());
                payIntent.putExtra("title", "正在发起微信支付...");
                activity.startActivity(payIntent);
            } else {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
                PayReq request = new PayReq();
                request.appId = data.getAppId();
                request.partnerId = data.getPartnerId();
                request.prepayId = data.getPrepayId();
                request.packageValue = data.getPackageValue();
                request.nonceStr = data.getNonceStr();
                request.timeStamp = data.getTimeStamp();
                request.sign = data.getSign();
                msgApi.registerApp(data.getAppId());
                msgApi.sendReq(request);
            }
        } else {
            final PayTask task = new PayTask(activity);
            LogUtil.debug("info", "orderInfo: $params");
            new Thread(() -> payAndNotify(task, info, payHandler)).start();
        }
    }

    private static void payAndNotify(PayTask task, String payParams, Handler mHandler) {
        String result = task.pay(payParams, true);
        LogUtil.log("", result);
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = 106;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }

    }

    // 按渠道返回支付编码，pType 为 2 时为微信支付
    @Override
    public int getPayCode(int pType) {
        int code = 1;
        if ("".contains("skinPeeler")) {
            code = pType == 2 ? 5 : 1;
        } else if ("".contains("cimob_offolive")) {
            code = pType == 2 ? 6 : 1;
        } else if ("".contains("cimob_xmviolet")) {
            code = pType == 2 ? 7 : 1;
        } else if ("".contains("legion_xmoptimus")) {
            code = pType == 2 ? 8 : 101;
        } else if ("".contains("legion_cutleek")) {
            code = pType == 2 ? 9 : 102;
        } else if ("".contains("bjmeet_pretty")) {
            code = pType == 2 ? 10 : 201;
        } else if ("".contains("sgbrand_culture")) {
            code = pType == 2 ? 1211500 : 1111500;
        } else if ("".contains("")) {
            code = pType == 2 ? 12 : 301;
        } else if ("".contains("meimei_yulove")) {
            code = pType == 2 ? 13 : 302;
        } else if ("".contains("lingai_gaybar")) {
            code = pType == 2 ? 14 : 303;
        } else if ("".contains("kindsay_lovely")) {
            code = pType == 2 ? 1211400 : 1111400;
        } else if ("".contains("heystone_cardpro")) {
            code = pType == 2 ? 1211600 : 1111600;
        } else if ("".contains("juewo_nobody")) {
            code = pType == 2 ? 48 : 313;
        } else if ("".contains("juewo_sakura")) {
            code = pType == 2 ? 1211200 : 1111200;
        } else if ("".contains("jiuda_sunshine")) {
            code = pType == 2 ? 49 : 314;
        } else if ("".contains("")) {
            code = pType == 2 ? 50 : 315;
        } else if ("".contains("gaogu_butterfly")) {
            code = pType == 2 ? 1211300 : 1111300;
        } else if ("".contains("yixiang_asshole")) {
            code = pType == 2 ? 1211100 : 1111100;
        } else if ("".contains("infoflow_winter")) {
            code = pType == 2 ? 15 : 304;
        } else if ("".contains("infoflow_summer")) {
            code = pType == 2 ? 19 : 309;
        } else if ("".contains("infoflow_spring")) {
            code = pType == 2 ? 22 : 312;
        } else if ("".contains("infoflow_autumn")) {
            code = pType == 2 ? 1220400 : 1120400;
        } else if ("".contains("selfoperate_bdifeast")) {
            code = pType == 2 ? 1220500 : 1120500;
        } else if ("".contains("selfoperate_bdifwest")) {
            code = pType == 2 ? 1220600 : 1120600;
        } else if ("".contains("selfoperate_otherifin")) {
            code = pType == 2 ? 1220700 : 1120700;
        } else if ("".contains("selfoperate_maybexx")) {
            code = pType == 2 ? 1221200 : 1121200;
        } else if ("".contains("")) {
            code = pType == 2 ? 1220800 : 1120800;
        } else if ("".contains("")) {
            code = pType == 2 ? 1221100 : 1121100;
        } else if ("".contains("if_moreif_jungle")) {
            code = pType == 2 ? 1220900 : 1120900;
        } else if ("".contains("if_moreif_nshape")) {
            code = pType == 2 ? 1221000 : 1121000;
        } else if ("".contains("legion_highrisk")) {
            code = pType == 2 ? 17 : 307;
        } else if ("".contains("legion_bumblebee")) {
            code = pType == 2 ? 18 : 308;
        } else if ("".contains("legion_rodimus")) {
            code = pType == 2 ? 20 : 310;
        } else if ("".contains("legion_optimus")) {
            code = pType == 2 ? 21 : 311;
        } else if ("".contains("xx_maxxx_nitpick")) {
            code = pType == 2 ? 1230100 : 1130100;
        } else if ("".contains("xx_maxxx_vagitus")) {
            code = pType == 2 ? 1230800 : 1130800;
        } else if ("".contains("")) {
            code = pType == 2 ? 1230200 : 1130200;
        } else if ("".contains("")) {
            code = pType == 2 ? 1230700 : 1130700;
        } else if ("".contains("")) {
            code = pType == 2 ? 1230300 : 1130300;
        } else if ("".contains("")) {
            code = pType == 2 ? 1230400 : 1130400;
        } else if ("".contains("")) {
            code = pType == 2 ? 1230500 : 1130500;
        } else if ("".contains("")) {
            code = pType == 2 ? 1230600 : 1130600;
        } else if ("".contains("xx_otherxx_forest")) {
            code = pType == 2 ? 1230900 : 1130900;
        } else if ("".contains("xx_otherxx_infinite")) {
            code = pType == 2 ? 1231000 : 1131000;
        } else if ("".contains("wisdom_lasbar")) {
            code = pType == 2 ? 16 : 306;
        } else if ("".contains("wisdom_tuodbar")) {
            code = pType == 2 ? 40 : 306;
        } else if ("".contains("")) {
            code = pType == 2 ? 1250100 : 1150100;
        } else if ("".contains("")) {
            code = pType == 2 ? 1250200 : 1150200;
        } else if ("".contains("")) {
            code = pType == 2 ? 1250300 : 1150300;
        } else if ("".contains("")) {
            code = pType == 2 ? 1250400 : 1150400;
        } else {
            code = pType == 2 ? 2 : 1;
        }
        return code;
    }

    @Override
    public ILiveCloseListener getLiveCloseListener() {
        if (this.currentActivity != null &&
                (this.currentActivity instanceof VideoPayActivity || this.currentActivity instanceof GiftActivity)) {
            return (ILiveCloseListener) this.currentActivity;
        } else {
            return null;
        }
    }

    /**
     * 直播插件发送登录结果
     */
    @Override
    public void sendPluginLoginResult(int resultCode, long endTime) {
        if (resultCode == 19) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("pluginLoginSuccess");
            intent.putExtra("endTime", endTime);
            getContext().sendBroadcast(intent);
            EventTracker.onPluginLoginSuccess();
        } else if (resultCode == 20) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("pluginLoginFail");
            getContext().sendBroadcast(intent);
            EventTracker.onPluginLoginFail();
        }
    }

    @Override
    public void openRechargeActivity(Activity a, int sourceFlag) {
        Intent buyIntent = new Intent(a, RechargeVoiceActivity.class);
        buyIntent.putExtra("int_jump_class_after_buy_coin_success", 3);
        MyApplication.returnClassAfterPay = null;
        a.startActivity(buyIntent);
    }

    @Override
    public void openVideoPayActivity(Activity a, Bundle b) {
        Intent buyIntent = new Intent(a, RechargeVoiceActivity.class);
        buyIntent.putExtra("int_jump_class_after_buy_coin_success", 3);
        MyApplication.returnClassAfterPay = null;
        a.startActivity(buyIntent);
    }

    @Override
    public void sendSignature(int signalingType, Map<String, Object> map) {
        if (AgoraCallManager.isEnabled()) {
            AgoraCallManager.login(getContext(), MyApplication.dataConfig.getAccount());
        }
        String callId = map.get("callId").toString();
        String channelId = map.get("channel").toString();
        String toId = map.get("userId").toString();
        switch (signalingType) {
            case 0:
                JsonObject json = new JsonObject();
                User user = MyApplication.user;
                json.addProperty("user_id", user.getUserId().toString());
                json.addProperty("nickname", user.getNickname());
                json.addProperty("head_url", user.getHeadUrl());
                json.addProperty("call_id", callId);
                String strategyId = map.get("strategyId").toString();
                json.addProperty("strategyId", strategyId);
                json.addProperty("needWait", "1");
                String city = map.get("city").toString();
                json.addProperty("city", CheckUtils.stringIsEmpty(city) ? "" : city);
                SignalingService.signal.channelInviteUser2(channelId, toId, json.toString());
                break;
            case 1:
                SignalingService.signal.channelInviteAccept(channelId, toId, 0, "");
                break;
            case 2:
                String extra = "";
                if (map.get("isBusy") != null && TextUtils.equals(map.get("isBusy").toString(), "1")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("isBusy", "1");
                        extra = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SignalingService.signal.channelInviteRefuse(channelId, toId, 0, extra);
                break;
            case 3:
                LogUtil.debug("ralph", "come here to send end signal");
                SignalingService.signal.channelInviteEnd(channelId, toId, 0);
                break;
            case 4:
                LogUtil.debug("ralph", "come here to send message");
                String message = map.get("message").toString();
                SignalingService.signal.messageInstantSend(toId, 0, message, "");
                break;
        }

    }

    @Override
    public void checkSignalingAlive(int type) {
        if (AgoraCallManager.isEnabled()) {
            if (type == 0) {
                AgoraCallManager.login(getContext(), MyApplication.dataConfig.getAccount());
            } else if (type == 1) {
                AgoraCallManager.relogin(getContext(), MyApplication.dataConfig.getAccount());
            }
        }
    }

    @Override
    public boolean isRechargeSuccess() {
        if (PreferenceStore.getBoolean("TalkBuyCoinSuccess", false)){
            PreferenceStore.putBoolean("TalkBuyCoinSuccess",false);
            return true;
        }
        return false;
    }

    @Override
    public void openPresentDialog(Activity a, Bundle b) {
        GiftActivity.start(a, b);
    }

    @Override
    public double getUserCoins() {
        return MyApplication.user.getCoins();
    }

    @Override
    public void setUserCoins(double v) {
        MyApplication.refreshCurrentBalance(null, v);
    }

    @Override
    public void onEvent(int eventType, String... params) {
        EventTracker.onEvent(eventType,params);
    }

    @Override
    public void LogOut() {
        UserTracker.onLogout(MyApplication.user, MyApplication.isNewUser);
        try {
            LogUtil.debug("RongIM.getInstance().disconnect();", "RongIM.getInstance().disconnect();:");
            RongIM.getInstance().disconnect();
            LogUtil.debug("RongIM.getInstance().disconnect();", "RongIM.getInstance().disconnect():成功");
        } catch (Exception e) {
            LogUtil.debug("RongIM.getInstance().disconnect();", "RongIM.getInstance().disconnect():异常");
        }

        PreferenceStore.putBoolean("loginOut", true);
        HostCommUtils.getInstance().setmUserMode(null);
        if (BaseActivity.topActivity != null) {
            if (this.currentActivity != null) {
                this.currentActivity.exit();
                this.currentActivity = null;
            }
            PreferenceStore.putBoolean("News_clear", true);
            Intent intent = new Intent(getContext(), LoadingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BaseActivity.topActivity.startActivity(intent);
            PreferenceStore.putBoolean("is_regist_new", false);
        }
    }

    @Override
    public boolean isVip() {
        return MyApplication.isActualVip();
    }

    @Override
    public String getToken() {
        return MyApplication.user.getToken();
    }

    @Override
    public void openVipActivity(Activity a) {
        a.startActivity(new Intent(a, VipActivity.class));
    }

    //微聊插入消息
    @Override
    public void insertRongMessage(String touid, TextMessage message, String targetId, String token) {
        JSONObject json = null;
        try {
            json = new JSONObject().put("extracall", touid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setExtra(json != null ? json.toString() : null);
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, targetId, token, message);
    }

    //一对一聊天页面
    public void startVideoChat(Context context, String roomId, JSONObject jsob) {
        if (RePlugin.isPluginInstalled("com.boblive.plugin")) {
            Intent intent = RePlugin.createIntent("com.boblive.plugin", "com.boblive.plugin.body.ui.video1to1.VideoChatViewActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("userId", jsob.optString("user_id"));
            intent.putExtra("nickname", jsob.optString("nickname"));
            intent.putExtra("imgUrl", jsob.optString("head_url"));
            intent.putExtra("", jsob.optString(""));
            intent.putExtra("roomId", roomId);
            intent.putExtra("callId", jsob.optString("call_id"));
            intent.putExtra("video", jsob.optString("video"));
            intent.putExtra("city", MyApplication.getCity());
            intent.putExtra("isVip", false);
            int type = 0;
            if (jsob.has("isPlugin")) {
                type = 1;
            } else if (jsob.has("isServer")) {
                type = 2;
                intent.putExtra("policyId", jsob.optString("policyId"));
            }
            intent.putExtra("type", type);
            RePlugin.startActivity(context, intent);
        }
    }

    public void openPhotoDetail(Activity a, ArrayList<ImageData> photolist, int index) {
        if (RePlugin.isPluginInstalled("com.boblive.plugin")) {
            Intent intent = RePlugin.createIntent("com.boblive.plugin", "com.boblive.plugin.body.ui.mine.PhotoDetailActivity");
            intent.putParcelableArrayListExtra("listphoto", photolist);
            intent.putExtra("", index);
            RePlugin.startActivity(a, intent);
        } else {
            OtherUtilities.showToastText(a, "com.boblive.plugin 未安装");
        }
    }

    /**
     * @describe 获取插件版本号
     */
    public String getPluginVersion() {
        String version = "1.0.0";
        PluginInfo info = RePlugin.getPluginInfo("com.boblive.plugin");
        if (info != null) {
            version = info.getHighInterfaceApi() + "." + info.getLowInterfaceApi() + "." + info.getVersion();
        }
        return version;
    }

    public String getAppVersionName(Context context) {
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static LivePluginManager getInstance() {
        return InstanceHolder.instance;
    }

    public interface LoginListener {
        /**
         * @describe 直播插件融云登录成功后回调
         */
        void onLoginSuccess();
    }

    public interface StateListener {
    }

    public static String getRongAppKey(Context context) {
        String rongAppKey = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(com.qihoo360.replugin.a.b.g(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            rongAppKey = metaData.getString("RONG_CLOUD_APP_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return rongAppKey;
    }

    public Context getContext() {
        return HostCommUtils.getInstance().getContext();
    }

    public Config getConfig() {
        return HostCommUtils.getInstance().getSpConfig();
    }

    public void init(Application application) {
        HostCommUtils.getInstance().init(application, "www.server.example", "1.1", "");
        HostCommUtils.getInstance().setHostCallback(this);
        AppInitializer.getInstance().init(application);
        getConfig().put("host_version", getAppVersionName(application));
        getConfig().put("boblive_version", 2);
        HostCommUtils.getInstance().setLastCallingUserId("");
        HostCommUtils.getInstance().setEnable();
    }

    private void copyFile(Context context, String oldPath, String newName) {

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(oldPath);
            fos = context.openFileOutput(newName, Context.MODE_PRIVATE);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = fis.read(temp)) != -1) {
                fos.write(temp, 0, i);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateProgressMessage(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void startPluginDownload(final Context activity, boolean showProgress) {
        this.showProgress = showProgress;
        if (this.showProgress) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(activity, "正在安装直播插件...", "", true, true, this::onProgressCancel);
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }


        if (installHandler == null) {
            installHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        if (!downloading) {
                            downloading = true;
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("beginDownload");
                            intent.putExtra("progress", 0);
                            getContext().sendBroadcast(intent);
                            EventTracker.onPluginDownloadStart();
                        }
                        int progress = msg.arg2 > 0 ? (msg.arg1 * 100) / msg.arg2 : 0;
                        updateProgressMessage("正在下载直播插件：" + progress + "%");
                    } else if (msg.what == 2) {
                        EventTracker.onPluginDownloadFinish();
                        EventTracker.onPluginInstallStart();
                        updateProgressMessage("正在安装插件...");
                    } else if (msg.what == 3) {
                        EventTracker.onPluginInstallSuccess();
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("pluginInstalled");
                        getContext().sendBroadcast(intent);
                        updateProgressMessage("安装成功，正在启动...");
                    } else if (msg.what == 4) {
                        if (downloading) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("pluginInstalled");
                            getContext().sendBroadcast(intent);
                            if (LivePluginManager.this.showProgress) {
                                OtherUtilities.showToastText(getContext(), "插件版本已更新到：" + msg.obj);
                            }
                            downloading = false;
                        }
                        dismissProgress();
                        installState = 0;
                    } else if (msg.what == 5) {
                        if (LivePluginManager.this.showProgress) {
                            OtherUtilities.showToastText(getContext(), "");
                        }
                        downloading = false;
                        dismissProgress();
                        installState = 0;
                    }

                }
            };
        }
        if (installState == 0 && installThread == null) {
            PluginDownloader.ProgressListener progressListener = this::sendProgress;
            PluginInstallCallback callback = new PluginInstallCallback() {
                @Override
                public void onInstalled(PluginInfo info) {
                    installState = 4;
                    if (installHandler != null) {
                        installHandler.sendMessage(MessageUtils.getMessage(4, LivePluginManager.this.getPluginVersion()));
                    }
                }

                @Override
                public void onFailed() {
                    installState = 5;
                    if (installHandler != null) {
                        EventTracker.onPluginInstallFail();
                        installHandler.sendEmptyMessage(5);
                    }
                }
            };
            installThread = new Thread(() -> installPlugin(activity, progressListener, callback));
            installThread.start();
        } else {
            if (this.showProgress) {
                OtherUtilities.showToastText(activity, "正在下载安装直播插件...");
            }
        }
    }

    private void onProgressCancel(DialogInterface dialogInterface) {
        progressDialog = null;
    }

    private void sendProgress(int current, int total) {
        current /= 1000;
        total /= 1000;
        Message msg = Message.obtain(installHandler, installState, current, total);
        if (installHandler != null) {
            installHandler.sendMessage(msg);
        }
    }

    private void installPlugin(Context context, PluginDownloader.ProgressListener progressListener, PluginInstallCallback installResultCallback) {
        LogUtil.debug("info", "come here to install plugin");
        installState = 1;
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PluginInfo info = RePlugin.getPluginInfo("com.boblive.plugin");
        String pluginVersion = getPluginVersion();
        LogUtil.debug("info", "checkPluginNewVersion checkePluginVer v:" + versionName + "" + pluginVersion + "");
        ApiRequest request = new ApiRequest();
        request.setApiType(HttpType.CHECK_UPDATE);
        request.setUrl("noss/checkUpdate.do");
        LogUtil.debug("url", "this is check update url : " + request.getUrl());
        PluginUpdateData pluginUpdateData = PluginDownloader.checkUpdate(context, request.getUrl(), versionName, pluginVersion, "1");
        if (pluginUpdateData != null && !TextUtils.isEmpty(pluginUpdateData.purl)) {
            LogUtil.debug("info", "checkPluginNewVersion pluginUpdateData pver: " + pluginUpdateData.pver + " purl: " + pluginUpdateData.purl);
            PluginDownloader.download(pluginUpdateData.purl, progressListener);
            installState = 2;
            installHandler.sendEmptyMessage(installState);
            String path = PluginDownloader.getDownloadPath();
            File file = new File(path);
            if (file.exists()) {
                info = RePlugin.install(file.getAbsolutePath());
                if (info != null) {
                    installState = 3;
                    installHandler.sendEmptyMessage(installState);
                    if (installResultCallback != null) {
                        installResultCallback.onInstalled(info);
                    }
                    installThread = null;
                } else {
                    if (installResultCallback != null) {
                        try {
                            FileUtil.delFile(PluginDownloader.getDownloadPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        installState = 0;
                        installResultCallback.onFailed();
                        installThread = null;
                    }
                }
            } else {
                installState = 0;
                installResultCallback.onFailed();
                installThread = null;
            }
        } else {
            LogUtil.debug("info", "checkPluginNewVersion 没有新版本");
            installState = 0;
            installResultCallback.onInstalled(info);
            installThread = null;
        }
    }

    public boolean isPluginInstalled() {
        return RePlugin.isPluginInstalled("com.boblive.plugin");
    }

    public void openWelcome(Activity context) {
        if (isPluginInstalled()) {
            RePlugin.startActivity(context, RePlugin.createIntent("com.boblive.plugin", "com.boblive.plugin.body.ui.welcome.WelcomeActivity"));
        } else {
            Toast.makeText(context, "com.boblive.plugin 未安装", Toast.LENGTH_LONG).show();
            if (MyApplication.isActualVip()) {
                startPluginDownload(context, false);
            }
        }
    }

    public PluginInfo installFromFile(Context context, String oldPath, String newName) {
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + newName;
        File pluginFile = new File(filePath);
        if (pluginFile.exists()) {
            com.qihoo360.replugin.utils.c.h(pluginFile);
        }
        copyFile(context, oldPath, newName);

        PluginInfo info = null;
        if (pluginFile.exists()) {
            info = RePlugin.install(filePath);
        }

        if (info != null) {
            // 安装成功后删除源文件
            File file = new File(oldPath);
            if (file.exists()) {
                com.qihoo360.replugin.utils.c.h(file);
            }

        }

        return info;
    }

    public void setEventHandler(Handler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void checkAndInstall(Context context) {
        getInstance().startPluginDownload(context, false);
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getNetworkName(Context context) {
        String networkName = "";
        int networkType = getNetworkType(context);
        switch (networkType) {
            case 1:
                networkName = "WIFI";
                break;
            case 2:
                networkName = "";
                break;
            case 3:
                networkName = "";
                break;
            case 4:
                networkName = "";
                break;
            case 0:
                networkName = "";
                break;
        }
        return networkName;
    }

    @Override
    public int getUnreadMsgCount() {
        return 0;
    }

    private static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            return 0;
        }
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return 1;
            }
        }
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type = telManager.getNetworkType();
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 5;
        }
    }

    // 获取手机cpu
    public String getCpuAbis() {
        String[] cpuAbis = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cpuAbis = Build.SUPPORTED_ABIS;
        } else {
            cpuAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder sbAbi = new StringBuilder();
        for (String aBi : cpuAbis) {
            sbAbi.append(aBi);
            sbAbi.append(',');
        }
        return sbAbi.toString();

    }

    public boolean isValidUrl(String value) {
        return !CheckUtils.stringIsEmpty(value) && value.startsWith("");
    }

    public void updateUserInfo(UserInfoData lastInfoData, UserInfoData infoData) throws JSONException {
        boolean isNeedUpdate = false;
        ApiRequest request = new ApiRequest();
        request.setUrl("spectator/updateSpectatorInfo.do");
        request.setApiType(HttpType.UPDATE_USER_INFO);
        if (!infoData.getNickName().equals(lastInfoData.getNickName())) {
            request.put("nickName", infoData.getNickName());
            isNeedUpdate = true;
        }
        if (infoData.getBirth() != lastInfoData.getBirth()) {
            request.put("birthday", "" + infoData.getBirth());
            isNeedUpdate = true;
        }
        if (!infoData.getSign().equals(lastInfoData.getSign())) {
            request.put("signature", infoData.getSign());
            isNeedUpdate = true;
        }
        if (infoData.getRelationship() != lastInfoData.getRelationship()) {
            request.put("emotional_state", "" + infoData.getRelationship());
            isNeedUpdate = true;
        }
        if (infoData.getPersonality() != lastInfoData.getPersonality()) {
            request.put("temperament", infoData.getPersonality());
            isNeedUpdate = true;
        }

        if (infoData.getHeight() != lastInfoData.getHeight()) {
            request.put("height", "" + infoData.getHeight());
            isNeedUpdate = true;
        }
        if (infoData.getWeight() != lastInfoData.getWeight()) {
            request.put("weight", "" + infoData.getWeight());
            isNeedUpdate = true;
        }
        if (!infoData.getHobby().equals(lastInfoData.getHobby())) {
            request.put("hobby", infoData.getHobby());
            isNeedUpdate = true;
        }
        if (!infoData.getPlace().equals(lastInfoData.getPlace())) {
            request.put("places", infoData.getPlace());
            isNeedUpdate = true;
        }
        if (!infoData.getAvatar().getmBigImg().equals(lastInfoData.getAvatar().getmBigImg())) {
            isNeedUpdate = true;
        }
        if (isNeedUpdate) {
            getInstance().getConfig().put("user_info_json", infoData.getJsonObjctFromData().toString());
            new UpdateInfoModelImpl().updateUserInfo(request);
        }
    }

    public void updateThumb(String thumb) {
        new UpdateInfoModelImpl().updateThumb(thumb);
    }

    public ArrayList<CallingData> getCallingList(int type) {
        if (type == 1) {
            return sortedCallingList;
        } else {
            return callingList;
        }
    }

    public void setCallingList(ArrayList<CallingData> list) {
        this.callingList.clear();
        this.callingList.addAll(list);
        this.sortedCallingList.clear();
        this.sortedCallingList.addAll(list);
        Collections.sort(sortedCallingList, LivePluginManager::compareCallingData);
    }

    private static int compareCallingData(CallingData data1, CallingData data2) {
        return (data1.getOrder()-data2.getOrder());
    }

    private ArrayList<CallingData> callingList = new ArrayList<>();
    private ArrayList<CallingData> sortedCallingList = new ArrayList<>();
    private int callCount = 0;

    public boolean isLiveReady() {
        if (!AgoraCallManager.isEnabled() || !isPluginInstalled() || HostCommUtils.getInstance().getmUserMode() == null) {
            return false;
        }
        return true;
    }
}
