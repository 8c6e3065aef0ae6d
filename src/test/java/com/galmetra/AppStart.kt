/*
 * Starts the index screen under Robolectric with native graphics, prints its visible text and
 * saves a PNG of the window to target/app-start.png.
 */
package com.galmetra

import android.graphics.*
import com.galmetra.biz.index.ui.IndexTabActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val root = Robolectric.setupActivity(IndexTabActivity::class.java).window.decorView
        println("Screen: " + shadowOf(root).innerText())
        // Uses the decor view's laid-out size; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
