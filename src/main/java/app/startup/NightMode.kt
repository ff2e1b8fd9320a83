package app.startup

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies a night mode to the app and switches to its skin (1 day, 2 night).
 */
internal fun applyNightMode(mode: Int, context: Context) {
    AppCompatDelegate.setDefaultNightMode(mode)
    // Any mode other than MODE_NIGHT_YES, including follow-system, gets the day skin.
    util.SkinUtils.changeSkin(if (mode == AppCompatDelegate.MODE_NIGHT_YES) 2 else 1, context)
}
