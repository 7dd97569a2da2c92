/*
 * Serves drawer rows from two parallel resource arrays, titles and icons, and draws one selected
 * position in highlight colors. getView reuses rows through a holder kept in each view's tag, and
 * setCurrentItem redraws the list. The last title is treated as the logout entry. destroy must be
 * the last call, since it recycles the icon array that getView reads.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cytario.R;

/**
 * NavigationAdapter
 * represents data to NavigationDrawer
 */
public class NavigationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Read by index alongside titles, so both arrays must have the same length and order.
     */
    private final TypedArray icons;
    private final LayoutInflater inflater;
    private final String[] titles;

    /**
     * -1 means no row is selected, since no position matches it.
     */
    private int currentItem;

    public NavigationAdapter(Context context) {
        this.context = context;
        icons = context.getResources().obtainTypedArray(R.array.files_navigation_icons);
        titles = context.getResources().getStringArray(R.array.files_navigation_titles);
        inflater = LayoutInflater.from(context);
        currentItem = -1;
    }

    @Override
    public int getCount() {
        // The title array sets the row count; icons beyond it are never read.
        return titles.length;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_navigation, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Set item Data
        viewHolder.title.setText(titles[position]);
        // If the entry is not a resource, getResourceId returns the -1 default.
        viewHolder.icon.setImageResource(icons.getResourceId(position, -1));

        // Selection
        if (currentItem == position) {
            viewHolder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.list_selected_color));
            viewHolder.icon.setColorFilter(ContextCompat.getColor(context, R.color.list_text_selected_color));
            viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.list_text_selected_color));
        } else {
            viewHolder.background.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            viewHolder.icon.setColorFilter(ContextCompat.getColor(context, R.color.profile_text_header_color));
            viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.list_text_color));
        }

        return convertView;
    }

    /**
     * Checks current item position is Logout button or not.
     *
     * @param position current item position
     * @return boolean is logout button
     */
    public boolean isLogoutButton(int position) {
        // With five titles, position 4 is logout; an empty array gives -1, which no position
        // matches.
        return position == titles.length - 1;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets selection to item
     *
     * @param currentItem select item index
     */
    public void setCurrentItem(int currentItem) {
        // Pass -1 to clear the selection; notifyDataSetChanged rebinds rows so the old highlight
        // is removed.
        this.currentItem = currentItem;
        notifyDataSetChanged();
    }

    /**
     * Destroys adapter and recycles TypedArray
     */
    public void destroy() {
        // After recycling, the TypedArray must not be used, so getView must not run again.
        icons.recycle();
    }

    /**
     * ViewHolder
     */
    static class ViewHolder {
        @BindView(R.id.navigation_item_background)
        View background;
        @BindView(R.id.navigation_item_icon)
        ImageView icon;
        @BindView(R.id.navigation_item_title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
