/*
 * Declares the account, login, wallet and message endpoints as a Retrofit interface. Every method
 * is a suspend function, so it must be called from a coroutine, and each reply comes wrapped in
 * APIResponse. Most arguments travel as URL query parameters, even on POST requests. Only the
 * three login calls also carry a FormBody as the request body. Paged calls take a page number that
 * the caller keeps track of.
 */
package cn.net.telridor.zoo.main.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.net.telridor.zoo.main.model.beans.CommWalletList
import cn.net.telridor.zoo.main.model.beans.LoginResponse
import cn.net.telridor.zoo.main.model.beans.MessageGroup
import cn.net.telridor.zoo.main.model.beans.UserInfoResponse
import cn.net.telridor.zoo.main.model.beans.WalletInfo
import cn.net.telridor.zoo.main.model.beans.WithdrawalConfig
import okhttp3.FormBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApiService
{
    // The code goes in the query string, and the caller-built FormBody supplies any other form
    // fields.
    @POST("api/mobile_validate/login")
    suspend fun loginWithCode(@Query("code") code: String,
                              @Body body: FormBody ): APIResponse<LoginResponse>

    @POST("api/user/balance_log")
    suspend fun getBalanceLog(@Query("page") page: Int): APIResponse<CommWalletList>
    @POST("api/user/star_log")
    suspend fun getStarLog(@Query("page") page: Int, @Query("status") status: Int): APIResponse<CommWalletList>
    @POST("api/user/bean_log")
    suspend fun getBeanLog(@Query("page") page: Int): APIResponse<CommWalletList>
    // Retrofit turns the Float into text with toString, so an amount of 10 is sent as 10.0.
    @POST("api/user/withdrawals")
    suspend fun submitWithdrawal(@Query("amount") amount: Float,
                                 @Query("account_id") accountId: Int): APIResponse<Any>

    // Reads the bound withdrawal account. The POST methods on the same path bind one and return
    // the same config type.
    @GET("api/user/rc_account")
    suspend fun getRcAccount(): APIResponse<WithdrawalConfig>
    @POST("api/user/rc_account")
    suspend fun bindRcAccount(@Query("real_name") realName: String,
                              @Query("id") id: String,
                              @Query("account_number") account: String): APIResponse<WithdrawalConfig>
    @POST("api/merkava/wechat/login")
    suspend fun loginWithWechat(@Query("city_id") cityId: Int,
                                @Query("code") code: String,
                                @Query("mobile") phone: String,
                                @Query("sms_code") smsCode: String,
                                @Body body: FormBody ): APIResponse<LoginResponse>
//验证码登录
    @POST("api/login")
    suspend fun loginWithMobile(@Query("mobile") mobile: String,
                                @Query("sms_code") code: String,
                                @Body body: FormBody): APIResponse<LoginResponse>

    @POST("api/sms")
    suspend fun sendSms(@Query("mobile") mobile: String,
                        @Query("type") type: Int,
                        @Query("captcha_id") captchaId: String,
                        @Query("captcha_code") captchaCode: String): APIResponse<Any>

    @GET("api/messages/unreadNo")
    suspend fun getUnreadMessageCount(): APIResponse<MessageGroup>

    @POST("api/messages")
    suspend fun getMessages(@Query("page") page: Int, @Query("type") type: Int): APIResponse<MessageGroup>

    @GET("api/user_info")
    suspend fun getUserInfo(): APIResponse<UserInfoResponse>

    @GET("api/user/balance")
    suspend fun getBalance(): APIResponse<WalletInfo>


    // Uses the same path as bindRcAccount but leaves out the id parameter, so the request carries
    // only the name and account number.
    @POST("api/user/rc_account")
    suspend fun bindRcAccountByNumber(@Query("real_name") realName: String,
                                      @Query("account_number") account: String): APIResponse<WithdrawalConfig>
    @GET("api/delete_user")
    suspend fun deleteUser(): APIResponse<Any>

}
