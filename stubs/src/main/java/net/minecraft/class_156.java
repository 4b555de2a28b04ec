// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import java.util.function.Consumer;

/** Util, under its intermediary name. */
public class class_156
{
    private static final class_158 OPERATING_SYSTEM = new class_158();

    public static class_158 method_668() { return OPERATING_SYSTEM; } // getOperatingSystem

    /** OperatingSystem: what it was asked to open (a browser or file manager would show it). */
    public static class class_158
    {
        public final java.util.List<String> opened = new java.util.ArrayList<>();

        public void method_670(String url) { opened.add(url); } // open
        public void method_672(java.io.File file) { opened.add(file.toURI().toString()); } // open
    }

    public static <T> T method_654(T object, Consumer<? super T> consumer) // make
    {
        consumer.accept(object);
        return object;
    }
}
