package extractor

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import readability.ReadabilityScore

/** Extracts the readable content of a page. */
class ContentExtractor(private val context: Context, private val readabilityScore: ReadabilityScore, private val scope: CoroutineScope)
