/*
 * Shows a full-screen consent dialog whose text links to the service agreement and the privacy
 * policy. The text is assembled in a SpannableStringBuilder. Each agreement title is passed to
 * StringFormatUtils.format with a LinkSpan that holds the URL from PrivacyUrls, the link colour
 * from DisplayUtils and a short label. Confirming hands the caller's AgreeAction, together with
 * this dialog, to a LoginButtonListener.
 */
package com.mivovex.android.rocketbrowser.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import callback.AgreeAction
import com.mivovex.android.rocketbrowser.databinding.DialogLoginConfirmBinding
import com.csxx.cbrowser.R
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import app.dialog.LoginButtonListener
import app.dialog.PrivacyUrls
import app.adhelper.DisplayUtils
import app.common.LinkSpan
import app.styles.NoOpAction
import text.StringFormatUtils
import theme.ThemeUtils

class LoginConfirmDialog(
    context: Context,
    onAgree: AgreeAction,
) : QMUIBaseDialog(
    context,
    R.style.MessageDialogStyle
) {
    init {
        val binding = DialogLoginConfirmBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        setSkinManager(ThemeUtils.getInstance(context))
        // Both -1 values are ViewGroup.LayoutParams.MATCH_PARENT, so the content fills the
        // dialog's width and height.
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        // LinkMovementMethod sends taps on this TextView to any clickable spans in its text;
        // without it, spans are drawn but never receive taps.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        AdConfigCache.businessId
        val contentSpan = SpannableStringBuilder().apply {
        append("我已阅读并同意")
        append(StringFormatUtils.format("《服务协议》", LinkSpan(PrivacyUrls.serviceUrl(), DisplayUtils.getLinkColor(context), "服务协议")))
        append("和")
        append(StringFormatUtils.format("《隐私协议》", LinkSpan(PrivacyUrls.policyUrl(), DisplayUtils.getLinkColor(context), "隐私协议")))
        }

        // SpannedString copies the built text and its spans into an immutable value before it is
        // shown.
        binding.content.text = SpannedString(contentSpan)





        // Confirm gets the agree action; cancel gets a default in its place, with codes 0 and 1
        // telling the actions apart.
        util.ViewUtils.onClick(binding.buttonGroup.btnSure, LoginButtonListener(onAgree, this@LoginConfirmDialog, 0))
        util.ViewUtils.onClick(binding.buttonGroup.btnCancel, LoginButtonListener(NoOpAction.DEFAULT, this@LoginConfirmDialog, 1))


    }
}
