/*
 * Checks TastyToast under Robolectric. The first test walks every style constant from SUCCESS to
 * CONFUSING and checks the toast that was shown, its message text, its background drawable and the
 * class of its icon view. The second test drives the main looper until the warning icon's scale
 * settles near 0.7.
 */
package com.sdsmdg.tastytoast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TastyToastTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachStyleShowsTheMessageOnItsBackgroundBesideItsIcon() {
        // Each array holds six entries in style order and is read at style - 1, so the test relies
        // on the styles being consecutive and on SUCCESS being 1.
        int[] backgrounds = {R.drawable.success_toast, R.drawable.warning_toast, R.drawable.error_toast,
                R.drawable.info_toast, R.drawable.default_toast, R.drawable.confusing_toast};
        int[] icons = {R.id.successView, R.id.warningView, R.id.errorView, R.id.infoView, R.id.defaultView,
                R.id.confusingView};
        Class<?>[] iconClasses = {SuccessToastView.class, WarningToastView.class, ErrorToastView.class,
                InfoToastView.class, DefaultToastView.class, ConfusingToastView.class};
        for (int style = TastyToast.SUCCESS; style <= TastyToast.CONFUSING; style++) {
            Toast toast = TastyToast.makeToast(context, "style " + style, Toast.LENGTH_SHORT, style);

            // makeToast must show the toast itself; ShadowToast records the toast shown most
            // recently.
            assertSame(toast, ShadowToast.getLatestToast());
            TextView message = toast.getView().findViewById(R.id.toastMessage);
            assertEquals("style " + style, message.getText().toString());
            // The Robolectric shadow records which resource id the background drawable was created
            // from.
            assertEquals(backgrounds[style - 1], shadowOf(message.getBackground()).getCreatedFromResId());
            View icon = toast.getView().findViewById(icons[style - 1]);
            assertSame(iconClasses[style - 1], icon.getClass());
        }
    }

    @Test
    public void warningIconSpringsToSevenTenths() throws Exception {
        Toast toast = TastyToast.makeToast(context, "warning", Toast.LENGTH_LONG, TastyToast.WARNING);
        View icon = toast.getView().findViewById(R.id.warningView);

        // The wall-clock deadline is 10 s. Each round sleeps 10 ms of real time and advances the
        // paused main looper by a 16 ms frame, so both clocks move forward. The loop stops once
        // the scale is within 1e-4 of 0.7.
        long deadline = System.currentTimeMillis() + 10000;
        while (Math.abs(icon.getScaleX() - 0.7f) > 1e-4 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // past a crossing on the way, the spring comes to rest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Both axes are checked with the same 1e-4 tolerance as the loop.
        assertEquals(0.7f, icon.getScaleX(), 1e-4);
        assertEquals(0.7f, icon.getScaleY(), 1e-4);
    }
}
