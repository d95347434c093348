/*
 * Lets callers recolour the dialog's indeterminate spinner; its constructor is package-private, so
 * only code in this package creates one.
 */
package com.obralin.technicianapp.screens.common.SweetAlert;

import android.graphics.PorterDuff;
import android.widget.ProgressBar;

/** Handed out by SweetAlertDialog.getProgressHelper(): colours the dialog's spinner. */
public class ProgressHelper {

    private final ProgressBar progressBar;

    ProgressHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setBarColor(int barColor) {
        // mutate() keeps the colour filter off the drawable shared with other progress bars, and
        // SRC_IN keeps the spinner's shape while replacing its colour.
        progressBar.getIndeterminateDrawable().mutate().setColorFilter(barColor, PorterDuff.Mode.SRC_IN);
    }
}
