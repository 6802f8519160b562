/*
 * Hosts two buttons that each rebuild one shared panel container. The beauty button fills it with
 * a horizontal list of beauty types plus a slider; the sticker button fills it with a compare
 * button only. Slider moves write the selected level into the loader at once. showLevel moves the
 * slider under the showingLevel flag so those moves are not written back. This fragment never
 * writes levels to the preferences.
 */
package com.mivobex.lailiao.momo.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.galravan.extension.databinding.FragmentBeautyPanelBinding
import com.galravan.extension.databinding.FragmentPanelBinding
import com.galravan.extension.databinding.FragmentStickerPanelBinding
import com.galravan.extension.databinding.ItemBeautyBinding
import com.mivobex.lailiao.R
import com.mivobex.lailiao.momo.beauty.BeautyLoader

/**
 * Beauty and sticker buttons over a panel that opens from them: the beauty panel lists the beauty
 * items with a slider for the selected one.
 */
class PanelFragment : Fragment() {
    lateinit var loader: BeautyLoader
    /**
     * Cleared in onDestroyView so no views are kept after they are gone. The show methods return
     * early while it is null.
     */
    private var binding: FragmentPanelBinding? = null

    // True while the slider is moved to show a level, which must not set the level again
    private var showingLevel = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentPanelBinding.inflate(inflater, container, false)
        binding = b
        b.beauty.setOnClickListener { showBeautyPanel() }
        b.sticker.setOnClickListener { showStickerPanel() }
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun hidePanel() {
        binding?.panel?.visibility = View.GONE
    }

    private fun showBeautyPanel() {
        val b = binding ?: return
        // Whatever panel was shown before is removed first, so beauty and sticker content never
        // stack.
        b.panel.removeAllViews()
        val panel = FragmentBeautyPanelBinding.inflate(layoutInflater, b.panel, true)
        val names = resources.getStringArray(R.array.media_beauty_item_names)
        // Shared by the adapter, the slider listener and the reset button, which all read its
        // latest value. Each showing starts again at whitening.
        var selected = SimpleBeautyType.SKIN_WHITENING
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = ItemBeautyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = ItemBeautyBinding.bind(holder.itemView)
                // Position serves as both the enum ordinal and the index into names, so the string
                // array must list the types in enum order.
                val type = SimpleBeautyType.values()[position]
                item.type2Name.text = names[position]
                item.rate.text = loader.getLevel(type).toString()
                item.type2IconBorder.visibility = if (type == selected) View.VISIBLE else View.INVISIBLE
                item.root.setOnClickListener {
                    selected = type
                    showLevel(panel, names[position], type)
                    // The whole list is redrawn so the border moves from the old selection to the
                    // new one.
                    notifyDataSetChanged()
                }
            }

            override fun getItemCount(): Int = SimpleBeautyType.values().size
        }
        panel.dataRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        panel.dataRecyclerView.adapter = adapter
        panel.beautySeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                panel.beautySeekbarProgress.text = progress.toString()
                if (!showingLevel) {
                    // For example, dragging thin face to 45 sets level 45 in the loader and module
                    // and refreshes only that cell's number.
                    loader.setLevel(selected, progress)
                    adapter.notifyItemChanged(selected.ordinal)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        panel.reset.setOnClickListener {
            loader.resetLevels()
            // The slider is refreshed for the current type, and every cell is redrawn because
            // every level changed.
            showLevel(panel, names[selected.ordinal], selected)
            adapter.notifyDataSetChanged()
        }
        holdToCompare(panel.renderCompare)
        showLevel(panel, names[selected.ordinal], selected)
        b.panel.visibility = View.VISIBLE
    }

    private fun showLevel(panel: FragmentBeautyPanelBinding, name: String, type: SimpleBeautyType) {
        // The flag is raised because setting progress fires onProgressChanged. max is set before
        // progress so that a level such as 50 for big eye is not clamped by a previous max of 9.
        showingLevel = true
        panel.beautySeekbarTitle.text = name
        panel.beautySeekbar.max = BeautyLoader.maxOf(type)
        panel.beautySeekbar.progress = loader.getLevel(type)
        panel.beautySeekbarProgress.text = loader.getLevel(type).toString()
        showingLevel = false
    }

    // No sticker module is loaded, so the sticker panel has nothing to list
    private fun showStickerPanel() {
        val b = binding ?: return
        b.panel.removeAllViews()
        holdToCompare(FragmentStickerPanelBinding.inflate(layoutInflater, b.panel, true).renderCompare)
        b.panel.visibility = View.VISIBLE
    }

    // While held down the preview shows the picture without beauty
    @SuppressLint("ClickableViewAccessibility")
    private fun holdToCompare(view: ImageView) {
        // Returning true consumes the gesture, so later events, including the UP or CANCEL that
        // turns rendering back on, reach this listener.
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> loader.setRender(false)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> loader.setRender(true)
            }
            true
        }
    }
}
