/*
 * Reply envelope listing premium tariffs; each Tariff is filled by Gson from the JSON keys and
 * marked @Parcel so its companion wrapper can pass it through an Android Parcel, writing and
 * reading its package-private fields directly.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@SuppressWarnings("unused")
public class PremiumTariffsObject extends BaseObject<PremiumTariffsObject.Response> {

    /**
     * Returns the list as Gson built it, not a copy, or null when the tariffs key is missing.
     */
    public List<Tariff> getTariffs() {
        return getResponse().tariffs;
    }

    public static class Response {
        @SerializedName("tariffs")
        private List<Tariff> tariffs;
    }

    @Parcel
    public static class Tariff implements Comparable<Tariff>{
        @SerializedName("id")
        long id;
        @SerializedName("sku")
        String sku;
        @SerializedName("title")
        String title;
        @SerializedName("description")
        String description;
        @SerializedName("day_count")
        int dayCount;
        @SerializedName("storage")
        long storage;
        @SerializedName("bandwidth")
        long bandwidth;
        @SerializedName("amount")
        float amount;
        @SerializedName("currency")
        String currency;

        public long getId() {
            return id;
        }

        public String getSku() {
            return sku;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getDayCount() {
            return dayCount;
        }

        public long getStorage() {
            return storage;
        }

        public long getBandwidth() {
            return bandwidth;
        }

        public float getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        /**
         * Orders tariffs by amount alone, so sorting a list puts the cheapest first; e.g. 4.99
         * sorts before 9.99, and two tariffs with equal amounts compare as 0 whatever their id or
         * currency.
         */
        @Override
        public int compareTo(Tariff o) {
            return Float.compare(getAmount(), o.getAmount());
        }
    }
}
