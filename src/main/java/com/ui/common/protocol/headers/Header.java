/*
 * Base of every header class. Each subclass constructor passes its own fixed HeaderType, so a
 * builder cannot set the type. Subclass builders extend Header.Builder to get id and timestamp.
 */
package com.ui.common.protocol.headers;

/**
 * Common part of every message header: the id that pairs a reply with its request, the creation
 * time in epoch milliseconds and the type that tells which header class it is.
 */
public abstract class Header {

    private final String id;
    private final long timestamp;
    private final HeaderType type;

    /**
     * Builder fields that were never set keep their defaults: a null id and a timestamp of 0.
     */
    protected Header(Builder builder, HeaderType type) {
        this.id = builder.id;
        this.timestamp = builder.timestamp;
        this.type = type;
    }

    public String id() {
        return id;
    }

    public long timestamp() {
        return timestamp;
    }

    public HeaderType type() {
        return type;
    }

    public static class Builder {

        private String id;
        private long timestamp;

        /**
         * This returns Header.Builder, so a chain that continues after it loses the subclass's
         * setters; set those first.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }

}
