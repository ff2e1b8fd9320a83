package app.adhelper

/** Wraps a script body in a function that runs at once, so its names stay out of the page's globals. */
object JsWrapper {
    fun wrap(js: String): String = "(function(){$js})();"
}
