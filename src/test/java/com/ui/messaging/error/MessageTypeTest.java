/*
 * Pins the type checks used when replies arrive. A pair matches only as a request followed by a
 * response of the same kind, and ERROR pairs with nothing. ERROR, requests and events are not
 * responses, and events, logs and errors are not requests.
 */
package com.ui.messaging.error;

import org.junit.jupiter.api.Test;

import static com.ui.common.protocol.headers.HeaderType.*;
import static com.ui.messaging.error.MessageType.*;
import static org.junit.jupiter.api.Assertions.*;

class MessageTypeTest {

    @Test
    void onlyExactPairsMatch() {
        assertTrue(isValidPair(HTTP_REQUEST, HTTP_RESPONSE));
        assertTrue(isValidPair(RPC_REQUEST, RPC_RESPONSE));
        assertTrue(isValidPair(CMD_REQUEST, CMD_RESPONSE));
        assertFalse(isValidPair(HTTP_REQUEST, RPC_RESPONSE));
        // The reversed order fails, so the request's type must come first.
        assertFalse(isValidPair(RPC_RESPONSE, RPC_REQUEST));
        assertFalse(isValidPair(RPC_REQUEST, ERROR));
    }

    @Test
    void errorEventsAndRequestsAreNoResponsesAndOnlyRequestsAwaitOne() {
        assertTrue(isNotResponseType(ERROR));
        assertTrue(isNotResponseType(CMD_REQUEST));
        assertTrue(isNotResponseType(EVENT));
        assertFalse(isNotResponseType(HTTP_RESPONSE));
        assertTrue(isRequestType(RPC_REQUEST));
        assertFalse(isRequestType(EVENT));
        assertFalse(isRequestType(LOG));
        assertFalse(isRequestType(ERROR));
    }

}
