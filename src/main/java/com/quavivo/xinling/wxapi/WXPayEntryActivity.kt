/*
 * Receives WeChat pay results. onStart creates the IWXAPI and passes it the launching intent,
 * onNewIntent does the same for later intents, and the SDK then calls onResp. A successful pay
 * posts a WXEvent on RxBus, a cancel or any other error code shows a toast, and every branch of
 * onResp finishes the activity.
 */
package com.quavivo.xinling.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import com.caldalor.library.utils.RxBusTools
import com.caldalor.library.utils.ToastUtils
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.event.EventMap
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onStart() {
        super.onStart()
        // The api is created here rather than in the two-argument onCreate, which Android calls
        // only for persistable activities. onNewIntent depends on it already being set.
        api = WXAPIFactory.createWXAPI(this, Constant.CONSTANT_KEY.WX_APP_ID)
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the new one.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In WeChat SDK codes, 0 means success and -2 means the user cancelled. Any other code
            // gets a generic parameter-error toast.
            if (resp.errCode == 0) {
                RxBusTools.getDefault().post(EventMap.WXEvent())
                finish()
            } else if (resp.errCode == -2) {
                ToastUtils.showInfo(this, "您已取消付款")
                finish()
            } else {
                ToastUtils.showInfo(this, "参数错误")
                finish()
            }
        } else {
            finish()
        }
    }
}
