// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour
{
    protected final boolean hasCollision;
    protected final Properties properties;

    protected BlockBehaviour(Properties properties)
    {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    @FunctionalInterface
    public interface StatePredicate { boolean test(BlockState state, Level level, BlockPos pos); }

    @FunctionalInterface
    public interface StateArgumentPredicate<A> { boolean test(BlockState state, Level level, BlockPos pos, A argument); }

    public static class Properties
    {
        public boolean hasCollision = true;
        public boolean canOcclude = true;
        public boolean signalSource;
        public float strength;
        /**
         * This is always true by default. The game's default tests for a full-block collision
         * shape.
         */
        public StatePredicate isRedstoneConductor = (s, l, p) -> true;

        public static Properties of() { return new Properties(); }

        /**
         * mapColor, sound, isValidSpawn, isSuffocating and isViewBlocking drop their argument
         * here. The game keeps each one.
         */
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float strength) { this.strength = strength; return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties isValidSpawn(StateArgumentPredicate<net.minecraft.world.entity.EntityType<?>> predicate) { return this; }
        public Properties isRedstoneConductor(StatePredicate predicate) { isRedstoneConductor = predicate; return this; }
        public Properties isSuffocating(StatePredicate predicate) { return this; }
        public Properties isViewBlocking(StatePredicate predicate) { return this; }
        /** A block that powers the blocks around it, as a block of redstone does. */
        public Properties signalSource() { signalSource = true; return this; }
    }
}
