/*
 * Supplies a grid with one tile per entry of the icons array, filling each tile's image and text
 * from the two parallel arrays at the same index. A tile view is inflated from the item layout
 * only when the grid has none to reuse; otherwise the recycled view is rebound.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ff21.app.R;
import com.ff21.app.ui.LatoTextView;

/**
 * Dashboard quick-link tiles: one icon and title per position. Taps are handled by the grid's
 * caller, which reads the title array by position.
 */
public class QuickLinksAdapter extends BaseAdapter {

    private Context context;
    private int[] icons;
    private String[] titles;

    public QuickLinksAdapter(Context context, int[] icons, String[] titles) {
        this.context = context;
        this.icons = icons;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count comes from icons alone, so titles must hold at least as many entries. With 6
        // icons, positions 0 to 5 each read titles[position].
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_quick_link, parent, false);
        }
        ((ImageView) view.findViewById(R.id.quickLinkIcon)).setImageResource(icons[position]);
        ((LatoTextView) view.findViewById(R.id.quickLinkTitle)).setText(titles[position]);
        return view;
    }
}
