/*
 * Lists the layout files in the source tree, looks each up in R.layout by reflection and inflates
 * it into a throwaway FrameLayout.
 */
package cn.net.telridor.zoo

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Inflates every layout of src/main/res/layout with the app's theme, so a missing view class,
 * a tag of the wrong class or a bad attribute fails the build. All layouts are tried and every
 * failure is reported together.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflatesWithTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The path is relative to the working directory, so the test must run from the module's
        // root; an empty list fails below rather than passing.
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        assertTrue("no layouts found", names.isNotEmpty())

        val failures = names.mapNotNull { name ->
            val id = R.layout::class.java.getField(name).getInt(null)
            // Passing a parent with attachToRoot false lets the root's layout params be built
            // without adding the view.
            val error = runCatching { inflater.inflate(id, FrameLayout(context), false) }.exceptionOrNull()
            // Each line pairs the outer exception's message with the innermost cause, found by
            // following getCause to the end.
            error?.let { "$name: ${it.message} <- ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        assertTrue("layouts that do not inflate:\n" + failures.joinToString("\n"), failures.isEmpty())
    }
}
