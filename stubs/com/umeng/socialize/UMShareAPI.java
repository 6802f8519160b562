// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize), not served here: a sign-in service that is not rebuilt.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat is not installed here, so getPlatformInfo reports Umeng's error 2008 (app not installed).
 * Only a test's own call to {@link #setTestProfile} makes it complete with that profile instead.
 * Callbacks arrive on the main thread.
 */
public class UMShareAPI {

    /** Umeng's "get profile" action code. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static Map<String, String> testProfile;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Test hook: the profile ("uid", "name", "iconurl", "gender") the next authorisations return; null restores "not installed". */
    public static void setTestProfile(Map<String, String> profile) {
        testProfile = profile;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // The profile is copied at call time, so a later setTestProfile leaves this call's result
        // as it is. On the main thread the callbacks run at once, inside this call, whereas Umeng
        // answers only after the WeChat round trip.
        Map<String, String> profile = testProfile == null ? null : new HashMap<>(testProfile);
        runOnMain(() -> {
            listener.onStart(platform);
            if (profile == null) {
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable("错误码：2008 错误信息：没有安装应用"));
            } else {
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** No authorisation page is shown here, so the config changes nothing. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** No authorisation activity is ever started here, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
