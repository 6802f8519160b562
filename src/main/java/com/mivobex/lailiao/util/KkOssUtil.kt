/*
 * Sends one local file as a multipart upload through LotteryEightApi. On success it broadcasts the
 * stored path the server returns over RxBusTools, for whoever listens for
 * EventMap.UpLoadFileEvent. A failed upload is only logged, so those listeners hear nothing.
 */
package com.mivobex.lailiao.util

import android.content.Context
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.LogUtils
import com.caldalor.library.utils.RxBusTools
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.event.EventMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Uploads a file to the app's file store. The stored path is posted as EventMap.UpLoadFileEvent.
 */
class KkOssUtil(context: Context) {

    /** type tells the store what the file is (0: avatar). */
    fun upLoadFile(path: String, type: Int) {
        val file = File(path)
        // The part's form field is "file" and its filename is the local file's name; the body is
        // sent as raw octet-stream bytes.
        val part = MultipartBody.Part.createFormData(
            "file", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file)
        )
        NetUtil.getInstance().startNet(
            NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.upLoadFile(part, type),
            object : NetCallback<String>() {
                override fun onSuccess(t: String?) {
                    // A null success body posts no event.
                    if (t != null) {
                        RxBusTools.getDefault().post(EventMap.UpLoadFileEvent(t))
                    }
                }

                override fun onFailure(error: String) {
                    LogUtils.e("上传失败：$error")
                }
            })
    }
}
