// Stand-in for the CSJ SDK's ad manager (com.bytedance.sdk.openadsdk.TTAdManager).
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdManager internal constructor() {
    fun createAdNative(context: Context): TTAdNative = TTAdNative(context)
}
