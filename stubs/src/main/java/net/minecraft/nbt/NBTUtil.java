// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.nbt;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class NBTUtil
{
    public static CompoundNBT func_190009_a(BlockState state) // writeBlockState
    {
        CompoundNBT tag = new CompoundNBT();
        // Only Name is written, without the game's Properties tag, so reading it back gives the
        // block's default state.
        tag.func_74778_a("Name", state.func_177230_c().getRegistryName().toString());
        return tag;
    }

    public static BlockState func_190008_d(CompoundNBT tag) // readBlockState
    {
        Block block = tag.func_74764_b("Name") ? ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.func_74779_i("Name"))) : null;
        return (block == null ? Blocks.field_150350_a : block).func_176223_P();
    }
}
