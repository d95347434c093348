/*
 * Builds a rounded white alert entirely in code and shows it as a plain Dialog without a title
 * bar. The constructor fixes the layout from the alert type: it adds a mark, hidden title and
 * content lines, and an OK button. The chainable setters then fill in and reveal the text lines.
 * The spinner is created for every type and handed out through ProgressHelper, so callers can
 * colour it before or after show().
 */
package com.obralin.technicianapp.screens.common.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small alert dialog built in code: a type mark (a spinner for PROGRESS_TYPE, a "!" circle for
 * WARNING_TYPE), a title, an optional content line and, for every type but PROGRESS_TYPE, an OK
 * button that dismisses the dialog.
 */
public class SweetAlertDialog extends Dialog {

    /**
     * Only these two values change the layout; any other type gets no mark but still has the OK
     * button.
     */
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    /**
     * Shared by the "!" text and its circle outline, so both always match.
     */
    private static final int WARNING_COLOR = Color.parseColor("#F8BB86");

    private final TextView titleTextView;
    private final TextView contentTextView;
    private final ProgressHelper progressHelper;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Must come before setContentView below, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(20);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        // The rounded corners only show because the window background is made transparent at the
        // end of the constructor.
        root.setBackgroundDrawable(background);

        // Created for every type so that getProgressHelper never returns null, but it is added to
        // the layout only for PROGRESS_TYPE. For other types, colouring it has no visible effect.
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressHelper = new ProgressHelper(progressBar);
        if (alertType == PROGRESS_TYPE) {
            root.addView(progressBar, new LinearLayout.LayoutParams(dp(56), dp(56)));
        } else if (alertType == WARNING_TYPE) {
            TextView mark = new TextView(context);
            mark.setText("!");
            mark.setTextColor(WARNING_COLOR);
            mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            mark.setTypeface(Typeface.DEFAULT_BOLD);
            mark.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setStroke(dp(3), WARNING_COLOR);
            mark.setBackgroundDrawable(circle);
            root.addView(mark, new LinearLayout.LayoutParams(dp(64), dp(64)));
        }

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.parseColor("#575757"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleTextView.setGravity(Gravity.CENTER);
        // Hidden until setTitleText is called, so an unused title takes no space; the content line
        // works the same way.
        titleTextView.setVisibility(View.GONE);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(12);
        root.addView(titleTextView, titleParams);

        contentTextView = new TextView(context);
        contentTextView.setTextColor(Color.parseColor("#797979"));
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setVisibility(View.GONE);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(8);
        root.addView(contentTextView, contentParams);

        // A progress dialog gets no button, so it stays open until the caller dismisses it or it
        // is cancelled.
        if (alertType != PROGRESS_TYPE) {
            Button confirmButton = new Button(context);
            confirmButton.setText("OK");
            confirmButton.setTextColor(Color.WHITE);
            GradientDrawable buttonBackground = new GradientDrawable();
            buttonBackground.setColor(Color.parseColor("#AEDEF4"));
            buttonBackground.setCornerRadius(dp(4));
            confirmButton.setBackgroundDrawable(buttonBackground);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog; no confirm callback is offered.
                    dismiss();
                }
            });
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dp(110), dp(44));
            buttonParams.topMargin = dp(20);
            root.addView(confirmButton, buttonParams);
        }

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns this for chaining, for example new SweetAlertDialog(context,
     * WARNING_TYPE).setTitleText(title).setContentText(text).show().
     */
    public SweetAlertDialog setTitleText(String text) {
        titleTextView.setText(text);
        titleTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentTextView.setText(text);
        contentTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * Converts dp to pixels for the current screen. At density 2.0, dp(20) gives 40; the cast
     * truncates any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
