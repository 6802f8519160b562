// Stand-in for Tencent IM TUICore 6.x (com.tencent.qcloud.tuicore.TUICore), not served here: the IM service is not rebuilt.
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Event bus of the IM UI kit: listeners registered for a key and sub-key get each notifyEvent of that pair. */
public class TUICore {

    private static final Map<String, List<ITUINotification>> eventMap = new ConcurrentHashMap<>();

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (key == null || subKey == null || notification == null) return;
        List<ITUINotification> list = eventMap.computeIfAbsent(key + subKey, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(notification)) list.add(notification);
    }

    /** Removes the listener from every key and sub-key it was registered for. */
    public static void unRegisterEvent(ITUINotification notification) {
        for (List<ITUINotification> list : eventMap.values()) list.remove(notification);
    }

    /** Sent by the IM service (login state changes and the like); here only by whoever plays that part. */
    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        if (key == null || subKey == null) return;
        List<ITUINotification> list = eventMap.get(key + subKey);
        if (list == null) return;
        for (ITUINotification notification : new ArrayList<>(list)) {
            notification.onNotifyEvent(key, subKey, param);
        }
    }
}
