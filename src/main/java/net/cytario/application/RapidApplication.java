/*
 * Sets up process-wide state at startup: crash reporting is attached with the base context, then
 * onCreate builds the Dagger graph from the API, app and database modules and initializes Paper
 * storage. A static instance and the component are exposed so other code can reach strings and the
 * graph.
 */
package net.cytario.application;

import android.app.Application;
import android.content.Context;

import io.paperdb.Paper;

import net.cytario.R;
import net.cytario.application.component.AppComponent;
import net.cytario.application.component.DaggerAppComponent;
import net.cytario.application.module.ApiModule;
import net.cytario.application.module.AppModule;
import net.cytario.application.module.DbModule;
import net.cytario.database.DatabaseHelper;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * RapidApplication class, application class initialization
 */

@ReportsCrashes(
        mailTo = "crash-reports@mail.example",
        mode = ReportingInteractionMode.TOAST,

        resToastText = R.string.app_toast_error)
public class RapidApplication extends Application {

    /**
     * Set only in onCreate, so getResString called before then throws NullPointerException.
     */
    private static RapidApplication sInstance;

    private AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // ACRA 4 reads its @ReportsCrashes settings here, before any other code of the app runs.
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;
        // Built once per process, with DbModule wrapping a DatabaseHelper bound to this
        // application.
        appComponent = DaggerAppComponent.builder()
                .apiModule(new ApiModule())
                .appModule(new AppModule(this))
                .dbModule(new DbModule(new DatabaseHelper(this)))
                .build();

        Paper.init(this);
    }

    public static String getResString(int resId) {
        return sInstance.getString(resId);
    }

    /**
     * Goes through getApplicationContext, so any Context works, but the cast fails unless the
     * application class is RapidApplication.
     */
    public static AppComponent getComponent(Context context) {
        return ((RapidApplication) context.getApplicationContext()).appComponent;
    }

}
