/*
 * Presenter for the profile screen: it shows the user's email, premium state and end date, storage
 * and traffic figures, and a ring chart of used storage, all read from local storage. userInfo
 * asks the server for user info once. After a validated answer it updates the subtitle, sets
 * isGotInfo and calls loadData; later calls with the flag set go straight to loadData. isGotInfo
 * is saved to the bundle, and restoring it re-runs userInfo, so a recreated screen skips the
 * request. The two chart builders produce the full background ring and the progress ring that are
 * passed to the view.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.hookedonplay.decoviewlib.charts.EdgeDetail;
import com.hookedonplay.decoviewlib.charts.SeriesItem;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.UserObject;
import net.cytario.utils.DateUtils;
import net.cytario.utils.LocalStorage;

import timber.log.Timber;

public class ProfilePresenter extends FragmentPresenter<ProfilePresenter.MvpView> {

    public static final String ARG_IS_GOT_INFO = "net.cytario.ui.fragments.ARG_IS_GOT_INFO";
    /**
     * Edge widths used by both rings: the white outer and inner edges use 0.25, and the
     * background-coloured edges use 0.1.
     */
    private static final float CHART_BORDER_SIZE = 0.25f;
    private static final float CHART_SMALL_BORDER_SIZE = 0.1f;

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;
    //Objects for saving state
    private boolean isGotInfo;

    @Inject
    public ProfilePresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    public interface MvpView {
        void setChartsData(UserObject.Storage storage, UserObject.Traffic traffic);
        void setTextData(String email, boolean isPremium, String premiumEnd);
        void setCircleChartBackground(SeriesItem seriesItem);
        void setCircleChart(SeriesItem seriesItem);
        void setBuyPremiumButtonVisibility(boolean visible);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        isGotInfo = savedInstanceState.getBoolean(ARG_IS_GOT_INFO);
        Timber.i("restoring state: %s", isGotInfo);
        userInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Saving info about completing getting user info
        outState.putBoolean(ARG_IS_GOT_INFO, isGotInfo);
    }

    public void userInfo() {
        if (isGotInfo) {
            loadData();
        } else {
            addSubscription(serverApi.userInfo().subscribe(
                    object -> {
                        if (AppServerApi.isValidatedStatus(object.getStatus())) {
                            // Only a validated answer carries the user, so the subtitle is
                            // refreshed here.
                            filesListener.reloadSubtitle(object.isPremium());
                            isGotInfo = true;
                            loadData();
                        } else {
                            // Any other status goes to the session check, which receives userInfo
                            // as the action to repeat.
                            filesListener.checkSession(object.getStatus(), this::userInfo);
                        }
                    },
                    e -> Timber.e("cannot get user info")));
        }
    }

    public void loadData() {
        // The figures come from local storage, not from the server answer, so this method needs no
        // request of its own.
        UserObject.Storage storage = new UserObject.Storage(localStorage.getStorageTotal(),
                                                            localStorage.getStorageLeft());
        UserObject.Traffic traffic = new UserObject.Traffic(localStorage.getTrafficTotal(),
                                                            localStorage.getTrafficLeft());
        mvpView.setChartsData(storage, traffic);
        mvpView.setTextData(localStorage.getEmail(), localStorage.isPremium(),
                localStorage.getPremiumEndTime() > 0 ?
                        DateUtils.getInstance().toSimpleDate(localStorage.getPremiumEndTime()) : " - ");
        mvpView.setCircleChartBackground(buildChartBackground());
        mvpView.setCircleChart(buildChart(storage));
        //setting is premium or not
        mvpView.setBuyPremiumButtonVisibility(!localStorage.isPremium());
    }

    public SeriesItem buildChartBackground() {
        return new SeriesItem.Builder(ContextCompat.getColor(context, R.color.profile_chart_bgr_color))
                .setRange(0, 100, 100)
                .setInitialVisibility(true)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_OUTER, Color.WHITE, CHART_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, Color.WHITE, CHART_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_OUTER, ContextCompat.getColor(context, R.color.profile_chart_bgr_color), CHART_SMALL_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, ContextCompat.getColor(context, R.color.profile_chart_bgr_color), CHART_SMALL_BORDER_SIZE))
                .build();
    }

    public SeriesItem buildChart(UserObject.Storage storage) {
        // Negative used amounts are clamped to 0, and a total of 0 or less is replaced by 1 so the
        // range is never empty. For example, total 0 and used -5 give a range of 0 to 1 with
        // progress 0. Total 200 and used 50 give progress 50 of 200, a quarter of the range.
        long progress = (storage.getUsed() >= 0 ? storage.getUsed() : 0);
        return new SeriesItem.Builder(ContextCompat.getColor(context, R.color.profile_chart_color))
                .setRange(0, storage.getTotalLong() > 0 ? storage.getTotalLong() : 1, progress)
                .setInitialVisibility(true)
                .setCapRounded(false)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_OUTER, Color.WHITE, CHART_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, Color.WHITE, CHART_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_OUTER, ContextCompat.getColor(context, R.color.profile_chart_bgr_color), CHART_SMALL_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, ContextCompat.getColor(context, R.color.profile_chart_bgr_color), CHART_SMALL_BORDER_SIZE))
                .build();
    }

    public void openPremiumFragment() {
        filesListener.setNavigationListClick(3);
    }
}
