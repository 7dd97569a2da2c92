/*
 * Reply envelope echoing one updated setting as flat fields; getProperty builds a new Property
 * from the id, label and value on every call rather than keeping one.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import net.cytario.database.models.Property;

@SuppressWarnings("unused")
public class SettingsUpdateObject extends BaseObject<SettingsUpdateObject.Response> {

    public Property getProperty() {
        return new Property(getResponse().property, getResponse().propertyLabel, getResponse().value);
    }

    public static class Response {
        @SerializedName("property")
        private int property;
        @SerializedName("property_label")
        private String propertyLabel;
        @SerializedName("value")
        private String value;
    }
}
