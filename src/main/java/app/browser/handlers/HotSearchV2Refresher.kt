/*
 * Runs an endless loop that refills the fragment's displayItems with a random, odd-sized selection
 * from hotSearchItems. It then redraws on the main thread and waits 30 seconds before the next
 * round. Until hotSearchItems holds at least 30 entries, it only polls once a second.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchV2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.ArrayList
import kotlin.random.Random

/**
 * while(true) 循环刷新热搜列表的逻辑。
 */
class HotSearchV2Refresher(private val fragment: HotSearchV2Fragment) {
    suspend fun refresh() {
        while (true) {
            val host = fragment
            // Below 30 entries nothing is picked, so displayItems keeps its previous contents.
            if (host.hotSearchItems.size >= 30) {
                val displayItems = host.displayItems
                displayItems.clear()
                val picked = ArrayList<Int>()
                var index = 0
                val hotSearchItems = host.hotSearchItems
                var attempt = 0
                // Up to 101 random draws. A repeated index, or any draw after 11 distinct indices
                // are held, is discarded, so picked ends up with at most 11 unique positions.
                while (attempt < 101) {
                    try {
                        val range = 0 until hotSearchItems.size
                        val randomIndex = range.random(Random.Default)
                        if (!picked.contains(randomIndex) && picked.size < 11) {
                            picked.add(randomIndex)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    attempt++
                }
                // Forces an odd count. For example, 11 picked gives a limit of 11, while 10 picked
                // gives a limit of 9, dropping the last index.
                val limit = if (picked.size % 2 == 0) picked.size - 1 else picked.size
                for (value in picked) {
                    val position: Int = value
                    // Only the first `limit` picked positions are copied, in the order they were
                    // drawn.
                    if (index <= limit - 1) {
                        displayItems.add(hotSearchItems[position])
                    }
                    index++
                }
                // The redraw runs on the main thread. The list itself was rebuilt on the caller's
                // dispatcher, which is IO.
                withContext(Dispatchers.Main) {
                    hotSearchV2Refresh(fragment)
                }
                delay(30000)
            } else delay(1000) // until the list has its 30 (a suspension, so the loop ends with the panel)
        }
    }
}
