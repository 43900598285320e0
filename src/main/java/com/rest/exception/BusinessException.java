package com.rest.exception;

/**
 * Thrown by the API facades for a reply that is not successful; getMessage() gives the server's
 * message.
 */
public class BusinessException extends RuntimeException {

    public int errorCode;

    public BusinessException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

}
