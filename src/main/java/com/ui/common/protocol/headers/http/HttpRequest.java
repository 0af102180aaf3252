/*
 * A header of type HTTP_REQUEST that names a method and a path, while the body carries the request
 * content. The tests accept only an HTTP_RESPONSE as its reply, and the answering end reads the
 * method and path from this header to build that reply.
 */
package com.ui.common.protocol.headers.http;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;

public class HttpRequest extends Header {

    private final HttpMethod method;
    private final String path;

    private HttpRequest(Builder builder) {
        super(builder, HeaderType.HTTP_REQUEST);
        this.method = builder.method;
        this.path = builder.path;
    }

    public HttpMethod method() {
        return method;
    }

    public String path() {
        return path;
    }

    public static class Builder extends Header.Builder {

        private HttpMethod method;
        private String path;

        public Builder method(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public HttpRequest buildHttpRequest() {
            return new HttpRequest(this);
        }
    }

}
