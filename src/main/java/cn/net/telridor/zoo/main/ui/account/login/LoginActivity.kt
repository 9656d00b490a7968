/*
 * The login screen runs in three steps. initView loads a captcha image under a fresh random id,
 * and sendSmsCode sends the mobile number with that id and the typed answer. login then exchanges
 * the mobile number and SMS code through AccountRepository. Both requests run in lifecycleScope,
 * so leaving the screen cancels them. captchaId is the only state the steps share.
 */
package cn.net.telridor.zoo.main.ui.account.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod

import androidx.lifecycle.lifecycleScope

import app.account.repository.AccountRepository
import app.net.hosts.WebUrls
import app.ui.login.span.PrivacyPolicySpan
import app.ui.login.span.UserAgreementSpan
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.launch

import java.util.UUID

/**
 * Login by mobile and SMS code. The code is sent after the image captcha is answered. On success
 * the session is saved (by the repository) and, when the caller asked for it, the screen goes on
 * to [EXTRA_TARGET_CLASS] with the extras it was given.
 */
class LoginActivity : BaseAppActivity() {

    /**
     * The id of the image currently shown; every loadCaptcha replaces it, so the answer sent
     * always pairs with the latest image.
     */
    private var captchaId = ""

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun getPageTitle(): String = "登录"

    override fun initView() {
        tv_title.text = getPageTitle()
        tv_agreement.text = agreementText()
        // Without LinkMovementMethod, taps on the agreement spans would not reach their click
        // handlers.
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        loadCaptcha()
    }

    override fun bindData() {}

    override fun setListener() {
        iv_back.setOnClickListener { onBackPressed() }
        iv_captcha.setOnClickListener { loadCaptcha() }
        tv_send_code.setOnClickListener { sendSmsCode() }
        btn_login.setOnClickListener { login() }
    }

    /** Each image is asked for under a new id; the server keeps the code drawn for that id. */
    private fun loadCaptcha() {
        // A new id also makes a new URL, so Glide's cache cannot return the previous image.
        captchaId = UUID.randomUUID().toString()
        et_captcha.setText("")
        val url = WebUrls.getCaptchaUrl()
        // Appends captcha_id to an existing query or starts one: a base ending in ?v=1 gets
        // &captcha_id=..., and a base with no query gets ?captcha_id=....
        val separator = if (url.contains('?')) "&" else "?"
        Glide.with(this).load("$url${separator}captcha_id=$captchaId").into(iv_captcha)
    }

    private fun sendSmsCode() {
        val mobile = et_mobile.text.toString().trim()
        val captchaCode = et_captcha.text.toString().trim()
        // The checks stop at the first empty field, so the SMS request goes out only when both
        // fields are filled.
        when {
            mobile.isEmpty() -> ToastUtils.showShort("请输入手机号")
            captchaCode.isEmpty() -> ToastUtils.showShort("请输入图形验证码")
            else -> lifecycleScope.launch {
                val result = AccountRepository.sendSmsCode(mobile, SMS_TYPE_LOGIN, captchaId, captchaCode)
                if (result is APIResult.Error) {
                    ToastUtils.showShort(result.exception.msg)
                    // a captcha answers one request only
                    loadCaptcha()
                } else {
                    ToastUtils.showShort("验证码已发送")
                    tv_send_code.startCount()
                }
            }
        }
    }

    private fun login() {
        val mobile = et_mobile.text.toString().trim()
        val code = et_sms_code.text.toString().trim()
        // The captcha is not checked here; it only gates sending the SMS code.
        when {
            mobile.isEmpty() -> ToastUtils.showShort("请输入手机号")
            code.isEmpty() -> ToastUtils.showShort("请输入短信验证码")
            else -> lifecycleScope.launch {
                val result = AccountRepository.loginWithSms(SMS_TYPE_LOGIN, mobile, code)
                if (result is APIResult.Error) {
                    ToastUtils.showShort(result.exception.msg)
                } else {
                    // The next screen is started before finish, so the login screen leaves the
                    // stack whether or not a jump is made.
                    jumpAfterLogin()
                    finish()
                }
            }
        }
    }

    private fun jumpAfterLogin() {
        // Both the flag and a Class value are required; if either is missing, the screen only
        // closes.
        if (!intent.getBooleanExtra(EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN, false)) return
        val target = intent.getSerializableExtra(EXTRA_TARGET_CLASS) as? Class<*> ?: return
        // Copies the caller's extras and removes the two control keys, so the target receives only
        // the data meant for it.
        val extras = Bundle(intent.extras)
        extras.remove(EXTRA_TARGET_CLASS)
        extras.remove(EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN)
        startActivity(Intent(this, target).putExtras(extras))
    }

    private fun agreementText(): SpannableString {
        val agreement = "《用户协议》"
        val privacy = "《隐私政策》"
        val text = SpannableString("登录即代表您同意$agreement" + "和$privacy")
        val color = Color.parseColor("#FF6A3D")
        // indexOf locates each bracketed title in the full text, so the spans stay aligned if the
        // wording around them changes. The spans include the brackets.
        val agreementStart = text.indexOf(agreement)
        val privacyStart = text.indexOf(privacy)
        text.setSpan(UserAgreementSpan(this, color), agreementStart, agreementStart + agreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(PrivacyPolicySpan(this, color), privacyStart, privacyStart + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    companion object {
        const val EXTRA_TARGET_CLASS = "extra_target_class"
        const val EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN = "EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN"

        /** The SMS code's purpose sent with api/sms and api/login: logging in. */
        private const val SMS_TYPE_LOGIN = 1
    }
}
