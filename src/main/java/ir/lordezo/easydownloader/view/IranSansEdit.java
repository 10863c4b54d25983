/*
 * Edit field that sets the app's IRANSans font resource as its typeface when constructed. The
 * one-argument constructor passes null attributes to the two-argument one, so both paths set the
 * font.
 */
package ir.lordezo.easydownloader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import ir.lordezo.easydownloader.R;

/**
 * An edit field in the IRANSans font.
 */
public class IranSansEdit extends AppCompatEditText {

    public IranSansEdit(Context context) {
        this(context, null);
    }

    public IranSansEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.iransans));
    }
}
