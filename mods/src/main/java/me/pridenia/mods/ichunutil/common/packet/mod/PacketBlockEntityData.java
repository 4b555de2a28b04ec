/*
 * Carries an entity id and a CompoundNBT to the client and hands the tag to the matching
 * EntityBlock. process drops packets that arrive off the client side or that have a null tag.
 * Otherwise it queues work that runs applyOnClient only in a client distribution. When the entity
 * is not yet an EntityBlock, scheduleApplyRetry re-queues the lookup through func_212871_a_ while
 * a counter counts down.
 */
package me.pridenia.mods.ichunutil.common.packet.mod;

import me.pridenia.mods.ichunutil.common.entity.EntityBlock;
import me.pridenia.mods.ichunutil.common.network.AbstractPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketBlockEntityData extends AbstractPacket
{
    public int id;
    public CompoundNBT tag;

    public PacketBlockEntityData()
    {
    }

    public PacketBlockEntityData(int id, CompoundNBT tag)
    {
        this.id = id;
        this.tag = tag;
    }

    @Override
    public void writeTo(PacketBuffer buf)
    {
        // readFrom reads the same fields in the same order, int first, so both methods must change
        // together.
        buf.writeInt(this.id);
        buf.func_150786_a(this.tag);
    }

    @Override
    public void readFrom(PacketBuffer buf)
    {
        this.id = buf.readInt();
        this.tag = buf.func_150793_b();
    }

    @Override
    public void process(NetworkEvent.Context context)
    {
        if (context.getDirection().getReceptionSide() != LogicalSide.CLIENT || this.tag == null)
        {
            return;
        }

        // The nested supplier keeps applyOnClient, which touches Minecraft, behind DistExecutor so
        // it runs only in a client distribution.
        context.enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> applyOnClient(this.id, this.tag)
            )
        );
    }

    @SuppressWarnings("resource")
    private static void applyOnClient(int entityId, CompoundNBT data)
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null)
        {
            return;
        }

        final Entity ent = mc.field_71441_e.func_73045_a(entityId);
        if (ent instanceof EntityBlock)
        {
            ((EntityBlock)ent).applyBlockDataFromNetwork(data);
            return;
        }

        // With 20 retries there are up to 21 lookups in all: this one, plus one for each scheduled
        // task as the counter runs down to 0.
        scheduleApplyRetry(mc, entityId, data, 20);
    }

    /** Re-schedules on the client thread, up to attemptsLeft times, until the entity is present in the world.
     */
    private static void scheduleApplyRetry(Minecraft mc, int entityId, CompoundNBT data, int attemptsLeft)
    {
        // Stops once the counter is spent, so zero or negative input schedules nothing.
        if (attemptsLeft <= 0)
        {
            return;
        }
        mc.func_212871_a_(() ->
        {
            // A null field_71441_e ends the chain with no further retries.
            if (mc.field_71441_e == null)
            {
                return;
            }
            final Entity ent = mc.field_71441_e.func_73045_a(entityId);
            if (ent instanceof EntityBlock)
            {
                ((EntityBlock)ent).applyBlockDataFromNetwork(data);
            }
            else
            {
                scheduleApplyRetry(mc, entityId, data, attemptsLeft - 1);
            }
        });
    }
}
