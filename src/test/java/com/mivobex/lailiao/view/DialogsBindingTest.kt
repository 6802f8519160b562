package com.mivobex.lailiao.view

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mivobex.lailiao.R
import com.mivobex.lailiao.databinding.ActivityMailListBinding
import com.mivobex.lailiao.databinding.ActivityMainBinding
import com.mivobex.lailiao.databinding.ActivityModifyLoginPasswordBinding
import com.mivobex.lailiao.databinding.ActivityModifyPaymentPasswordBinding
import com.mivobex.lailiao.databinding.ActivityModifyPersonalInfoBinding
import com.mivobex.lailiao.databinding.ActivityMomoSettingBinding
import com.mivobex.lailiao.databinding.DialogFreeVideoExperienceBinding
import com.mivobex.lailiao.databinding.DialogInvitationSearchBinding
import com.mivobex.lailiao.databinding.DialogLimitedRechargeGiftListBinding
import com.mivobex.lailiao.databinding.DialogNextTaskBinding
import com.mivobex.lailiao.databinding.DialogOkCancelNormalAllBinding
import com.mivobex.lailiao.databinding.DialogOkCancelNormalBinding
import com.mivobex.lailiao.databinding.DialogPerfectInformationBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsBindingTest {

    private fun missing(bind: () -> Unit): String? {
        try {
            bind()
        } catch (e: NullPointerException) {
            return e.message
        }
        fail("bind did not throw")
        return null
    }

    @Test
    fun everyBindingInflatesItsLayoutAndNamesAMissingView() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inf = a.layoutInflater
        val roots = listOf(
            ActivityMailListBinding.inflate(inf).root, ActivityMainBinding.inflate(inf).root,
            ActivityModifyLoginPasswordBinding.inflate(inf).root, ActivityModifyPaymentPasswordBinding.inflate(inf).root,
            ActivityModifyPersonalInfoBinding.inflate(inf).root, ActivityMomoSettingBinding.inflate(inf).root,
            DialogFreeVideoExperienceBinding.inflate(inf).root, DialogInvitationSearchBinding.inflate(inf).root,
            DialogLimitedRechargeGiftListBinding.inflate(inf).root, DialogNextTaskBinding.inflate(inf).root,
            DialogOkCancelNormalAllBinding.inflate(inf).root, DialogOkCancelNormalBinding.inflate(inf).root,
            DialogPerfectInformationBinding.inflate(inf).root
        )
        assertEquals(13, roots.distinct().size)

        // Attached to the given parent; the fields are the views of that layout.
        val parent = FrameLayout(a)
        val ok = DialogOkCancelNormalBinding.inflate(inf, parent, true)
        assertSame(parent, ok.root.parent)
        assertSame(ok.tvOk, parent.findViewById(R.id.tv_ok))

        // The TitleStatusBar attributes of the beauty screen reach its title.
        val title = ActivityMomoSettingBinding.inflate(inf).titleBar.findViewById<TextView>(R.id.tv_title)
        assertEquals("美颜设置" to 0xFFFFFFFF.toInt(), title.text.toString() to title.currentTextColor)

        val search = DialogInvitationSearchBinding.inflate(inf)
        (search.imgClose.parent as ViewGroup).removeView(search.imgClose)
        assertEquals("Missing required view with ID: imgClose", missing { DialogInvitationSearchBinding.bind(search.root) })
    }
}
