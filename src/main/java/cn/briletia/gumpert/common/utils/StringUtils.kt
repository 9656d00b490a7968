/*
 * Shared helpers for null-tolerant string checks, money text styling and number formatting, all as
 * stateless functions on one object. The three money helpers copy the text into a SpannableString
 * and shrink the currency symbol, the decimal part or the unit to 70% size with RelativeSizeSpan.
 * formatDouble builds a java.util.Formatter pattern from its options and the nested FillType and
 * SignType enums, then formats the number with it.
 */
package cn.briletia.gumpert.common.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import java.math.BigDecimal
import java.util.regex.Pattern

object StringUtils {

    /**
     * 如果字符串的长度大于指定长度就截断，否则返回原来的字符串
     *
     * @return 新的字符串
     */
    fun truncate(str: String?, maxLength: Int): String? {
        var result = str
        // A negative maxLength passes this check and makes setLength throw; null or short input
        // comes back unchanged.
        if (str != null && str.length > maxLength) {
            val builder = StringBuilder(str)
            builder.setLength(maxLength)
            result = builder.toString()
        }
        return result
    }

    /**
     * 判断字符串是否是空，包含null、空串或空格组成的字符串
     */
    fun isBlank(str: String?): Boolean {
        var istag = false
        if (str != null) {
            // Trimming by it <= ' ' removes only spaces and control characters, so "\t \n" counts
            // as blank but a full-width space does not.
            val strs = str.trim { it <= ' ' }
            istag = strs.isEmpty()
        } else {
            istag = true
        }
        return istag
    }

    fun isNotBlank(str: String?): Boolean {
        return if (str != null) {
            val strs = str.trim { it <= ' ' }
            strs.isNotEmpty()
        } else {
            false
        }
    }

    fun isNullString(str: String?): Boolean {
        return "null".equals(str, ignoreCase = true)
    }

    fun isPhoneNumber(phoneNum: String?): Boolean {
        return if (phoneNum == null) {
            false
        } else {
            // Pattern.matches needs the whole string to match: a 1 followed by exactly ten digits,
            // eleven digits in total.
            Pattern.matches("^1\\d{10}\$", phoneNum)
        }
    }

