package shared

import android.os.Handler
import android.os.Looper

/**
 * Runs posted callbacks on the main thread.
 */
class DefaultHandler : Handler(Looper.getMainLooper())
