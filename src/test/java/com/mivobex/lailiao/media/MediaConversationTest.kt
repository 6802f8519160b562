package com.mivobex.lailiao.media

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mivobex.lailiao.R
import com.mivobex.lailiao.chat.bean.message.CustomFastReplyBean
import com.mivobex.lailiao.chat.ui.view.message.viewholder.CustomFastReplyHolder
import com.mivobex.lailiao.conversation.bean.NewConversationInfo
import com.mivobex.lailiao.conversation.presenter.NewLLConversationPresenter
import com.mivobex.lailiao.conversation.ui.view.NewConversationLayout
import com.tencent.imsdk.v2.V2TIMConversation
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
    fun conversationListShowsLoadedConversationsAndPinsOne() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val infos = mutableListOf(NewConversationInfo(V2TIMConversation("img/u10002.png"), "小雨", 2),
            NewConversationInfo(V2TIMConversation("img/u10003.png"), "阿杰", 0))
        val layout = NewConversationLayout(a)
        a.setContentView(layout)
        layout.setPresenter(NewLLConversationPresenter(infos))
        layout.initDefault(10, 8)
        shadowOf(Looper.getMainLooper()).idle()

        val list = layout.conversationList
        fun row(pos: Int): Pair<String, String> {
            val v = list.findViewHolderForAdapterPosition(pos)!!.itemView
            val unread = v.findViewById<TextView>(R.id.conversation_unread)
            return v.findViewById<TextView>(R.id.conversation_title).text.toString() to
                (if (unread.visibility == View.VISIBLE) unread.text.toString() else "")
        }
        assertEquals(listOf("小雨" to "2", "阿杰" to ""), listOf(row(0), row(1)))
        assertEquals(10, list.layoutManager!!.getTopDecorationHeight(list.getChildAt(0)))

        val done = ArrayList<String>()
        layout.setConversationTop(infos[1], object : IUIKitCallback<Void> {
            override fun onSuccess(data: Void?) {
                done.add("top")
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("top"), done)
        assertEquals(listOf("阿杰" to "", "小雨" to "2"), listOf(row(0), row(1)))
    }

    @Test
    fun fastReplyRowShowsItsTip() {
        val row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.message_adapter_item_content, null)
        val holder = CustomFastReplyHolder(row)
        val tip = row.findViewById<TextView>(R.id.fast_reply_tip)
        fun show(type: String, self: Boolean): String {
            holder.layoutVariableViews(CustomFastReplyBean("你好", type, self), 0)
            assertEquals("你好", row.findViewById<TextView>(X.id.tv_content).text.toString())
            return if (tip.visibility == View.VISIBLE) tip.text.toString() else "hidden"
        }
        assertEquals("快捷消息", show("CUSTOM_QUICK", false))
        assertEquals("hidden", show("CUSTOM_QUICK", true))
        assertEquals("缘分匹配", show("CUSTOM_MATCH_GREET", true))
        assertEquals("hidden", show("CUSTOM_GREET", false))
    }
}
