/*
 * Starts the file-list, application-files and favorites screens with their intent extras, builds
 * the linked agreement text and picks file icons by MIME type. An instance's type field decides
 * which activity openFileList opens. The companion functions need no instance and take everything
 * they use as arguments.
 */
package app.browser.handlers

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.annotation.DrawableRes
import androidx.core.content.MimeTypeFilter
import app.common.LinkSpan
import app.dialog.PrivacyUrls
import app.file.FileItem
import text.StringFormatUtils
import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesActivity
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.BaseFileItemAdapter
import com.mivovex.android.rocketbrowser.ui.explorer.home.ExplorerMainActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFilesActivity
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesActivity
import com.csxx.cbrowser.R

class ActivityLauncher() {

    /**
     * Default of 10000 for the no-argument constructor and for instance; since it is not 22, these
     * launchers open SingleTypeFilesActivity.
     */
    var type = 10000

    constructor(type: Int) : this() {
        this.type = type
    }

    /**
     * Example: type 22 is kept, while 30 or -5 becomes 0.
     */
    constructor(type: Int, variant: Int) : this() {
        // types outside 1..29 fall back to 0
        this.type = if (type in 1..29) type else 0
    }

    fun openFileList(
        context: BaseActivity,
        fileType: Int,
        title: String
    ) {
        // Type 22 opens MediaFileActivity, with title under "dir" and fileType under "mediaType".
        // Any other type opens SingleTypeFilesActivity with "title" and "fileType", so the two
        // screens get the same values under different keys.
        if (type == 22) {
            val intent = Intent(context, MediaFileActivity::class.java)
            intent.putExtra("dir", title)
            intent.putExtra("mediaType", fileType)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, SingleTypeFilesActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("fileType", fileType)
            context.startActivity(intent)
        }
    }

    companion object {

        @JvmField
        val instance = ActivityLauncher()

        /**
         * Builds "have read and agree to 《Service Agreement》 and 《Privacy Agreement》". Each
         * bracketed title goes to StringFormatUtils.format with a LinkSpan for its URL in
         * primaryBlue, and the result is copied into an immutable SpannedString.
         */
        @JvmStatic
        fun getAgreementText(context: Context): SpannedString {
            val builder = SpannableStringBuilder()
            builder.append("已阅读并同意")
            builder.append(
                StringFormatUtils.format(
                    "《服务协议》",
                    LinkSpan(
                        PrivacyUrls.serviceUrl(),
                        context.getColor(R.color.primaryBlue),
                        "服务协议"
                    )
                )
            )

            builder.append("和")

            builder.append(
                StringFormatUtils.format(
                    "《隐私协议》",
                    LinkSpan(
                        PrivacyUrls.policyUrl(),
                        context.getColor(R.color.primaryBlue),
                        "隐私协议"
                    )
                )
            )
            return SpannedString(builder)
        }

        @DrawableRes
        @JvmStatic
        fun getFileIcon(file: FileItem): Int {
            // An exact key match in mimeTypeIcons wins. Otherwise, for example, "audio/mpeg" falls
            // back to the audio icon and "application/pdf" to the generic file icon.
            val defaultIcon = if (
                MimeTypeFilter.matches(file.mimeType, "audio/*")
            ) {
                R.drawable.icon_audio_default
            } else {
                R.drawable.icon_file_default
            }

            return BaseFileItemAdapter.mimeTypeIcons.getOrDefault(file.mimeType, defaultIcon)
        }

        @JvmStatic
        fun openApplicationFiles(
            context: ExplorerMainActivity,
            title: String,
            dirs: Array<String>
        ) {
            val intent = Intent(context, ApplicationFilesActivity::class.java)
            intent.putExtra("title", title)
            // The directory array goes under the capitalised key "Dirs", unlike the lower-case
            // "title".
            intent.putExtra("Dirs", dirs)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openFavorites(position: Int, context: Context) {
            val intent = Intent(context, FavoritesActivity::class.java)
            intent.putExtra("selectedPosition", position)
            context.startActivity(intent)
        }
    }

}
