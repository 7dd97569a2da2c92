package net.cytario.application.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory with no dependencies; the component's singleton scope keeps one Gson for the
 * whole graph.
 */
public final class ApiModule_ProvidesGsonFactory implements Factory<Gson> {
  private final ApiModule module;

  public ApiModule_ProvidesGsonFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return providesGson(module);
  }

  public static ApiModule_ProvidesGsonFactory create(ApiModule module) {
    return new ApiModule_ProvidesGsonFactory(module);
  }

  /** Proxies {@link ApiModule#providesGson()}. */
  public static Gson providesGson(ApiModule instance) {
    // A null Gson from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesGson());
  }
}
