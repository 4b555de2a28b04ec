/*
 * A client copy starts with no blocks and, on its client ticks, asks the server for them at most
 * once. The server side packs rotation and block entries with getEntitySaveForNetwork, and
 * applyBlockDataFromNetwork rebuilds the client's list and marks it set up. getBlocksForRender
 * hands out that same list, so callers add or read entries on it directly.
 */
package me.pridenia.mods.ichunutil.common.entity;

import me.pridenia.mods.gravitygun.common.GravityGun;
import me.pridenia.mods.ichunutil.common.packet.mod.PacketRequestBlockEntityData;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.List;

/** An entity made of blocks, each drawn at its offset from the entity; the server sends the blocks to clients on request. */
public class EntityBlock extends Entity
{
    public static EntityType<EntityBlock> ENTITY_TYPE;

    /** True once the blocks arrived from the server. */
    public boolean setup;
    /**
     * Keeps the request to one per entity even when no reply arrives, which the late job in
     * Example depends on.
     */
    private boolean requestedData;
    public boolean canRotate;
    public float prevRotYaw, rotYaw;
    public float prevRotPitch, rotPitch;
    private final List<BlockRenderEntry> blocks = new ArrayList<>();

    public EntityBlock(EntityType<?> type, World world)
    {
        super(type, world);
    }

    /** On the client, an entity without its blocks asks the server for them once. */
    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        if(field_70170_p.field_72995_K && !setup && !requestedData)
        {
            // Set before sending, so that no later tick can send a second request.
            requestedData = true;
            GravityGun.channel.sendToServer(new PacketRequestBlockEntityData(this));
        }
    }

    public boolean hasBlocksToRender()
    {
        return !blocks.isEmpty();
    }

    public List<BlockRenderEntry> getBlocksForRender()
    {
        // Returns the live list, not a copy, so adding to it changes what is sent and drawn.
        return blocks;
    }

    public boolean getCanRotate()
    {
        return canRotate;
    }

    /**
     * Writes the rotation flag, yaw, pitch and one compound per block under blocks. Previous
     * angles are not sent.
     */
    public CompoundNBT getEntitySaveForNetwork()
    {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74757_a("canRotate", canRotate);
        tag.func_74776_a("rotYaw", rotYaw);
        tag.func_74776_a("rotPitch", rotPitch);
        ListNBT list = new ListNBT();
        for(BlockRenderEntry entry : blocks)
        {
            CompoundNBT block = new CompoundNBT();
            block.func_218657_a("state", NBTUtil.func_190009_a(entry.state));
            block.func_74780_a("relX", entry.relX);
            block.func_74780_a("relY", entry.relY);
            block.func_74780_a("relZ", entry.relZ);
            list.add(block);
        }
        tag.func_218657_a("blocks", list);
        return tag;
    }

    public void applyBlockDataFromNetwork(CompoundNBT tag)
    {
        canRotate = tag.func_74767_n("canRotate");
        // The previous angles are set equal to the received ones, so the first interpolated frame
        // does not turn from a stale angle.
        prevRotYaw = rotYaw = tag.func_74760_g("rotYaw");
        prevRotPitch = rotPitch = tag.func_74760_g("rotPitch");
        // Clearing first makes a repeated message replace the blocks rather than append them. For
        // example, receiving the same three-block message twice still leaves three entries.
        blocks.clear();
        ListNBT list = tag.func_150295_c("blocks", 10);
        for(int i = 0; i < list.size(); i++)
        {
            CompoundNBT block = list.func_150305_b(i);
            blocks.add(new BlockRenderEntry(NBTUtil.func_190008_d(block.func_74775_l("state")), block.func_74769_h("relX"), block.func_74769_h("relY"), block.func_74769_h("relZ")));
        }
        // Set only after the list is rebuilt, so an entity with setup true already holds the
        // received blocks.
        setup = true;
    }

    /**
     * A block state together with its offset from the entity, with every field final.
     */
    public static class BlockRenderEntry
    {
        public final BlockState state;
        public final double relX, relY, relZ;

        public BlockRenderEntry(BlockState state, double relX, double relY, double relZ)
        {
            this.state = state;
            this.relX = relX;
            this.relY = relY;
            this.relZ = relZ;
        }
    }
}
