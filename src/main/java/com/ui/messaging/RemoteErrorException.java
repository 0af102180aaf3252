/*
 * An RpcException that holds the text and code of an ERROR header the peer sent as a reply; the
 * tests expect a request's future to fail with it as the cause.
 */
package com.ui.messaging;

import com.ui.common.protocol.headers.error.ErrorCode;
import com.ui.rpc.RpcException;

/**
 * Built with no super message, so getMessage() is null. Read errorText() and errorCode() instead.
 */
public class RemoteErrorException extends RpcException {

    private final String errorText;
    private final ErrorCode errorCode;

    public RemoteErrorException(String errorText, ErrorCode errorCode) {
        this.errorText = errorText;
        this.errorCode = errorCode;
    }

    public String errorText() {
        return errorText;
    }

    public ErrorCode errorCode() {
        return errorCode;
    }

}
