/*
 * Checks one response header against the request it answers. A remote ERROR response is rethrown
 * as RemoteErrorException; otherwise the pair of types must appear in MessageType, or an
 * InvalidTypeException is thrown.
 */
package com.ui.messaging.error;

import com.ui.common.protocol.headers.Header;
import com.ui.common.protocol.headers.HeaderType;
import com.ui.common.protocol.headers.error.ErrorHeader;
import com.ui.messaging.RemoteErrorException;

/**
 * Accepts request and response headers and tries to validate response according to
 * it's semantical meaning and connected request type
 */
public class ResponseValidator {

    private final Header requestHeader;
    private final Header responseHeader;

    public ResponseValidator(Header requestHeader, Header responseHeader) {
        this.requestHeader = requestHeader;
        this.responseHeader = responseHeader;
    }

    /**
     * The error check runs first because ERROR belongs to no MessageType pair; reversed, a remote
     * error would be reported as a type mismatch and lose its text and code.
     */
    public void validate() throws MessageException {
        throwIfError();
        checkTypePair();
    }

    private void throwIfError() {
        if (responseHeader.type() == HeaderType.ERROR) {
            // The cast relies on every header of type ERROR being an ErrorHeader;
            // RemoteErrorException must be unchecked, since this method declares no throws.
            ErrorHeader errorHeader = (ErrorHeader) this.responseHeader;
            throw new RemoteErrorException(errorHeader.getText(), errorHeader.getCode());
        }
    }

    private void checkTypePair() throws InvalidTypeException {
        HeaderType requestType = requestHeader.type();
        HeaderType responseType = responseHeader.type();
        if (!MessageType.isValidPair(requestType, responseType)) {
            // Names both types and the response id, e.g. "HTTP_RESPONSE is not valid response type
            // for RPC_REQUEST, id - abc".
            String msg = responseType + " is not valid response type for " + requestType + ", id - " + responseHeader.id();
            throw new InvalidTypeException(msg);
        }
    }

}
