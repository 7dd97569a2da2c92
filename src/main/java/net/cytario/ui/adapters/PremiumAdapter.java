/*
 * Shows a list of premium tariffs in a RecyclerView, one item_premium row per tariff, formatting
 * days, bandwidth, storage and price into resource strings. The list and the subscription flag are
 * fixed at construction, and the TB and unlimited labels are read once there and reused for every
 * row. A click on a row's main area hands that row's tariff to the listener set through
 * setOnItemClickListener.
 */
package net.cytario.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.cytario.R;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.utils.FFUtils;

public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.ViewHolderItem> {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<PremiumTariffsObject.Tariff> data;
    private final String tbString;
    private final String unlimitedString;
    private PremiumAdapter.OnItemClickListener onItemClickListener;
    private boolean isSubscriptionEnabled;

    public PremiumAdapter(Context context, List<PremiumTariffsObject.Tariff> data, boolean isSubscriptionEnabled) {
        this.context = context;
        this.data = data;
        this.isSubscriptionEnabled = isSubscriptionEnabled;
        inflater = LayoutInflater.from(context);

        tbString = context.getString(R.string.premium_tb);
        unlimitedString = context.getString(R.string.premium_unlimited);
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(inflater.inflate(R.layout.item_premium, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {
        PremiumTariffsObject.Tariff item = data.get(position);
        // The lambda captures this row's tariff, so a recycled holder reports the tariff it was
        // last bound to; the listener field is read at click time, not bind time.
        holder.mainArea.setOnClickListener(view -> onItemClickListener.onItemClick(item));
        holder.days.setText(context.getString(R.string.premium_days, Integer.toString(item.getDayCount())));
        // The note is shown on every row or on none, depending on the flag given to the
        // constructor.
        holder.subscriptionNote.setVisibility(isSubscriptionEnabled ? View.VISIBLE : View.GONE);
        // A bandwidth of 0 means no limit and shows the unlimited label; any other value is
        // converted by FFUtils and suffixed with the TB label.
        if (item.getBandwidth() == 0) {
            holder.bandwidth.setText(context.getString(R.string.premium_bandwidth, unlimitedString));
        } else {
            holder.bandwidth.setText(context.getString(R.string.premium_bandwidth, FFUtils.getInstance(context).bytesToTerabytes(item.getBandwidth()) + tbString));
        }
        if (item.getStorage() == 0) {
            // Unlimited storage uses its own format string, premium_storage_unlimited, rather than
            // premium_storage.
            holder.storage.setText(context.getString(R.string.premium_storage_unlimited, unlimitedString));
        } else {
            holder.storage.setText(context.getString(R.string.premium_storage, FFUtils.getInstance(context).bytesToTerabytes(item.getStorage()) + tbString));
        }
        // Float.toString prints the raw float, e.g. 9.5f becomes 9.5, and the currency is passed
        // as the second format argument.
        holder.amount.setText(context.getString(R.string.premium_amount, Float.toString(item.getAmount()), item.getCurrency()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(PremiumAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(PremiumTariffsObject.Tariff item);
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.premium_item_main_area)
        View mainArea;

        @BindView(R.id.premium_item_days)
        public TextView days;

        @BindView(R.id.premium_item_bandwidth)
        public TextView bandwidth;

        @BindView(R.id.premium_item_storage)
        public TextView storage;

        @BindView(R.id.premium_item_amount)
        public TextView amount;

        @BindView(R.id.premium_item_subscription_note)
        public View subscriptionNote;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
