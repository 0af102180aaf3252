package com.ui.rpc;

/**
 * This exception is thrown if there was a missing response message from the remote endpoint.
 */
public class MissingResponseException extends RpcException {

    /**
     * The request id is put in the message so the unanswered request can be traced.
     */
    public MissingResponseException(String requestId) {
        super("Response missing for request - " + requestId);
    }

}
