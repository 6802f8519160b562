// Stand-in for NetEase one-tap login (com.netease.nis.quicklogin.QuickLogin), not served here: a sign-in service that is not rebuilt.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No carrier number can be read here, so prefetching fails and the app falls back to SMS login.
 * Only a test's own call to {@link #setTestMobileNumber} gives a number: then onePass hands out
 * a token pair, which the backend stand-in turns back into that number with {@link #verify}
 * (the part NetEase's server plays for the app's server). Callbacks arrive on the main thread.
 */
public class QuickLogin {

    private static QuickLogin instance;
    private static volatile String testMobileNumber;
    /** accessCode -> number, for pairs handed out and not yet verified. */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();

    private String prefetchedToken;
    private String prefetchedNumber;
    private UnifyUiConfig uiConfig;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) instance = new QuickLogin();
        return instance;
    }

    /** Test hook: the number the SIM card "has" from now on; null means none can be read again. */
    public static void setTestMobileNumber(String mobileNumber) {
        testMobileNumber = mobileNumber;
    }

    /**
     * For the backend stand-in: the number behind a token pair handed out by onePass, or null.
     * Each pair verifies once.
     */
    public static String verify(String ydToken, String accessCode) {
        if (ydToken == null || accessCode == null) return null;
        String value = issued.get(accessCode);
        if (value == null || !value.startsWith(ydToken + "|")) return null;
        issued.remove(accessCode);
        return value.substring(ydToken.length() + 1);
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String token = UUID.randomUUID().toString();
        String number = testMobileNumber;
        runOnMain(() -> {
            if (number == null) {
                prefetchedToken = null;
                prefetchedNumber = null;
                listener.onGetMobileNumberError(token, "no mobile number can be read on this device");
            } else {
                prefetchedToken = token;
                prefetchedNumber = number;
                String masked = number.length() >= 11 ? number.substring(0, 3) + "****" + number.substring(7) : number;
                listener.onGetMobileNumberSuccess(token, masked);
            }
        });
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        uiConfig = config;
    }

    /** The user is taken to agree on the authorisation page at once. */
    public void onePass(QuickLoginTokenListener listener) {
        runOnMain(() -> {
            if (prefetchedNumber == null) {
                listener.onGetTokenError(prefetchedToken, "prefetchMobileNumber has not succeeded");
                return;
            }
            String accessCode = UUID.randomUUID().toString();
            issued.put(accessCode, prefetchedToken + "|" + prefetchedNumber);
            listener.onGetTokenSuccess(prefetchedToken, accessCode);
        });
    }

    /** No authorisation page is ever shown here, so there is none to close. */
    public void quitActivity() {
    }

    public void clearScripCache(Context context) {
        prefetchedToken = null;
        prefetchedNumber = null;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
