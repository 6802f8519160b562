// Stand-in for NetEase HTProtect's init callback (com.netease.htprotect), not served here.
package com.netease.htprotect;

public interface HTPCallback {
    void onReceive(int code, String msg);
}
