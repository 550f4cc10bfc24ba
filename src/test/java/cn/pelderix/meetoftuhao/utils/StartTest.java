/*
 * Checks a cold start against the local plug-in server offering the built 2.0.1 APK. The
 * manifest's application must have handed itself and LivePluginManager to HostCommUtils, and the
 * host_version and boblive_version settings must already be in the Config.NAME preferences.
 * Starting the launcher must then install the plug-in without any toast. The APK is copied and the
 * server started before the launcher is built, because the plug-in check that the launch starts is
 * the one finishPluginCheck then waits for.
 */
package cn.pelderix.meetoftuhao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.boblive.host.utils.Config;
import com.boblive.host.utils.HostCommUtils;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The README's start: the app and its launcher, created from the manifest, beside the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void logToConsole() {
        // Robolectric's captured Log output goes to standard output, and this is set once before
        // any test runs.
        ShadowLog.stream = System.out;
    }

    @Test
    public void launcherStartsSilentPluginCheck() throws Exception {
        Files.copy(TestSupport.PLUGIN_APK.toPath(), TestSupport.startServer().toPath().resolve("plugin-2.0.1.apk"));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, HostCommUtils.getInstance().getContext());
        assertSame(LivePluginManager.getInstance(), HostCommUtils.getInstance().getHostCallback());
        // 0 is Context.MODE_PRIVATE, the mode the Config stub opens this file with.
        SharedPreferences config = app.getSharedPreferences(Config.NAME, 0);
        assertEquals("1.0", config.getString("host_version", null));
        assertEquals(2, config.getInt("boblive_version", 0));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
        TestSupport.finishPluginCheck();

        assertTrue(LivePluginManager.getInstance().isPluginInstalled());
        assertEquals("2.0.1", LivePluginManager.getInstance().getPluginVersion());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
