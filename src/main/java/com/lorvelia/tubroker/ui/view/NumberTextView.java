/*
 * AppCompatTextView that loads fonts/number.otf from the app assets and sets it as the typeface in
 * every constructor. Instances created in code and those inflated from XML therefore show that
 * font, and each instance loads its own Typeface.
 */
package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NumberTextView extends AppCompatTextView {
    private Typeface typeface;

    public NumberTextView(Context context) {
        super(context);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/number.otf");
        setTypeface(typeface);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/number.otf");
        setTypeface(typeface);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/number.otf");
        setTypeface(typeface);
    }
}
