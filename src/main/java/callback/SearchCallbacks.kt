package callback

/** The search page as its history adapters see it; they cast it back to SearchFragment. */
interface SearchAdapterCallback : HistoryCallback

/** The search page as the hot-recommendation adapters see it. */
interface RecommendCallback

/** The search page as the current-page row sees it. */
interface CopyCallback
