/*
 * String codes for the two tariff types: one-off and subscription.
 */
package net.cytario.utils;

public final class TariffsType {

    public static final String ONCE = "once";
    public static final String SUBSCRIPTION = "subs";

    private TariffsType() {
    }
}
