/*
 * Checks the main screen's message tab and the fast-reply message row under Robolectric. The first
 * test opens the main screen straight on tab 2, reads each conversation row as its title and
 * unread count, pins and unpins one conversation through the list layout, and switches tabs from
 * the bottom bar. The second binds fast-reply beans to a row holder and reads whether a tip shows
 * for each message type and sender.
 */
package com.mivobex.lailiao.media

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mivobex.lailiao.R
import com.mivobex.lailiao.chat.bean.message.CustomFastReplyBean
import com.mivobex.lailiao.chat.ui.view.message.viewholder.CustomFastReplyHolder
import com.mivobex.lailiao.conversation.bean.NewConversationInfo
import com.mivobex.lailiao.conversation.ui.view.NewConversationLayout
import com.mivobex.lailiao.module.main.MainActivity
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.quavivo.xinling.R as X

@RunWith(RobolectricTestRunner::class)
class MediaConversationTest {

    @Test
    fun mainScreenMessageTabListsTheImConversations() {
        // The "indexTab" extra picks both the pager page and the matching bottom bar item.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("indexTab", 2)
        val a = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val pager = a.findViewById<ViewPager>(R.id.vp_main)
        val nav = a.findViewById<BottomNavigationView>(R.id.navigation)
        assertEquals(2 to R.id.tab_message, pager.currentItem to nav.selectedItemId)
        // The conversation layout is one of the pager's child views; single() fails if it is
        // missing or appears twice.
        val layout = (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<NewConversationLayout>().single()
        val list = layout.conversationList
        // Idles first so list updates posted to the main looper are bound, then renders each row
        // as "title|unread", with an empty count when the badge is hidden.
        fun rows(): List<String> {
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until list.adapter!!.itemCount).map { pos ->
                val v = list.findViewHolderForAdapterPosition(pos)!!.itemView
                val unread = v.findViewById<TextView>(R.id.conversation_unread)
                v.findViewById<TextView>(R.id.conversation_title).text.toString() + "|" +
                    (if (unread.visibility == View.VISIBLE) unread.text else "")
            }
        }
        val start = listOf("小雨|2", "阿杰|", "木子|1")
        assertEquals(start, rows())
        // Each row gets a top gap of 10 pixels from the list's decoration.
        assertEquals(10, list.layoutManager!!.getTopDecorationHeight(list.getChildAt(0)))

        // Pinning goes to the IM service and moves the row to the top; a second pin undoes it.
        val done = ArrayList<String>()
        val callBack = object : IUIKitCallback<Void> {
            override fun onSuccess(data: Void?) {
                done.add("top")
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {}
        }
        var muzi: V2TIMConversation? = null
        // The later muzi!! only holds because this callback has already run by the time
        // getConversationList returns.
        V2TIMManager.getConversationManager().getConversationList(0, 10, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(t: V2TIMConversationResult) {
                muzi = t.conversationList.first { it.showName == "木子" }
            }

            override fun onError(code: Int, desc: String?) {}
        })
        val info = NewConversationInfo(muzi!!)
        // Pinning a conversation that is not pinned moves it first; the same call on a pinned one
        // unpins it and the start order returns, each call reporting success.
        layout.setConversationTop(info, callBack)
        assertEquals(listOf("木子|1", "小雨|2", "阿杰|"), rows())
        layout.setConversationTop(info, callBack)
        assertEquals(start, rows())
        assertEquals(listOf("top", "top"), done)

        // The bottom bar pages the pager.
        nav.selectedItemId = R.id.tab_home
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun fastReplyRowShowsItsTip() {
        val row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.message_adapter_item_content, null)
        // The holder binds into this one row, so every show() call overwrites the same views.
        val holder = CustomFastReplyHolder(row)
        val tip = row.findViewById<TextView>(R.id.fast_reply_tip)
        // Binds a bean with fixed text and the given type and sender, checks the text, and returns
        // the tip's text or "hidden".
        fun show(type: String, self: Boolean): String {
            holder.layoutVariableViews(CustomFastReplyBean("你好", type, self), 0)
            assertEquals("你好", row.findViewById<TextView>(X.id.tv_content).text.toString())
            return if (tip.visibility == View.VISIBLE) tip.text.toString() else "hidden"
        }
        // Quick replies show a tip only on received messages, match greetings show one even on the
        // sender's own message, and a plain greet shows none.
        assertEquals("快捷消息", show("CUSTOM_QUICK", false))
        assertEquals("hidden", show("CUSTOM_QUICK", true))
        assertEquals("缘分匹配", show("CUSTOM_MATCH_GREET", true))
        assertEquals("hidden", show("CUSTOM_GREET", false))
    }
}
