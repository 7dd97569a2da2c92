/*
 * Shows local files as rows with a file icon, the name and a readable size, and opens a file in
 * another app when its row is tapped. The list is held by reference and only read. Rows reuse the
 * my-files layout with its popup icon and checkbox hidden.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import net.cytario.R;
import net.cytario.utils.FFUtils;
import net.cytario.utils.FileUtils;

public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.ViewHolderItem> {

    private final Context context;

    private final FFUtils ffUtils;

    private final LayoutInflater inflater;

    /**
     * May be null, which getItemCount treats as zero rows.
     */
    private final List<File> files;

    public DownloadedAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
        inflater = LayoutInflater.from(context);
        ffUtils = FFUtils.getInstance(context);
    }

    @NonNull
    @Override
    public ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderItem(inflater.inflate(R.layout.item_my_files, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderItem holder, int position) {
        final File file = files.get(position);

        Glide.with(context).load(R.drawable.list_icon_file).into(holder.icon);
        holder.title.setText(file.getName());
        holder.description.setText(ffUtils.getReadableFileSize(file.length()));

        // The listener is replaced on each bind, so a recycled holder opens the file of its
        // current position.
        holder.mainArea.setOnClickListener(v -> {

            // The file must sit under a path exposed by the provider with this authority, or
            // getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context, FileUtils.AUTHORITY, file);

            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // The wildcard type leaves the choice of viewer to the system. Without the read-grant
            // flag, the receiving app could not open the content URI.
            newIntent.setDataAndType(contentUri, "*/*");

            // setFlags replaces any earlier flags, then addFlags ORs in the grant, so both stay
            // set. NO_HISTORY keeps the viewer out of the back stack once left.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(newIntent);
        });
        holder.popupIcon.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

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
}
