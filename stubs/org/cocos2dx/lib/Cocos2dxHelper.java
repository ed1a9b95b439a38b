// Stand-in for the cocos2d-x engine's helper: the running activity, and a GL thread that runs tasks at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

public class Cocos2dxHelper {
    private static Activity sActivity = null;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Context getContext() {
        return sActivity;
    }

    /**
     * Real cocos2d-x queues this onto its GL thread.
     */
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
