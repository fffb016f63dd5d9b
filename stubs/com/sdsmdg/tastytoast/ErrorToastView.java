package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the TastyToast library's ErrorToastView (not served): a solid circle.
 */
public class ErrorToastView extends ToastIconView {

    public ErrorToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFC62828);
    }

    /** Starts the icon's animation. */
    public void startAnim() {
        animateIcon();
    }
}
