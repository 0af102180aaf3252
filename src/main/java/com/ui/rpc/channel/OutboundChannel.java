/*
 * The one-way counterpart of BlockingChannel; any reply comes back through a Transport.
 */
package com.ui.rpc.channel;

/**
 * Handed in by the library's caller: sends a message to the peer without waiting.
 */
public interface OutboundChannel {

    void send(byte[] data);

}
