/*
 * Walks one LivePluginManager through successive checks against one server folder, changing the
 * folder's contents between them: empty, an unreadable 4.0.0 entry, a junk 3.0.0 APK, the real
 * 2.0.1 APK, then 2.0.1 again. Broadcasts and toasts are never cleared inside the test, so each
 * assertion counts everything since the test began.
 */
package cn.pelderix.meetoftuhao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The plug-in update, as it goes in one process: nothing newer, a failed download, a failed install, the update, then a later check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void updatesPluginFromServer() throws Exception {
        File folder = TestSupport.startServer();
        Activity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        LivePluginManager manager = LivePluginManager.getInstance();

        manager.checkAndInstall(activity);
        TestSupport.finishPluginCheck();
        assertEquals("[]", broadcasts().toString());
        assertEquals("1.0.0", manager.getPluginVersion());

        // A directory under an APK name; per the asserts, this attempt sends no beginDownload
        // broadcast and shows one toast.
        File missing = new File(folder, "plugin-4.0.0.apk");
        missing.mkdir();
        manager.startPluginDownload(activity, true);
        TestSupport.finishPluginCheck();
        assertEquals("[]", broadcasts().toString());
        assertEquals(1, ShadowToast.shownToastCount());
        missing.delete();

        File broken = new File(folder, "plugin-3.0.0.apk");
        // 500 zero bytes are no APK, so the download goes ahead (one beginDownload) but the
        // install fails and the downloaded file is removed.
        Files.write(broken.toPath(), new byte[500]);
        manager.startPluginDownload(activity, true);
        TestSupport.finishPluginCheck();
        assertEquals("[beginDownload]", broadcasts().toString());
        assertFalse(manager.isPluginInstalled());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(PluginDownloader.getDownloadPath()).exists());
        broken.delete();

        // The earlier entries were deleted, so this is the only APK the folder holds.
        Files.copy(TestSupport.PLUGIN_APK.toPath(), folder.toPath().resolve("plugin-2.0.1.apk"));
        manager.startPluginDownload(activity, true);
        TestSupport.finishPluginCheck();
        assertTrue(manager.isPluginInstalled());
        assertEquals("2.0.1", manager.getPluginVersion());
        assertEquals("[beginDownload, beginDownload, pluginInstalled, pluginInstalled]", broadcasts().toString());
        assertEquals("插件版本已更新到：2.0.1", ShadowToast.getTextOfLatestToast());

        // With 2.0.1 already installed, a repeat check adds no toast, so the count stays at 3 from
        // the update message.
        manager.startPluginDownload(activity, true);
        TestSupport.finishPluginCheck();
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /**
     * Returns the actions of every broadcast the app sent during this test, in order; the asserts
     * compare against this list's toString.
     */
    private static List<String> broadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }
}
