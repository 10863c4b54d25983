/*
 * Text view that sets the app's Lato font resource as its typeface when constructed. The
 * one-argument constructor passes null attributes to the two-argument one, so both paths set the
 * font.
 */
package ir.lordezo.easydownloader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import ir.lordezo.easydownloader.R;

/**
 * A text view in the Lato font.
 */
public class LatoText extends AppCompatTextView {

    public LatoText(Context context) {
        this(context, null);
    }

    public LatoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.lato));
    }
}
