/*
 * Binds a custom fast-reply chat message: the text view shows the message content, and an
 * inherited tip label is shown or hidden according to the message type and whether the message was
 * sent by the current user.
 */
package com.mivobex.lailiao.chat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quavivo.xinling.R;
import com.mivobex.lailiao.chat.bean.message.CustomFastReplyBean;
import com.mivobex.lailiao.chat.bean.message.TUIMessageBean;

public class CustomFastReplyHolder extends MessageContentHolder {

    public static final String TAG = CustomFastReplyHolder.class.getSimpleName();

    private TextView textView;
    private String type;

    public CustomFastReplyHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        if (msg instanceof CustomFastReplyBean) {
            textView.setText(((CustomFastReplyBean) msg).getContent());
            // The tip is hidden first, so any type not matched below ends with the tip hidden, and
            // so does an outgoing CUSTOM_QUICK message.
            fast_reply_tip.setVisibility(View.GONE);

            type = ((CustomFastReplyBean) msg).getType();

            if (!msg.isSelf() && type.equals("CUSTOM_QUICK")) {
                fast_reply_tip.setVisibility(View.VISIBLE);
                fast_reply_tip.setText("快捷消息");
            }

            // Checked after the quick-reply case and without a sender test, so CUSTOM_MATCH_GREET
            // shows its label for both sent and received messages.
            if (type.equals("CUSTOM_MATCH_GREET")) {
                fast_reply_tip.setVisibility(View.VISIBLE);
                fast_reply_tip.setText("缘分匹配");
            } else if (type.equals("CUSTOM_GREET")) {
                fast_reply_tip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getVariableLayout() {
        return com.mivobex.lailiao.R.layout.custom_fast_reply_layout;
    }

}
