// Stands in for the BDConvert (Baidu conversion tracking) SDK's settings.
package convert

import android.os.Handler

class BDConvertConfig {
    /** Whether BDConvert initializes itself when the application starts it. */
    var autoInit = true
    /**
     * Logging starts off and both handlers start null; only autoInit starts true.
     */
    var logEnabled = false
    var handler: Handler? = null
    var fallbackHandler: Handler? = null
}
