/*
 * Keeps one StartupManager per process, made by the first init() call. It runs the initializer's
 * first and second stages at most once each, both with ApplicationInit.appContext, in whatever
 * order callers ask for them.
 */
package startup;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.util.AppInitializer;

/** Runs the app's start-up work in two stages, each once per process. */
public final class StartupManager {
    private static StartupManager instance;
    private final AppInitializer initializer;
    private boolean firstDone;
    private boolean secondDone;

    private StartupManager(AppInitializer initializer) {
        this.initializer = initializer;
    }

    /**
     * Later calls are ignored, so the first initializer passed stays for the life of the process;
     * getInstance() returns null before any init().
     */
    public static synchronized void init(AppInitializer initializer) {
        if (instance == null) {
            instance = new StartupManager(initializer);
        }
    }

    public static synchronized StartupManager getInstance() {
        return instance;
    }

    public synchronized void runFirstStage() {
        if (!firstDone) {
            // The flag is set before the stage runs, so a stage that throws is not run again by a
            // later call.
            firstDone = true;
            initializer.initFirstStage(ApplicationInit.appContext);
        }
    }

    public synchronized void runSecondStage() {
        if (!secondDone) {
            secondDone = true;
            initializer.initSecondStage(ApplicationInit.appContext);
        }
    }
}
