/*
 * Unchecked exception for an invalid token that also keeps its message in a package-visible field.
 */
package com.vr.heymandi.fetch.exceptions;

public class InvalidTokenException extends IllegalStateException {
    String message;


    public InvalidTokenException() {
        super();
    }

    public InvalidTokenException(String message) {
        super(message);
        this.message = message;
    }

}
