/*
 * Base view holder for chat rows. The constructor finds the shared content frame and tip view and
 * fills the frame from getVariableLayout; subclasses then bind a message through
 * layoutVariableViews.
 */
package com.mivobex.lailiao.chat.ui.view.message.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivobex.lailiao.R;
import com.mivobex.lailiao.chat.bean.message.TUIMessageBean;

/**
 * A chat row (message_adapter_item_content) whose content area holds the layout of one message
 * type. The content layout is inflated here, so subclasses can look up its views right after
 * super(itemView).
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected FrameLayout msgContentFrame;
    protected TextView fast_reply_tip;

    public MessageContentHolder(View itemView) {
        super(itemView);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        fast_reply_tip = itemView.findViewById(R.id.fast_reply_tip);
        // A frame that already has content is left as it is.
        if (msgContentFrame.getChildCount() == 0) {
            View.inflate(itemView.getContext(), getVariableLayout(), msgContentFrame);
        }
    }

    /**
     * Called from the base constructor, before subclass fields are initialized, so an
     * implementation must not rely on them.
     */
    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);
}
