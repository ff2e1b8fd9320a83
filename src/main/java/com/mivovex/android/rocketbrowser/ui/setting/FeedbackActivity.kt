package com.mivovex.android.rocketbrowser.ui.setting

import util.ViewUtils
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivovex.android.rocketbrowser.databinding.ActivityFeedbackBinding
import ui.setting.handlers.FeedbackTextWatcher
import ui.setting.handlers.FeedbackViewClickAction

/** Feedback form: back closes; submit (enabled once text is entered) thanks the user and closes. */
class FeedbackActivity : AppCompatActivity() {

    companion object {
        /** Compiler stability marker the watcher reads; always 0. */
        const val stateCode = 0
    }

    private lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.etContent.addTextChangedListener(FeedbackTextWatcher(this, 0))
        binding.etContact.addTextChangedListener(FeedbackTextWatcher(this, 1))
        ViewUtils.onClick(binding.backButton, FeedbackViewClickAction(0, this))
        ViewUtils.onClick(binding.btnSubmit, FeedbackViewClickAction(1, this))
    }

    fun onInputChanged() {
        binding.btnSubmit.isEnabled = binding.etContent.text.isNotBlank()
    }
}
