/*
 * Inflates the profile editor layout through view binding, then gives the top bar a fixed title
 * and a back button that finishes the activity. No profile data is loaded or saved here.
 */
package com.mivobex.lailiao.module.personal

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivobex.lailiao.databinding.ActivityModifyPersonalInfoBinding

/**
 * The profile editor that the "complete your profile" dialog opens.
 */
class EditPersonalInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityModifyPersonalInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topbar.setTitle("编辑资料")
        binding.topbar.addLeftBackImageButton().setOnClickListener { finish() }
    }
}
