/*
 * A text view that swaps its typeface for the bold font asset at the path Constants.FONT_BOLD.
 * Each of the three constructors runs the matching super constructor and then sets that typeface,
 * so a view inflated from XML gets the same font as one built in code.
 */
package quanenia.futuretv.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import quanenia.futuretv.global.Constants;

public class Bold_Font_TextView extends AppCompatTextView {
    public Bold_Font_TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after super, so it overrides any typeface taken from the XML attributes; a missing
        // asset makes createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), Constants.FONT_BOLD);
        this.setTypeface(tf);
    }

    public Bold_Font_TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), Constants.FONT_BOLD);
        this.setTypeface(tf);
    }

    public Bold_Font_TextView(Context context) {
        super(context);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), Constants.FONT_BOLD);
        this.setTypeface(tf);
    }

}
