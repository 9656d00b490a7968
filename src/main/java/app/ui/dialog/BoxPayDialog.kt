/*
 * Shows a bottom-anchored payment sheet for a box and hands the chosen purchase to a transit page.
 * bindBean fills the price rows, coupon text, box details and payment-way radios from a PriceBean.
 * show() wires the listeners, builds the agreement links and reselects the first row. Row taps,
 * radio checks and applyCoupon all update the shared mPayInfo and couponAmount, and applyPrice and
 * applyCoupon recompute the pay button label from them. onPayClick checks the agreement box and
 * payment way, then opens a URL built from mPayInfo and couponId. bindBean and applyCoupon use
 * views and mPayInfo that exist only after onCreate has run.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.briletia.gumpert.common.utils.StringUtils
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.box.bean.PriceBean
import cn.net.telridor.zoo.main.ui.box.bean.PriceOption
import cn.net.telridor.zoo.main.utils.ZooRouter

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.radiobutton.MaterialRadioButton

import app.router.RouteLauncher
import lib.ui.view.ViewVisibility
import framework.app.base.core.ui.image.loader.ImageLoader
import app.net.hosts.Hosts

/**
 * Dialog is given the R.style.DialogNoTranslucent theme. The price options and coupon state below
 * are filled by bindBean and read by the row handlers.
 */
class BoxPayDialog(context: Context) : Dialog(context, R.style.DialogNoTranslucent) {
    /**
     * Of these fields, only way, box_id and count reach the transit URL; money and delMoney only
     * feed the button label. It is created in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPayInfo: PayInfo
    /**
     * bindBean fills the row options from price_options: oneOption from index 0, threeOption from
     * 1, fiveOption from 2 and this one from 3. A row's count comes from the option's num, not
     * from the field name.
     */
    private var tenOption: PriceOption? = null
    private var fiveOption: PriceOption? = null
    private var threeOption: PriceOption? = null
    private var oneOption: PriceOption? = null
    /**
     * This whole-unit discount is subtracted from every option price. bindBean sets it from the
     * bean, and applyCoupon replaces it.
     */
    private var couponAmount = 0
    private lateinit var mBean: PriceBean
    /**
     * This value is sent as coupon_id in the transit URL; applyCoupon parses it from a string.
     */
    private var couponId = 0
    /**
     * The face is loaded in onCreate and applied in show() to the one, three and five name labels.
     */
    lateinit var typeface: Typeface
    /**
     * bindBean copies this from the bean for callers to read.
     */
    var payAgreement = ""

    /**
     * The isShowing check makes a dismiss on a dialog that is not showing do nothing.
     */
    override fun dismiss() {
        if (isShowing)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_box_pay)
        setCanceledOnTouchOutside(true)

        // The font is read from assets each time the dialog is created.
        typeface = Typeface.createFromAsset(context.assets, "medal.ttf")
        // An empty way means no payment way is chosen yet, and onPayClick refuses to continue
        // until a radio or default_pay sets one. count starts at 1.
        mPayInfo = PayInfo("", 0, 1, 0.0, 0.0)

