/*
 * Builds the main screen from view binding. It inflates the bottom navigation menu and fills a
 * ViewPager from a fixed list of pages, and a listener keeps the pager on the page matching the
 * selected item. The conversation list is created and given its presenter before it joins the
 * list.
 */
package com.mivobex.lailiao.module.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import com.mivobex.lailiao.R
import com.mivobex.lailiao.conversation.presenter.NewLLConversationPresenter
import com.mivobex.lailiao.conversation.ui.view.NewConversationLayout
import com.mivobex.lailiao.databinding.ActivityMainBinding

/**
 * Main screen: the activity_main content with its bottom tabs, one page of vp_main per tab; the
 * "indexTab" extra picks the tab it opens on (2 is the message tab, the conversation list). The
 * other tabs' pages are blank: their content is not part of this program.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.navigation.inflateMenu(R.menu.main_navigation)
        val conversations = NewConversationLayout(this)
        conversations.setPresenter(NewLLConversationPresenter())
        conversations.initDefault(10, 8)
        // The listener maps menu items to pages by index, so this order must follow the menu's
        // order. Position 2 holds the conversation list.
        val pages = listOf(View(this), View(this), conversations, View(this))
        binding.vpMain.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            // Each page is its own key object: instantiateItem returns the view itself, and this
            // identity check matches it.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            // The same view objects are reused, so destroyItem must remove a page before it can be
            // added again.
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                pages[position].also { container.addView(it) }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        val menu = binding.navigation.menu
        // Finds the tapped item's index in the menu and shows the page at that index; for example,
        // the third item selects page 2.
        binding.navigation.setOnItemSelectedListener { item ->
            binding.vpMain.currentItem = (0 until menu.size()).first { menu.getItem(it) == item }
            // Returning true marks the item as selected.
            true
        }
        // Setting selectedItemId runs the listener above, which moves the pager to the requested
        // tab. indexTab must be a valid menu index.
        binding.navigation.selectedItemId = menu.getItem(intent.getIntExtra("indexTab", 0)).itemId
    }
}
