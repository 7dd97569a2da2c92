/*
 * Lists whitelisted IP entries in a RecyclerView, one row per entry showing its address with a
 * delete icon. Tapping the icon passes that entry to the listener set by setOnItemEventListener,
 * and setData swaps the whole list and redraws every row.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.cytario.R;
import net.cytario.server.models.WhiteIpListObject;

public class WhiteListIpAdapter extends RecyclerView.Adapter<WhiteListIpAdapter.ViewHolderItem> {

    private Context context;
    private List<WhiteIpListObject.Ip> data;
    private LayoutInflater layoutInflater;
    private WhiteListIpAdapter.OnItemEventListener onItemEventListener;

    public WhiteListIpAdapter(Context context, List<WhiteIpListObject.Ip> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(layoutInflater.inflate(R.layout.item_white_list_ip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {
        WhiteIpListObject.Ip item = data.get(position);
        holder.delete.setOnClickListener(view -> {
            // Checked at click time, so taps before a listener is set are ignored.
            if (onItemEventListener != null) {
                onItemEventListener.onDeleteClick(item);
            }
        });
        holder.title.setText(item.getIp());
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are removed or the list is replaced.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list, which setData accepts, shows as zero rows.
        return data != null ? data.size() : 0;
    }

    /**
     * Takes a raw List, so the element type is not checked here; notifyDataSetChanged rebinds all
     * rows because no finer change is reported.
     */
    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemEventListener(OnItemEventListener onItemEventListener) {
        this.onItemEventListener = onItemEventListener;
    }

    public interface OnItemEventListener {
        public void onDeleteClick(WhiteIpListObject.Ip item);
    }

    public static class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.white_list_item_title)
        TextView title;

        @BindView(R.id.white_list_item_delete)
        ImageView delete;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
