/*
 * Wraps the account, login, wallet, withdrawal and message calls of accountService as suspend
 * functions that return an APIResult. Every method runs its service call inside request, inherited
 * from ErrorHandler, and turns the raw response into an APIResult with convert, or with
 * convertUnchecked where the payload type is left open. The three login methods also send a form
 * body holding the device MAC address. Only on APIResult.Success do they pass the LoginResponse to
 * SessionManager.login, so a failed login leaves the saved session unchanged. The object keeps no
 * fields of its own.
 */
package app.account.repository

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.CommWalletList
import cn.net.telridor.zoo.main.model.beans.LoginResponse
import cn.net.telridor.zoo.main.model.beans.MessageGroup
import cn.net.telridor.zoo.main.model.beans.ShanYanToken
import cn.net.telridor.zoo.main.model.beans.UserInfoResponse
import cn.net.telridor.zoo.main.model.beans.WalletInfo
import cn.net.telridor.zoo.main.model.beans.WalletRecordType
import cn.net.telridor.zoo.main.model.beans.WithdrawalConfig

import com.blankj.utilcode.util.LogUtils

import app.network.headers.ErrorHandler
import app.network.headers.ServiceLocator
import app.account.AccountRepository as SessionManager
import app.base.utils.AppInfoUtil

import okhttp3.FormBody

/**
 * A Kotlin object, so this is a single shared instance. The other class with the same simple name
 * is imported under the alias SessionManager to avoid the name clash.
 */
object AccountRepository : ErrorHandler() {
    /**
     * 使用闪验 token 一键登录，成功后保存登录信息
     * */
    suspend fun loginWithOneTap(
        shanYanToken: ShanYanToken
    ): APIResult<LoginResponse> {
        return request {
            // addEncoded adds the name and value as given, without percent-encoding them again, so
            // the MAC string goes into the body as returned by AppInfoUtil.
            val requestBody = FormBody.Builder().addEncoded(
                "X-Briletia-Mac",
                AppInfoUtil.getMacAddress(BaseApplication.CONTEXT)
            ).build()
            // The one-tap token is passed as its own argument, beside the MAC form body rather
            // than inside it.
            ServiceLocator.accountService.get().loginWithCode(
                shanYanToken.token, requestBody
            ).let { response ->
                return@let convert(response).also {
                    // Saving happens inside also, so the caller still gets the same result object,
                    // whether success or failure.
                    if (it is APIResult.Success) {
                        SessionManager.login(it.data)
                    }
                }
            }
        }
    }

    suspend fun loginWithSms(
        type: Int, phoneNum: String, verifyCode: String
    ): APIResult<LoginResponse> {
        return request {

            // Builds the same MAC-only form body as the one-tap login, in two steps.
            val builder = FormBody.Builder().addEncoded("X-Briletia-Mac", AppInfoUtil.getMacAddress(BaseApplication.CONTEXT))
            val requestBody = builder.build()

            // type is accepted but not passed to loginWithMobile; only the phone number, code and
            // body are sent.
            ServiceLocator.accountService.get().loginWithMobile(phoneNum, verifyCode, requestBody)
                .let { response ->
                return@let convert(response).also {
                    if (it is APIResult.Success) {
                        SessionManager.login(it.data)
                    }
                }
            }
        }
    }

    suspend fun loginByWeChat(
        city_id: Int, wxCode: String, phoneNum: String, verifyCode: String
    ): APIResult<LoginResponse> {
        return request {

            val builder = FormBody.Builder().addEncoded("X-Briletia-Mac", AppInfoUtil.getMacAddress(BaseApplication.CONTEXT))
            val requestBody = builder.build()

            ServiceLocator.accountService.get().loginWithWechat(
                city_id, wxCode, phoneNum, verifyCode, requestBody
            ).let { response ->
                return@let convert(response).also {
                    if (it is APIResult.Success) {
                        // Unlike the other two logins, this one logs the whole success result
                        // before saving the session.
                        LogUtils.d(it)
                        SessionManager.login(it.data)
                    }
                }
            }
        }
    }

