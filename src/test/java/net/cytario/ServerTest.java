package net.cytario;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.paperdb.Paper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import net.cytario.application.RapidApplication;
import net.cytario.application.component.AppComponent;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.UserObject;
import net.cytario.stub.ApiServer;
import net.cytario.utils.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests that talk to the server: runs the API stand-in from stubs/ at the address of
 * R.string.server_url, with its data fresh and the app's storage empty for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static final String EMAIL = "user@example.com";
    protected static final String PASSWORD = "secret123";
    protected static final String GOOGLE_TOKEN = "google-token-1";

    private ApiServer server;

    /**
     * Each test gets new application folders, so these static caches must be emptied before the
     * app under test first uses them.
     */
    @Before
    public void startServer() throws Exception {
        // Paper and FileProvider keep their folders in static caches that would still name the
        // previous test's app folders; LocalBroadcastManager would still hold its receivers.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(Paper.class, "mBookMap")).clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // With the instance set to null, the next getInstance call builds a manager for this
        // test's application, with no receivers left over from earlier tests.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The port has to be the one in R.string.server_url. stopServer stops the server, so every
        // test starts one with fresh data.
        server = ApiServer.start(18380);
    }

    @After
    public void stopServer() {
        // Runs what the test left queued (late answers, ButterKnife's click re-enabling) here
        // rather than in the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled first so that tasks still queued run while the server is up.
        server.stop();
    }

    protected static AppComponent component() {
        return RapidApplication.getComponent(RuntimeEnvironment.getApplication());
    }

    /**
     * Logs in through AppServerApi and stores the session as LoginPresenter does.
     */
    protected void signIn() {
        // A one-element array lets the lambda store the answer, since a plain local variable would
        // have to be effectively final.
        UserObject[] user = new UserObject[1];
        component().appServerApi().userLogin(EMAIL, PASSWORD).subscribe(answer -> user[0] = answer);
        // waitFor runs the main looper's tasks, so the answer is seen even if it is delivered
        // there. It fails the test if no answer comes within about 5 s.
        waitFor(() -> user[0] != null);
        LocalStorage localStorage = component().localStorage();
        // The user info is saved first and then the e-mail and password, in the same order as
        // LoginPresenter.
        AppServerApi.saveUserInfo(localStorage, user[0]);
        localStorage.setEmail(EMAIL);
        localStorage.setPassword(PASSWORD);
    }

    /**
     * Runs the main looper's tasks until cond holds; fails after about 5 s.
     */
    protected static void waitFor(BooleanSupplier cond) {
        // The deadline is in wall-clock time because idle() runs only the tasks that are due now.
        // Answers from other threads need real time to arrive.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // The looper is idled before the check, so a condition met by a queued task passes on
            // the first round.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 5 s");
            }
            try {
                // The short sleep gives the server's threads time to answer between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
