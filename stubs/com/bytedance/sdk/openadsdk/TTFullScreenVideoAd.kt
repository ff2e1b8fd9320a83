// Stand-in for the CSJ SDK's full-screen (interstitial) ad (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd).
package com.bytedance.sdk.openadsdk

class TTFullScreenVideoAd internal constructor(val codeId: String?)
