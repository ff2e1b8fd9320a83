package com.mivovex.android.rocketbrowser.ui

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities (file explorer screens, bottom sheets' hosts). */
open class BaseActivity : AppCompatActivity()
