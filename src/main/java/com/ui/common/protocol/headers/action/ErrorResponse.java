/*
 * The header of a reply to an RPC_REQUEST, fixed to type RPC_RESPONSE, carrying an error text and
 * an int code. The tests send it for successful replies too, with the answer in the body and the
 * text and code beside it.
 */
package com.ui.common.protocol.headers.action;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;

public class ErrorResponse extends Header {

    private final String errorText;
    private final int errorCode;

    private ErrorResponse(Builder builder) {
        super(builder, HeaderType.RPC_RESPONSE);
        this.errorText = builder.errorText;
        this.errorCode = builder.errorCode;
    }

    public String errorText() {
        return errorText;
    }

    public int errorCode() {
        return errorCode;
    }

    public static class Builder extends Header.Builder {

        private String errorText;
        /**
         * Stays 0 when not set, the code the example sends when nothing went wrong.
         */
        private int errorCode;

        public Builder errorText(String errorText) {
            this.errorText = errorText;
            return this;
        }

        public Builder errorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public ErrorResponse buildErrorResponse() {
            return new ErrorResponse(this);
        }
    }

}
