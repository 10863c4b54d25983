// Stand-in for the SmoothBottomBar library, which no registry here serves: a plain row of the
// items of the menu resource its layout gives (app:menu), the active one marked, a tap reported
// by index.
package me.ibrahimsn.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

public class SmoothBottomBar extends LinearLayout {

    private static final int ACTIVE_COLOR = 0xFF6A1B9A;

    private final Menu menu;
    private OnItemSelectedListener onItemSelectedListener;

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        // Only app:menu is read, unlike the library, which also takes colours, sizes and fonts
        // from the layout.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        for (int i = 0; i < menu.size(); i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(menu.getItem(i).getTitle());
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(view -> {
                setItemActiveIndex(index);
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelect(index);
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setItemActiveIndex(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Marks the item at index: white text on the active colour; the others dark on none.
     */
    public void setItemActiveIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setSelected(i == index);
            item.setBackgroundColor(i == index ? ACTIVE_COLOR : Color.TRANSPARENT);
            item.setTextColor(i == index ? Color.WHITE : Color.DKGRAY);
        }
    }

    public void setItemFontFamily(int fontRes) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(ResourcesCompat.getFont(getContext(), fontRes));
        }
    }
}
