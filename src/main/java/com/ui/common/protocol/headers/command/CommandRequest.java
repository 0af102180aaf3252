/*
 * A header of type CMD_REQUEST; the tests accept only a CMD_RESPONSE as its reply.
 */
package com.ui.common.protocol.headers.command;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;

/**
 * Carries only the common header fields; the command text travels as the body.
 */
public class CommandRequest extends Header {

    private CommandRequest(Builder builder) {
        super(builder, HeaderType.CMD_REQUEST);
    }

    public static class Builder extends Header.Builder {

        /**
         * Builds from the id and timestamp set through the inherited builder.
         */
        public CommandRequest buildCommandRequest() {
            return new CommandRequest(this);
        }
    }

}
