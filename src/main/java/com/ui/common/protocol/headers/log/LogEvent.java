/*
 * A header of type LOG with a level and extra data held as JSON text, while the log message goes
 * in the body. A log expects no reply.
 */
package com.ui.common.protocol.headers.log;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;

public class LogEvent extends Header {

    private final LogLevel level;
    /**
     * Kept as a String, so Gson writes it as one escaped string value inside the header JSON and
     * it comes back unchanged, not parsed.
     */
    private final String metaJson;

    private LogEvent(Builder builder) {
        super(builder, HeaderType.LOG);
        this.level = builder.level;
        this.metaJson = builder.metaJson;
    }

    public LogLevel level() {
        return level;
    }

    public String metaJson() {
        return metaJson;
    }

    public static class Builder extends Header.Builder {

        private LogLevel level;
        private String metaJson;

        public Builder level(LogLevel level) {
            this.level = level;
            return this;
        }

        public Builder metaJson(String metaJson) {
            this.metaJson = metaJson;
            return this;
        }

        public LogEvent buildLogEvent() {
            return new LogEvent(this);
        }
    }

}
