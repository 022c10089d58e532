package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/*
 * Stand-in for the loading-indicator library's view (not served by any registry here): a plain
 * View that draws nothing.
 */
public class AVLoadingIndicatorView extends View {
    /**
     * Draws nothing, unlike the library's animated indicator.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
