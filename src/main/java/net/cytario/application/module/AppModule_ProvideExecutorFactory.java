package net.cytario.application.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

/**
 * Dagger factory with no dependencies; it returns the executor that AppModule was built with.
 */
public final class AppModule_ProvideExecutorFactory implements Factory<ExecutorService> {
  private final AppModule module;

  public AppModule_ProvideExecutorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideExecutor(module);
  }

  public static AppModule_ProvideExecutorFactory create(AppModule module) {
    return new AppModule_ProvideExecutorFactory(module);
  }

  /** Proxies {@link AppModule#provideExecutor()}. */
  public static ExecutorService provideExecutor(AppModule instance) {
    // Fails with a NullPointerException if the module was given a null executor.
    return Preconditions.checkNotNullFromProvides(instance.provideExecutor());
  }
}
