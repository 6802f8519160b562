package com.mivobex.lailiao.module.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivobex.lailiao.R
import com.mivobex.lailiao.databinding.ActivityMainBinding

/**
 * Main screen: the activity_main content with its bottom tabs; the "indexTab" extra picks the tab
 * it opens on (2 is the message tab).
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.navigation.inflateMenu(R.menu.main_navigation)
        binding.navigation.selectedItemId = binding.navigation.menu.getItem(intent.getIntExtra("indexTab", 0)).itemId
    }
}
