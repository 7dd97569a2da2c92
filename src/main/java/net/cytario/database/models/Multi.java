package net.cytario.database.models;

/**
 * One row of a multi table: the owner's server id as key and one linked value.
 */
public class Multi {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
