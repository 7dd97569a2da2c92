/*
 * Supplies a GoogleSignInApi by calling ApiModule.provideGoogleSignInApi with the Context taken
 * from its provider; create() builds the factory, and get() asks the module again on every call.
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.utils.GoogleSignInApi;

public final class ApiModule_ProvideGoogleSignInApiFactory implements Factory<GoogleSignInApi> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideGoogleSignInApiFactory(
      ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleSignInApi get() {
    return provideGoogleSignInApi(module, contextProvider.get());
  }

  public static ApiModule_ProvideGoogleSignInApiFactory create(
      ApiModule module, Provider<Context> contextProvider) {
    return new ApiModule_ProvideGoogleSignInApiFactory(module, contextProvider);
  }

  /** Proxies {@link ApiModule#provideGoogleSignInApi(Context)}. */
  public static GoogleSignInApi provideGoogleSignInApi(ApiModule instance, Context context) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of letting null into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleSignInApi(context));
  }
}
