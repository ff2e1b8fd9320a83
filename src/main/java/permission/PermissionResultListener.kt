package permission

/** Told whether every permission of a request was granted. */
interface PermissionResultListener {
    /**
     * granted is true only when every requested permission was granted.
     */
    fun onPermissionResult(granted: Boolean)
}
