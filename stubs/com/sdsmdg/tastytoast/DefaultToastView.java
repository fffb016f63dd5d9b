package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the TastyToast library's DefaultToastView (not served): a solid circle.
 */
public class DefaultToastView extends ToastIconView {

    public DefaultToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF424242);
    }

    /** Starts the icon's animation. */
    public void startAnim() {
        animateIcon();
    }
}
