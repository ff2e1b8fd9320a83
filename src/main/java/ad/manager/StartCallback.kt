package ad.manager

import adutil.AdLogger
import androidx.lifecycle.ProcessLifecycleOwner
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * GroMore start result: success marks the SDK done and attaches the splash manager to the process
 * lifecycle; failure is only logged.
 */
internal class StartCallback : TTAdSdk.Callback {
    override fun success() {
        AdLogger.log("CJAdSdk.Init", "AdSdk init success. ")
        // The state changes before the splash manager is attached to the process lifecycle.
        AdSdkInitializer.sdkState.value = InitStateDone
        // The splash manager is attached only on success.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AdSdkInitializer.getSplashManager())
    }

    override fun fail(code: Int, message: String?) {
        // On failure the state stays as it was, and nothing retries here.
        AdLogger.logError("CJAdSdk.Init", "AdSdk init failed, code $code, msg $message")
    }
}