    fun formatYuanSymbol(amountStr: String): Spannable {
        val yuanIndex1 = amountStr.indexOf("¥")
        val yuanIndex2 = amountStr.indexOf("￥")
        // Half-width ¥ is checked before full-width ￥. The span runs from index 0 through the
        // symbol, so in "-¥5" both "-" and "¥" shrink.
        return if (yuanIndex1 >= 0) {
            val spannable = SpannableString(amountStr)
            spannable.setSpan(RelativeSizeSpan(0.7f), 0, yuanIndex1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable
        } else if (yuanIndex2 >= 0) {
            val spannable = SpannableString(amountStr)
            spannable.setSpan(RelativeSizeSpan(0.7f), 0, yuanIndex2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable
        } else {
            SpannableString(amountStr)
        }
    }

    /**
     * 获取带"."富文本
     */
    fun formatYuanDecimal(amountStr: String): Spannable {
        val yuanIndex1 = amountStr.indexOf("¥")
        val yuanIndex2 = amountStr.indexOf("￥")
        var spannable: Spannable = if (yuanIndex1 >= 0) {
            val span = SpannableString(amountStr)
            val yuan = RelativeSizeSpan(0.7f)
            span.setSpan(yuan, 0, yuanIndex1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span
        } else if (yuanIndex2 >= 0) {
            val span = SpannableString(amountStr)
            val yuan = RelativeSizeSpan(0.7f)
            span.setSpan(yuan, 0, yuanIndex2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span
        } else {
            SpannableString(amountStr)
        }
        // After the symbol step, everything from the first dot to the end shrinks, so "¥12.50"
        // gets spans [0,1) and [3,6). Copying into a new SpannableString keeps the symbol span.
        val points = spannable.indexOf(".")
        spannable = if (points >= 0) {
            val span = SpannableString(spannable)
            val yuan = RelativeSizeSpan(0.7f)
            span.setSpan(yuan, points, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span
        } else {
            SpannableString(spannable)
        }
        return spannable
    }

    /**
     * 获取带"元"富文本
     */
    fun formatYuanUnit(amountStr: String): Spannable {
        val yIndexChi = amountStr.indexOf("元")
        val yIndexEng = amountStr.indexOf("元")
        // Text from the first 元 to the end shrinks, so "12元" gets the span [2,3).
        return if (yIndexChi >= 0) {
            val span = SpannableString(amountStr)
            val y = RelativeSizeSpan(0.7f)
            span.setSpan(y, yIndexChi, amountStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span
        } else if (yIndexEng >= 0) {
            val span = SpannableString(amountStr)
            val y = RelativeSizeSpan(0.7f)
            span.setSpan(y, yIndexEng, amountStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span
        } else {
            SpannableString(amountStr)
        }
    }

    fun toPlainNumber(input: String): String {
        return try {
            // Going through Double and then stripping zeros turns "100" into 1E+2, which
            // toPlainString prints as "100", and "1.50" gives "1.5". Unparsable input, NaN and
            // infinity end in the catch and give an empty string.
            BigDecimal.valueOf(input.toDouble()).stripTrailingZeros().toPlainString()
        } catch (ignore: Exception) {
            ""
        }
    }

    @JvmOverloads
    fun formatDouble(
        source: Double,
        decimalLength: Int,
        signType: SignType = SignType.NONE,
        integerLength: Int = -1,
        fillType: FillType = FillType.ALGIN_LEFT,
    ): String {
        val sb = StringBuilder()
        sb.append("%")
        sb.append(
            if (signType == SignType.SIGN) "+" else if (signType == SignType.NEGTIVE) " " else "",
        )
        if (decimalLength >= 0) {
            // Width and fill flag are added only when integerLength exceeds decimalLength. For
            // example, 3.14159 with 2, SIGN, 6 and FILL_ZERO builds "%+06.2f" and gives "+03.14".
            // A negative decimalLength leaves a plain "%f" with six decimals.
            if (integerLength > decimalLength) {
                sb.append(
                    if (fillType == FillType.FILL_ZERO) "0" else if (fillType == FillType.ALGIN_LEFT) "-" else "",
                )
                sb.append(integerLength)
            }
            sb.append(".").append(decimalLength)
        }
        sb.append("f")
        return try {
            // String.format uses the default locale, so the decimal separator follows it. A
            // failing pattern falls back to the Double's own string form.
            String.format(sb.toString(), source)
        } catch (e: Exception) {
            "" + source
        }
    }

    fun joinSet(set: Set<*>?): String? {
        if (set == null) {
            return null
        }
        val joinString = StringBuilder()
        for (item in set) {
            joinString.append(item).append(",")
        }
        // Drops the trailing comma; an empty set gives "" and a null set gives null.
        if (joinString.isNotEmpty()) {
            joinString.deleteCharAt(joinString.length - 1)
        }
        return joinString.toString()
    }

    fun isSingleByteChar(char: Char): Boolean {
        // True for printable ASCII 0x20–0x7F and the half-width range 0xFF61–0xFF9F; control
        // characters below 0x20 give false.
        return char.code >= 0x20 && char.code < 0x80 || char.code >= 0xff61 && char.code < 0xffa0
    }

    /**
     * FILL_ZERO adds the 0 flag and ALGIN_LEFT the - flag. ALGIN_RIGHT adds no flag, so any
     * padding is spaces on the left.
     */
    enum class FillType {
        FILL_ZERO,
        ALGIN_LEFT,
        ALGIN_RIGHT
    }

    /**
     * SIGN prints + on positives and NEGTIVE a leading space on positives, while NONE prints
     * neither; negatives keep their minus in every case.
     */
    enum class SignType {
        NONE,
        SIGN,
        NEGTIVE
    }
}
