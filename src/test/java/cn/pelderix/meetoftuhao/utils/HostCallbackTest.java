/*
 * Drives LivePluginManager through the calls a live plug-in makes on its host and checks the
 * effects. The effects checked are Handler messages, started screens and their extras, broadcasts,
 * preference flags, signalling commands and log lines. Each test starts with a VipActivity in
 * front and a user with id 7 and token tk. Handler messages are dispatched on the main looper, so
 * tests idle it, or advance its clock, before reading received. AGORA_APP_ID is always put back to
 * local after a test clears it.
 */
package cn.pelderix.meetoftuhao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.config.AppConfig;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.module.boblive.ui.GiftActivity;
import cn.pelderix.meetoftuhao.module.calling.data.CallingData;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;

import com.alipay.sdk.app.PayTask;
import com.boblive.host.utils.HostCommUtils;
import com.boblive.host.utils.HotBean;
import com.boblive.host.utils.UserMode;
import com.qihoo360.replugin.RePlugin;

import frame.storage.PreferenceStore;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The plug-in's calls on its host, made as the plug-in makes them. */
@RunWith(RobolectricTestRunner.class)
public class HostCallbackTest {

    /**
     * A shared singleton, so state one test leaves on it can reach later tests.
     */
    private final LivePluginManager manager = LivePluginManager.getInstance();
    private final List<Message> received = new ArrayList<>();
    /**
     * Bound to the main looper, so its messages arrive only when a test idles that looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles the original once handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs create through resume, so this screen becomes BaseActivity.topActivity.
        activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // User id 7 and token tk feed the account, login and token checks below; vip is absent, so
        // isVip is false.
        MyApplication.user = User.fromJson("{userId:7,nickname:'Amy',headUrl:'h.jpg',coins:5,token:'tk',city:'Xi an'}");
    }

    /**
     * Expects navigation requests to reach the event handler in call order as codes 103 search,
     * 101 live, 102 conversation and 105 user info. Connect, user mode and the two errors add
     * nothing before time passes.
     */
    @Test
    public void pluginNavigatesThroughEventHandler() {
        manager.setEventHandler(handler);
        manager.startSearchActivity();
        manager.startLiveActivity(new HotBean());
        Bundle bundle = new Bundle();
        bundle.putString("userId", "9");
        manager.openConversationWindow(bundle);
        manager.openUserInfoActivity(bundle);
        manager.connectRongIM(activity);
        manager.sendUserModel(new UserMode());
        manager.sendErrorMsg();
        manager.sendErrorMsg();
        idle();
        assertEquals("[103, 101, 102, 105]", whats());
        // The live request carries the HotBean as JSON text; an empty bean gives {}.
        assertEquals("{}", received.get(1).getData().getString("hotBean"));
        assertEquals("9 9", received.get(2).getData().getString("userId") + " " + received.get(3).getData().getString("userId"));
        // Expects HostCommUtils to hold no user mode at this point, even after sendUserModel.
        assertNull(HostCommUtils.getInstance().getmUserMode());

        // Advancing the clock two seconds releases a single 104 for both earlier error calls.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("[103, 101, 102, 105, 104]", whats());
        // A further error before reconnecting adds nothing; after connectRongIM, another error
        // yields a sixth message.
        manager.sendErrorMsg();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(5, received.size());
        manager.connectRongIM(activity);
        manager.sendErrorMsg();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(6, received.size());
    }

    /**
     * Expects connectRongIM to fire the login listener once. Login results become broadcasts: code
     * 19 gives pluginLoginSuccess carrying endTime 42, and code 20 gives pluginLoginFail.
     */
    @Test
    public void pluginLogsIn() {
        // An array, so the lambda can change the count.
        int[] logins = {0};
        manager.setLoginListener(() -> logins[0]++);
        manager.connectRongIM(activity);
        assertEquals(1, logins[0]);

        manager.sendPluginLoginResult(19, 42L);
        manager.sendPluginLoginResult(20, 0L);
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        assertEquals("pluginLoginSuccess", broadcasts.get(0).getAction());
        assertEquals(42L, broadcasts.get(0).getLongExtra("endTime", 0));
        assertEquals("pluginLoginFail", broadcasts.get(1).getAction());

        // Expects isLiveReady to need an installed plug-in, a non-null user mode and a non-empty
        // AGORA_APP_ID.
        RePlugin.install(TestSupport.PLUGIN_APK.getPath());
        manager.sendUserModel(null);
        assertFalse(manager.isLiveReady());
        manager.sendUserModel(new UserMode());
        assertTrue(manager.isLiveReady());
        AppConfig.AGORA_APP_ID = "";
        assertFalse(manager.isLiveReady());
        // Restored because AppConfig is static and shared with other tests.
        AppConfig.AGORA_APP_ID = "local";
    }

