/*
 * Hosts the custom shortcut form: onCreate inflates the binding, shows it, and wires the back and
 * save buttons to listener objects that get this activity and, for save, the binding.
 */
package com.mivovex.android.rocketbrowser.ui.shortcut

import app.dialog.ActionLambda
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivovex.android.rocketbrowser.databinding.ActivityAddCustomBinding
import com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel.ShortCutViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support.ButtonClickListener

/** A typed link for the home page ("自定义"): the URL is checked, its page title fetched, then added. */
class AddCustomActivity : AppCompatActivity() {
    val viewModel: ShortCutViewModel by viewModel()
    lateinit var binding: ActivityAddCustomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned here, before setContentView and before the save listener
        // receives it; reading the lateinit field earlier throws.
        binding = ActivityAddCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        util.ViewUtils.onClick(binding.btnBack, ButtonClickListener(this, 24))
        util.ViewUtils.onClick(binding.btnSave, ActionLambda(9, this, binding))
    }
}
