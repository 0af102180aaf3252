/*
 * A header of type HTTP_RESPONSE holding a status code; the answer text travels as the body.
 */
package com.ui.common.protocol.headers.http;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;

public class HttpResponse extends Header {

    private final int statusCode;

    private HttpResponse(Builder builder) {
        super(builder, HeaderType.HTTP_RESPONSE);
        this.statusCode = builder.statusCode;
    }

    public int statusCode() {
        return statusCode;
    }

    public static class Builder extends Header.Builder {

        /**
         * Stays 0 when not set.
         */
        private int statusCode;

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public HttpResponse buildHttpResponse() {
            return new HttpResponse(this);
        }
    }

}
