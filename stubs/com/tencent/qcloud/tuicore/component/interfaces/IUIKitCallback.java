// Stand-in for Tencent IM TUICore 6.x IUIKitCallback (com.tencent.qcloud.tuicore.component.interfaces), not served here.
package com.tencent.qcloud.tuicore.component.interfaces;

public interface IUIKitCallback<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
