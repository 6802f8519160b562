/*
 * Every load goes through request, which returns null for a destroyed activity, so that load is
 * skipped. Each public method then adds its own transform and loads into the view. A null view
 * also skips the load, because the method returns before into is called.
 */
package com.mivobex.lailiao.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable

/**
 * Loads network images into views (Glide).
 */
object ImageLoaderManager {

    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView?) {
        request(context, url)?.into(view ?: return)
    }

    /** Keeps the image's own size, for images that size their view (e.g. a button). */
    @JvmStatic
    fun loadImage3(context: Context, url: String?, view: ImageView?) {
        request(context, url)?.override(Target.SIZE_ORIGINAL)?.into(view ?: return)
    }

    @JvmStatic
    fun loadCircleImage(context: Context, url: String?, view: ImageView?) {
        request(context, url)?.circleCrop()?.into(view ?: return)
    }

    /** Rounded corners of radius dp. */
    @JvmStatic
    @JvmOverloads
    fun loadRoundImage(context: Context, url: String?, view: ImageView?, radius: Int = 10) {
        // CenterCrop runs first, so the corners are cut from the cropped image. A radius of 10 dp
        // at density 3 becomes 30 px.
        request(context, url)?.transform(CenterCrop(), RoundedCorners(DensityUtil.dip2px(radius)))
            ?.into(view ?: return)
    }

    // A destroyed activity cannot start a load.
    private fun request(context: Context, url: String?): RequestBuilder<Drawable>? {
        // Only an Activity context is checked; an application context always goes ahead.
        if (context is Activity && context.isDestroyed) {
            return null
        }
        return Glide.with(context).load(url)
    }
}
