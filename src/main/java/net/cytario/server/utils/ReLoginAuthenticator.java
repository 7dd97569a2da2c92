/*
 * Handles an HTTP 401 by logging in again with the stored credentials and retrying the failed
 * request. OkHttp calls authenticate when a response needs authorization. The method reads the
 * stored Google token, email and password, runs a blocking login through the API given to
 * setServerApi, saves the returned user info, and returns the original request for a retry. The
 * isMainRequest flag, read and changed only under the method's lock, blocks a second attempt after
 * a re-login has started or failed.
 */
package net.cytario.server.utils;

import android.text.TextUtils;

import java.io.IOException;

import net.cytario.server.AppServerApi;
import net.cytario.server.models.UserObject;
import net.cytario.utils.LocalStorage;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

public class ReLoginAuthenticator implements Authenticator {

    private final LocalStorage localStorage;
    private AppServerApi serverApi;
    private boolean isMainRequest = true;

    public ReLoginAuthenticator(LocalStorage localStorage) {
        this.localStorage = localStorage;
    }

    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        String googleToken = localStorage.getGoogleToken();
        String email = localStorage.getEmail();
        String pass = localStorage.getPassword();
        // Gives up (null) when no API is set, the status isn't 401, email or password is empty, or
        // the flag is down; resetting the flag here lets the following 401 try again. Email and
        // password are required even on the Google path.
        if (serverApi == null
                || response.code() != 401
                || TextUtils.isEmpty(email)
                || TextUtils.isEmpty(pass)
                || !isMainRequest) {
            isMainRequest = true;
            return null;
        }
        // Lowered before the login call. If the login fails it stays down, so the next 401 gets
        // null once and resets it.
        isMainRequest = false;

        // A stored Google token logs in through Google, otherwise with the email and password.
        Call<UserObject> userCall = (!TextUtils.isEmpty(googleToken)
                ? serverApi.userGoogleLoginSync(googleToken)
                : serverApi.userLoginSync(email, pass));

        retrofit2.Response<UserObject> loginResponse = userCall.execute();

        if (!loginResponse.isSuccessful()) {
            return null;
        }
        isMainRequest = true;
        AppServerApi.saveUserInfo(localStorage, loginResponse.body());

        // The retry is the original request, rebuilt here without any change.
        return response
                .request()
                .newBuilder()
                .build();
    }

    /**
     * Until this is called, every 401 falls through the null check and is not retried.
     */
    public void setServerApi(AppServerApi serverApi) {
        this.serverApi = serverApi;
    }
}
