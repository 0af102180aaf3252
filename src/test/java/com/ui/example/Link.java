/*
 * Two End objects belong to the outer Link, and each finds its peer through it. Every send runs
 * the peer's listener on the calling thread, so the peer handles a message before send returns.
 * Each End builds an observer client on a MessageRouter that takes the End's data listener, and a
 * blocking client that talks through exchange.
 */
package com.ui.example;

import com.ui.common.MessageMapper;
import com.ui.messaging.connection.Transport;
import com.ui.messaging.transport.MessageRouter;
import com.ui.rpc.DefaultRpcClient;
import com.ui.rpc.ObserverRpcClient;
import com.ui.rpc.channel.OutboundChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * The caller's part: an in-memory link between two ends. What one end sends reaches the other
 * end's data listener.
 */
public class Link {

    private final End caller = new End();
    private final End answerer = new End();

    public End caller() {
        return caller;
    }

    public End answerer() {
        return answerer;
    }

    /**
     * One end of the link, with the library's classes joined on it as a caller joins them.
     */
    public class End implements OutboundChannel, Transport {

        private final MessageMapper mapper = new MessageMapper();
        private final ObserverRpcClient client;
        private final DefaultRpcClient blockingClient;
        private Consumer<byte[]> dataListener;

        End() {
            // Building the MessageRouter sets this End's data listener, so this must happen before
            // anything is sent to this end.
            this.client = new ObserverRpcClient(this, mapper, new MessageRouter(this, mapper));
            this.blockingClient = new DefaultRpcClient(this::exchange, mapper);
        }

        public ObserverRpcClient client() {
            return client;
        }

        public DefaultRpcClient blockingClient() {
            return blockingClient;
        }

        @Override
        public void setDataListener(Consumer<byte[]> dataListener) {
            this.dataListener = dataListener;
        }

        @Override
        public void send(byte[] data) {
            // Throws NullPointerException if the other end has no listener yet.
            other().dataListener.accept(data);
        }

        /**
         * The blocking channel: sends, and returns the first message the other end sends back
         * meanwhile.
         */
        private Optional<byte[]> exchange(byte[] data) {
            // The regular listener is swapped out so that a reply sent back during send lands in
            // received and does not reach this end's subscribers. The finally block puts the
            // listener back even if send throws, and anything sent back after send returns is
            // routed as usual.
            Consumer<byte[]> listener = dataListener;
            List<byte[]> received = new ArrayList<>();
            dataListener = received::add;
            try {
                send(data);
            } finally {
                dataListener = listener;
            }
            return received.stream().findFirst();
        }

        private End other() {
            // The comparison uses the outer Link's fields, so an End pairs only with the other end
            // of its own Link.
            return this == caller ? answerer : caller;
        }
    }

}
