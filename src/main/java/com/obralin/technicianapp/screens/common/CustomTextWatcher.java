/*
 * Filters a decimal EditText after every change: the text is rebuilt from the allowed characters,
 * and the field is rewritten and the cursor put back only when that rebuild differs from what is
 * there.
 */
package com.obralin.technicianapp.screens.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a decimal field a plain number: digits with at most one '.' and at most two decimal places.
 * Anything else typed or pasted is dropped. No grouping separators are ever added, because callers
 * send or parse the text as it is.
 */
public class CustomTextWatcher implements TextWatcher {

    private static final int MAX_DECIMALS = 2;

    private final EditText editText;
    private boolean editing;

    public CustomTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replace below calls this method again; the flag turns that nested call into a no-op,
        // which stops endless recursion.
        if (editing) {
            return;
        }
        StringBuilder cleaned = new StringBuilder();
        boolean hasPoint = false;
        int decimals = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only the first '.' opens the fraction and later points are dropped, e.g. "1.2.3"
            // becomes "1.23".
            if (c == '.' && !hasPoint) {
                hasPoint = true;
                cleaned.append(c);
            } else if (c >= '0' && c <= '9') {
                if (hasPoint) {
                    // Digits past the second decimal place are skipped, so "3.14159" is cut to
                    // "3.14".
                    if (decimals == MAX_DECIMALS) {
                        continue;
                    }
                    decimals++;
                }
                cleaned.append(c);
            }
        }
        if (!cleaned.toString().equals(s.toString())) {
            editing = true;
            // The cursor keeps its old index but is clamped to the shorter cleaned text, so
            // setSelection never goes out of range.
            int selection = Math.min(editText.getSelectionStart(), cleaned.length());
            s.replace(0, s.length(), cleaned);
            editText.setSelection(selection);
            editing = false;
        }
    }
}
