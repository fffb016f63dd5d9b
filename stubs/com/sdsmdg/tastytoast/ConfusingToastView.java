package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the TastyToast library's ConfusingToastView (not served): a solid circle.
 */
public class ConfusingToastView extends ToastIconView {

    public ConfusingToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF6A1B9A);
    }

    /** Starts the icon's animation. */
    public void startAnim() {
        animateIcon();
    }
}
