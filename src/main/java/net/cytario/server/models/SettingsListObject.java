/*
 * Reply envelope listing Property settings, with a lookup by numeric property id.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.cytario.database.models.Property;

@SuppressWarnings("unused")
public class SettingsListObject extends BaseObject<SettingsListObject.Response> {

    public List<Property> getProperties() {
        return getResponse().properties;
    }

    /**
     * Scans the whole list without stopping early, so with duplicate ids the last match wins;
     * returns null when none match and throws if the properties list is missing.
     */
    public Property getProperty(int property) {
        Property parsedPropery = null;
        for (Property prop : getProperties()) {
            if (prop.getProperty() == property) {
                parsedPropery = prop;
            }
        }

        return parsedPropery;
    }

    public static class Response {
        @SerializedName("properties")
        private List<Property> properties;
    }

}
