// Stand-in for SearchableSpinner of the searchable-spinner library (com.toptoche.searchablespinner),
// which no registry serves. The app only uses it as a Spinner (adapter, selection, listener),
// so this is a plain Spinner that layouts can inflate.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Behaves as a plain Spinner: a touch opens the usual drop-down, not the library's searchable list
 * dialog.
 */
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
