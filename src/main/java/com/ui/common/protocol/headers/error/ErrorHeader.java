/*
 * A header of type ERROR with a text and an ErrorCode; unlike the other headers, its getters use
 * get names. When one arrives as the reply to a request, the tests expect that request to fail
 * with a RemoteErrorException built from these two values.
 */
package com.ui.common.protocol.headers.error;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;

public class ErrorHeader extends Header {

    private final String text;
    private final ErrorCode code;

    private ErrorHeader(Builder builder) {
        super(builder, HeaderType.ERROR);
        this.text = builder.text;
        this.code = builder.code;
    }

    public String getText() {
        return text;
    }

    public ErrorCode getCode() {
        return code;
    }

    public static class Builder extends Header.Builder {

        private String text;
        private ErrorCode code;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder code(ErrorCode code) {
            this.code = code;
            return this;
        }

        public ErrorHeader buildErrorHeader() {
            return new ErrorHeader(this);
        }
    }

}
