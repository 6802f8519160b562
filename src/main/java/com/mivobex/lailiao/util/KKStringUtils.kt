/*
 * Builds agreement-consent sentences as SpannableStrings in which each bracketed agreement title
 * becomes a touchable span, and holds small text helpers for Chinese-only input, character
 * stripping and truncation. Every link builder follows the same pattern. It takes a fixed
 * sentence, searches it with indexOf starting from the end of the previous match, and sets one
 * span per match. Each span uses identical normal and pressed colors read from the
 * choice_agreement_link color resource. The login builder runs that search three times over one
 * string, once per title. mChineseFilter depends on the private isChinese check, while the other
 * helpers stand alone.
 */
package com.mivobex.lailiao.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import com.caldalor.library.utils.CommonUtils
import com.caldalor.library.utils.JudgeUtil
import com.qmuiteam.qmui.span.QMUITouchableSpan
import com.mivobex.lailiao.R
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.view.webview.WebViewCommonActivity
import java.util.regex.Matcher
import java.util.regex.Pattern

object KKStringUtils {
    /**
     * The title appears once, at offset 6, so the loop sets one span over 6..14, which is the end
     * of the 14-character sentence; the next search from 14 returns -1 and ends the loop.
     */
    fun getRechargeH5LinkStr(context: Context): SpannableString {
        val h5Str = "已阅读并同意《用户充值协议》"
        val h5SpannableString = SpannableString(h5Str)
        var currentIndex = 0
        var start = h5Str.indexOf("《用户充值协议》", currentIndex)
        while (start > -1) {
            val end=start+"《用户充值协议》".length
            // Color.parseColor throws IllegalArgumentException if the string read for the color
            // resource is not a parseable color, so the whole call fails instead of falling back
            // to a default.
            val normalColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            val pressedColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            // SPAN_INCLUSIVE_EXCLUSIVE makes text later inserted at the span's start part of the
            // link, but not text inserted at its end.
            h5SpannableString.setSpan(
                RechargeH5LinkSpan(context, normalColor, pressedColor),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Resuming the search at end rather than start keeps a match from being found twice
            // and lets the loop terminate.
            currentIndex=end
            start=h5Str.indexOf("《用户充值协议》", currentIndex)
        }
        return h5SpannableString
    }

    /**
     * The prompt is built from the same APP_NAME constant as the sentence, so it is always found;
     * the 9-character prefix puts the span start at 9 whatever the name's length.
     */
    fun getVipH5LinkStr(context: Context): SpannableString {
        val h5Str = "开通会员即表示同意《${Constant.CONSTANT_KEY.APP_NAME}会员服务协议》"
        val prompt = "《${Constant.CONSTANT_KEY.APP_NAME}会员服务协议》"
        val h5SpannableString = SpannableString(h5Str)
        var currentIndex = 0
        var start = h5Str.indexOf(prompt, currentIndex)
        while (start > -1) {
            val end=start+prompt.length
            val normalColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            val pressedColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            h5SpannableString.setSpan(
                VipH5LinkSpan(context, normalColor, pressedColor),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            currentIndex=end

            start=h5Str.indexOf(prompt, currentIndex)
        }
        return h5SpannableString
    }

    /**
     * The click opens url in WebViewCommonActivity only when JudgeUtil.valid accepts it; otherwise
     * the tap does nothing. context must be an Activity, because the click handler casts it. With
     * the 12-character prefix, the single span covers 12..24.
     */
    fun getServiceH5LinkStr(context: Context, url: String?): SpannableString {
        val h5Str = "6. 兑换即代表您已同意《灵活就业服务合作协议》"
        val prompt = "《灵活就业服务合作协议》"
        val h5SpannableString = SpannableString(h5Str)
        var currentIndex = 0
        var start = h5Str.indexOf(prompt, currentIndex)
        while (start > -1) {
            val end=start+prompt.length
            val normalColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            val pressedColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            h5SpannableString.setSpan(object : QMUITouchableSpan(normalColor, pressedColor,0,0){
                override fun onSpanClick(widget: View?) {
                    // url is captured when the string is built, so every later tap uses that same
                    // value.
                    if (JudgeUtil.valid(url)){
                        WebViewCommonActivity.skipTo(context as Activity,"灵活就业服务合作协议",url)
                    }
                }

            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            currentIndex=end
            start=h5Str.indexOf(prompt, currentIndex)
        }
        return h5SpannableString
    }

    /**
     * Same pattern as the VIP sentence; the 7-character prefix puts the single span at 7, running
     * to the end of the sentence.
     */
    fun getCancellationH5LinkStr(context: Context): SpannableString {
        val h5Str = "我已阅读并同意《${Constant.CONSTANT_KEY.APP_NAME}账号注销须知》"
        val prompt = "《${Constant.CONSTANT_KEY.APP_NAME}账号注销须知》"
        val h5SpannableString = SpannableString(h5Str)
        var currentIndex = 0
        var start = h5Str.indexOf(prompt, currentIndex)
        while (start > -1) {
            val end=start+prompt.length
            val normalColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            val pressedColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            h5SpannableString.setSpan(
                CancellationH5LinkSpan(context, normalColor, pressedColor),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            currentIndex=end
            start=h5Str.indexOf(prompt, currentIndex)
        }
        return h5SpannableString
    }

    /**
     * Each of the three titles gets its own span class. In the fixed sentence the spans land at
     * 8..16, 17..23 and 24..32, separated by the two joining characters, so they never overlap.
     */
    fun getLoginH5LinkStr(context: Context): SpannableString {
        val h5Str = "登录即代表你同意《用户服务协议》、《隐私政策》和《平台管理协议》"
        var prompt = "《用户服务协议》"
        val h5SpannableString = SpannableString(h5Str)
        var currentIndex = 0
        var start = h5Str.indexOf(prompt, currentIndex)
        while (start > -1) {
            val end=start+prompt.length
            val normalColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            val pressedColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            h5SpannableString.setSpan(
                LoginUserServiceSpan(context, normalColor, pressedColor),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            currentIndex=end
            start=h5Str.indexOf(prompt, currentIndex)
        }
        prompt="《隐私政策》"
        // Resetting to 0 lets each title be found anywhere in the sentence, independent of where
        // the previous title's loop stopped.
        currentIndex= 0
        start= h5Str.indexOf(prompt, currentIndex)
        while (start > -1) {
            val end=start+prompt.length
            val normalColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            val pressedColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            h5SpannableString.setSpan(
                LoginPrivacySpan(context, normalColor, pressedColor),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            currentIndex=end
            start=h5Str.indexOf(prompt, currentIndex)
        }
        prompt= "《平台管理协议》"
        currentIndex= 0
        start= h5Str.indexOf(prompt, currentIndex)
        while (start > -1) {
            val end=start+prompt.length
            val normalColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            val pressedColor = Color.parseColor(CommonUtils.getStringValue(R.color.choice_agreement_link))
            h5SpannableString.setSpan(
                LoginPlatformSpan(context, normalColor, pressedColor),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            currentIndex=end
            start=h5Str.indexOf(prompt, currentIndex)
        }

        return h5SpannableString
    }

    //只允许输入中文和间隔号，否则丢弃本次输入
    var mChineseFilter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (start < end) {
            // A single non-Chinese character in the inserted range rejects the whole insertion, so
            // pasting "张a" inserts nothing. Deletions have an empty source (start == end) and skip
            // the check.
            for (i in start until end) {
                if (!isChinese(source[i])) {
                    return@InputFilter ""
                }
            }
        }
        // Under the InputFilter contract, null accepts the inserted text unchanged.
        null
    }
    /**
     * Deletes every character outside ASCII letters, digits and the range U+4E00..U+9FA5, spaces
     * and punctuation included, so "a b-1张!" becomes "ab1张".
     */
    fun stringFilter(str: String): String {
        val filterStr: String
        val regex = "[^a-zA-Z0-9\u4E00-\u9FA5]"
        val p: Pattern = Pattern.compile(regex)
        val m: Matcher = p.matcher(str)
        filterStr = m.replaceAll("")
        return filterStr.trim()
    }

    /**
     * Besides the middle dot, a character counts only if it lies in U+4E00..U+9FA5. The pattern
     * matches one character outside that range, so a failed match means the character is inside
     * it.
     */
    private fun isChinese(c: Char): Boolean {
        if (c == '·') { //中间点
            return true
        }
        val p: Pattern = Pattern.compile("[^\u4E00-\u9FA5]") //根据输入的Unicode编码来判断中文
        val m: Matcher = p.matcher(c.toString())
        return !m.matches()
    }
    /**
     * Strings of 6 or more characters are cut to their first 6 and get "..." appended, so
     * "abcdefgh" becomes "abcdef..."; shorter strings come back unchanged.
     */
    fun LimitStr(str:String):String{
        var str = str
        if (str.length>=6){
            str = str.substring(0,6)
            str += "..."
        }
        return str
    }
}
