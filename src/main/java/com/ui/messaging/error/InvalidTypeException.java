/*
 * Message failure tagged INVALID_TYPE, raised when a response header's type does not fit its
 * request.
 */
package com.ui.messaging.error;

import com.ui.common.protocol.headers.error.ErrorCode;

public class InvalidTypeException extends MessageException {
    public InvalidTypeException(String message) {
        super(message, ErrorCode.INVALID_TYPE);
    }
}
