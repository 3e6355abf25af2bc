/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.qualerix.mcui.network.http.exception;

public class HttpRequestException extends RuntimeException{

    public HttpRequestException(String msg){
        super(msg);
    }

}
