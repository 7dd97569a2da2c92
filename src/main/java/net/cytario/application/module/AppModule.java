/*
 * Dagger module that gives the graph the Context passed to its constructor, a LocalStorage backed
 * by PaperStorage, a FileUtils and an ExecutorService. Each binding is @Singleton, so a component
 * builds each value at most once.
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.Provides;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import net.cytario.database.local.PaperStorage;
import net.cytario.utils.FileUtils;
import net.cytario.utils.LocalStorage;

@dagger.Module
public final class AppModule {

    private final Context context;

    private final ExecutorService mExecutorService;

    public AppModule(Context context) {
        // Without an explicit executor, a cached thread pool is used, which creates threads on
        // demand and reuses idle ones; the two-argument constructor lets callers supply their own
        // executor instead.
        this(context, Executors.newCachedThreadPool());
    }


    public AppModule(Context context, ExecutorService executorService) {
        this.context = context;

        mExecutorService = executorService;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    LocalStorage provideLocalStorage() {
        return new PaperStorage();
    }

    @Provides
    @Singleton
    FileUtils provideFileUtils(Context context) {
        return new FileUtils(context);
    }

    @Provides
    @Singleton
    ExecutorService provideExecutor() {
        return mExecutorService;
    }
}
