/*
 * Sends a serialized envelope over a blocking channel and turns the optional reply into an already
 * completed future, after deserializing and validating it through the shared responseMapper. A
 * missing reply is an error only for request-type messages; other messages return null instead of
 * a future.
 */
package com.ui.rpc;

import com.ui.common.MessageMapper;
import com.ui.message.envelope.Envelope;
import com.ui.common.protocol.headers.Header;
import com.ui.rpc.channel.BlockingChannel;
import com.ui.messaging.error.MessageType;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class DefaultRpcClient implements RpcClient {

    private final BlockingChannel transport;
    private final MessageMapper mapper;

    public DefaultRpcClient(BlockingChannel transport, MessageMapper mapper) {
        this.transport = transport;
        this.mapper = mapper;
    }

    @Override
    public <I, O> CompletableFuture<Envelope<O>> sendRequest(Envelope<I> request, Class<O> responseBodyType) {

        byte[] reqBytes = mapper.serialize(request);
        Optional<byte[]> res = transport.send(reqBytes);
        Header requestHeader = request.header();

        // Both failures reach the caller synchronously rather than as a failed future: validation
        // throws RpcException inside map, and a missing reply throws MissingResponseException.
        return res.map(responseMapper(requestHeader, responseBodyType, mapper))
                .map(CompletableFuture::completedFuture).orElseGet(() -> {
                    if (MessageType.isRequestType(request.header().type()))
                        throw new MissingResponseException(requestHeader.id());
                    else return null;
                });

    }

}
