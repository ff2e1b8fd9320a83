/*
 * Runnable holding two unrelated jobs behind four untyped slots, picked by kind. Kind 0 reads the
 * slots as a counter, a login-out dialog binding, a timer task and a timer, then counts down. Any
 * other kind casts the slots to ExoPlayer source types and passes them to EventDispatcher.a.
 */
package app.dialog

import com.mivovex.android.rocketbrowser.databinding.DialogLoginOutBinding
import java.util.Timer
import kotlin.jvm.internal.Ref

class CountdownTask(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The casts run in slot order, so a slot of the wrong type throws
                // ClassCastException before the counter changes.
                val num = first as Ref.IntRef
                val binding = second as DialogLoginOutBinding
                val dialogTimerTask = third as DialogTimerTask
                val dialogTimer = fourth as Timer
                // The IntRef is shared, so every holder of it sees the new count; for example, 10
                // becomes 9 after one run.
                num.element--
                val label = "注销（${num.element}s）"
                // The label is built but no view receives it; this path always throws.
                throw NullPointerException()
            }
            else -> {
                com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher.a(
                    first as com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher,
                    second as com.google.android.exoplayer2.source.MediaSourceEventListener,
                    third as com.google.android.exoplayer2.source.MediaSource.MediaPeriodId,
                    fourth as com.google.android.exoplayer2.source.MediaLoadData
                )
            }
        }
    }
}
