/*
 * Validates the URL typed on the add-custom screen, fetches the page title on the IO dispatcher
 * and saves the result as a new history shortcut through addCustomShortCut.
 */
package app.shortcut

import android.util.Patterns
import androidx.lifecycle.lifecycleScope
import com.mivovex.android.rocketbrowser.databinding.ActivityAddCustomBinding
import com.mivovex.android.rocketbrowser.ui.shortcut.AddCustomActivity
import entity.BrowseHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun AddCustomActivity.saveCustomShortCut(binding: ActivityAddCustomBinding) {
    var url = binding.urlInput.text.toString().trim()
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
        url = "http://$url"
    }
    // 验证是否为有效URL
    if (!Patterns.WEB_URL.matcher(url).matches()) {
        util.ToastUtils.show(this, "请输入正确的网址")
        return
    }
    val title = withContext(Dispatchers.IO) { fetchPageTitle(url) }
    val model = HistoryShortCut(
        item = BrowseHistory(
            id = 0, title = title,
            url = url
        ), added = false
    )
    // Saving runs in a separate lifecycleScope coroutine, so this function returns without waiting
    // for the outcome.
    lifecycleScope.launch { addCustomShortCut(model) }
}
