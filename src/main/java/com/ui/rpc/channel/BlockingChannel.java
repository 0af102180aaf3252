/*
 * Used by DefaultRpcClient; an empty result makes a request fail as missing its reply.
 */
package com.ui.rpc.channel;

import java.util.Optional;

/**
 * Handed in by the library's caller: sends a message and returns the peer's reply, if any.
 */
public interface BlockingChannel {

    Optional<byte[]> send(byte[] data);

}
