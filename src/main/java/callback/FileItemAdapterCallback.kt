package callback

/** The file list adapter's callback, under the name the app-files page uses. */
typealias FileItemAdapterCallback = app.ui.adapter.AdapterCallback
