/*
 * Walks the sign-in screens against the ApiServer that ServerTest starts: the launcher choice,
 * e-mail login with a wrong and then the right password, login without a network, and the
 * forgot-password link. It also covers Google sign-in results, registration form checks and a
 * dialog shown over the login screen. Screens are driven by typing into fields and clicking views.
 * Outcomes are read from started activities, inline error views, toasts, fragments found by tag
 * and LocalStorage. started waits on the main looper for the next activity start and consumes it,
 * so successive calls see successive starts.
 */
package net.cytario.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

import net.cytario.R;
import net.cytario.ServerTest;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.InitialProfileActivity;
import net.cytario.ui.activities.LoginActivity;
import net.cytario.ui.activities.RegistrationActivity;
import net.cytario.ui.dialogs.RenameDialog;
import net.cytario.ui.dialogs.ServerErrorDialog;
import net.cytario.utils.LocalStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, e-mail login, forgot password, Google login and the registration form, against the API
 * stand-in.
 */
public class SignInTest extends ServerTest {

    @Test
    public void launcherShowsSignInChoiceOrFilesScreen() {
        // With no stored session the launcher stays on the choice screen, which shows the Google
        // button.
        InitialProfileActivity choice = Robolectric.buildActivity(InitialProfileActivity.class).setup().get();
        assertNotNull(choice.findViewById(R.id.initial_profile_login_with_google));

        signIn();
        // After signIn, the same launcher forwards to the files screen and finishes itself.
        InitialProfileActivity launcher = Robolectric.buildActivity(InitialProfileActivity.class).setup().get();
        assertOpens(FilesActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void emailLoginShowsRefusalInlineThenOpensFiles() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password is one character off. The server's refusal text is shown in the inline
        // error view, not in a dialog.
        login(activity, "secret124");
        View error = activity.findViewById(R.id.login_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong e-mail or password", text(activity, R.id.login_error_value));

        // The second try is made on the same activity. Success stores the token, e-mail and
        // password, just as signIn does.
        login(activity, PASSWORD);
        assertOpens(FilesActivity.class);
        assertFalse(storage().getToken().isEmpty());
        assertEquals(EMAIL, storage().getEmail());
        assertEquals(PASSWORD, storage().getPassword());
    }

    @Test
    public void offlineLoginShowsNoConnectionInline() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the login fails without an answer from the server, and the
        // no-connection string replaces the inline error text.
        shadowOf(manager).setActiveNetworkInfo(null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, PASSWORD);
        String expected = activity.getString(R.string.api_no_connection);
        waitFor(() -> expected.equals(text(activity, R.id.login_error_value)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_error).getVisibility());
    }

    @Test
    public void forgotPasswordOpensConfiguredPage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_forgot_password).performClick();
        // The page is opened by another activity, so the check is on the intent it is started
        // with.
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.forgot_password_url), intent.getDataString());
    }

    /**
     * Google's SignInHubActivity answers with the status under "googleSignInStatus" or the account
     * under "googleSignInAccount".
     */
    @Test
    public void googleLoginCancelledShowsErrorThenTokenOpensFiles() {
        InitialProfileActivity activity = Robolectric.buildActivity(InitialProfileActivity.class).setup().get();
        // A cancelled status brings up ServerErrorDialog. A second Google attempt on the same
        // activity then succeeds.
        shadowOf(activity).receiveResult(startGoogleSignIn(activity), Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ServerErrorDialog.TAG) != null);

        // The server knows this token. The app keeps it as the Google token, receives a session
        // token and opens the files screen.
        shadowOf(activity).receiveResult(startGoogleSignIn(activity), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account(GOOGLE_TOKEN)));
        assertOpens(FilesActivity.class);
        assertEquals(GOOGLE_TOKEN, storage().getGoogleToken());
        assertFalse(storage().getToken().isEmpty());
    }

    @Test
    public void googleTokenRefusedByServerShowsErrorDialog() {
        InitialProfileActivity activity = Robolectric.buildActivity(InitialProfileActivity.class).setup().get();
        // The server refuses this token. Storage stays without a session, and no activity is
        // started after the sign-in intent that startGoogleSignIn already consumed.
        shadowOf(activity).receiveResult(startGoogleSignIn(activity), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account("google-token-unknown")));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ServerErrorDialog.TAG) != null);
        assertNull(storage().getToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void registrationFormToastsBadEmailAndMismatchedPasswordsAndKeepsThemOnRecreate() {
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        RegistrationActivity activity = controller.get();
        // The e-mail lacks a domain ending and the repeated password differs. One click must show
        // both toasts.
        type(activity, R.id.registration_email, "user@example");
        type(activity, R.id.registration_password, PASSWORD);
        type(activity, R.id.registration_password_again, "secret124");
        activity.findViewById(R.id.registration_create_account).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.registration_incorrect_email)));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.registration_incorrect_passwords)));
        // recreate destroys the activity and builds a new one, and controller.get() returns the
        // new instance. The e-mail text must survive through the saved state.
        controller.recreate();
        assertEquals("user@example", text(controller.get(), R.id.registration_email));
    }

    @Test
    public void builtDialogFieldsAreBoundOnceShown() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dialog is built from its arguments and shown over the login screen. Its name field
        // must be filled from those arguments once its view exists.
        RenameDialog.newInstance("f1", "notes.txt", true).show(activity.getSupportFragmentManager(), RenameDialog.TAG);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(RenameDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(RenameDialog.TAG);
        // getDialog() returns a dialog only after the fragment transaction has run, which the
        // waitFor above ensures.
        assertEquals("notes.txt", ((EditText) dialog.getDialog().findViewById(R.id.rename_folder_name)).getText().toString());
    }

    private static LocalStorage storage() {
        return component().localStorage();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void login(Activity activity, String password) {
        type(activity, R.id.login_email, EMAIL);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.login_enter).performClick();
    }

    /**
     * Waits for the next started activity and takes it off the list.
     */
    private static Intent started() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // Peeking first means a start that has not happened yet is waited for instead of being
        // returned as null.
        waitFor(() -> application.peekNextStartedActivity() != null);
        return application.getNextStartedActivity();
    }

    private static void assertOpens(Class<?> activity) {
        assertEquals(activity.getName(), started().getComponent().getClassName());
    }

    private static Intent startGoogleSignIn(FragmentActivity activity) {
        activity.findViewById(R.id.initial_profile_login_with_google).performClick();
        Intent intent = started();
        // The intent must target the sign-in activity from Google Play services. It is returned so
        // the result can be matched to it.
        assertTrue(intent.getComponent().getClassName().endsWith(".SignInHubActivity"));
        return intent;
    }

    private static GoogleSignInAccount account(String idToken) {
        // The account carries the given id token and EMAIL. The tests read back only the id token,
        // as the stored Google token.
        return GoogleSignInAccount.zaa(null, idToken, EMAIL, null, null, null, null, 0L, "user", new HashSet<>());
    }
}
