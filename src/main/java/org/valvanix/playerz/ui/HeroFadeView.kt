package org.valvanix.playerz.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The hero's backdrop image. HeroFadeHelper shows bitmaps in it cut to its size, with the lower
 * DEFAULT_FADE dp fading out into the page; HeroFadeLayoutListener redoes that when its size
 * changes.
 */
class HeroFadeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    companion object {
        /** The height of the fade at the bottom, in dp. */
        const val DEFAULT_FADE = 120
    }
}
