/*
 * Supplies the Picasso image loader by passing the provided Context, ExecutorService and
 * OkHttpClient to ApiModule.providesPicasso. It draws on the same ExecutorService binding as the
 * ServerApi factory, and AppModule scopes that binding as a singleton, so image loading and API
 * work share one pool per component.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesPicassoFactory implements Factory<Picasso> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ExecutorService> executorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvidesPicassoFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<ExecutorService> executorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    // Following Java's left-to-right argument order, the Context is fetched first, then the
    // executor, then the client; a new Picasso is requested from the module on each call.
    return providesPicasso(module, contextProvider.get(), executorProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_ProvidesPicassoFactory create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<ExecutorService> executorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvidesPicassoFactory(module, contextProvider, executorProvider, okHttpClientProvider);
  }

  /** Proxies {@link ApiModule#providesPicasso(Context, ExecutorService, OkHttpClient)}. */
  public static Picasso providesPicasso(
      ApiModule instance,
      Context context,
      ExecutorService executor,
      OkHttpClient okHttpClient) {
    // A null Picasso from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesPicasso(context, executor, okHttpClient));
  }
}
