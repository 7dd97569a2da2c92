/*
 * A checked Throwable subtype that carries only a message.
 */
package net.cytario.utils;

public class ServerApiThrowable extends Throwable {

    public ServerApiThrowable(String message) {
        super(message);
    }
}
