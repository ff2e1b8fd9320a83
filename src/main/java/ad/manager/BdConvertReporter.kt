package ad.manager

import adutil.AdLogger
import android.content.Context
import density.DensityUtils

/** Sends the BDConvert launch event (channel 004), setting BDConvert up first if needed. */
internal object BdConvertReporter {
    fun sendLaunch(context: Context) {
        // This runs before the log line, which then reads DensityUtils.initTime.
        DensityUtils.initConvert(context)
        AdLogger.log("CJAdSdk.Init", "BDConvert launch, init at ${DensityUtils.initTime}")
    }
}
