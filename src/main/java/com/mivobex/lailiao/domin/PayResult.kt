/*
 * Copies three keys out of the map; a null map or a missing key leaves that property null.
 */
package com.mivobex.lailiao.domin

/**
 * The result map of PayTask.payV2: resultStatus ("9000" paid, "8000" processing), result and memo.
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
}
