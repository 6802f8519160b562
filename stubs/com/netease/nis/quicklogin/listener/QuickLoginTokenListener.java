// Stand-in for NetEase one-tap login's QuickLoginTokenListener (com.netease.nis.quicklogin.listener), not served here.
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);
}
