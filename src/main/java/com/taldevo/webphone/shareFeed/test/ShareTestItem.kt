package com.taldevo.webphone.shareFeed.test

import android.view.View

/**
 * One entry of the test screen's menu: its label and what a tap does.
 */
data class ShareTestItem(val text: String, val listener: View.OnClickListener)
