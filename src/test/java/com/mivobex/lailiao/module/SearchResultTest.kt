/*
 * Checks SearchResultActivity against the backend. A query in the content extra lists the matching
 * users, and tapping a row that is not live opens that user's profile. A query with no match
 * yields an empty list. A user who is live is refused entry to another room.
 */
package com.mivobex.lailiao.module

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivobex.lailiao.R
import com.mivobex.lailiao.module.personal.UserInfoNewActivity
import com.mivobex.lailiao.module.search.SearchResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchResultTest : ScreensTestBase() {

    /**
     * Starts the screen with the query in the content extra, which it searches as it is created.
     */
    private fun search(content: String): SearchResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchResultActivity::class.java)
            .putExtra("content", content)
        return Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun listsMatchesAndOpensProfile() {
        logIn("10003")
        val a = search("晴")
        val list = a.findViewById<RecyclerView>(R.id.rv_search_result)
        // layOut runs inside every poll because rows exist only after layout; exactly one match is
        // expected.
        waitFor("results") { layOut(a); list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("晴天", row.findViewById<TextView>(R.id.tv_room_name).text.toString())
        assertEquals("ID：880001", row.findViewById<TextView>(R.id.tv_room_id).text.toString())
        assertEquals("23", row.findViewById<TextView>(R.id.tv_age).text.toString())
        // Not live: the tap opens the user's profile.
        row.performClick()
        assertEquals("10001", waitStarted(a, UserInfoNewActivity::class.java).getStringExtra("userid"))

        // A second screen with no match must end with an empty adapter rather than time out.
        val none = search("不存在的人")
        waitFor("empty answer") { none.findViewById<RecyclerView>(R.id.rv_search_result).adapter!!.itemCount == 0 }
    }

    @Test
    fun liveRoomIsRefusedWhileLiveElsewhere() {
        // Marking 10001 as live in room 20001 makes a tap on a search result raise a toast and
        // start nothing.
        server.users["10001"]!!.liveRoomId = "20001"
        logIn("10001")
        val a = search("小雨")
        val list = a.findViewById<RecyclerView>(R.id.rv_search_result)
        waitFor("results") { layOut(a); list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitFor("refusal") { toast() == "您当前正在直播，请关闭后再进入其他房间!" }
        assertNull(nextStarted(a))
    }
}
