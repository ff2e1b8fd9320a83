// Stand-in for the CSJ SDK's privacy controller base (com.bytedance.sdk.openadsdk.TTCustomController).
package com.bytedance.sdk.openadsdk

abstract class TTCustomController {
    open fun userPrivacyConfig(): Map<*, *>? = null
    open fun alist(): Boolean = true
    open fun isCanUsePhoneState(): Boolean = true
}
