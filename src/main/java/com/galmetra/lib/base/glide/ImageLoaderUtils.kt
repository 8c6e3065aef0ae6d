/*
 * Loads images into an ImageView with Glide, tied to the view's lifecycle: from a URL with a
 * placeholder, or from a resource with options built in a lambda.
 */
package com.galmetra.lib.base.glide

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoaderUtils {

    fun loadImage(imageView: ImageView, url: String?, placeholder: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).into(imageView)
    }

    fun loadImage(imageView: ImageView, resId: Int, options: RequestOptions.() -> Unit) {
        Glide.with(imageView).load(resId).apply(RequestOptions().apply(options)).into(imageView)
    }
}
