/*
 * Replaces the theme's divider with an InsetDrawable shifted right by margin dp; when the theme
 * has no list divider, getDrawable is null and the plain decoration is kept.
 */
package com.zallalio.repartoabpollo.classes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The theme's list divider between rows, indented by margin dp from the start.
 */
public class MyDividerItemDecoration extends DividerItemDecoration {
    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        super(context, orientation);
        Drawable divider = getDrawable();
        if (divider != null) {
            // For example, a margin of 16 at density 2.0 gives an inset of 32 px.
            int inset = Math.round(margin * context.getResources().getDisplayMetrics().density);
            setDrawable(new InsetDrawable(divider, inset, 0, 0, 0));
        }
    }
}
