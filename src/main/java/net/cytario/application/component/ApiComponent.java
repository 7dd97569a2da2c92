/*
 * Declares the network objects (API client, Gson, Picasso) that AppComponent exposes to its users.
 */
package net.cytario.application.component;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import net.cytario.server.AppServerApi;

/**
 * ApiComponent interface, used in AppComponent
 */
public interface ApiComponent {
    AppServerApi appServerApi();

    Gson gson();

    Picasso picasso();
}
