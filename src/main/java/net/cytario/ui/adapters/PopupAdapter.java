/*
 * Supplies popup list rows from four fixed pairs of resource arrays, one icon array and one title
 * array per menu kind. The type passed to getInstance picks the pair. One shared adapter is built
 * lazily with double-checked locking and reused, and each getInstance call switches its type and
 * notifies attached views. getCount, getItem and getView all branch on the same currentType.
 * destroy recycles the icon arrays and drops the shared instance, so the next getInstance builds a
 * new one.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cytario.R;

public class PopupAdapter extends BaseAdapter {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_FOLDER_OPTIONS = 2;
    public static final int TYPE_SELECTED_ELEMENTS_OPTIONS = 3;
    public static final int TYPE_ROOT_FOLDER_OPTIONS = 4;

    /**
     * Shared across getInstance calls; volatile so the double-checked locking in getInstance
     * publishes a fully built adapter to other threads.
     */
    private static volatile PopupAdapter instance = null;

    private final LayoutInflater inflater;

    /**
     * Each icon TypedArray is paired by index with the title array below it; the arrays stay open
     * until destroy recycles them.
     */
    private final TypedArray addIcons;
    private final String[] addTitles;

    private final TypedArray rootFolderOptionsIcons;
    private final String[] rootFolderOptionsTitles;

    private final TypedArray folderOptionsIcons;
    private final String[] folderOptionsTitles;

    private final TypedArray selectedElementsOptionsIcons;
    private final String[] selectedElementsOptionsTitles;

    /**
     * Selects which of the four array pairs every list callback reads; values other than the TYPE_
     * constants yield an empty list.
     */
    private int currentType;

    private PopupAdapter(Context appContext) {
        inflater = LayoutInflater.from(appContext);

        addIcons = appContext.getResources().obtainTypedArray(R.array.files_popup_add_icons);
        addTitles = appContext.getResources().getStringArray(R.array.files_popup_add);

        folderOptionsIcons = appContext.getResources().obtainTypedArray(R.array.files_popup_folder_options_icons);
        folderOptionsTitles = appContext.getResources().getStringArray(R.array.files_popup_folder_options);

        rootFolderOptionsIcons = appContext.getResources().obtainTypedArray(R.array.files_popup_root_folder_options_icons);
        rootFolderOptionsTitles = appContext.getResources().getStringArray(R.array.files_popup_root_folder_options);

        selectedElementsOptionsIcons = appContext.getResources().obtainTypedArray(R.array.files_popup_selected_elements_options_icons);
        selectedElementsOptionsTitles = appContext.getResources().getStringArray(R.array.files_popup_selected_elements_options);
    }

    /**
     * appContext is used only when the shared adapter is first built; later calls reuse the
     * existing resources and only switch the type, e.g. getInstance(ctx, TYPE_ADD) after
     * TYPE_FOLDER_OPTIONS makes getCount return addTitles.length.
     */
    public static PopupAdapter getInstance(Context appContext, int type) {
        if (instance == null) {
            synchronized (PopupAdapter.class) {
                if (instance == null) {
                    instance = new PopupAdapter(appContext);
                }
            }
        }
        instance.setType(type);
        return instance;
    }

    private void setType(int type) {
        currentType = type;
        // Tells attached list views to requery the count and rows for the new type.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        switch (currentType) {
            case TYPE_ADD:
                return addTitles.length;
            case TYPE_FOLDER_OPTIONS:
                return folderOptionsTitles.length;
            case TYPE_SELECTED_ELEMENTS_OPTIONS:
                return selectedElementsOptionsTitles.length;
            case TYPE_ROOT_FOLDER_OPTIONS:
                return rootFolderOptionsTitles.length;
            // Unknown types report zero rows, and getItem below returns null for them.
            default:
                return 0;
        }
    }

    @Override
    public String getItem(int location) {
        switch (currentType) {
            case TYPE_ADD:
                return addTitles[location];
            case TYPE_FOLDER_OPTIONS:
                return folderOptionsTitles[location];
            case TYPE_SELECTED_ELEMENTS_OPTIONS:
                return selectedElementsOptionsTitles[location];
            case TYPE_ROOT_FOLDER_OPTIONS:
                return rootFolderOptionsTitles[location];
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so the same id means a different item after the type
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows already carry their ViewHolder as the tag set below, so each row view is
        // inflated and bound only once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_popup, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        switch (currentType) {
            case TYPE_ADD:
                // getResourceId yields -1 when that index has no resource reference; a row's icon
                // and title are read at the same position.
                holder.icon.setImageResource(addIcons.getResourceId(position, -1));
                holder.title.setText(addTitles[position]);
                break;
            case TYPE_FOLDER_OPTIONS:
                holder.icon.setImageResource(folderOptionsIcons.getResourceId(position, -1));
                holder.title.setText(folderOptionsTitles[position]);
                break;
            case TYPE_SELECTED_ELEMENTS_OPTIONS:
                holder.icon.setImageResource(selectedElementsOptionsIcons.getResourceId(position, -1));
                holder.title.setText(selectedElementsOptionsTitles[position]);
                break;
            case TYPE_ROOT_FOLDER_OPTIONS:
                holder.icon.setImageResource(rootFolderOptionsIcons.getResourceId(position, -1));
                holder.title.setText(rootFolderOptionsTitles[position]);
                break;
        }
        return convertView;
    }

    /**
     * Drops the shared instance first so the next getInstance builds a fresh adapter with newly
     * obtained arrays, then recycles this adapter's icon arrays; a recycled TypedArray cannot be
     * read again, so this adapter must not be used afterwards.
     */
    public void destroy() {
        instance = null;
        addIcons.recycle();
        folderOptionsIcons.recycle();
        rootFolderOptionsIcons.recycle();
        selectedElementsOptionsIcons.recycle();
    }

    /**
     * Caches the icon and title views of one inflated row; ButterKnife fills them through the
     * generated binding class.
     */
    static class ViewHolder {
        @BindView(R.id.popup_item_icon)
        ImageView icon;
        @BindView(R.id.popup_item_title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
