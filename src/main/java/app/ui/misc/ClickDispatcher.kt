/*
 * One click listener where kind decides both how target is cast and what a click does: finish a
 * browser activity, leave edit mode in a shortcut or search-history adapter, clear a search input,
 * handle closing a reward video, or call a Boolean callback with false. If kind and target's real
 * type disagree, the click throws ClassCastException. Kind 4 and any kind above 5 fall through to
 * the callback branch.
 */
package app.ui.misc

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutNewFragment
import com.csxx.cbrowser.R
import com.hncj.android.ad.activity.LocalRewardActivity
import rewarddialog.CloseConfirmAction
import rewarddialog.DialogButtonListener
import rewardstate.RewardListenerHolder

class ClickDispatcher(
  val target: Any,
  val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val activity = target as SimpleBrowserActivity
        activity.finish()
      }
      1 -> {
        val fragment = target as BrowserFragment
        fragment.shortCutEntryAdapter.setEditMode(false)
      }
      2 -> {
        val fragment = target as SearchFragment
        fragment.searchHistorySectionAdapter
          .setEditMode(false)
      }
      3 -> {
        val fragment = target as LinkShortCutNewFragment
        val binding = fragment.binding
        // Passing null to setText clears the field to empty.
        binding.searchInput.setText(null)
      }
      5 -> {
        with(target as LocalRewardActivity) {

          // While countdown is above zero the user must confirm the close; at zero or below the
          // close goes through at once.
          if (viewModel.countdown.value > 0) {

            // Playback is paused and isCounting cleared while the confirm dialog is up.
            videoView.pause()
            viewModel.isCounting = false
            val second = viewModel.countdown.value
            val giveUpAction = CloseConfirmAction(this, 0)
            val continueAction = CloseConfirmAction(this, 1)
            val dialog = Dialog(this, R.style.NormalDialogStyle)
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_close_confirm, null)
            val tvTip = dialogView.findViewById<TextView>(R.id.tv_tip)
            val tvGiveUp = dialogView.findViewById<View>(R.id.tv_give_up)
            val tvContinue = dialogView.findViewById<View>(R.id.tv_continue)
            // The tip embeds the seconds read above; e.g. a countdown of 12 puts "12s" into the
            // text.
            tvTip.text = "观看视频${second}s后即可获得奖励"
            // Each button gets the same dialog plus its own action, indexed 0 for give-up and 1
            // for continue.
            tvGiveUp.setOnClickListener(DialogButtonListener(dialog,giveUpAction,0))
            tvContinue.setOnClickListener(DialogButtonListener(dialog,continueAction,1))
            dialog.setContentView(dialogView)
            // The window is stretched to fill the screen both ways; if the dialog has no window
            // this step is skipped.
            dialog.window?.apply {
              attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
              }
            }
            // Touching outside or pressing back dismisses the dialog without running either
            // button's listener.
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()
          } else {
            // With no countdown left, the registered listener, if one is set, hears onClose before
            // the activity finishes.
            RewardListenerHolder.listener?.onClose()
            finish()
          }
        }
      }
      else -> {
        // Any other kind treats target as a Boolean callback and reports false.
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Boolean) -> Unit
        callback.invoke(false)
      }
    }
  }

}
