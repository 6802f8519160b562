// Stand-in for NetEase HTProtect anti-cheat (com.netease.htprotect), not served here: a device-check service that is not rebuilt.
package com.netease.htprotect;

import android.content.Context;

import com.netease.htprotect.result.AntiCheatResult;

import java.util.UUID;

/**
 * Nothing is checked here. init records the product and reports success; getToken hands out a
 * fresh random token once initialised, and an error code before that.
 */
public class HTProtect {

    private static final int CODE_OK = 200;
    private static final int CODE_NOT_INITIALISED = -1;

    private static volatile String productId;

    public static void init(Context context, String productId, HTPCallback callback, HTProtectConfig config) {
        HTProtect.productId = productId;
        if (callback != null) callback.onReceive(CODE_OK, "init ok");
    }

    public static AntiCheatResult getToken(int timeoutMs, String businessId) {
        if (productId == null) return new AntiCheatResult(CODE_NOT_INITIALISED, "");
        return new AntiCheatResult(CODE_OK, UUID.randomUUID().toString());
    }
}
