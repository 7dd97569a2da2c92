/*
 * Drives the AppServerApi taken from the app's component against the ApiServer that ServerTest
 * starts. It checks both the answers and what each call writes into LocalStorage. Tests that need
 * a session call signIn first. await subscribes to one observable and pumps the main looper until
 * a value or an error has arrived, so each result is read on the test thread before the next call
 * is made.
 */
package net.cytario.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.cytario.ServerTest;
import net.cytario.server.models.FolderObject;
import net.cytario.server.models.SettingsUpdateObject;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.ServerApiThrowable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

/**
 * AppServerApi as ApiModule builds it, against the API stand-in.
 */
public class AppServerApiTest extends ServerTest {

    /**
     * Both fields come from the same component, so reads through storage see whatever the calls
     * made through api have stored.
     */
    private final AppServerApi api = component().appServerApi();
    private final LocalStorage storage = component().localStorage();

    @Test
    public void loginStoresUserInLocalStorage() {
        signIn();
        assertNotNull(storage.getToken());
        assertEquals(EMAIL, storage.getEmail());
        assertEquals("Active", storage.getStateLabel());
        assertEquals("10737418240", storage.getStorageTotal());
        // The total is exactly 10 GiB (10 × 1024³ = 10737418240 bytes). The amount left must be
        // strictly smaller, meaning the account already uses some space.
        assertTrue(Long.parseLong(storage.getStorageLeft()) < 10737418240L);
        // Traffic left is read as a long, unlike the two storage figures above, which come back as
        // strings; 5368709120 is 5 GiB.
        assertEquals(5368709120L, storage.getTrafficLeft());
    }

    @Test
    public void settingsListStoresSwitches() {
        signIn();
        await(api.settingsList());
        assertTrue(storage.isNoticeTerminationOnFileStorage());
        assertFalse(storage.isNoticeFilesDeletion());
        assertTrue(storage.isEnableCopyToMyFiles());
        assertFalse(storage.isSubscriptionEnabled());
    }

    @Test
    public void settingsUpdateStoresOnlyAcceptedValue() {
        signIn();
        // Setting "4" is updated twice. "on" is accepted with 200 and turns subscription on. "yes"
        // gets 400, and the stored switch must still be true, so a refused update must leave
        // storage untouched.
        assertEquals(200, ((SettingsUpdateObject) await(api.settingsUpdate("4", "on"))).getStatus());
        assertTrue(storage.isSubscriptionEnabled());
        assertEquals(400, ((SettingsUpdateObject) await(api.settingsUpdate("4", "yes"))).getStatus());
        assertTrue(storage.isSubscriptionEnabled());
    }

    @Test
    public void callsCarryTheStoredToken() {
        // Before signIn there is no stored token, so the same listing call is answered with 401;
        // after signIn it succeeds.
        assertEquals(401, ((FolderObject) await(api.folderContent(null, 1, 200, "name", "ASC"))).getStatus());
        signIn();
        FolderObject root = (FolderObject) await(api.folderContent(null, 1, 200, "name", "ASC"));
        assertEquals(200, root.getStatus());
        assertEquals("Documents", root.getFolder().getFolders().get(0).getName());
    }

    @Test
    public void offlineFailsWithServerApiThrowableAndSendsNothing() {
        signIn();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network the call ends in onError with a ServerApiThrowable, and await
        // returns that error object.
        assertTrue(await(api.folderCreate("Offline", null)) instanceof ServerApiThrowable);

        shadowOf(manager).setActiveNetworkInfo(network);
        FolderObject root = (FolderObject) await(api.folderContent(null, 1, 200, "name", "ASC"));
        // Back online, the root still holds two folders, which shows the offline folderCreate
        // never reached the server.
        assertEquals(2, root.getFolder().getNbFolders());
    }

    /**
     * The first thing the observable delivers, a value or an error.
     */
    private static Object await(Observable<?> observable) {
        // The one-element array lets both lambdas fill the slot. waitFor idles the main looper
        // until either callback has set it, so the test thread never blocks on the observable
        // itself.
        Object[] result = new Object[1];
        observable.subscribe(value -> result[0] = value, error -> result[0] = error);
        waitFor(() -> result[0] != null);
        return result[0];
    }
}
