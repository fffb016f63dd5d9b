package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog and its Builder (the support library is served
 * only as an AAR): it hands on to the platform's android.app.AlertDialog.Builder.
 */
public class Atlantus_0s4ZZ_EclipseStudio {

    public static class Torrovex_4SfbB_EclipseStudio {

        private final AlertDialog.Builder builder;

        public Torrovex_4SfbB_EclipseStudio(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** The title. */
        public Torrovex_4SfbB_EclipseStudio Torrovex_IO(String title) {
            builder.setTitle(title);
            return this;
        }

        /** The message. */
        public Torrovex_4SfbB_EclipseStudio Torrovex_RV(String message) {
            builder.setMessage(message);
            return this;
        }

        /** The view. */
        public Torrovex_4SfbB_EclipseStudio Torrovex_IO(View view) {
            builder.setView(view);
            return this;
        }

        /** The positive button. */
        public Torrovex_4SfbB_EclipseStudio Torrovex_IO(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Shows the dialog and returns it. */
        public AlertDialog Torrovex_IO() {
            return builder.show();
        }
    }
}
