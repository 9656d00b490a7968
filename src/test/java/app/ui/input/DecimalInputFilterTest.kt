/*
 * Calls DecimalInputFilter.filter directly and checks its return: the text to insert, or empty
 * when the input is rejected.
 */
package app.ui.input

import android.app.Application
import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DecimalInputFilterTest {

    /** What the filter lets through when [typed] is added to [shown] at [at], its end unless given. */
    private fun type(shown: String, typed: String, at: Int = shown.length): String =
        DecimalInputFilter().filter(typed, 0, typed.length, SpannedString(shown), at, at).toString()

    @Test
    fun aLeadingDotBecomesZeroDotAndNoThirdDecimalGetsIn() {
        assertEquals("0.", type("", "."))
        // 12.3 has one decimal, so a second is accepted; at 12.34 a third is dropped and an empty
        // string comes back.
        assertEquals("4", type("12.3", "4"))
        assertEquals("", type("12.34", "5"))
    }

    @Test
    fun theWholePartStaysEditableAndAPasteGetsNoThirdDecimal() {
        // At position 0 the digit lands in the whole part, which the two-decimal limit does not
        // count.
        assertEquals("5", type("12.34", "5", 0))
        assertEquals("", type("12.", "345"))
    }
}
