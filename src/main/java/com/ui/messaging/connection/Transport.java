/*
 * The incoming side of the link; a MessageRouter registers its listener here once, when it is
 * built.
 */
package com.ui.messaging.connection;

import java.util.function.Consumer;

/**
 * Handed in by the library's caller: passes every message that arrives from the peer to the
 * data listener.
 */
public interface Transport {

    void setDataListener(Consumer<byte[]> dataListener);

}
