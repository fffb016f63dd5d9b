package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the TastyToast library's SuccessToastView (not served): a solid circle.
 */
public class SuccessToastView extends ToastIconView {

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF2E7D32);
    }

    /** Starts the icon's animation. */
    public void startAnim() {
        animateIcon();
    }
}
