/*
 * Common contract for models that expose a string identifier.
 */
package net.cytario.database.models;

public interface BaseModel {
    String getId();
}
