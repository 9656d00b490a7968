/*
 * Holds a snapshot of the wallet: balance, star coins, bean count, withdrawal totals and display
 * strings. The withdrawal account is nested as a WithdrawalAccountInfo.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/**
 * Every property has a default, so an instance can be built with no arguments. rc_account stays
 * null when no account is set, and star_target holds a number typed as a String.
 */
data class WalletInfo(
        /**
         * 余额
         */
        var balance: Float = 0f,
        /**
         * 星币
         */
        var starshine: Float = 0f,
        /**
         * 未审核星币
         */
        var no_starshine: Float = 0f,
        /**
         * 星币总数
         */
        var sum_starshine: Float = 0f,

        /**
         * 可获取星豆数
         */
        var beans: Int = 0,

        var star_explain: String = "",

        /**
         * 明星转星达人 为数字
         */
        var star_target: String = "",

        /**
         * 明星转星达人 形容
         */
        var star_str: String = "",

        /**
         * 未审核金额
         */
        var unconfirmed: Float = 0f,
        /**
         * 已提现总金额
         */
        var total_rc_amount: Float = 0f,
        /**
         * 体现账户
         */
        var rc_account: WithdrawalAccountInfo? = null,
        /**
         * 提示信息
         */
        var unconfirmed_target: String = ""
) : Serializable
