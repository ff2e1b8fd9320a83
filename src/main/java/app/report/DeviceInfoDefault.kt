package app.report

import com.hncj.android.ad.repository.model.AdConfigBean

/** Saves the ad switch config a device report answers with. */
class DeviceInfoDefault : suspend (Any?) -> Unit {
    /**
     * Data of any other type, or null, is ignored.
     */
    override suspend fun invoke(data: Any?) {
        (data as? AdConfigBean)?.save()
    }
}
