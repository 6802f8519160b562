// Stand-in for Tencent IM TUICore 6.x ITUINotification (com.tencent.qcloud.tuicore.interfaces), not served here.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
