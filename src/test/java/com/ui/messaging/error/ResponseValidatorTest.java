/*
 * Checks how a reply is judged against the command request it answers. An ERROR reply raises
 * RemoteErrorException with the peer's text and code, a CMD_RESPONSE passes, and any other reply
 * type raises InvalidTypeException.
 */
package com.ui.messaging.error;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.error.ErrorCode;
import com.ui.messaging.RemoteErrorException;
import com.ui.messaging.factory.MessageFactory;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ResponseValidatorTest {

    private final Header request = MessageFactory.newCommandRequest();

    @Test
    void errorReplyIsRemoteErrorBeforeAnyPairCheck() {
        Header error = MessageFactory.newCommandError("refused", ErrorCode.INVALID_TYPE);

        RemoteErrorException remote = assertThrows(RemoteErrorException.class,
                () -> new ResponseValidator(request, error).validate());
        assertEquals("refused", remote.errorText());
        assertEquals(ErrorCode.INVALID_TYPE, remote.errorCode());
    }

    @Test
    void onlyThePairedReplyTypePasses() throws MessageException {
        new ResponseValidator(request, MessageFactory.newCommandResponse(request.id(), 0)).validate();

        Header wrong = MessageFactory.newHttpResponse(request.id(), 200);
        InvalidTypeException invalid = assertThrows(InvalidTypeException.class,
                () -> new ResponseValidator(request, wrong).validate());
        // The exception turns into an ERROR header with the request's id, the form in which the
        // refusal goes back to the peer.
        assertEquals(ErrorCode.INVALID_TYPE, invalid.toErrorHeader(request.id()).getCode());
    }

}
