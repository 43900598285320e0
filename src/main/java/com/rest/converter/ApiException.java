/*
 * Unchecked exception that carries a numeric error code together with its message.
 */
package com.rest.converter;

public class ApiException extends RuntimeException{

    public int mErrorCode;
    public String errorMessage;

    /**
     * The message goes both to RuntimeException, so getMessage returns it, and to the public
     * field.
     */
    public ApiException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.mErrorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
