/*
 * Click handler for the code scan screen: it pauses the scan view, then launches the activity's
 * photo picker restricted to images, so scanning is paused while a picture is chosen.
 */
package app.ui.misc

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.mivovex.android.rocketbrowser.ui.CodeScanActivity

class CodeScanPickImageAction(
  val activity: CodeScanActivity
) : (View) -> Unit {

  override fun invoke(view: View) {
    activity.binding.scanView.pause()
    val pickMediaRequest = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
    activity.pickImageLauncher.launch(pickMediaRequest)
  }

}
