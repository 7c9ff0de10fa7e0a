/*
 * Stand-in for the WaveformSeekBar library, which no package registry here serves. It holds only
 * what this app calls: a bar per value of the waveform, the played part in another colour, and a
 * touch or drag that sets the progress and reports it as a fraction from 0 to 1.
 */
package com.gartalix.waveformseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveformSeekBar extends View {

    public interface Callback {
        void onProgressChanged(WaveformSeekBar waveformSeekBar, float progressPercentage, boolean fromUser);

        void onStartTrackingTouch(WaveformSeekBar waveformSeekBar);

        void onStopTrackingTouch(WaveformSeekBar waveformSeekBar);
    }

    static final int PLAYED_COLOR = Color.rgb(0xAB, 0x47, 0xBC);
    static final int REMAINING_COLOR = Color.rgb(0x9E, 0x9E, 0x9E);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] waveform = new int[0];
    private float progress = 0f;
    private Callback callback;

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveform(int[] waveform, boolean redraw) {
        this.waveform = waveform;
        if (redraw)
            invalidate();
    }

    public void setProgressInPercentage(float progress) {
        setProgress(progress, false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void setProgress(float value, boolean fromUser) {
        progress = Math.max(0f, Math.min(1f, value));
        invalidate();
        if (callback != null)
            callback.onProgressChanged(this, progress, fromUser);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int highest = 1;
        for (int value : waveform)
            highest = Math.max(highest, value);
        float step = (float) getWidth() / Math.max(1, waveform.length);
        for (int i = 0; i < waveform.length; i++) {
            float height = getHeight() * waveform[i] / (float) highest;
            paint.setColor(i < progress * waveform.length ? PLAYED_COLOR : REMAINING_COLOR);
            canvas.drawRect(i * step + step / 5, (getHeight() - height) / 2,
                    (i + 1) * step - step / 5, (getHeight() + height) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = getWidth() > 0 ? event.getX() / getWidth() : 0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (callback != null)
                    callback.onStartTrackingTouch(this);
                setProgress(fraction, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(fraction, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(fraction, true);
                if (callback != null)
                    callback.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
