package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the TastyToast library's InfoToastView (not served): a solid circle.
 */
public class InfoToastView extends ToastIconView {

    public InfoToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF1565C0);
    }

    /** Starts the icon's animation. */
    public void startAnim() {
        animateIcon();
    }
}
