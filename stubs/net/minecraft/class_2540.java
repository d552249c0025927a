// Stand-in for the game's packet buffer, backed by a netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 method_52983(byte[] bytes) {
        buf.writeBytes(bytes);
        return this;
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public class_2540 method_52979(byte[] bytes) {
        buf.readBytes(bytes);
        return this;
    }
}