    /**
     * Expects join and quit to report success through the callback as what -1. A sent message
     * should come back to an added handler as what 0, carrying the same object. Nothing should
     * arrive once the handler is removed.
     */
    @Test
    public void imGoesThroughRongCloud() {
        RongIMClient.OperationCallback done = new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                received.add(Message.obtain(handler, -1));
            }
        };
        manager.registerMessageType(TextMessage.class);
        manager.addEventHandler(handler);
        manager.joinChatRoom("room", 10, done);
        TextMessage hello = TextMessage.obtain("hello");
        manager.sendMessage(hello);
        idle();
        manager.removeEventHandler(handler);
        manager.sendMessage(TextMessage.obtain("bye"));
        manager.quitChatRoom(done);
        idle();
        assertEquals("[-1, 0, -1]", whats());
        assertSame(hello, received.get(1).obj);

        // Expects the conversation screen's data URI to carry the bundle's title as a query
        // parameter.
        Bundle bundle = new Bundle();
        bundle.putString("", "u1");
        bundle.putString("title", "Amy");
        manager.startConversation(activity, bundle);
        assertEquals("Amy", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("title"));

        TextMessage call = TextMessage.obtain("call");
        // Expects the message in the PRIVATE history for u1, with its extra set to JSON holding t9
        // under extracall.
        manager.insertRongMessage("t9", call, "u1", "tk");
        assertEquals(Arrays.asList(call), RongIMClient.getInstance().getHistory(Conversation.ConversationType.PRIVATE, "u1"));
        assertEquals("{\"extracall\":\"t9\"}", call.getExtra());
    }

    /**
     * Pay type 2 with a url opens EmbedHtmlActivity carrying the url, the referer and a waiting
     * title. Type 2 with app-style JSON starts nothing. Type 1 reports what 106 with
     * PayTask.UNPAID.
     */
    @Test
    public void paysThroughWeChatOrAlipay() throws Exception {
        manager.doPay("{url:'https://pay.example/order',referer:'https://app.example'}", 2, handler, activity);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmbedHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pay.example/order https://app.example 正在发起微信支付...",
                page.getStringExtra("html") + " " + page.getStringExtra("referer") + " " + page.getStringExtra("title"));

        manager.doPay("{type:'app',appId:'wx1',prepayId:'p1'}", 2, handler, activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        manager.doPay("order", 1, handler, activity);
        // Type 1 answers from another thread, so the test polls up to 100 times at 50 ms each,
        // about five seconds in all, idling the looper each round.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("[106]", whats());
        assertEquals(PayTask.UNPAID, received.get(0).obj);
        // Expected result codes for the two pay types.
        assertEquals(12, manager.getPayCode(2));
        assertEquals(301, manager.getPayCode(1));
    }

    /**
     * Both coin screens clear returnClassAfterPay and open RechargeVoiceActivity with jump code 3;
     * the loop reads the two intents back in start order.
     */
    @Test
    public void opensMoneyScreens() {
        MyApplication.returnClassAfterPay = VipActivity.class;
        manager.openRechargeActivity(activity, 0);
        assertNull(MyApplication.returnClassAfterPay);
        MyApplication.returnClassAfterPay = VipActivity.class;
        manager.openVideoPayActivity(activity, new Bundle());
        assertNull(MyApplication.returnClassAfterPay);
        for (int i = 0; i < 2; i++) {
            Intent recharge = shadowOf(activity).getNextStartedActivity();
            assertEquals(RechargeVoiceActivity.class.getName(), recharge.getComponent().getClassName());
            assertEquals(3, recharge.getIntExtra("int_jump_class_after_buy_coin_success", 0));
        }
        manager.openVipActivity(activity);
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Bundle gift = new Bundle();
        gift.putString("giftId", "g1");
        // Expects the gift bundle's extras on the started intent. The live listener is set only
        // once GiftActivity is created from that intent, and BaseActivity clears it on destroy.
        manager.openPresentDialog(activity, gift);
        Intent present = shadowOf(activity).getNextStartedActivity();
        assertEquals("g1", present.getStringExtra("giftId"));
        assertNull(manager.getLiveCloseListener());
        ActivityController<GiftActivity> live = Robolectric.buildActivity(GiftActivity.class, present).setup();
        assertSame(live.get(), manager.getLiveCloseListener());
        live.destroy();
        assertNull(manager.getLiveCloseListener());

        assertFalse(manager.isRechargeSuccess());
        // Expects isRechargeSuccess to read the flag and reset it: true once, then false.
        PreferenceStore.putBoolean("TalkBuyCoinSuccess", true);
        assertTrue(manager.isRechargeSuccess());
        assertFalse(manager.isRechargeSuccess());

        manager.setUserCoins(12.5);
        // Delta 0 demands an exact round trip.
        assertEquals(12.5, manager.getUserCoins(), 0);
    }

    /**
     * Expects each sendSignature type from 0 to 4 to log in as 7 first. It then invites with a
     * JSON payload built from the user and the map, accepts, refuses with isBusy, ends, or sends
     * the message.
     */
    @Test
    public void sendsSignals() {
        // sent is the client's record of commands; clearing it keeps earlier tests out of the
        // comparison.
        SignalingService.signal.sent.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("callId", "c1");
        map.put("channel", "ch");
        map.put("userId", "9");
        map.put("strategyId", "s1");
        map.put("city", "");
        map.put("message", "hi");
        map.put("isBusy", "1");
        for (int type = 0; type <= 4; type++) {
            manager.sendSignature(type, map);
        }
        assertEquals(Arrays.asList("login 7",
                "channelInviteUser2 ch 9 {\"user_id\":\"7\",\"nickname\":\"Amy\",\"head_url\":\"h.jpg\",\"call_id\":\"c1\","
                        + "\"strategyId\":\"s1\",\"needWait\":\"1\",\"city\":\"\"}",
                "login 7", "channelInviteAccept ch 9 0 ", "login 7", "channelInviteRefuse ch 9 0 {\"isBusy\":\"1\"}",
                "login 7", "channelInviteEnd ch 9 0", "login 7", "messageInstantSend 9 0 hi "), SignalingService.signal.sent);

        SignalingService.signal.sent.clear();
        // The three checks together are expected to record login, logout, login.
        manager.checkSignalingAlive(0);
        manager.checkSignalingAlive(1);
        AppConfig.AGORA_APP_ID = "";
        manager.checkSignalingAlive(0);
        AppConfig.AGORA_APP_ID = "local";
        assertEquals(Arrays.asList("login 7", "logout", "login 7"), SignalingService.signal.sent);
    }

    /**
     * Expects LogOut to finish live screens and restart LoadingActivity with CLEAR_TOP. It should
     * also set loginOut and News_clear, reset is_regist_new, drop the user mode and log the
     * logout.
     */
    @Test
    public void logsOut() {
        ActivityController<GiftActivity> live = Robolectric.buildActivity(GiftActivity.class).setup();
        PreferenceStore.putBoolean("is_regist_new", true);
        manager.sendUserModel(new UserMode());

        manager.LogOut();

        assertTrue(live.get().isFinishing());
        Intent loading = shadowOf(live.get()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        // The mask checks the CLEAR_TOP bit whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, loading.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(PreferenceStore.getBoolean("loginOut", false) && PreferenceStore.getBoolean("News_clear", false));
        assertFalse(PreferenceStore.getBoolean("is_regist_new", true));
        assertNull(HostCommUtils.getInstance().getmUserMode());
        assertEquals("logout 7 new=false", ShadowLog.getLogsForTag("UserTracker").get(0).msg);
    }

    /**
     * Expects device and app facts: the name WIFI for a connected Wi-Fi shadow network, version
     * 1.0, the user's token, not vip since the JSON lacks vip, and no unread messages.
     */
    @Test
    public void answersDeviceAndAppFacts() {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals("WIFI", manager.getNetworkName(activity));
        assertEquals("1.0", manager.getAppVersionName(activity));
        assertEquals("local", LivePluginManager.getRongAppKey(activity));
        assertEquals("Meetoftuhao", manager.getString(R.string.app_name));
        assertEquals(AppConfig.channel, manager.getAPKChannel());
        assertEquals("tk", manager.getToken());
        assertFalse(manager.isVip());
        assertEquals(0, manager.getUnreadMsgCount());
    }

    /**
     * Expects order 0 to return the list as set and order 1 to sort it ascending by getOrder, so
     * orders 3, 1, 2 come back as entries 1, 2, 0.
     */
    @Test
    public void sortsCallingList() {
        ArrayList<CallingData> list = new ArrayList<>(Arrays.asList(new CallingData(3), new CallingData(1), new CallingData(2)));
        manager.setCallingList(list);
        // CallingData keeps Object.equals, so the lists match only when they hold the same
        // instances.
        assertEquals(list, manager.getCallingList(0));
        assertEquals(Arrays.asList(list.get(1), list.get(2), list.get(0)), manager.getCallingList(1));
    }

    /**
     * Expects onEvent to reach EventTracker's log, and isValidUrl to reject empty and null input
     * and accept an http URL.
     */
    @Test
    public void tracksEventsAndChecksUrls() {
        manager.onEvent(5, "a", "b");
        assertEquals("5 [a, b]", ShadowLog.getLogsForTag("EventTracker").get(0).msg);
        assertFalse(manager.isValidUrl(""));
        assertFalse(manager.isValidUrl(null));
        assertTrue(manager.isValidUrl("http://x"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every main-looper task already due, without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The what codes in arrival order, formatted like [103, 101].
     */
    private String whats() {
        List<Integer> whats = new ArrayList<>();
        for (Message message : received) {
            whats.add(message.what);
        }
        return whats.toString();
    }
}
