/*
 * A header of type RPC_REQUEST that adds an action name; the tests read that name on the answering
 * end to see which action was asked for.
 */
package com.ui.common.protocol.headers.action;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;

public class Action extends Header {

    private final String action;

    private Action(Builder builder) {
        super(builder, HeaderType.RPC_REQUEST);
        this.action = builder.action;
    }

    public String action() {
        return action;
    }

    public static class Builder extends Header.Builder {

        private String action;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * Each call builds a new Action from the builder's current values.
         */
        public Action buildAction() {
            return new Action(this);
        }
    }

}
