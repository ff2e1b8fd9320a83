/*
 * Holds top-level helpers: a view capture into a Bitmap, the step that moves a WorkFlow to its
 * next enabled node, and a battery snapshot read from the sticky battery broadcast. The capture
 * hands its bitmap to a callback. runNextNode either executes the next node or calls onFinish.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import adutil.AdLogger
import app.adhelper.NumberUtils
import logging.AppLog

// one day in milliseconds
var dayMillis = 86400000L

var enabled = true

    fun captureView(activity: FragmentActivity, browserPanel: ConstraintLayout, resultCallback: (Bitmap) -> Unit) {
        // On Android 8 (O) and later, PixelCopy copies the window region under browserPanel. For
        // example, a 1080x1800 panel at window position (0, 120) gives Rect(0, 120, 1080, 1920).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val window = activity.window
            // Without a window there is nothing to copy, so the callback is never called.
            if (window == null) {
                return
            } else {
                val bitmap = Bitmap.createBitmap(browserPanel.width, browserPanel.height, Bitmap.Config.ARGB_8888)
                val locations = IntArray(2)
                browserPanel.getLocationInWindow(locations)
                try {
                    PixelCopy.request(
                        window,
                        Rect(
                            locations[0],
                            locations[1],
                            locations[0] + browserPanel.width,
                            locations[1] + browserPanel.height
                        ),
                        bitmap,
                        PixelCopyListener(bitmap, resultCallback), Handler(Looper.getMainLooper())
                    )
                } catch (e: java.lang.Exception) {
                    // A failed request is only logged, and resultCallback is not invoked.
                    AppLog.e(e, "BitmapUtils captureView exception")
                }
            }
        } else {
           // Older versions copy the root view's drawing cache, so the bitmap covers the whole
           // window rather than only the panel.
           val rootView = browserPanel.rootView
            rootView.isDrawingCacheEnabled = true
            val drawingCache = rootView.drawingCache
            // The cache is copied before it is disabled, because disabling the drawing cache
            // destroys the bitmap it returned.
            val bitmap = Bitmap.createBitmap(drawingCache)

            rootView.isDrawingCacheEnabled = false
              resultCallback(bitmap)
        }
    }

private val TAG = "CJAdSdk.WorkFlow"

fun runNextNode(workFlow: WorkFlow) {
    val currentNode = workFlow.currentNode
    if (currentNode == null) {
        AdLogger.warning(TAG, "current node is null, forget to call start() ? ")
        return
    }

    val nodes = workFlow.nodes
    // indexOf matches by equality and returns the first occurrence, so with duplicate nodes the
    // search starts after the first copy.
    val currentIndex = nodes.indexOf(currentNode)

    if (currentIndex == -1) {
        return // 当前节点不在列表中，直接退出
    }

    // 查找当前节点之后第一个满足 isEnabled() 的元素
    val nextNode = nodes
        .withIndex()
        .firstOrNull { (index, node) -> index > currentIndex && node.isEnabled() }
        ?.value

    // 更新当前节点
    workFlow.currentNode = nextNode

    // Example: with nodes [A, B, C], current A and B disabled, C becomes current and executes. If
    // C is also disabled, currentNode becomes null and onFinish is called.
    if (nextNode == null) {
        // 没有找到符合条件的下一个节点
        AdLogger.info(TAG, "nextNode not found, work flow exit.")
        workFlow.onFinish()
    } else {
        // 找到了符合条件的下一个节点，执行它
        AdLogger.info(TAG, "nextNode found, ready to enter.")
        nextNode.execute(workFlow)
    }
}

object AppUtils {
    /**
     * registerReceiver with a null receiver registers nothing and only returns the last sticky
     * ACTION_BATTERY_CHANGED intent. If there is none, the result is not charging, type -1 and 0.0
     * percent.
     */
    fun getBatteryInfo(context: Context): BatteryInfo {
        // 注册接收 ACTION_BATTERY_CHANGED 的广播接收器
        val batteryStatus = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        ) ?: return BatteryInfo(false, -1, 0.0)

        // 获取充电状态
        val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery counts as charging as well.
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        // 获取充电方式
        val chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

        // 获取电量百分比
        val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // A missing level or scale gives 0.0; otherwise, for example, level 45 of scale 50 gives
        // 90.0 percent.
        val batteryPct = if (level != -1 && scale != -1) {
            val percent = (level / scale.toFloat()) * 100.0

            // round to two decimals, keep the raw value if rounding fails
            try {
                NumberUtils.round(percent * 100.0) / 100.0
            } catch (e: Exception) {
                percent
            }
        } else {
            0.0
        }

        return BatteryInfo(
            isCharging = isCharging,
            chargingType = chargePlug,
            batteryPct = batteryPct,
        )
    }
}
