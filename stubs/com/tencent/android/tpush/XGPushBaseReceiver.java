// Stand-in for Tencent push (TPNS) XGPushBaseReceiver (com.tencent.android.tpush), not served here: the push service is not rebuilt.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the broadcasts the push service sends into callbacks.
 * <ul>
 * <li>{@link #ACTION_PUSH_MESSAGE}: a pass-through message, extras "title", "content",
 * "custom_content" → onTextMessage.</li>
 * <li>{@link #ACTION_FEEDBACK}: extra "type" names the callback, "code" (int) is its result code:
 * "register" (+ "token"), "unregister", "set_tag" / "delete_tag" / "set_account" /
 * "delete_account" / "set_attribute" / "delete_attribute" (+ "operate_name"), "query_tags"
 * (+ "operate_name", "tags"), "clicked" (+ "custom_content"), "showed" (+ "content").</li>
 * </ul>
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
            return;
        }
        if (!ACTION_FEEDBACK.equals(action)) return;
        String type = intent.getStringExtra("type");
        // A broadcast without a "code" extra reads as 0, the push SDK's success code, so its
        // callback reports success.
        int code = intent.getIntExtra("code", 0);
        String name = intent.getStringExtra("operate_name");
        if (type == null) return;
        switch (type) {
            case "register":
                onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra("token")));
                break;
            case "unregister":
                onUnregisterResult(context, code);
                break;
            case "set_tag":
                onSetTagResult(context, code, name);
                break;
            case "delete_tag":
                onDeleteTagResult(context, code, name);
                break;
            case "query_tags":
                onQueryTagsResult(context, code, intent.getStringExtra("tags"), name);
                break;
            case "set_account":
                onSetAccountResult(context, code, name);
                break;
            case "delete_account":
                onDeleteAccountResult(context, code, name);
                break;
            case "set_attribute":
                onSetAttributeResult(context, code, name);
                break;
            case "delete_attribute":
                onDeleteAttributeResult(context, code, name);
                break;
            case "clicked":
                onNotificationClickedResult(context, new XGPushClickedResult(intent.getStringExtra("custom_content")));
                break;
            case "showed":
                onNotificationShowedResult(context, new XGPushShowedResult(intent.getStringExtra("content")));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
