package com.velrotor.reader.base

import com.velrotor.reader.BaseActivity

/** The base of the app's Kotlin activities. */
open class BaseKtActivity : BaseActivity()
