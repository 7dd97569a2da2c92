/*
 * Holds one named setting as a numeric code, a label and a string value, mapped from JSON by Gson.
 */
package net.cytario.database.models;

import com.google.gson.annotations.SerializedName;

public class Property {

    @SerializedName("property")
    private int property;
    @SerializedName("property_label")
    private String propertyLabel;
    @SerializedName("value")
    private String value;

    public Property(int property, String propertyLabel, String value) {
        this.property = property;
        this.propertyLabel = propertyLabel;
        this.value = value;
    }

    /**
     * True only for the exact lowercase text on; any other value gives false, and a null value
     * throws NullPointerException.
     */
    public boolean getBoolValue() {
        return value.equals("on");
    }

    public int getProperty() {
        return property;
    }

    public String getPropertyLabel() {
        return propertyLabel;
    }

    public String getValue() {
        return value;
    }
}