        // 默认在底部，并且匹配父窗口
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning attributes back to the window is what applies the changed width and height.
        window.attributes = layoutParams
    }

    override fun show() {
        // super.show() runs first because it creates the dialog when needed, which calls onCreate
        // and sets the content view, so the lookups below find their views and typeface is loaded.
        // Listeners are set again on each show, replacing the earlier ones.
        super.show()
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { onOneClick(it) }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { onThreeClick(it) }
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener { onFiveClick(it) }
        findViewById<LinearLayout>(R.id.ll_ten).setOnClickListener { onTenClick(it) }
        findViewById<MaterialRadioButton>(R.id.rab_wx_pay).setOnCheckedChangeListener {button,isChecked->onWxChecked(button, isChecked) }
        findViewById<MaterialRadioButton>(R.id.rab_ali_pay).setOnCheckedChangeListener{button,isChecked->onAlipayChecked(button, isChecked) }
        findViewById<TextView>(R.id.btn_pay).setOnClickListener { onPayClick(it) }
        findViewById<ConstraintLayout>(R.id.cons_coupons).setOnClickListener { onCouponsClick(it) }

        findViewById<TextView>(R.id.tv_pay_one).typeface = typeface
        findViewById<TextView>(R.id.tv_pay_three).typeface = typeface
        findViewById<TextView>(R.id.tv_pay_five).typeface = typeface

        // The link spans are placed by searching the string resource for the two bracketed titles.
        // Each title is six characters including its brackets, hence start + 6.
        val text = context.getText(R.string.pay_agreement_remind)
        val sp = SpannableString(text)
        var start = text.indexOf("《支付协议》")
        sp.setSpan(
            AgreementSpan(this),
            start,
            start + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        start = text.indexOf("《玩法说明》")
        sp.setSpan(
            HomeLinkSpan(this),
            start,
            start + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod passes taps on the spans to their click handlers; the spanned text
        // sits on the agreement CheckBox itself.
        findViewById<CheckBox>(R.id.tv_pay_agreement).movementMethod = LinkMovementMethod.getInstance()
        findViewById<CheckBox>(R.id.tv_pay_agreement).text = sp
        // Every show resets the highlighted row, and what is paid for, to the first option.
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<LinearLayout>(R.id.ll_ten).isSelected = false
        // oneOption stays null until bindBean runs, so a show before binding leaves the price and
        // label untouched.
        oneOption?.let { applyPrice(it.num, it.price) }
    }

    /**
     * This call needs onCreate to have run, because it writes mPayInfo and looks up views. It sets
     * row visibility, labels, payment-way defaults and box_id, then applies the first option as
     * the current price.
     */
    fun bindBean(bean: PriceBean) {
        this.payAgreement = bean.pay_agreement
        this.mBean = bean
        val coupon = bean.coupon
        // The coupon amount is truncated to whole units here, e.g. 5.9 becomes 5, as the coupon
        // page's choices are; applyPrice subtracts this truncated value too.
        couponAmount = coupon?.amount!!.toFloat().toInt()
        // applyCoupon runs before any option is applied, so the label it writes uses the previous
        // mPayInfo.money; the applyPrice call further down rewrites it. The id round-trips through
        // a string and is parsed back to Int.
        applyCoupon(coupon.status, coupon.id.toString(), couponAmount)

        if (bean.price_options.isEmpty()) {
            ViewVisibility.hide(findViewById<LinearLayout>(R.id.cons_select_price))
        } else {
            ViewVisibility.show(findViewById<LinearLayout>(R.id.cons_select_price))
        }
        // Options fill the rows in list order. For example, a size of 2 shows rl_one and rl_three
        // and hides the other two. A list longer than four matches no branch, so no option is set
        // and the rows keep their previous visibility.
        when (bean.price_options.size) {
            1 -> {
                oneOption = bean.price_options[0]
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_one))
                ViewVisibility.hide(findViewById<RelativeLayout>(R.id.rl_three))
                ViewVisibility.hide(findViewById<RelativeLayout>(R.id.rl_five))
                ViewVisibility.hide(findViewById<RelativeLayout>(R.id.rl_ten))
            }
            2 -> {
                oneOption = bean.price_options[0]
                threeOption = bean.price_options[1]
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_one))
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_three))
                ViewVisibility.hide(findViewById<RelativeLayout>(R.id.rl_five))
                ViewVisibility.hide(findViewById<RelativeLayout>(R.id.rl_ten))
            }
            3 -> {
                oneOption = bean.price_options[0]
                threeOption = bean.price_options[1]
                fiveOption = bean.price_options[2]
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_one))
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_three))
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_five))
                ViewVisibility.hide(findViewById<RelativeLayout>(R.id.rl_ten))
            }
            4 -> {
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_one))
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_three))
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_five))
                ViewVisibility.show(findViewById<RelativeLayout>(R.id.rl_ten))
                oneOption = bean.price_options[0]
                threeOption = bean.price_options[1]
                fiveOption = bean.price_options[2]
                tenOption = bean.price_options[3]
            }
        }
        // The first option is the default, to match ll_one being selected in show().
        findViewById<TextView>(R.id.tv_box_count).text = "x${oneOption?.num}"
        oneOption?.let { applyPrice(it.num, it.price) }
        findViewById<TextView>(R.id.tv_coupon).text = coupon.status_str
        // bean.box_info must be non-null here, for the image and for box_id; each !! throws
        // NullPointerException otherwise.
        findViewById<TextView>(R.id.tv_box_money).text = "￥" + this.mBean.box_info?.price!!
        findViewById<TextView>(R.id.tv_pay_one).text = oneOption?.name
        // A row without an option passes an empty string to formatYuanSymbol instead of null.
        findViewById<TextView>(R.id.tv_pay_one_money).text =
            StringUtils.formatYuanSymbol(oneOption?.price_str ?: "")
        findViewById<TextView>(R.id.tv_pay_three).text = threeOption?.name
        findViewById<TextView>(R.id.tv_pay_three_money).text =
            StringUtils.formatYuanSymbol(threeOption?.price_str ?: "")
        findViewById<TextView>(R.id.tv_pay_five).text = fiveOption?.name
        findViewById<TextView>(R.id.tv_pay_five_money).text =
            StringUtils.formatYuanSymbol(fiveOption?.price_str ?: "")
        findViewById<TextView>(R.id.tv_pay_ten).text = tenOption?.name
        findViewById<TextView>(R.id.tv_pay_ten_money).text =
            StringUtils.formatYuanSymbol(tenOption?.price_str ?: "")
        ImageLoader.load(findViewById<ImageView>(R.id.iv_box), bean.box_info?.image!!)
        findViewById<TextView>(R.id.tv_box_name).text = bean.box_info?.title
        //微信支付开放
        if (bean.pay_conf != null && bean.pay_conf?.wx_open == 1) {
            ViewVisibility.show(findViewById<TextView>(R.id.tv_wx_title))
            ViewVisibility.show(findViewById<MaterialRadioButton>(R.id.rab_wx_pay))
        } else {
            ViewVisibility.hide(findViewById<TextView>(R.id.tv_wx_title))
            ViewVisibility.hide(findViewById<MaterialRadioButton>(R.id.rab_wx_pay))
        }
        // Each way is shown only when pay_conf exists and its flag is exactly 1. Any other value,
        // or a missing pay_conf, hides the title and the radio.
        if (bean.pay_conf != null && bean.pay_conf?.zfb_open == 1) {
            ViewVisibility.show(findViewById<TextView>(R.id.tv_ali_title))
            ViewVisibility.show(findViewById<MaterialRadioButton>(R.id.rab_ali_pay))
        } else {
            ViewVisibility.hide(findViewById<TextView>(R.id.tv_ali_title))
            ViewVisibility.hide(findViewById<MaterialRadioButton>(R.id.rab_ali_pay))
        }

        //默认开启的支付
        when (bean.pay_conf?.default_pay) {
            // default_pay 1 picks alipay and 2 picks wxpay. Any other value, or no pay_conf,
            // leaves way unchanged, which is empty after onCreate, so the user has to pick a way
            // before paying.
            1 -> {
                mPayInfo.way = "alipay"
                findViewById<MaterialRadioButton>(R.id.rab_ali_pay).isChecked = true
            }
            2 -> {
                mPayInfo.way = "wxpay"
                findViewById<MaterialRadioButton>(R.id.rab_wx_pay).isChecked = true
            }
        }
        // box_id is written last and goes into the transit URL unchanged.
        mPayInfo.box_id = bean.box_info?.id!!
    }

    /**
     * This method sets count and both amounts for the chosen option and refreshes the button. The
     * subtraction is done in BigDecimal: price "19.90" minus couponAmount 5 gives 14.90, which
     * shows as 14.9. price must be numeric, or the conversions throw NumberFormatException.
     */
    private fun applyPrice(price_count: Int, price: String) {
        mPayInfo.count = price_count
        mPayInfo.money = price.toDouble()
        mPayInfo.delMoney = (price.toBigDecimal() - couponAmount.toBigDecimal()).toDouble()
        findViewById<TextView>(R.id.btn_pay).text = "确认支付(${mPayInfo.delMoney})"
    }

    /**
     * The method can be called after bindBean to change the coupon. It recomputes delMoney from
     * the current money and rewrites the button. Status 1 shows the discount on all four row tags;
     * statuses 0 and 2 hide the tags and differ only in the tv_coupon text. Any other status
     * leaves the tags as they were. coupon_id must parse as an Int.
     */
    fun applyCoupon(couponStatus: Int, coupon_id: String, discount: Int) {
        couponAmount = discount
        couponId = coupon_id.toInt()
        // For example, money 30.0 with discount 5 gives 25.0. Before any option is applied, money
        // is 0.0, giving -5.0 until applyPrice runs.
        mPayInfo.delMoney = (mPayInfo.money.toBigDecimal() - couponAmount.toBigDecimal()).toDouble()
        findViewById<TextView>(R.id.btn_pay).text = "确认支付(${mPayInfo.delMoney})"
        when (couponStatus) {
            0 -> {
                ViewVisibility.hide(findViewById<TextView>(R.id.tv_coupons_one))
                ViewVisibility.hide(findViewById<TextView>(R.id.tv_coupons_three))
                ViewVisibility.hide(findViewById<TextView>(R.id.tv_coupons_five))
                ViewVisibility.hide(findViewById<TextView>(R.id.tv_coupons_ten))
                findViewById<TextView>(R.id.tv_coupon).text = "暂无"
            }
            1 -> {
                ViewVisibility.show(findViewById<TextView>(R.id.tv_coupons_one))
                ViewVisibility.show(findViewById<TextView>(R.id.tv_coupons_three))
                ViewVisibility.show(findViewById<TextView>(R.id.tv_coupons_five))
                ViewVisibility.show(findViewById<TextView>(R.id.tv_coupons_ten))
                findViewById<TextView>(R.id.tv_coupons_one).text = "优惠${discount}元"
                findViewById<TextView>(R.id.tv_coupons_three).text = "优惠${discount}元"
                findViewById<TextView>(R.id.tv_coupons_five).text = "优惠${discount}元"
                findViewById<TextView>(R.id.tv_coupons_ten).text = "优惠${discount}元"
                findViewById<TextView>(R.id.tv_coupon).text = "-￥$couponAmount"
            }
            2 -> {
                ViewVisibility.hide(findViewById<TextView>(R.id.tv_coupons_one))
                ViewVisibility.hide(findViewById<TextView>(R.id.tv_coupons_three))
                ViewVisibility.hide(findViewById<TextView>(R.id.tv_coupons_five))
                ViewVisibility.hide(findViewById<TextView>(R.id.tv_coupons_ten))
                findViewById<TextView>(R.id.tv_coupon).text = "未选择优惠券"
            }
        }
    }

    /**
     * The fields are mutable so the handlers can update them in place. money is the option price,
     * and delMoney is that price minus couponAmount.
     */
    data class PayInfo(
        var way: String,
        var box_id: Int,
        var count: Int,
        var money: Double,
        var delMoney: Double
    )

    /**
     * A tap toggles this row and clears the other three, so at most one row is selected.
     * Deselecting leaves mPayInfo at its last applied price and count, so paying still uses them.
     * The count label always shows this row's num, whichever state the tap leaves.
     */
    private fun onOneClick(view: View) {
        findViewById<LinearLayout>(R.id.ll_one).isSelected =
            !findViewById<LinearLayout>(R.id.ll_one).isSelected
        findViewById<TextView>(R.id.tv_pay_one).isSelected =
            findViewById<LinearLayout>(R.id.ll_one).isSelected
        findViewById<TextView>(R.id.tv_pay_one_money).isSelected =
            findViewById<LinearLayout>(R.id.ll_one).isSelected
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<LinearLayout>(R.id.ll_ten).isSelected = false
        if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
            applyPrice(oneOption!!.num, oneOption!!.price)
        }
        findViewById<TextView>(R.id.tv_box_count).text = "x${oneOption?.num}"
    }

    /**
     * This uses the same toggle as onOneClick, for the ll_three row and threeOption.
     */
    private fun onThreeClick(view: View) {
        findViewById<LinearLayout>(R.id.ll_three).isSelected =
            !findViewById<LinearLayout>(R.id.ll_three).isSelected
        findViewById<TextView>(R.id.tv_pay_three).isSelected =
            findViewById<LinearLayout>(R.id.ll_three).isSelected
        findViewById<TextView>(R.id.tv_pay_three_money).isSelected =
            findViewById<LinearLayout>(R.id.ll_three).isSelected
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<LinearLayout>(R.id.ll_ten).isSelected = false
        if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
            applyPrice(threeOption!!.num, threeOption!!.price)
        }
        findViewById<TextView>(R.id.tv_box_count).text = "x${threeOption?.num}"
    }

    /**
     * This uses the same toggle as onOneClick, for the ll_five row and fiveOption.
     */
    private fun onFiveClick(view: View) {
        findViewById<LinearLayout>(R.id.ll_five).isSelected =
            !findViewById<LinearLayout>(R.id.ll_five).isSelected
        findViewById<TextView>(R.id.tv_pay_five).isSelected =
            findViewById<LinearLayout>(R.id.ll_five).isSelected
        findViewById<TextView>(R.id.tv_pay_five_money).isSelected =
            findViewById<LinearLayout>(R.id.ll_five).isSelected
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_ten).isSelected = false
        if (findViewById<LinearLayout>(R.id.ll_five).isSelected) {
            applyPrice(fiveOption!!.num, fiveOption!!.price)
        }
        findViewById<TextView>(R.id.tv_box_count).text = "x${fiveOption?.num}"
    }

    /**
     * This uses the same toggle as onOneClick, for the ll_ten row and tenOption.
     */
    private fun onTenClick(view: View) {
        findViewById<LinearLayout>(R.id.ll_ten).isSelected =
            !findViewById<LinearLayout>(R.id.ll_ten).isSelected
        findViewById<TextView>(R.id.tv_pay_ten).isSelected =
            findViewById<LinearLayout>(R.id.ll_ten).isSelected
        findViewById<TextView>(R.id.tv_pay_ten_money).isSelected =
            findViewById<LinearLayout>(R.id.ll_ten).isSelected
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        if (findViewById<LinearLayout>(R.id.ll_ten).isSelected)
            applyPrice(tenOption!!.num, tenOption!!.price)
        findViewById<TextView>(R.id.tv_box_count).text = "x${tenOption?.num}"
    }

    /**
     * Only a check changes way, so unchecking never clears it; checking the other radio overwrites
     * it.
     */
    private fun onWxChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked)
            mPayInfo.way = "wxpay"
    }

    private fun onAlipayChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked)
            mPayInfo.way = "alipay"
    }

    /**
     * Payment goes ahead only with the agreement box ticked and a payment way picked. The transit
     * page receives count, box_id, way and coupon_id from the current state, and the dialog closes
     * after the page is opened.
     */
    private fun onPayClick(view: View) {
        if (findViewById<CheckBox>(R.id.tv_pay_agreement).isChecked) {
            if (mPayInfo.way.isEmpty()) {
                ToastUtils.showShort("请选择支付方式")
                return
            }
            // count is mPayInfo.count, which keeps the last applied option even after that row is
            // toggled off. coupon_id is couponId as last set by applyCoupon.
            ZooRouter.openUrl(
                context,
                Hosts.getHost() +
                        "tesla/mixed/payapptransit?need_full_screen=1&count=${mPayInfo.count}&box_id=${mPayInfo.box_id}&way=${mPayInfo.way}&coupon_id=${couponId}"
            )
            // The dialog closes right after the page is opened; dismiss does nothing if it is
            // already hidden.
            this.dismiss()
        } else {
            ToastUtils.showShort("请同意支付协议")
        }
    }

    /**
     * This needs bindBean to have run, since mBean is lateinit and the coupon link is asserted
     * non-null.
     */
    private fun onCouponsClick(view: View) {
        RouteLauncher.openRoute(context, mBean.coupon?.link!!)
    }
}
