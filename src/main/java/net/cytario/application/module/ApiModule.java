package net.cytario.application.module;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.server.AppServerApi;
import net.cytario.server.ServerApi;
import net.cytario.server.utils.ReLoginAuthenticator;
import net.cytario.utils.GoogleSignInApi;
import net.cytario.utils.LocalStorage;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public final class ApiModule {

    /**
     * Created with the HTTP client and handed the AppServerApi once that exists.
     */
    private ReLoginAuthenticator reLoginAuthenticator;

    @Provides
    @Singleton
    Gson providesGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient(Context context, LocalStorage localStorage) {
        reLoginAuthenticator = new ReLoginAuthenticator(localStorage);
        return new OkHttpClient.Builder()
                .authenticator(reLoginAuthenticator)
                .build();
    }

    @Provides
    @Singleton
    ServerApi provideServerApi(OkHttpClient client, ExecutorService executor, Gson gson) {
        // The server address is a string resource, so the application must be created first.
        return new Retrofit.Builder()
                .baseUrl(RapidApplication.getResString(R.string.server_url))
                .client(client)
                .callbackExecutor(executor)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ServerApi.class);
    }

    @Provides
    @Singleton
    AppServerApi provideAppServerApi(Context context, ServerApi serverApi, LocalStorage localStorage) {
        AppServerApi appServerApi = new AppServerApi(context, serverApi, localStorage);
        // serverApi is built before this runs, and with it the client and its authenticator.
        reLoginAuthenticator.setServerApi(appServerApi);
        return appServerApi;
    }

    @Provides
    @Singleton
    Picasso providesPicasso(Context context, ExecutorService executor, OkHttpClient okHttpClient) {
        return new Picasso.Builder(context)
                .executor(executor)
                .downloader(new OkHttp3Downloader(okHttpClient))
                .build();
    }

    @Provides
    @Singleton
    GoogleSignInApi provideGoogleSignInApi(Context context) {
        return new GoogleSignInApi(context);
    }
}
