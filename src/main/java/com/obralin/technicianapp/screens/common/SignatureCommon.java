/*
 * Collects finger strokes into one Path, which onDraw paints with a single black, round-ended
 * Paint, so touch handling and drawing share that one object. onTouchEvent adds points to the path
 * and sets drawn, and drawn decides whether save writes anything; clear resets both. Call save
 * after the user has drawn and after the target view has been laid out. Read its outcome
 * afterwards from the static check and imagePath, which every instance shares.
 */
package com.obralin.technicianapp.screens.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.obralin.technicianapp.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A signature pad: the finger draws black strokes on it. Drawing shows the clear button.
 * save(View) renders the given view (the layout holding the pad) into a PNG file in the app's
 * private R.string.external_dir folder (the completion dialog empties the external one) and
 * publishes the result through the two statics:
 * check is true only when something was drawn and written, imagePath is the written file.
 */
public class SignatureCommon extends View {

    public static boolean check;
    /**
     * Not cleared when a save fails or finds nothing drawn, so it may still name an earlier file;
     * read it only when check is true.
     */
    public static String imagePath;

    private static final float STROKE_WIDTH = 5f;

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final Button clearButton;
    /**
     * Set by the first move or up event and cleared only by clear(); save writes nothing while it
     * is false.
     */
    private boolean drawn;
    private float lastX;
    private float lastY;

    public SignatureCommon(Context context, AttributeSet attrs, Button clearButton) {
        super(context, attrs);
        this.clearButton = clearButton;
        // Round joins and caps keep the corners between short segments smooth and give a tap dot a
        // round shape.
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    /** Writes view v as a PNG and sets check and imagePath. */
    public void save(View v) {
        // Reset before any exit, so an empty pad or a failed write leaves check false.
        check = false;
        if (!drawn) {
            return;
        }
        // Sized from v, not from this pad; v must already be laid out, because createBitmap
        // rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first, so pixels that v leaves transparent come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        // getDir creates the private folder when it is missing, so no mkdirs is needed here.
        File dir = getContext().getDir(getContext().getString(R.string.external_dir), Context.MODE_PRIVATE);
        // The millisecond timestamp gives every save a new file; earlier signature files stay in
        // the folder.
        File file = new File(dir, "signature_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Set only after the stream is closed, so check is true only for a fully written file.
            imagePath = file.getAbsolutePath();
            check = true;
        } catch (Exception e) {
            // A failure is only logged; callers learn of it through check staying false.
            Log.v("log_tag", e.toString());
        }
    }

    /** Erases every stroke. */
    public void clear() {
        // Only the strokes and the flag are reset; the clear button keeps whatever visibility it
        // has.
        path.reset();
        drawn = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        // Strokes must not be taken over by a scrolling parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            // moveTo starts a separate subpath, so a new stroke is not joined to the end of the
            // last one. Returning true is what makes the following move and up events reach this
            // view.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(eventX, eventY);
                lastX = eventX;
                lastY = eventY;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move event carries the points batched since the previous event; adding each
                // one keeps fast strokes curved instead of cutting straight chords.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(eventX, eventY);
                // Example: down and up both at (10, 20) with no movement add a zero-length line.
                // The extra lineTo to (11, 20) makes a one-pixel segment, which the width-5 round
                // cap shows as a dot.
                if (eventX == lastX && eventY == lastY) {
                    // A tap leaves a dot.
                    path.lineTo(eventX + 1, eventY);
                }
                lastX = eventX;
                lastY = eventY;
                drawn = true;
                clearButton.setVisibility(View.VISIBLE);
                clearButton.setEnabled(true);
                break;
            default:
                return false;
        }
        // Redraws the pad so the new segments appear at once.
        invalidate();
        return true;
    }
}
