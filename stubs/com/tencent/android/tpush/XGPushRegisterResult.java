// Stand-in for Tencent push (TPNS) XGPushRegisterResult (com.tencent.android.tpush), not served here.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    /**
     * Only the token is kept here, while the push SDK's register result also gives the access ID
     * and account.
     */
    public String getToken() {
        return token;
    }
}
