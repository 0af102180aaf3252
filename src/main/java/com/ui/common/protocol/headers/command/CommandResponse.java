/*
 * A header of type CMD_RESPONSE that carries a command's exit value as a long; the tests send the
 * command's output beside it as a byte body.
 */
package com.ui.common.protocol.headers.command;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;

public class CommandResponse extends Header {

    private final long exitCode;

    private CommandResponse(Builder builder) {
        super(builder, HeaderType.CMD_RESPONSE);
        this.exitCode = builder.exitCode;
    }

    public long exitCode() {
        return exitCode;
    }

    public static class Builder extends Header.Builder {

        /**
         * Stays 0 when not set.
         */
        private long exitCode;

        public Builder exitCode(long exitCode) {
            this.exitCode = exitCode;
            return this;
        }

        public CommandResponse buildCommandResponse() {
            return new CommandResponse(this);
        }
    }

}
