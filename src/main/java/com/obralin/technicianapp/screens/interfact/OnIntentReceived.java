/*
 * Callback that passes on an Intent together with its request code.
 */
package com.obralin.technicianapp.screens.interfact;

import android.content.Intent;

public interface OnIntentReceived {
    void onIntent(Intent intent, int requestCode);
}
