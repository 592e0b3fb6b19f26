package com.velretia.streamflix.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The container WebViewResolver.showVisibleChallenge puts the challenge page in, over the screen:
 * dimmed, and taking every touch so that only the page gets them.
 */
public final class WebViewResolver$showVisibleChallenge$1$rootContainer$1 extends FrameLayout {
    public WebViewResolver$showVisibleChallenge$1$rootContainer$1(Context context) {
        super(context);
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
