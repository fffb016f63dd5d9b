package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the TastyToast library's WarningToastView (not served): a solid circle.
 */
public class WarningToastView extends ToastIconView {

    public WarningToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFE65100);
    }
}
