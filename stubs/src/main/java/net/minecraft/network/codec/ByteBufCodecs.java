// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

import java.util.ArrayList;
import java.util.List;

public class ByteBufCodecs
{
    public static StreamCodec<FriendlyByteBuf, String> stringUtf8(int maxLength)
    {
        return StreamCodec.of((buf, s) -> buf.writeUtf(s, maxLength), buf -> buf.readUtf(maxLength));
    }

    /** A var-int count, then each element; a count over the limit is refused. */
    public static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize)
    {
        return codec -> StreamCodec.of((buf, list) -> {
            if(list.size() > maxSize) throw new IllegalArgumentException("List size " + list.size() + " is larger than allowed " + maxSize);
            buf.m_130130_(list.size());
            for(V v : list) codec.encode(buf, v);
        }, buf -> {
            int size = buf.m_130242_();
            if(size > maxSize) throw new IllegalArgumentException("List size " + size + " is larger than allowed " + maxSize);
            List<V> list = new ArrayList<>(size);
            for(int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
