// Stand-in for the CSJ SDK's load error (com.bytedance.sdk.openadsdk.CSJAdError).
package com.bytedance.sdk.openadsdk

class CSJAdError(val code: Int, val msg: String?)
