package net.cytario.utils;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Google sign-in through Play services: the intent that starts it and the token of the account it
 * signed in.
 */
public class GoogleSignInApi {

    private final GoogleSignInClient client;

    public GoogleSignInApi(Context context) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(context, options);
    }

    public Intent getSignInIntent() {
        return client.getSignInIntent();
    }

    /**
     * Reads the sign-in result; a failed or cancelled sign-in throws ApiException.
     */
    public String getToken(Intent data) throws ApiException {
        // getResult rethrows the task's ApiException, so callers handle failure with catch rather
        // than by checking for a null account.
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        // This is the token that InitialProfilePresenter sends to the server and stores for
        // re-login.
        return account.getIdToken();
    }
}
