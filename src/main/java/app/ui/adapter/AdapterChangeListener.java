/*
 * Callback contract handing an implementer a position and the RecyclerView adapter it refers to.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface AdapterChangeListener
{
    void onAdapterChanged(int pos, RecyclerView.Adapter adapter);
}
