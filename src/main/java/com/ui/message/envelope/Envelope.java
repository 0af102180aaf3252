package com.ui.message.envelope;

import com.ui.common.protocol.headers.Header;

/**
 * A header and the body it describes, as one message.
 */
public record Envelope<T>(Header header, T body) {
}
