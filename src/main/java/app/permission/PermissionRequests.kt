/*
 * Declares permission name lists for the media, storage and location groups. It also adds a
 * Fragment extension that shows a message dialog about location use and then requests coarse and
 * fine location through PermissionBuilder. The dialog and callback go to PermissionDialogCallback,
 * which closes the dialog when the result returns.
 */
package app.permission

import android.Manifest
import androidx.fragment.app.Fragment
import permission.PermissionBuilder

val mediaPermissions = listOf(
    Manifest.permission.READ_MEDIA_AUDIO,
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_VIDEO
)
val storagePermissions = listOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)
val locationPermissions = listOf(
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
)
val writeStoragePermission = listOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
)

val mediaPermissionsDefault =
    listOf(
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )

/**
 * 权限请求扩展函数
 */
fun Fragment.requestLocationPermission(onGranted: () -> Unit) {
    val dialog = util.DialogUtils.messageDialog(
        requireContext(),
        "定位权限使用说明",
        "当前功能需要申请定位权限，用于为您提供精确的定位服务"
    )
    dialog.show()
    // The dialog is shown before the request starts, so it stays up until the result arrives and
    // PermissionDialogCallback dismisses it.
    val builder: PermissionBuilder = PermissionBuilder(requireActivity(), 0)
        .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    builder.request(
        PermissionDialogCallback(dialog, onGranted, 0)
    )
}
