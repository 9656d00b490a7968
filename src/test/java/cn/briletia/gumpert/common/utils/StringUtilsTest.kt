/*
 * Pins the behaviour of StringUtils' text helpers by example, with BaseApplication as the
 * Robolectric application; the span checks read the spans back from the returned Spanned.
 */
package cn.briletia.gumpert.common.utils

import android.text.Spanned
import android.text.style.RelativeSizeSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import cn.briletia.gumpert.common.base.BaseApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class StringUtilsTest {

    @Test
    fun blankAndNullRules() {
        assertTrue(StringUtils.isBlank(null))
        // Tab and newline count as blank while U+3000 does not, which matches String.trim's rule
        // of stripping only characters up to the space.
        assertTrue(StringUtils.isBlank(" \t\n"))
        assertFalse(StringUtils.isBlank(" a "))
        // A full-width space is content.
        assertFalse(StringUtils.isBlank("\u3000"))
        assertFalse(StringUtils.isNotBlank("  "))
        assertTrue(StringUtils.isNotBlank("x"))
        assertTrue(StringUtils.isNullString("NuLL"))
        assertFalse(StringUtils.isNullString(null))
    }

    @Test
    fun truncatePhoneAndNumbers() {
        assertNull(StringUtils.truncate(null, 3))
        assertEquals("abc", StringUtils.truncate("abcdef", 3))
        assertEquals("ab", StringUtils.truncate("ab", 3))
        // A phone number here is exactly 11 digits starting with 1: a leading 2, 10 digits or 12
        // digits all fail.
        assertTrue(StringUtils.isPhoneNumber("13800138000"))
        assertFalse(StringUtils.isPhoneNumber("23800138000"))
        assertFalse(StringUtils.isPhoneNumber("1380013800"))
        assertFalse(StringUtils.isPhoneNumber("138001380001"))
        // toPlainNumber drops trailing zeros, expands exponents and returns an empty string for
        // anything that is not a number.
        assertEquals("2.5", StringUtils.toPlainNumber("2.50"))
        assertEquals("100", StringUtils.toPlainNumber("1e2"))
        assertEquals("", StringUtils.toPlainNumber("abc"))
        assertEquals("1,2", StringUtils.joinSet(linkedSetOf(1, 2)))
        assertEquals("", StringUtils.joinSet(emptySet<Int>()))
    }

    @Test
    fun yuanSymbolAndDecimalAreShrunk() {
        val symbol = StringUtils.formatYuanSymbol("¥12.50")
        val span = symbol.getSpans(0, symbol.length, RelativeSizeSpan::class.java).single()
        assertEquals(0, symbol.getSpanStart(span))
        // Only the symbol, characters 0 to 1, is shrunk, and text without a symbol gets no spans
        // at all.
        assertEquals(1, symbol.getSpanEnd(span))
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, symbol.getSpanFlags(span))
        assertTrue(StringUtils.formatYuanSymbol("12").getSpans(0, 2, Any::class.java).isEmpty())

        val decimal = StringUtils.formatYuanDecimal("￥12.50")
        val ranges = decimal.getSpans(0, decimal.length, RelativeSizeSpan::class.java)
            .map { decimal.getSpanStart(it) to decimal.getSpanEnd(it) }.toSet()
        // The full-width ￥ works too; in ￥12.50 the symbol (0 to 1) and ".50" (3 to 6) are shrunk,
        // the whole part not.
        assertEquals(setOf(0 to 1, 3 to 6), ranges)
    }
}
