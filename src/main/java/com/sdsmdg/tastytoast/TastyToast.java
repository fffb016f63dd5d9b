/*
 * Builds and immediately shows a Toast with a custom view chosen by a style constant, inflating a
 * per-style layout, setting the message text with a white colour and a per-style background, and
 * starting the icon's animation. The switch in makeToast selects the layout, icon view and
 * drawable, and the shared tail sets the duration, shows the toast and returns it. Each style
 * stores its icon view in a static field that later calls overwrite. Only WARNING animates here
 * instead of in the view, by driving a spring whose value is mapped to the icon's scale.
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class TastyToast {
    
    /**
     * Each field holds the icon view from the most recent toast of that style, shared across
     * calls; the WARNING spring listener reads warningToastView on every update, so a later
     * WARNING toast reassigns the view an earlier listener scales.
     */
    static SuccessToastView successToastView;
    static WarningToastView warningToastView;
    static ErrorToastView errorToastView;
    static InfoToastView infoToastView;
    static DefaultToastView defaultToastView;
    static ConfusingToastView confusingToastView;

    /**
     * Custom Toast Builder
     * @param context Context is the context object.
     * @param message String is the message In the toast.
     * @param duration int is the toast duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG)
     * @param style int style of custom toast which is to be used
     * @return Toast
     */
    public static Toast makeToast(Context context, String message, int duration, int style){
        // Styles other than the six constants match no case, so this toast reaches setDuration and
        // show without a custom view.
        Toast toast = new Toast(context);

        TextView toastMessage;
        View toastView;

        switch (style){
            case SUCCESS:

                toastView = LayoutInflater.from(context).inflate(R.layout.success_toast_layout,null,false);

                toastMessage = toastView.findViewById(R.id.toastMessage);
                toastMessage.setText(message);
                
                successToastView = toastView.findViewById(R.id.successView);
                successToastView.startAnim();
                
                toastMessage.setBackgroundResource(R.drawable.success_toast);
                toastMessage.setTextColor(Color.parseColor("#FFFFFF"));

                toast.setView(toastView);

                break;

            case WARNING:

                toastView = LayoutInflater.from(context).inflate(R.layout.warning_toast_layout,null,false);

                toastMessage = toastView.findViewById(R.id.toastMessage);
                toastMessage.setText(message);

                warningToastView = toastView.findViewById(R.id.warningView);

                // Spring animation that scales the warning icon
                final Spring spring = SpringSystem.create().createSpring();
                // The listener maps value v to scale 0.9 - 0.5v, so the starting value 1.8 gives
                // scale 0.0 and the icon starts invisible.
                spring.setCurrentValue(1.8);
                // Tension 40 with friction 5 is lightly damped, so the scale overshoots and
                // wobbles around its target before settling.
                spring.setSpringConfig(new SpringConfig(40, 5));
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float val = 0.9f - (float) spring.getCurrentValue() * 0.5f;
                        warningToastView.setScaleX(val);
                        warningToastView.setScaleY(val);
                    }
                });

                // The 500 ms wait runs on its own thread, so makeToast returns without that delay.
                // setEndValue(0.4f) is then called from that thread.
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                        // The end value 0.4 maps to a resting scale of 0.9 - 0.2 = 0.7, so the
                        // icon grows from 0 to about 0.7 after the delay.
                        spring.setEndValue(0.4f);
                    }
                };

                new Thread(r).start();

                toastMessage.setBackgroundResource(R.drawable.warning_toast);
                toastMessage.setTextColor(Color.parseColor("#FFFFFF"));

                toast.setView(toastView);

                break;

            case ERROR:

                toastView = LayoutInflater.from(context).inflate(R.layout.error_toast_layout,null,false);

                toastMessage = toastView.findViewById(R.id.toastMessage);
                toastMessage.setText(message);

                errorToastView  = toastView.findViewById(R.id.errorView);
                errorToastView.startAnim();

                toastMessage.setBackgroundResource(R.drawable.error_toast);
                toastMessage.setTextColor(Color.parseColor("#FFFFFF"));

                toast.setView(toastView);

                break;

            case INFO:

                toastView = LayoutInflater.from(context).inflate(R.layout.info_toast_layout,null,false);

                toastMessage = toastView.findViewById(R.id.toastMessage);
                toastMessage.setText(message);

                infoToastView  = toastView.findViewById(R.id.infoView);
                infoToastView.startAnim();

                toastMessage.setBackgroundResource(R.drawable.info_toast);
                toastMessage.setTextColor(Color.parseColor("#FFFFFF"));

                toast.setView(toastView);

                break;

            case DEFAULT:

                toastView = LayoutInflater.from(context).inflate(R.layout.default_toast_layout,null,false);

                toastMessage = toastView.findViewById(R.id.toastMessage);
                toastMessage.setText(message);

                defaultToastView  = toastView.findViewById(R.id.defaultView);
                defaultToastView.startAnim();

                toastMessage.setBackgroundResource(R.drawable.default_toast);
                toastMessage.setTextColor(Color.parseColor("#FFFFFF"));

                toast.setView(toastView);

                break;

            case CONFUSING:

                toastView = LayoutInflater.from(context).inflate(R.layout.confusing_toast_layout,null,false);

                toastMessage = toastView.findViewById(R.id.toastMessage);
                toastMessage.setText(message);

                confusingToastView = toastView.findViewById(R.id.confusingView);
                confusingToastView.startAnim();

                toastMessage.setBackgroundResource(R.drawable.confusing_toast);
                toastMessage.setTextColor(Color.parseColor("#FFFFFF"));

                toast.setView(toastView);

                break;
        }

        toast.setDuration(duration);
        // The toast is already showing when it is returned, so callers need not call show again.
        toast.show();
        return toast;
    }

    /**
     * These values are the style argument for makeToast; each selects one case of its switch.
     */
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;
}
