package com.prirorio.mnm_android_commons;

import android.view.View;
import android.widget.TextView;

/**
 * Shows, hides and fills views in one place.
 */
public class ViewManager {

    /**
     * Hides the view and gives its space back to the layout.
     */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * VISIBLE also undoes hideView, so the view takes up layout space again.
     */
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }
}
