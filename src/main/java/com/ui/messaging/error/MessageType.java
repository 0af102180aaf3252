/*
 * Fixed table of request/response header type pairs for HTTP, RPC and command messages. The static
 * checks scan all constants, so adding a constant extends every check.
 */
package com.ui.messaging.error;

import com.ui.common.protocol.headers.HeaderType;

import java.util.Arrays;

/**
 * Valid pairs of request and response header types.
 */
public enum MessageType {
    HTTP(HeaderType.HTTP_REQUEST, HeaderType.HTTP_RESPONSE),
    RPC(HeaderType.RPC_REQUEST, HeaderType.RPC_RESPONSE),
    CMD(HeaderType.CMD_REQUEST, HeaderType.CMD_RESPONSE);

    private final HeaderType requestType;
    private final HeaderType responseType;

    MessageType(HeaderType requestType, HeaderType responseType) {
        this.requestType = requestType;
        this.responseType = responseType;
    }

    /**
     * True only when one constant pairs exactly these two types, e.g. (RPC_REQUEST, RPC_RESPONSE)
     * passes but (RPC_REQUEST, HTTP_RESPONSE) fails.
     */
    public static boolean isValidPair(HeaderType requestType, HeaderType responseType) {
        return Arrays.stream(values())
                .anyMatch(pair ->
                        pair.requestType == requestType && pair.responseType == responseType);
    }

    /**
     * True when no pair uses the type as its response, so ERROR or HTTP_REQUEST give true and
     * CMD_RESPONSE gives false.
     */
    public static boolean isNotResponseType(HeaderType type) {
        return Arrays.stream(values())
                .noneMatch(pair -> pair.responseType == type);
    }

    public static boolean isRequestType(HeaderType requestType) {
        return Arrays.stream(values())
                .anyMatch(pair -> pair.requestType == requestType);
    }
}
