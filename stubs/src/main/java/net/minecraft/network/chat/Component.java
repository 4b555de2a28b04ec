// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network.chat;

/** A chat text: a translation key with its arguments, or literal text. */
public interface Component extends net.minecraft.class_2561
{
    String key();

    Object[] args();

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, new Object[0]); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); } // translatable
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent m_237113_(String text) { return literal(text); } // literal

    /** Translatable text has translatable contents; literal text has plain ones. */
    default ComponentContents getContents() { return args() == null ? new ComponentContents() {} : new net.minecraft.network.chat.contents.TranslatableContents(key(), args()); }

    /** No language is loaded here, so translatable text reads as its key and arguments. */
    default String getString() { return toString(); }

    /**
     * Style and appended parts are dropped here; Minecraft's copy keeps both.
     */
    default MutableComponent m_6881_() { return new MutableComponent(key(), args()); } // copy
}
