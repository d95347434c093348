// Stand-in for SmileRating of the SmileRating library (com.github.sujithkanna:smileyrating),
// which no registry serves. It draws five faces as plain filled circles, each with its name
// under it; a tap on a face selects it (drawn in a distinct colour) and tells the listener.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

public class SmileRating extends BaseRating {

    private static final int FACE_COUNT = 5;
    private static final int FACE_COLOR = Color.parseColor("#BDBDBD");
    private static final int SELECTED_COLOR = Color.parseColor("#FFC107");

    private final String[] names = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private int selectedSmile = NONE;
    private OnSmileySelectionListener onSmileySelectionListener;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSmileySelectionListener {
        void onSmileySelected(@Smiley int smiley, boolean reselected);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        facePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setNameForSmile(@Smiley int smile, String title) {
        names[smile] = title;
        invalidate();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        onSmileySelectionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (FACE_COUNT * 56 * density), widthMeasureSpec);
        int height = resolveSize((int) (72 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (float) getWidth() / FACE_COUNT;
        float textHeight = textPaint.getFontSpacing();
        float radius = Math.min(cellWidth, getHeight() - textHeight) / 2f * 0.8f;
        float centerY = (getHeight() - textHeight) / 2f;
        for (int i = 0; i < FACE_COUNT; i++) {
            float centerX = cellWidth * i + cellWidth / 2f;
            facePaint.setColor(i == selectedSmile ? SELECTED_COLOR : FACE_COLOR);
            canvas.drawCircle(centerX, centerY, radius, facePaint);
            canvas.drawText(names[i], centerX, getHeight() - textPaint.descent(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap selects a face, by the column where the finger lifts: width 500 and x
                // 230 give 2, Okay. Unlike the library, this stub has no dragging or sliding
                // animation.
                int smile = (int) (event.getX() / ((float) getWidth() / FACE_COUNT));
                if (smile >= 0 && smile < FACE_COUNT) {
                    boolean reselected = smile == selectedSmile;
                    selectedSmile = smile;
                    invalidate();
                    onSmileySelectionListener.onSmileySelected(smile, reselected);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
