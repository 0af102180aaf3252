/*
 * Static helpers that differ only in the body's static type. All three build the same Envelope,
 * and MessageMapper looks at the body's runtime class, not at which helper built it.
 */
package com.ui.message.envelope.header;

import com.ui.common.protocol.headers.Header;
import com.ui.message.envelope.Envelope;

/**
 * Wraps a body with its header. The body kind decides how MessageMapper writes it.
 */
public final class EnvelopeFactory {

    private EnvelopeFactory() {
    }

    public static Envelope<String> ofString(Header header, String body) {
        return ofObject(header, body);
    }

    public static Envelope<byte[]> ofBytes(Header header, byte[] body) {
        return ofObject(header, body);
    }

    public static <T> Envelope<T> ofObject(Header header, T body) {
        return new Envelope<>(header, body);
    }

}
