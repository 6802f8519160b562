package com.mivobex.lailiao.domin

import com.caldalor.library.model.BannerData

/**
 * A banner as the screens route it: the library's BannerData under the screens' name.
 */
typealias BannerListBean = BannerData
