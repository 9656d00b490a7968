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

    /** What the filter lets through when [typed] is added at the end of [shown]. */
    private fun type(shown: String, typed: String): String =
        DecimalInputFilter().filter(typed, 0, typed.length, SpannedString(shown), shown.length, shown.length).toString()

    @Test
    fun aLeadingDotBecomesZeroDotAndNoThirdDecimalGetsIn() {
        assertEquals("0.", type("", "."))
        assertEquals("4", type("12.3", "4"))
        assertEquals("", type("12.34", "5"))
    }
}
