/*
 * Builds two non-cancelable dialogs at construction: a full-screen privacy notice with linked
 * service and privacy agreements, and a confirmation dialog asking the user to accept. isStrict
 * picks the action layout added to the notice. In strict mode, agree needs a ticked checkbox and
 * disagree closes the notice and runs the disagree callback at once. In default mode, agree needs
 * no checkbox and disagree goes through the confirmation dialog. Construction shows neither
 * dialog.
 */
package app.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity

import app.adhelper.scaledDensity
import app.common.LinkSpan
import app.dialog.PrivacyUrls.Companion.policyUrl
import app.dialog.PrivacyUrls.Companion.serviceUrl
import app.dialog.PrivacyUrls.Companion.serviceUrlFor
import app.span.SpaceSpan
import app.text.toSpannableString
import app.view.setOnClick
import org.koin.core.component.KoinComponent

import com.mivovex.android.rocketbrowser.databinding.DialogPrivacyBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutPrivacyActionDefaultBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutPrivacyActionStrictBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutPrivacyConfirmBinding
import com.csxx.cbrowser.R
import com.hncj.android.ad.repository.localcache.AdConfigCache

class PrivacyDialog(
    context: FragmentActivity,
    isStrict: Boolean,
    agreeCallback: () -> Unit,
    disagreeCallback: () -> Unit
) : KoinComponent {

    /**
     * Declared above init so it is already set when bindViews reaches buildFullPolicyText, which
     * reads this property rather than the parameter.
     */
    val context: Context = context

    /**
     * Assigned once in bindViews during init; outside this class, including PrivacyButtonClick,
     * they are read-only.
     */
    lateinit var privacyDialog: AppCompatDialog
        private set
    lateinit var confirmDialog: AppCompatDialog
        private set

    init {
        bindViews(context, isStrict, agreeCallback, disagreeCallback)
    }

    /**
     * Runs once from init, so both dialog properties are assigned before any click handler can
     * read them.
     */
    private fun bindViews(
        context: FragmentActivity,
        isStrict: Boolean,
        agreeCallback: () -> Unit,
        disagreeCallback: () -> Unit
    ) {

        val binding = DialogPrivacyBinding.inflate(LayoutInflater.from(context))
        // 1. 创建第一个 Dialog (用于显示主隐私协议)
        privacyDialog = AppCompatDialog(context, R.style.PrivacyDialog_Default).apply {
            setContentView(
                binding.root,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Only the buttons can close it, because the back key and outside taps are ignored.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        // 2. 绑定第一个对话框的文本内容
        binding.content.apply {
            // LinkMovementMethod dispatches taps to clickable spans in this text; without it no
            // span here reacts to touch.
            movementMethod = LinkMovementMethod.getInstance()



            // Assembled in a mutable builder and then frozen as a SpannedString, so the shown text
            // keeps its spans but is not editable.
            text = SpannedString(SpannableStringBuilder().apply {
                val id = AdConfigCache.getBusinessId()
                // A non-empty id is wrapped in full-width brackets, so 42 becomes （42）; an empty
                // id adds nothing after the app name.
                val businessId = if (id.isNotEmpty()) "（${id}）" else id
                // Heading lines use the primaryText color at 14, with the true flag making that
                // size density-independent.
                append(
                    "欢迎您使用${context.resources.getString(R.string.app_name)}!$businessId:".toSpannableString(
                        ForegroundColorSpan(context.getColor(R.color.primaryText)),
                        AbsoluteSizeSpan(14, true)
                    )
                )
                append("\n")
                append("我们将通过")
                append("《服务协议》".toSpannableString(LinkSpan(serviceUrl(), context.scaledDensity(), "服务协议")))
                append("和")
                append("《隐私协议》".toSpannableString(LinkSpan(policyUrl(), context.scaledDensity(), "隐私协议")))
                append("帮助您了解我们为您提供的服务，以及收集、处理个人信息的方式。\n")
                // Each [space] placeholder gives SpaceSpan 4 dp converted to pixels, and the cast
                // truncates; at density 2.75 that is 11, and at 2.625 it is 10.5, stored as 10.
                append("[space]".toSpannableString(SpaceSpan((context.resources.displayMetrics.density * 4).toInt())))
                append(
                    "现向您做如下说明:".toSpannableString(
                        ForegroundColorSpan(context.getColor(R.color.primaryText)),
                        AbsoluteSizeSpan(14, true),
                    )
                )
                append("\n")
                append("[space]".toSpannableString(SpaceSpan((context.resources.displayMetrics.density * 4).toInt())))

                append("* 我们会申请系统收集设备信息、日志信息")

                append(":")
                append("其中包括: ")
                append("安卓ID ")
                append("、")
                append("应用列表")


                append("、")
                append("移动设备型号")

                append("、")
                append("移动设备系统版本")

                append("、")
                append("APP版本号")

                append("、")
                append("互联网服务提供商")

                append("、")
                append("网络状态")

                append("、")
                append("IP地址")

                append("、")
                append("MAC地址")

                append("、")
                append("IMEI")

                append("、")
                append("IMSI信息")

                append("、")
                append("地理位置")

                append("。")
                append("用于统计APP的使用情况、定位错误问题和不断提供APP稳定性、安全性");

                append(";\n")
                append("[space]".toSpannableString(SpaceSpan((context.resources.displayMetrics.density * 4).toInt())))
                append("* 我们会尽力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；")
                append("\n")
                append("[space]".toSpannableString(SpaceSpan((context.resources.displayMetrics.density * 4).toInt())))
                append("* 您可以访问、更正、删除您的个人信息，我们提供意见反馈功能入口。")
                append("如您已阅读并同意政策，请点击")
                append("“同意”")
                append("，开始使用我们的产品和服务。")
                append("\n")

                append("[space]".toSpannableString(SpaceSpan((4 * context.resources.displayMetrics.density).toInt())))
                append(
                    "${context.resources.getString(R.string.app_name)}稍后会向您申请获取相关权限，在此，我们会对一些重要权限做说明，请您仔细审阅并理解:".toSpannableString(
                        ForegroundColorSpan(context.getColor(R.color.primaryText)),
                        AbsoluteSizeSpan(14, true)
                    )
                )
                append("\n")
                append("[space]".toSpannableString(SpaceSpan((8 * context.resources.displayMetrics.density).toInt())))
                append("* 我们会申请存储空间权限信息，申请该权限是为了获取缓存信息，实现应用软件功能；")
                append("\n")
            })
        }

        // ==== 初始化第二个对话框 (确认退出) ====
        val confirmBinding = LayoutPrivacyConfirmBinding.inflate(LayoutInflater.from(context))
        // Built like the notice and equally non-cancelable, so the user must answer with one of
        // its two buttons.
        confirmDialog = AppCompatDialog(context, R.style.PrivacyDialog_Default).apply {
            setContentView(
                confirmBinding.root,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        confirmBinding.title.text =
            "您需要同意本隐私政策才能继续使用${context.resources.getString(R.string.app_name)}"
        // 确认对话框的按钮（两种模式都会弹出确认对话框）
        confirmBinding.btnAgree.setOnClick(PrivacyButtonClick(agreeCallback, this, 0))
        confirmBinding.btnDisagree.setOnClick(PrivacyButtonClick(disagreeCallback, this, 1))

        // 3. 根据 isStrict 动态加载内部布局
        if (isStrict) {
            // Binding 指向内部布局的根节点
            val privacyActionBinding =
                LayoutPrivacyActionStrictBinding.inflate(LayoutInflater.from(context))
            binding.privacyActionContainer.addView(privacyActionBinding.root)
            // The checkbox is read at tap time: ticked agrees at once, unticked swaps to the
            // confirm dialog.
            privacyActionBinding.btnAgree.setOnClick {
                privacyAction(isStrict, agreeCallback, privacyActionBinding.checkbox.isChecked)
            }

            privacyActionBinding.privacyLink.apply {
                movementMethod = LinkMovementMethod.getInstance()
                text = buildFullPolicyText()

            }

            // 不同意：关闭对话框并执行不同意回调
            binding.btnDisagree.setOnClick(PrivacyButtonClick(this, disagreeCallback))
        } else {
            // Binding 指向内部布局的根节点
            val privacyActionBinding =
                LayoutPrivacyActionDefaultBinding.inflate(LayoutInflater.from(context))
            binding.privacyActionContainer.addView(privacyActionBinding.root)

            privacyActionBinding.apply {


                // 绑定隐私链接和点击事件
                privacyLink.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    text = buildFullPolicyText()
                }

                //同意按钮
                btnAgree.setOnClick {
                    // This layout has no checkbox, so true is passed and agree always succeeds
                    // immediately.
                    privacyAction(isStrict, agreeCallback, true)
                }
            }

            // 不同意时先弹出确认对话框
            binding.btnDisagree.setOnClick(PrivacyButtonClick(disagreeCallback, this, 2))
        }
    }

    /**
     * serviceUrlFor ignores its context and returns serviceUrl(), so both link targets match those
     * in the notice body.
     */
    fun buildFullPolicyText(): SpannedString {
        return SpannedString(SpannableStringBuilder().apply {
            append("查看完整版")
            append("《服务协议》".toSpannableString(LinkSpan(serviceUrlFor(context), context.scaledDensity(), "服务协议")))
            append("和")
            append("《隐私协议》".toSpannableString(LinkSpan(policyUrl(), context.scaledDensity(), "隐私协议")))
        })

    }

    private fun privacyAction(
        isStrict: Boolean,
        agreeCallback: () -> Unit,
        isChecked: Boolean
    ) {
        // Only strict mode with an unticked box diverts; strict with a ticked box, or default mode
        // with any value, agrees.
        if (isStrict && !isChecked) {
            // 严格模式 + 未勾选：显示第二个对话框
            privacyDialog.dismiss()
            confirmDialog.show()
        } else {
            // 已勾选 / 非严格模式：直接执行同意回调并关闭第一个对话框
            agreeCallback.invoke()
            privacyDialog.dismiss()
        }
    }
}
