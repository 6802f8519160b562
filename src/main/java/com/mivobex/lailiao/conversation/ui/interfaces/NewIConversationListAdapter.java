/*
 * The one callback through which the presenter hands over each finished, pinned-first list.
 */
package com.mivobex.lailiao.conversation.ui.interfaces;

import com.mivobex.lailiao.conversation.bean.NewConversationInfo;

import java.util.List;

/**
 * An adapter that shows the conversations the presenter hands it.
 */
public interface NewIConversationListAdapter {
    void onDataSourceChanged(List<NewConversationInfo> dataSource);
}
