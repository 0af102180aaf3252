/*
 * Checked exception holding an error text and ErrorCode that can be turned into an ErrorHeader to
 * send back; ResponseValidator throws it and subclasses such as InvalidTypeException fix the code.
 */
package com.ui.messaging.error;

import com.ui.common.protocol.headers.Headers;
import com.ui.common.protocol.headers.error.ErrorCode;
import com.ui.common.protocol.headers.error.ErrorHeader;
import com.ui.messaging.factory.MessageFactory;

public class MessageException extends Exception {

    private final String errorText;
    private final ErrorCode errorCode;

    public MessageException(String errorText, ErrorCode errorCode) {
        this.errorText = errorText;
        this.errorCode = errorCode;
    }

    /**
     * Convert to error message header.
     *
     * @param id requestId
     * @return error header
     */
    public ErrorHeader toErrorHeader(String id) {
        // Reuses the caller's request id so the error header answers that request, while the
        // timestamp is the current epoch milliseconds.
        return MessageFactory.withId(Headers.errorHeaderBuilder(), id)
                .text(this.errorText)
                .code(this.errorCode)
                .buildErrorHeader();

    }

}
