package network

import com.google.gson.Gson

/** The ad report client's shared Gson. */
object GsonHolder {
    /**
     * Gson instances are thread-safe, so one is shared by all reports.
     */
    val gson: Gson = Gson()
}
