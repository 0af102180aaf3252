/*
 * Unchecked base for client failures; it can wrap a cause such as a validation error.
 */
package com.ui.rpc;

public class RpcException extends RuntimeException {

    public RpcException() {}

    public RpcException(String message) {
        super(message);
    }

    public RpcException(Throwable throwable) {
        super(throwable);
    }

}
