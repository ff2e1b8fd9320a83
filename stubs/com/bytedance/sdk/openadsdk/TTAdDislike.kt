// Stand-in for the CSJ SDK's dislike box (com.bytedance.sdk.openadsdk.TTAdDislike): the feed placeholder's
// close mark reports a dislike straight away.
package com.bytedance.sdk.openadsdk

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onSelected(position: Int, value: String?, enforce: Boolean)
        fun onCancel()
    }
}
