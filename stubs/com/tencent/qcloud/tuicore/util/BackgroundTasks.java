// Stand-in for Tencent IM TUICore 6.x BackgroundTasks (com.tencent.qcloud.tuicore.util), not served here.
package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public class BackgroundTasks {

    private static BackgroundTasks instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized BackgroundTasks getInstance() {
        if (instance == null) instance = new BackgroundTasks();
        return instance;
    }

    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
