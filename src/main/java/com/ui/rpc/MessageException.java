package com.ui.rpc;

import com.ui.message.envelope.header.error.ErrorCode;

/**
 * Built with no super message, so getMessage() is null. Read errorText() and errorCode() instead.
 */
public class MessageException extends RpcException {

    private final String errorText;
    private final ErrorCode errorCode;

    public MessageException(String errorText, ErrorCode errorCode) {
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
