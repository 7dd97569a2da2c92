/*
 * Shows one premium tariff and starts its purchase. newInstance wraps the tariff with Parcels into
 * the arguments. onCreateView unwraps it into a field and fills the days, bandwidth, storage and
 * price lines. The purchase button broadcasts the tariff's SKU and then dismisses. The purchase
 * action and extra key are literal strings here, so a receiver must use exactly these.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.cytario.R;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.utils.FFUtils;

import org.parceler.Parcels;

public class PremiumDialog extends BaseDialog {
    public static final String TAG = PremiumDialog.class.getSimpleName();
    private static final String ARG_TARIFF = "net.cytario.ui.dialogs.ARG_ERROR_MESSAGE";

    @BindView(R.id.dialog_days) TextView days;
    @BindView(R.id.dialog_bandwidth) TextView bandwidth;
    @BindView(R.id.dialog_storage) TextView storage;
    @BindView(R.id.dialog_amount) TextView amount;

    /**
     * These are the unit suffix and the unlimited label; the binding fills them from resources.
     */
    @BindString(R.string.premium_tb) String tbString;
    @BindString(R.string.premium_unlimited) String unlimitedString;

    /**
     * Set in onCreateView; onPurchaseClick reads its SKU, so the purchase relies on the view
     * having been created.
     */
    private PremiumTariffsObject.Tariff tariff;

    public static DialogFragment newInstance(PremiumTariffsObject.Tariff tariff) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TARIFF, Parcels.wrap(tariff));

        DialogFragment fragment = new PremiumDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_premium, container, false);
        // Clears the window's default background, so only what the inflated layout draws is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unbinder = ButterKnife.bind(this, v);
        this.tariff = Parcels.unwrap(getArguments().getParcelable(ARG_TARIFF));
        days.setText(getString(R.string.premium_days, tariff.getDayCount()));
        // a zero limit means unlimited
        if(tariff.getBandwidth() == 0) {
            bandwidth.setText(getString(R.string.premium_bandwidth, unlimitedString));
        } else {
            bandwidth.setText(getString(R.string.premium_bandwidth, FFUtils.getInstance(getContext()).bytesToTerabytes(tariff.getBandwidth()) + tbString));
        }
        if(tariff.getStorage() == 0) {
            storage.setText(getString(R.string.premium_storage, unlimitedString));
        } else {
            storage.setText(getString(R.string.premium_storage, FFUtils.getInstance(getContext()).bytesToTerabytes(tariff.getStorage()) + tbString));
        }
        // Amount and currency go in as two format arguments, in that order.
        amount.setText(getString(R.string.premium_amount, tariff.getAmount(), tariff.getCurrency()));

        return v;
    }

    @OnClick(R.id.dialog_purchase_button) void onPurchaseClick() {
        Intent intent = new Intent("net.cytario.ui.fragments.ACTION_PURCHASE");
        intent.putExtra("net.cytario.ui.presenters.ARG_PURCHASE_ID", tariff.getSku());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        dismiss();
    }
}
