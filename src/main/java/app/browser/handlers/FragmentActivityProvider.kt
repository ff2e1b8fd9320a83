package app.browser.handlers

import androidx.fragment.app.Fragment

/**
 * Provides the fragment itself for indices 3, 17 and 23, and its host activity for every other index.
 */
class FragmentActivityProvider(
    private val fragment: Fragment,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            // Unlisted indices, including negative ones, fall through to the activity as well.
            0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 19, 20, 21, 22, 24, 25, 26, 27, 28 -> {
                fragment.requireActivity()
            }
            3, 17, 23 -> {
                fragment
            }
            else -> {
                fragment.requireActivity()
            }
        }
    }
}
