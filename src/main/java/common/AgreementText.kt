package common

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import app.adhelper.DisplayUtils
import app.common.LinkSpan
import app.dialog.PrivacyUrls
import text.StringFormatUtils

/** The login screens' consent line, with links to the service agreement and the privacy policy. */
fun getAgreementText(context: Context): SpannedString = SpannedString(SpannableStringBuilder().apply {
    append("已阅读并同意")
    append(StringFormatUtils.format("《服务协议》", LinkSpan(PrivacyUrls.serviceUrl(), DisplayUtils.getLinkColor(context), "服务协议")))
    append("和")
    append(StringFormatUtils.format("《隐私协议》", LinkSpan(PrivacyUrls.policyUrl(), DisplayUtils.getLinkColor(context), "隐私协议")))
})
