/*
 * Lists a mix of file and folder models and runs a multi-select mode, reporting user actions to
 * one listener. A long press starts the mode with that row picked. While the mode is on, taps
 * toggle rows in a map from model id to a file flag, and unpicking the last row ends it. Outside
 * the mode, taps and popup presses go straight to the listener. setOnItemEventListener must be
 * called before rows are touched, since the handlers call the listener without a null check.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cytario.R;
import net.cytario.database.models.BaseModel;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.ui.presenters.MyFilesPresenter;
import net.cytario.utils.FFUtils;

/**
 * MyFilesAdapter
 * represents Files and Folders in list.
 * Implements Multi Select functionality.
 */
public class MyFilesAdapter extends RecyclerView.Adapter<MyFilesAdapter.ViewHolderItem> {

    private final Context context;

    private OnItemEventListener onItemEventListener;

    private final LayoutInflater inflater;

    /**
     * Entries must be File or Folder, because any entry that is not a File is cast to Folder.
     */
    private List<? extends BaseModel> data;

    private final FFUtils ffUtils;

    // Multi select
    private Map<String, Boolean> multiSelectItems;

    /**
     * Decides whether taps toggle selection; bind reads it to show checkboxes and hide the popup
     * icon and its listener.
     */
    private boolean isMultiSelect;

    public MyFilesAdapter(Context context, List<? extends BaseModel> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        ffUtils = FFUtils.getInstance(context);
        multiSelectItems = new HashMap<>();
        isMultiSelect = false;
    }

    @NonNull
    @Override
    public ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderItem(inflater.inflate(R.layout.item_my_files, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderItem holder, int position) {
        // Every bind resets icon, text, background, checkbox and popup state from the model and
        // the selection map, because holders are reused across positions.
        final BaseModel model = data.get(position);
        final boolean isFile = model instanceof File;

        if (isFile) {
            File file = (File) model;

            // set data
            Glide.with(context).load(R.drawable.list_icon_file).into(holder.icon);
            holder.title.setText(file.getName());
            holder.description.setText(ffUtils.getFileDescription(file));
        } else {
            Folder folder = (Folder) model;

            // set data
            Glide.with(context).load(R.drawable.list_icon_folder).into(holder.icon);
            holder.title.setText(folder.getName());
            holder.description.setText(ffUtils.getFolderDescription(folder));
        }

        // set listeners
        holder.mainArea.setOnClickListener(v -> {
            // Check if MultiSelect mode
            if (isMultiSelect) {
                // Toggling by id rather than position keeps a pick tied to its model across
                // refreshes. Example: picking A and B gives a count of 2; tapping A again removes
                // it, and the title shows 1.
                if (multiSelectItems.containsKey(model.getId())) {
                    // Remove from selected items
                    multiSelectItems.remove(model.getId());

                    holder.checkBox.setChecked(false);
                    holder.mainArea.setBackgroundResource(R.drawable.popup_button);
                } else {
                    // Add to selected items
                    multiSelectItems.put(model.getId(), isFile);

                    holder.checkBox.setChecked(true);
                    holder.mainArea.setBackgroundResource(R.color.background_color);
                }

                // The count is reported before the empty check, so unpicking the last row reports
                // 0 and then ends the mode.
                onItemEventListener.updateMultiSelectTitle(multiSelectItems.size());

                // Cancel MultiSelect if no one selected
                if (multiSelectItems.isEmpty()) {
                    // setMultiSelect(false) clears the map and redraws every row so checkboxes
                    // hide and popup icons return. The listener is then told the mode ended,
                    // animated.
                    setMultiSelect(false);
                    onItemEventListener.onCancelMultiSelectMode(true);
                }
            } else {
                // Open Files and Folder functionality
                onItemEventListener.onItemClick(model);
            }
        });
        // A long press only starts the mode with this row picked. It does nothing while the mode
        // is already on.
        holder.mainArea.setOnLongClickListener(v -> {
            // Check if MultiSelect mode, else turn on
            if (!isMultiSelect) {
                isMultiSelect = true;

                // Add to selected items
                multiSelectItems.put(model.getId(), isFile);

                holder.checkBox.setChecked(true);
                holder.mainArea.setBackgroundResource(R.color.background_color);

                onItemEventListener.onItemLongClick(model);
                onItemEventListener.updateMultiSelectTitle(multiSelectItems.size());
            }
            return false;
        });
        // Hide Popup icon
        holder.popupIcon.setVisibility(isMultiSelect ? View.INVISIBLE : View.VISIBLE);

        // Set Background depends on selection
        holder.mainArea.setBackgroundResource(multiSelectItems.containsKey(model.getId()) ? R.color.background_color :
                R.drawable.popup_button);

        // Set Checked if selected
        holder.checkBox.setChecked(multiSelectItems.containsKey(model.getId()));

        // Show Checkbox if MultiSelect mode
        holder.checkBox.setVisibility(isMultiSelect ? View.VISIBLE : View.INVISIBLE);

        // Set Popup listener
        //noinspection Convert2MethodRef
        holder.popup.setOnClickListener(isMultiSelect ? null : v -> onItemEventListener.onItemPopupClick(model));
    }

    /**
     * Turning the mode off empties the selection; turning it on keeps it. Either way all rows
     * rebind, since each row's checkbox, popup icon and popup listener depend on the flag.
     */
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
        if (!isMultiSelect) {
            multiSelectItems.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return data != null ? data.size() : 0;
    }

    /**
     * The selection map is left as it is. Picked ids still in the new list show as picked, and ids
     * no longer present remain in the map.
     */
    public void setData(List<? extends BaseModel> data) {
        this.data = data;

        notifyDataSetChanged();
    }

    /**
     * Converts Selected items to List
     *
     * @return List
     */
    public List<MyFilesPresenter.Item> getMultiSelectItemsAsList() {
        // Pre-sized to the selection count; an empty map yields an empty list.
        List<MyFilesPresenter.Item> items = new ArrayList<>(multiSelectItems.size());

        for (String id : multiSelectItems.keySet()) {
            items.add(new MyFilesPresenter.Item(id, multiSelectItems.get(id)));
        }

        return items;
    }

    public void setOnItemEventListener(OnItemEventListener onItemEventListener) {
        this.onItemEventListener = onItemEventListener;
    }

    /**
     * Holds the views of one row. The constructor binds them from the inflated row, so the row
     * layout must contain all seven ids.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.my_files_item_main_area)
        public View mainArea;
        @BindView(R.id.my_files_item_icon)
        public ImageView icon;
        @BindView(R.id.my_files_item_title)
        public TextView title;
        @BindView(R.id.my_files_item_description)
        public TextView description;
        @BindView(R.id.my_files_item_popup)
        public View popup;
        @BindView(R.id.my_files_item_popup_icon)
        public View popupIcon;
        @BindView(R.id.my_files_item_checkbox)
        public CheckBox checkBox;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemEventListener {

        /**
         * Updates Multi select items count
         * in header.
         *
         * @param count items
         */
        void updateMultiSelectTitle(int count);

        /**
         * Cancels Multi Select mode
         *
         * @param animated animation
         */
        void onCancelMultiSelectMode(boolean animated);

        /**
         * Handles item long press
         *
         * @param item {@link BaseModel}
         */
        void onItemLongClick(BaseModel item);

        /**
         * Handles item press
         *
         * @param item {@link BaseModel}
         */
        void onItemClick(BaseModel item);

        /**
         * Handles item popup view press
         *
         * @param item {@link BaseModel}
         */
        void onItemPopupClick(BaseModel item);
    }
}
