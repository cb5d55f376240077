/*
 * check holds the state. setChecked stores it, asks for a redraw and tells the listener, and
 * onDraw paints from check alone. The view's size is fixed whatever the layout asks for.
 */
package com.jalvano.usedcardealerapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvano.usedcardealerapp.R;

/**
 * A toggle drawn as a rounded track with a knob: blue with the knob right when checked, grey with
 * the knob left when not. A click flips it and tells the OnCheckListener.
 */
public class Switch extends View {

    /**
     * Writing this field directly skips both the redraw and the listener.
     */
    public boolean check;
    private OnCheckListener onCheckListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new SwitchToggleListener(this));
    }

    public void setChecked(boolean checked) {
        check = checked;
        invalidate();
        // The listener hears every setChecked call, including one that leaves the value unchanged.
        if (onCheckListener != null) {
            onCheckListener.onCheck(this, checked);
        }
    }

    public void setOncheckListener(OnCheckListener listener) {
        onCheckListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The measure specs are ignored: at density 2 this is always 96 by 56 pixels.
        setMeasuredDimension((int) (48 * density), (int) (28 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height makes the track's ends full semicircles. The knob's centre sits one
        // radius from the chosen end, and its radius is 2 pixels smaller.
        float radius = height / 2;
        paint.setColor(check ? getResources().getColor(R.color.color_3386ff) : 0xFFCCCCCC);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), height), radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(check ? getWidth() - radius : radius, radius, radius - 2, paint);
    }

    public interface OnCheckListener {
        void onCheck(Switch aSwitch, boolean isChecked);
    }
}
