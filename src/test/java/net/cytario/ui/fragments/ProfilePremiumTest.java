/*
 * Tests the Profile and Premium screens reached through FilesActivity. open() signs in and selects
 * a drawer position, and the helpers read texts, wait for a given number of tariff rows and open
 * the tariff dialog. The profile test draws the storage chart into a bitmap and counts coloured
 * degrees, so it can compare the arc with the used share of storage kept in LocalStorage. The
 * purchase test records log messages through a Timber tree and purchase ids through a local
 * receiver. Native graphics mode makes drawing produce real pixels.
 */
package net.cytario.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.cytario.R;
import net.cytario.ServerTest;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.dialogs.PremiumDialog;
import net.cytario.ui.presenters.FilesPresenter;
import net.cytario.utils.LocalStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import timber.log.Timber;

/**
 * Profile [2] and Premium [3] opened from the files screen, against the API stand-in (a free
 * account with 10 GB storage, 5 GB traffic, two "once" tariffs and one "subs" tariff).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePremiumTest extends ServerTest {

    @After
    public void uprootLog() {
        // Timber's planted trees are global, so the recording tree from the purchase test is
        // removed after every test.
        Timber.uprootAll();
    }

    private FilesActivity open(int screen) {
        signIn();
        return start(screen);
    }

    /**
     * start is kept apart from open so the offline test can cut the network between signing in and
     * starting.
     */
    private static FilesActivity start(int screen) {
        FilesActivity activity = Robolectric.buildActivity(FilesActivity.class).setup().get();
        activity.setNavigationListClick(screen);
        return activity;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // This returns null while the view is missing, so it can be used inside waits before the
        // screen has been built.
        return view == null ? null : view.getText().toString();
    }

    private static RecyclerView tariffs(Activity activity, int count) {
        // The test waits for the list and for the exact count of laid-out children, since
        // getChildCount and the getChildAt calls in the tests both cover laid-out rows only.
        waitFor(() -> activity.findViewById(R.id.premium_list) != null
                && ((RecyclerView) activity.findViewById(R.id.premium_list)).getChildCount() == count);
        return activity.findViewById(R.id.premium_list);
    }

    private static PremiumDialog openDialog(FilesActivity activity, View row) {
        row.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PremiumDialog.TAG) != null);
        return (PremiumDialog) activity.getSupportFragmentManager().findFragmentByTag(PremiumDialog.TAG);
    }

    /**
     * Degrees of the ring, from the top clockwise, that show the colour somewhere along their
     * radius.
     */
    private static int degreesOf(Bitmap ring, int color) {
        int count = 0;
        // Half the width serves as the centre on both axes, so the bitmap must be square.
        float c = ring.getWidth() / 2f;
        // For each whole degree, the ray through its middle (degree + 0.5) is walked outward from
        // the centre one pixel at a time. The first matching pixel counts the degree once and ends
        // that walk. Degree 0 points up: sin gives x to the right, and y is c minus r·cos because
        // screen y grows downward. For example, degree 90 walks right along the horizontal line
        // through the centre.
        for (int degree = 0; degree < 360; degree++) {
            double angle = Math.toRadians(degree + 0.5);
            for (int r = 0; r < c; r++) {
                int x = (int) (c + r * Math.sin(angle));
                int y = (int) (c - r * Math.cos(angle));
                if (ring.getPixel(x, y) == color) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    @Test
    public void profileShowsAccountAndStorageChartAndBuyOpensPremium() {
        FilesActivity activity = open(2);
        View root = activity.findViewById(R.id.files_container);
        waitFor(() -> EMAIL.equals(text(root, R.id.profile_email)));
        assertEquals("Account: free", text(root, R.id.profile_premium));
        assertEquals("Premium until:  - ", text(root, R.id.profile_premium_end));
        assertEquals("Storage: 0 GB of 10 GB used", text(root, R.id.profile_storage));
        assertEquals("Traffic: 5 GB of 5 GB left", text(root, R.id.profile_traffic));

        View chart = root.findViewById(R.id.profile_chart);
        Bitmap ring = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(ring));
        LocalStorage storage = component().localStorage();
        // The storage values are kept as strings and parsed here.
        long total = Long.parseLong(storage.getStorageTotal());
        long used = total - Long.parseLong(storage.getStorageLeft());
        // The background colour must be found at all 360 degrees. The used arc is 360·used/total,
        // rounded: with 0 GB used that is 0 degrees, and 2.5 GB of 10 GB would give 90.
        assertEquals(360, degreesOf(ring, ContextCompat.getColor(activity, R.color.profile_chart_bgr_color)));
        assertEquals(Math.round(360.0 * used / total), degreesOf(ring, ContextCompat.getColor(activity, R.color.profile_chart_color)));

        root.findViewById(R.id.profile_buy_premium_button).performClick();
        // Buy leads to Premium, which shows as two tariff rows and the fragment in the container.
        tariffs(activity, 2);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.files_container) instanceof PremiumFragment);
    }

    @Test
    public void expiredSessionOnProfileIsRenewedAndProfileShown() {
        FilesActivity activity = open(0);
        // The test starts on My files and lets its listing finish before the token is spoiled, so
        // only the profile load meets the expired token.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.my_files_list)).getAdapter().getItemCount() == 3);
        LocalStorage storage = component().localStorage();
        storage.setToken("expired");
        activity.setNavigationListClick(2);
        View root = activity.findViewById(R.id.files_container);
        waitFor(() -> EMAIL.equals(text(root, R.id.profile_email)));
        assertNotEquals("expired", storage.getToken());
    }

    @Test
    public void premiumListsOnceTariffsCheapestFirstAndTapShowsTerms() {
        FilesActivity activity = open(3);
        RecyclerView list = tariffs(activity, 2);
        // The once tariffs are ordered cheapest first, and the subscription note is hidden for
        // them.
        assertEquals("9.99 EUR", text(list.getChildAt(0), R.id.premium_item_amount));
        assertEquals("24.99 EUR", text(list.getChildAt(1), R.id.premium_item_amount));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.premium_item_subscription_note).getVisibility());

        // Tapping the second row, the 24.99 EUR tariff, opens its terms.
        View dialog = openDialog(activity, list.getChildAt(1)).getView();
        assertEquals("90 days", text(dialog, R.id.dialog_days));
        assertEquals("Traffic: 3 TB", text(dialog, R.id.dialog_bandwidth));
        assertEquals("Storage: 2 TB", text(dialog, R.id.dialog_storage));
        assertEquals("24.99 EUR", text(dialog, R.id.dialog_amount));
    }

    @Test
    public void purchaseAsksBillingForSkuAndAccountStaysUnpaid() {
        List<String> log = new ArrayList<>();
        // The tree keeps only messages, so the log checks compare whole message texts.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
        List<String> skus = new ArrayList<>();
        // The receiver is registered on the application's LocalBroadcastManager before the
        // activity starts, so the purchase broadcast cannot be missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                skus.add(intent.getStringExtra(FilesPresenter.ARG_PURCHASE_ID));
            }
        }, new IntentFilter(FilesPresenter.ACTION_PURCHASE));
        FilesActivity activity = open(3);
        PremiumDialog dialog = openDialog(activity, tariffs(activity, 2).getChildAt(0));
        dialog.getView().findViewById(R.id.dialog_purchase_button).performClick();
        waitFor(() -> log.contains("BNG: Start simple purchase"));

        // Billing is not ready in the test, so no purchase update arrives. The account stays free:
        // no product id, not premium, and the subtitle is unchanged.
        assertEquals(List.of("premium_30"), skus);
        assertTrue(log.contains("BNG: is ready: false"));
        assertFalse(log.contains("BNG: purchase updated"));
        LocalStorage storage = component().localStorage();
        assertNull(storage.getProductId());
        assertFalse(storage.isPremium());
        assertEquals("Free account", String.valueOf(activity.getSupportActionBar().getSubtitle()));
    }

    @Test
    public void subscriptionSettingListsSubsTariffsWithNote() {
        String[] value = new String[1];
        signIn();
        // Setting "4" is turned "on" through the API before the screen opens. With it on, Premium
        // lists one tariff, which carries the note.
        component().appServerApi().settingsUpdate("4", "on").subscribe(answer -> value[0] = "on");
        waitFor(() -> value[0] != null);
        RecyclerView list = tariffs(open(3), 1);
        assertEquals("7.99 EUR", text(list.getChildAt(0), R.id.premium_item_amount));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.premium_item_subscription_note).getVisibility());
    }

    @Test
    public void offlinePremiumOffersReloadThatLoadsTariffs() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved first so it can be put back. Setting it to null afterwards
        // makes the device look offline, and this happens after signIn, so signing in still has a
        // network.
        NetworkInfo network = manager.getActiveNetworkInfo();
        signIn();
        shadowOf(manager).setActiveNetworkInfo(null);
        FilesActivity activity = start(3);
        waitFor(() -> activity.findViewById(R.id.premium_reload_button) != null
                && activity.findViewById(R.id.premium_reload_button).getVisibility() == View.VISIBLE);
        View reload = activity.findViewById(R.id.premium_reload_button);

        // Once the network is back, reload loads both tariffs and hides its own button.
        shadowOf(manager).setActiveNetworkInfo(network);
        reload.performClick();
        tariffs(activity, 2);
        assertEquals(View.GONE, reload.getVisibility());
    }
}
