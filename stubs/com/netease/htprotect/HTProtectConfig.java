// Stand-in for NetEase HTProtect's init options (com.netease.htprotect), not served here; the tree passes none.
package com.netease.htprotect;

public class HTProtectConfig {
}
