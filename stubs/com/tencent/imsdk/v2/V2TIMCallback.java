// Stand-in for Tencent IM SDK's V2TIMCallback (com.tencent.imsdk.v2), not served here: the IM service is not rebuilt.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
