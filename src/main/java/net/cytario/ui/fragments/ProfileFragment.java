/*
 * Account profile screen. After Dagger injects the presenter, it is attached to the inflated view.
 * The presenter then restores saved values or requests user info, and pushes data back through
 * setTextData, setChartsData, the two chart series setters and setBuyPremiumButtonVisibility. The
 * buy button asks the presenter to open the premium screen.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.server.models.UserObject;
import net.cytario.ui.presenters.ProfilePresenter;
import net.cytario.utils.FFUtils;
import net.cytario.utils.FormatUtils;

/**
 * Account profile: e-mail, premium state and end, storage and traffic in gigabytes, and the
 * storage ring chart.
 */
public class ProfileFragment extends Fragment implements ProfilePresenter.MvpView {

    public static final String TAG = "ProfileFragment";

    @BindView(R.id.profile_email) TextView email;
    @BindView(R.id.profile_premium) TextView premium;
    @BindView(R.id.profile_premium_end) TextView premiumEnd;
    @BindView(R.id.profile_storage) TextView storage;
    @BindView(R.id.profile_traffic) TextView traffic;
    @BindView(R.id.profile_chart) DecoView chart;
    @BindView(R.id.profile_buy_premium_button) View buyPremiumButton;

    @Inject ProfilePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Injection must precede onAttachView, since presenter is null until then.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onAttachView already ran, so the presenter's callbacks can reach the bound views.
        super.onActivityCreated(savedInstanceState);
        // A restored state lets the presenter show the stored values instead of asking again.
        if (savedInstanceState != null)
            presenter.onRestoreInstanceState(savedInstanceState);
        else presenter.userInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void setChartsData(UserObject.Storage storage, UserObject.Traffic traffic) {
        // The storage and traffic parameters shadow the fields of the same names, so the TextViews
        // are reached through this.
        FFUtils ffUtils = FFUtils.getInstance(getContext());
        // Each byte count goes through bytesToFloatGigabytes and then formatFoat with 2 as its
        // second argument, and the results fill the profile_storage format string as used and
        // total.
        this.storage.setText(getString(R.string.profile_storage,
                FormatUtils.formatFoat(ffUtils.bytesToFloatGigabytes(storage.getUsed()), 2),
                FormatUtils.formatFoat(ffUtils.bytesToFloatGigabytes(storage.getTotalLong()), 2)));
        // Traffic is shown as left and total, not used and total as for storage.
        this.traffic.setText(getString(R.string.profile_traffic,
                FormatUtils.formatFoat(ffUtils.bytesToFloatGigabytes(traffic.getLeft()), 2),
                FormatUtils.formatFoat(ffUtils.bytesToFloatGigabytes(traffic.getTotal()), 2)));
    }

    @Override
    public void setTextData(String email, boolean isPremium, String premiumEnd) {
        this.email.setText(email);
        // setText takes a string resource id here, chosen by isPremium.
        premium.setText(isPremium ? R.string.profile_account_premium : R.string.profile_account_free);
        // The end text is set for free accounts too, with whatever premiumEnd the presenter passes
        // in.
        this.premiumEnd.setText(getString(R.string.profile_premium_end, premiumEnd));
    }

    @Override
    public void setCircleChartBackground(SeriesItem seriesItem) {
        // Each call adds another series to the chart, so repeated calls stack series rather than
        // replace them.
        chart.addSeries(seriesItem);
    }

    @Override
    public void setCircleChart(SeriesItem seriesItem) {
        // Adds the series just as the background setter does; only the order of the presenter's
        // calls separates the two.
        chart.addSeries(seriesItem);
    }

    @Override
    public void setBuyPremiumButtonVisibility(boolean visible) {
        // GONE also releases the button's space in the layout.
        buyPremiumButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @OnClick(R.id.profile_buy_premium_button)
    void onBuyPremiumClick() {
        // Opening the premium screen is left to the presenter.
        presenter.openPremiumFragment();
    }
}
