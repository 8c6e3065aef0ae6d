package com.galmetra

import android.graphics.*
import android.view.*
import android.widget.TextView
import com.galmetra.biz.index.ui.IndexTabActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: `mvn -B test -Dtest=AppStart` opens the launcher, prints its texts and saves target/app-start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    private fun texts(view: View): List<Any?> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription)
    }

    @Test
    fun start() {
        val root = Robolectric.setupActivity(IndexTabActivity::class.java).window.decorView
        println("Screen: " + texts(root))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
