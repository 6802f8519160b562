/*
 * Glide loading and touch-area helpers for views.
 */
package com.caldalor.library.bitmaptransformation

import android.app.Activity
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object GlideUtil {

    /**
     * 加载圆角图片，radius 为 0 时不做圆角
     */
    @JvmStatic
    fun loadCornersIms(activity: Activity, url: String?, view: ImageView, radius: Int) {
        // Glide.with(activity) ties the request to that activity's lifecycle.
        val request = Glide.with(activity).load(url)
        if (radius > 0) {
            request.transform(RoundedCorners(radius)).into(view)
        } else {
            request.into(view)
        }
    }

    /**
     * 扩大 view 的点击区域（四周各 extra 像素）
     */
    @JvmStatic
    fun setTouchDelegate(view: View, extra: Int) {
        // Without a parent that is a View, nothing happens.
        val parent = view.parent as? View ?: return
        // Posted so the hit rect is read after layout, in the parent's coordinates. A parent holds
        // one TouchDelegate, so a later call for another child replaces this one.
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            // A negative inset grows the rect: extra 10 turns a 40×40 view into a 60×60 touch
            // area.
            rect.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