    /**
     * convertUnchecked yields APIResult<*>, so callers can tell success from failure but get no
     * typed data.
     */
    suspend fun sendSmsCode(
        mobile: String, type: Int, captcha_id: String, captcha_code: String
    ): APIResult<*> {
        return request {
            ServiceLocator.accountService.get().sendSms(
                mobile, type, captcha_id, captcha_code
            ).let { response ->
                convertUnchecked(response)
            }
        }
    }

    suspend fun getUserInfo(): APIResult<UserInfoResponse> {
        return request {
            ServiceLocator.accountService.get().getUserInfo()
                .let { response ->
                    convert(response)
                }
        }
    }

    suspend fun deleteUser(): APIResult<*> {
        return request {
            ServiceLocator.accountService.get().deleteUser()
                .let { response ->
                    convertUnchecked(response)
                }
        }
    }

    /**
     * Fixes the status to WalletRecordType.HAVENOTRECORDED.value. getBeansByStatus calls the same
     * getStarLog endpoint with a status chosen by the caller.
     */
    suspend fun getBeans(page: Int): APIResult<CommWalletList> {
        return request {
            ServiceLocator.accountService.get().getStarLog(page, WalletRecordType.HAVENOTRECORDED.value)
                .let { response ->
                    convert(response)
                }
        }
    }

    suspend fun getBeansByStatus(
        page: Int, status: Int
    ): APIResult<CommWalletList> {
        return request {
            ServiceLocator.accountService.get().getStarLog(page, status)
                .let { response ->
                    convert(response)
                }
        }
    }

    suspend fun getBeanInfo(): APIResult<WalletInfo> {
        return request {
            ServiceLocator.accountService.get().getBalance()
                .let { response ->
                    convert(response)
                }
        }
    }

    /**
     * Same pattern as the other calls, with convert applied directly instead of through let.
     */
    suspend fun getBalanceRecords(page: Int): APIResult<CommWalletList> {
        return request {
            convert(ServiceLocator.accountService.get().getBalanceLog(page))
        }
    }

    suspend fun getBeanRecords(page: Int): APIResult<CommWalletList> {
        return request {
            ServiceLocator.accountService.get().getBeanLog(page)
                .let { response ->
                    convert(response)
                }
        }
    }

    suspend fun getWithdrawalConfig(): APIResult<WithdrawalConfig> {
        return request {
            ServiceLocator.accountService.get().getRcAccount()
                .let { response ->
                    convert(response)
                }
        }
    }

    /**
     * Binds a withdrawal account from the name and account number only. verifyAccount below also
     * sends an id.
     */
    suspend fun checkWithdrawalAccount(
        name: String, accountNumber: String
    ): APIResult<WithdrawalConfig> {
        return request {
            ServiceLocator.accountService.get().bindRcAccountByNumber(
                name, accountNumber
            ).let { response ->
                convert(response)
            }
        }
    }

    suspend fun verifyAccount(
        name: String, id: String, accountNumber: String
    ): APIResult<WithdrawalConfig> {
        return request {
            ServiceLocator.accountService.get().bindRcAccount(
                name, id, accountNumber
            ).let { response ->
                convert(response)
            }
        }
    }

    /**
     * The result type is APIResult<Any>, so convert is asked for no specific payload class.
     */
    suspend fun withdraw(
        amount: Float, accountId: Int
    ): APIResult<Any> {
        return request {
            ServiceLocator.accountService.get().submitWithdrawal(amount, accountId)
                .let { response ->
                    convert(response)
                }
        }
    }

    /**
     * Reads the unread-count endpoint, but the result is typed as a MessageGroup, the same as
     * getMessages.
     */
    suspend fun getMessageGroups(): APIResult<MessageGroup> {
        return request {
            ServiceLocator.accountService.get().getUnreadMessageCount()
                .let { response ->
                    convert(response)
                }
        }
    }

    /**
     * page and type are passed to getMessages unchanged; no range checks are made here.
     */
    suspend fun getMessages(page: Int, type: Int): APIResult<MessageGroup> {
        return request {
            ServiceLocator.accountService.get().getMessages(page, type)
                .let { response ->
                    convert(response)
                }
        }
    }
}
