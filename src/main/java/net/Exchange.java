/*
 * Holds the ExchangeCodec of one exchange, which ExchangeSink and ExchangeSource reach through
 * their owner field.
 */
package net;

import transport.ExchangeCodec;

public class Exchange {
    public final ExchangeCodec codec;

    public Exchange(ExchangeCodec codec) {
        this.codec = codec;
    }
}
