/*
 * Uses an empty compose rule so the activity can be launched by hand after the base URL is
 * settled. It then draws the decor view into a bitmap with native graphics and prints every text
 * found in the semantics tree.
 */
package com.dalvibex.hrms

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.HrBackend

/**
 * The start command, `mvn -B test -Dtest=Launch`: launches MainActivity against the stand-in (or
 * the backend that -Dhrms.apiBaseUrl names), writes target/screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun launch() {
        if (System.getProperty("hrms.apiBaseUrl") == null) {
            System.setProperty("hrms.apiBaseUrl", "http://127.0.0.1:${HrBackend().start().port}/api/v1/")
        }
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // A fixed settle of about a second, because which screen appears depends on the stored
        // session and the backend's replies.
        repeat(10) { Thread.sleep(100); rule.waitForIdle() }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // Sized from the laid-out decor view, so it relies on the waits above having completed
            // layout.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it.text) }
    }
}
