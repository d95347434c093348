/*
 * On each change the text is split into a whole-digit part and up to two fraction digits, and the
 * display is rebuilt from them. The field is rewritten only when the result differs, which also
 * ends the cycle that its own setText starts.
 */
package com.obralin.technicianapp.screens.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats a number field as it is typed: the whole part gets thousands separators ("12,345.5"),
 * at most two decimal places are kept and anything that is not a digit or the first '.' is dropped.
 * While it rewrites the text it takes itself off the field, and it keeps the cursor at the same
 * place relative to the end of the text.
 */
public class NumberTextWatcher implements TextWatcher {

    private static final int MAX_DECIMALS = 2;

    private final EditText editText;
    /**
     * Locale.US symbols keep ',' as the grouping sign and ASCII digits on every device; formatting
     * a BigInteger avoids any rounding or length limit.
     */
    private final DecimalFormat format = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));

    public NumberTextWatcher(EditText editText) {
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
        String text = s.toString();
        StringBuilder whole = new StringBuilder();
        StringBuilder fraction = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.' && fraction == null) {
                fraction = new StringBuilder();
            } else if (c >= '0' && c <= '9') {
                if (fraction == null) {
                    whole.append(c);
                } else if (fraction.length() < MAX_DECIMALS) {
                    fraction.append(c);
                }
            }
        }
        // Leading zeros are lost through the BigInteger, e.g. "007" becomes "7"; with no whole
        // digits the result starts empty.
        String formatted = whole.length() == 0 ? "" : format.format(new BigInteger(whole.toString()));
        if (fraction != null) {
            // E.g. "1234.567" splits into 1234 and "56" and becomes "1,234.56"; ".5" becomes
            // "0.5".
            formatted = (formatted.isEmpty() ? "0" : formatted) + "." + fraction;
        }
        if (formatted.equals(text)) {
            return;
        }
        // The cursor's distance from the end, e.g. 0 at the end of "1234", so after the rewrite to
        // "1,234" it is still at the end.
        int fromEnd = text.length() - editText.getSelectionEnd();
        editText.removeTextChangedListener(this);
        editText.setText(formatted);
        editText.setSelection(Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd)));
        editText.addTextChangedListener(this);
    }
}
