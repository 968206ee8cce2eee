package com.welbera.androidiptv.start

import android.os.Bundle
import com.welbera.androidiptv.R
import home.BaseActivity

/** The launcher: its layout's navigation host leads from the splash through sign-in to the main screen. */
class StartActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
    }
}
