// Stand-in for the materialiconlib library, which no registry here serves: shows a plain circle
// in the colour of the icon value it is given.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MaterialIconView extends AppCompatImageView {

    public MaterialIconView(Context context, AttributeSet attrs) {
        // Ignores the library's layout icon attributes.
        super(context, attrs);
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(icon.color);
        setImageDrawable(shape);
    }
}
