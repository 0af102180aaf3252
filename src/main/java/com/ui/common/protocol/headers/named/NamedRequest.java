/*
 * A header of type EVENT that carries the event's name. The tests expect sendRequest with such a
 * header to return null instead of a future, and the answering end to get its body unchanged.
 */
package com.ui.common.protocol.headers.named;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;

/**
 * An event: a named message that expects no reply.
 */
public class NamedRequest extends Header {

    private final String name;

    private NamedRequest(Builder builder) {
        super(builder, HeaderType.EVENT);
        this.name = builder.name;
    }

    public String name() {
        return name;
    }

    public static class Builder extends Header.Builder {

        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public NamedRequest buildNamedRequest() {
            return new NamedRequest(this);
        }
    }

}
