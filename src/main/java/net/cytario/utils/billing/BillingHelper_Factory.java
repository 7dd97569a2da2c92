/*
 * Supplies BillingHelper instances for injection: create returns one shared factory, held lazily
 * in a nested holder class, while get builds a new helper on every call.
 */
package net.cytario.utils.billing;

import dagger.internal.Factory;

public final class BillingHelper_Factory implements Factory<BillingHelper> {

  @Override
  public BillingHelper get() {
    return newInstance();
  }

  public static BillingHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BillingHelper newInstance() {
    return new BillingHelper();
  }

  private static final class InstanceHolder {
    private static final BillingHelper_Factory INSTANCE = new BillingHelper_Factory();
  }
}
