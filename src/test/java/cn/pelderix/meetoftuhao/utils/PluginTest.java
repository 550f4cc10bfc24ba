/*
 * Checks plug-in installation from a file, the plug-in screens LivePluginManager opens, and the
 * profile fields it posts to a test server. setUp starts the server from TestSupport, puts a
 * VipActivity in front and signs the user out. So each test begins with no user and, until
 * RePlugin.install is called, no plug-in. next() reads started screens back in start order from
 * the activity's shadow.
 */
package cn.pelderix.meetoftuhao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;

import com.boblive.host.utils.Config;
import com.boblive.host.utils.ImageData;
import com.boblive.host.utils.UserInfoData;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PluginServer;

/** Installing from a file, the plug-in's screens, and profile posts to the server. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    private final LivePluginManager manager = LivePluginManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Signed out, so the first openWelcome below runs with no user.
        MyApplication.user = null;
    }

    /**
     * Expects installFromFile to move the file into the files directory under the given name,
     * return its PluginInfo and set the plug-in version. A missing source should return null.
     */
    @Test
    public void installsFromFile() throws Exception {
        File source = new File(activity.getCacheDir(), "download.apk");
        Files.copy(TestSupport.PLUGIN_APK.toPath(), source.toPath());

        PluginInfo info = manager.installFromFile(activity, source.getPath(), "boblive.apk");

        assertEquals("com.boblive.plugin", info.getName());
        assertEquals("2.0.1", manager.getPluginVersion());
        assertTrue(new File(activity.getFilesDir(), "boblive.apk").exists());
        // The source is gone, so the second call below has nothing to install.
        assertFalse(source.exists());
        assertNull(manager.installFromFile(activity, source.getPath(), "other.apk"));
    }

    @Test
    public void opensPluginScreens() throws Exception {
        ArrayList<ImageData> photos = new ArrayList<>(Collections.singletonList(new ImageData("big.jpg")));
        // With no plug-in and no user, openWelcome only shows a toast and starts no install
        // thread.
        manager.openWelcome(activity);
        assertEquals("com.boblive.plugin 未安装", ShadowToast.getTextOfLatestToast());
        assertNull(manager.installThread);
        manager.openPhotoDetail(activity, photos, 0);
        // openPhotoDetail shows a toast too, and startVideoChat starts nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        manager.startVideoChat(activity, "room", new JSONObject());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With a user signed in, openWelcome is expected to start installThread.
        MyApplication.user = User.fromJson("{userId:7,vip:true,city:'Xi an'}");
        manager.openWelcome(activity);
        assertNotNull(manager.installThread);
        TestSupport.finishPluginCheck();

        RePlugin.install(TestSupport.PLUGIN_APK.getPath());
        manager.openWelcome(activity);
        assertEquals("com.boblive.plugin.body.ui.welcome.WelcomeActivity", next().getComponent().getClassName());
        manager.openPhotoDetail(activity, photos, 0);
        assertEquals(photos, next().getParcelableArrayListExtra("listphoto"));

        // Expects the ids from the JSON, the room and the user's city, with type 0 by default, 1
        // with isPlugin, and 2 with isServer plus policyId.
        manager.startVideoChat(activity, "room", new JSONObject("{user_id:'9',nickname:'Amy',call_id:'c1'}"));
        Intent chat = next();
        assertEquals("com.boblive.plugin.body.ui.video1to1.VideoChatViewActivity", chat.getComponent().getClassName());
        assertEquals("9 Amy c1 room Xi an 0", chat.getStringExtra("userId") + " " + chat.getStringExtra("nickname") + " "
                + chat.getStringExtra("callId") + " " + chat.getStringExtra("roomId") + " " + chat.getStringExtra("city")
                + " " + chat.getIntExtra("type", -1));
        manager.startVideoChat(activity, "room", new JSONObject("{isPlugin:1}"));
        assertEquals(1, next().getIntExtra("type", -1));
        manager.startVideoChat(activity, "room", new JSONObject("{isServer:1,policyId:'p5'}"));
        chat = next();
        assertEquals(2, chat.getIntExtra("type", -1));
        assertEquals("p5", chat.getStringExtra("policyId"));
    }

    /**
     * Only nickName and height differ between the two profiles, so only those should be posted,
     * and the new profile saved whole as JSON under user_info_json.
     */
    @Test
    public void postsOnlyChangedProfileFields() throws Exception {
        String last = "{nickName:'Amy',birth:1,sign:'hi',relationship:1,personality:2,height:160,weight:50,"
                + "hobby:'run',place:'Xi an',avatar:{mBigImg:'a.jpg'}}";
        UserInfoData now = UserInfoData.fromJson(last.replace("Amy", "Bo").replace("160", "170"));

        manager.updateUserInfo(UserInfoData.fromJson(last), now);
        // Posting is asynchronous, so the test waits up to ten seconds for it.
        Map<String, String> posted = PluginServer.posts.poll(10, TimeUnit.SECONDS);
        assertEquals(Map.of("nickName", "Bo", "height", "170"), posted);
        assertEquals(now.getJsonObjctFromData().toString(),
                activity.getSharedPreferences(Config.NAME, 0).getString("user_info_json", null));

        manager.updateUserInfo(now, now);
        manager.updateThumb("thumb.jpg");
        assertEquals(Map.of("thumb", "thumb.jpg"), PluginServer.posts.poll(10, TimeUnit.SECONDS));
        // Nothing more arrives, showing that the update with identical profiles posted nothing.
        assertNull(PluginServer.posts.poll(1, TimeUnit.SECONDS));
    }

    /**
     * The next screen started from the front activity, in start order.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
