/*
 * Each method builds and shows a short toast at once and keeps no reference to it. toast swaps in
 * its own view and centres the toast on screen; paintToast keeps the platform look and placement.
 */
package com.jalvano.usedcardealerapp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toasts: toast shows an icon above the text, paintToast the text alone.
 */
public class CustomToast {

    public static void toast(Context context, String text, int iconRes) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // ARGB 0xCC000000: black with alpha 0xCC, about 80% opaque.
        layout.setBackgroundColor(0xCC000000);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText(text);
        layout.addView(icon);
        layout.addView(message);
        // The view built above replaces the default one, so the text given to makeText appears
        // only through message.
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void paintToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
