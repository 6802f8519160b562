// Stand-in for NetEase HTProtect's AntiCheatResult (com.netease.htprotect.result), not served here.
package com.netease.htprotect.result;

public class AntiCheatResult {
    public int code;
    public String token;

    public AntiCheatResult(int code, String token) {
        this.code = code;
        this.token = token;
    }
}
