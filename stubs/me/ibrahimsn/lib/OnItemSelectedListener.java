// Stand-in for the SmoothBottomBar library, which no registry here serves.
package me.ibrahimsn.lib;

/**
 * Told the index of the tapped item.
 */
public interface OnItemSelectedListener {
    boolean onItemSelect(int pos);
}
