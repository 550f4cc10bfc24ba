/*
 * Eager singleton whose init hands the application to PreferenceStore; it must run before any
 * preference is read or written.
 */
package app.init;

import android.app.Application;

import frame.storage.PreferenceStore;

/**
 * @describe 启动时把应用交给需要它的部分
 **/
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        PreferenceStore.init(application);
    }
}
