/*
 * Loads the glass mod, starts a server and expects the "glasstest" command, run at permission
 * level 4, to fail with a syntax error because it is not registered.
 */
package me.pridenia.mods.glass;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import org.junit.jupiter.api.Test;
import standin.NeoHost;

import static org.junit.jupiter.api.Assertions.*;

/** Without glass.devtest there is no /glasstest. */
class NoDevTestTest
{
    @Test
    void glassTestCommandDoesNotExist()
    {
        NeoHost.load(GeneralLaymansAestheticSpyingScreen.class);
        NeoHost.startServer();
        assertThrows(CommandSyntaxException.class, () -> NeoHost.runCommand("glasstest", 4));
    }
}
