/*
 * Tests the mod through its public registries, damage calls and client rendering, using a world
 * host and a client. start() writes a whitelist rules file and a common TOML before the mod loads
 * once for the whole class. Each test then gets a new server, a connected client and animal
 * decapitation turned on. The helpers spawn mobs, deal arrow damage at chosen points, list gibs,
 * and render into a recording buffer so that drawn cubes and poses can be counted. Config values
 * are shared between tests, so a test that changes one puts it back.
 */
package me.pridenia.mods.mobamputation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import me.pridenia.mods.mobamputation.client.gui.MobAmputationConfigScreen;
import me.pridenia.mods.mobamputation.client.particle.BloodParticle;
import me.pridenia.mods.mobamputation.client.render.RenderGib;
import me.pridenia.mods.mobamputation.common.Limb;
import me.pridenia.mods.mobamputation.common.core.Config;
import me.pridenia.mods.mobamputation.common.entity.GibEntity;
import me.pridenia.mods.mobamputation.common.init.ModEntities;
import me.pridenia.mods.mobamputation.common.init.ModParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ForgeModLoader;
import standin.LevelHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class MobAmputationTest
{
    /**
     * This is static so that the folder written by the static start() stays the same config folder
     * for every test.
     */
    @TempDir
    static Path config;
    Level level;
    Minecraft mc = Minecraft.func_71410_x();

    /** Records what is drawn: one entry a model cube or item, with its pose and colour. */
    record Drawn(Object what, Matrix4f pose, float[] rgba) {}

    /**
     * It returns itself as the consumer for every render type, so every draw from a renderer lands
     * in one list in draw order.
     */
    static class Draws implements MultiBufferSource, VertexConsumer
    {
        final List<Drawn> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(net.minecraft.client.renderer.RenderType type) { return this; }

        @Override
        public void draw(Object what, Matrix4f pose, int packedLight, float[] rgba) { drawn.add(new Drawn(what, pose, rgba)); }
    }

    @BeforeAll
    static void start() throws Exception
    {
        Files.createDirectories(config.resolve("mobamputation"));
        // Under this whitelist, with allowAnyItem false, an iron sword always cuts, the pickaxe
        // tag has chance 0, and items without a rule, such as a stick, cannot cut.
        Files.writeString(config.resolve("mobamputation/amputation_rules.json"), """
                { "mode": "whitelist", "allowAnyItem": false, "items": [
                  { "id": "minecraft:iron_sword", "chance": 1.0 },
                  { "tag": "#minecraft:pickaxes", "chance": 0.0 } ] }""");
        // A chance of 100 for arrows makes each arrow hit on a limb that is still attached cut it,
        // so the shots are deterministic.
        Files.writeString(config.resolve("mobamputation-common.toml"), """
                [amputation]
                projectileChances = ["minecraft:arrow=100"]
                """);
        // The files are written before loading so that the load reads them and not the defaults.
        ForgeModLoader.load(MobAmputation.class, config);
    }

    @BeforeEach
    void startServer()
    {
        level = LevelHost.startServer();
        LevelHost.connectClient();
        // Decapitation defaults to false, and the cow tests need it on in each new server.
        Config.COMMON.enableAnimalDecapitation.set(true);
    }

    private <T extends Mob> T spawn(EntityType<T> type, double x, double z)
    {
        // Mobs spawn at y 64, and the heights the shots aim at are measured from there.
        T mob = type.m_20615_(level);
        mob.m_6034_(x, 64, z);
        level.m_7967_(mob);
        return mob;
    }

    /** An arrow from the shooter arriving at the point, flying along +z. */
    private void shoot(LivingEntity target, LivingEntity shooter, double x, double y, double z)
    {
        Arrow arrow = new Arrow(EntityType.ARROW, level);
        arrow.m_6034_(x, y, z);
        arrow.m_20256_(new Vec3(0, 0, 0.5));
        // This deals 1 damage from an arrow source owned by the shooter. The arrow's x and y pick
        // the limb that is hit.
        target.m_6469_(level.m_269111_().m_269299_(arrow, shooter), 1.0F);
    }

    private List<GibEntity> gibs(Level in)
    {
        // The box covers every mob position the tests use, and every gib in it counts.
        return in.m_6443_(GibEntity.class, new net.minecraft.world.phys.AABB(-100, 0, -100, 100, 300, 100), g -> true);
    }

    private int humanoidCubesDrawn(Zombie clientCopy)
    {
        // A fresh model is built for each call, so the visibility of its parts reflects only this
        // render of the given entity.
        HumanoidModel<Zombie> model = new HumanoidModel<>(HumanoidModel.m_170681_(0F).bake());
        Draws draws = new Draws();
        new LivingEntityRenderer<>(new EntityRendererProvider.Context(), model, 0.5F).m_7392_(clientCopy, 0F, 1F, new PoseStack(), draws, 15);
        // The check is made after rendering: a lost limb may be hidden while the entity is drawn,
        // but these three parts have to be visible again afterwards.
        assertTrue(model.f_102808_.f_104207_ && model.f_102812_.f_104207_ && model.f_102813_.f_104207_, "visibility restored after rendering");
        // An intact zombie draws 7 entries and one with a lost leg draws 6, as the tests below
        // expect.
        return draws.drawn.size();
    }

    @Test
    void registersGibTypeBloodParticlesProvidersRendererAndConfigScreen()
    {
        // The registry lookups have to return the same objects that the mod's own holders give.
        assertSame(ModEntities.GIB.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("mobamputation", "gib")));
        assertSame(ModParticles.RED_BLOOD.get(), ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("mobamputation", "red_blood")));
        assertSame(ModParticles.GREEN_BLOOD.get(), ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("mobamputation", "green_blood")));
        // Green blood has to be backed by a particle provider that makes a BloodParticle.
        assertInstanceOf(BloodParticle.class, mc.f_91061_.m_107370_(ModParticles.GREEN_BLOOD.get(), 0, 70, 0, 0, 0, 0));
        assertInstanceOf(RenderGib.class, EntityRenderers.PROVIDERS.get(ModEntities.GIB.get()).create(new EntityRendererProvider.Context()));
        ConfigScreenHandler.ConfigScreenFactory factory = (ConfigScreenHandler.ConfigScreenFactory)ModLoadingContext.get().extensions.get(ConfigScreenHandler.ConfigScreenFactory.class).get();
        // The factory registered by MobAmputation, applied with a null parent, has to give the
        // settings screen.
        assertInstanceOf(MobAmputationConfigScreen.class, factory.screenFunction().apply(mc, null));
    }

    @Test
    void hitLimbsAreLostByTheRulesAndBecomeGibs()
    {
        Zombie target = spawn(EntityType.ZOMBIE, 0, 0);
        Zombie shooter = spawn(EntityType.ZOMBIE, 0, -10);
        // The sword in the right hand is there to show that a cut arm takes its held item with it.
        target.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));

        shoot(target, shooter, -0.33, 65.1, 0); // the right arm, which holds the sword
        assertEquals(1, gibs(level).size());
        GibEntity arm = gibs(level).get(0);
        assertEquals(Limb.RIGHT_ARM, arm.limb());
        assertSame(Items.IRON_SWORD, arm.armItem().m_41720_(), "the gib keeps what the arm held");
        // Cutting the arm also empties the zombie's main hand.
        assertTrue(target.m_21205_().m_41619_());
        shoot(target, shooter, -0.33, 65.1, 0);
        // A second shot at the same spot finds the arm already gone and makes no gib, even at
        // chance 100.
        assertEquals(1, gibs(level).size(), "a lost limb is not lost again");

        shoot(target, shooter, 0.25, 64.5, 0); // a leg
        // One lost leg scales the movement speed base of 0.25 by 0.75, giving 0.1875.
        assertEquals(0.25 * 0.75, target.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);

        Zombie attacker = spawn(EntityType.ZOMBIE, 0, -2);
        for(ItemStack held : List.of(new ItemStack(Items.STICK), new ItemStack(Items.IRON_PICKAXE)))
        {
            attacker.m_8061_(EquipmentSlot.MAINHAND, held);
            target.m_6469_(level.m_269111_().m_269333_(attacker), 1.0F);
        }
        // The stick has no rule and the pickaxe tag has chance 0, so both swings leave the count
        // at two gibs.
        assertEquals(2, gibs(level).size(), "no rule lets a stick or a pickaxe cut");
        attacker.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        // With the sword's chance of 1.0, this swing takes the head and becomes the third gib.
        target.m_6469_(level.m_269111_().m_269333_(attacker), 1.0F);
        assertEquals(Limb.HEAD, gibs(level).get(2).limb());

        // The default delay of 1.0 s is 20 ticks, so the zombie is still alive after 19 ticks and
        // dies on the 20th.
        for(int tick = 0; tick < 19; tick++) LevelHost.tickServer();
        assertTrue(target.m_6084_());
        LevelHost.tickServer();
        assertFalse(target.m_6084_(), "headless, it dies after the delay");
    }

    @Test
    void animalsLoseOnlyTheirHead()
    {
        Cow cow = spawn(EntityType.COW, 5, 0);
        Zombie shooter = spawn(EntityType.ZOMBIE, 5, -10);
        // A shot at y 64.2 hits low on the cow and cuts nothing, because only an animal's head can
        // be lost.
        shoot(cow, shooter, 5, 64.2, 0);
        assertTrue(gibs(level).isEmpty(), "a cow's legs are not cut");
        shoot(cow, shooter, 5, 65.06, 0);
        assertEquals(GibEntity.Appearance.COW, gibs(level).get(0).appearance());
        // Animals get a 1 tick headless delay, so one tick is enough to kill the cow.
        LevelHost.tickServer();
        assertFalse(cow.m_6084_());
    }

    @Test
    void detachReachesTrackingClientsAndLateTrackersAndClientHidesParts()
    {
        ParticleEngine particles = mc.f_91061_;
        Zombie target = spawn(EntityType.ZOMBIE, 0, 0);
        Zombie shooter = spawn(EntityType.ZOMBIE, 0, -10);
        int before = particles.added.size();
        shoot(target, shooter, 0.25, 64.5, 0);
        // 20 is the default bloodCount, and red blood is used because greenBlood defaults to
        // false.
        assertEquals(20, particles.added.size() - before, "a blood burst");
        assertSame(ModParticles.RED_BLOOD.get(), particles.added.get(before).options());

        LevelHost.logout();
        // Reconnecting creates a new client entity. It has to learn about the lost leg when it
        // starts tracking, or it would draw all 7 entries.
        LevelHost.connectClient();
        Zombie clientCopy = (Zombie)mc.f_91073_.m_6815_(target.m_19879_());
        assertEquals(6, humanoidCubesDrawn(clientCopy), "a late tracker hears of the lost leg");

        target.m_146870_(); // unloaded: the server forgets it and its leg penalty
        // After the zombie is removed, its speed reads the plain base of 0.25 again.
        assertEquals(0.25, target.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
    }

    @Test
    void serverStopForgetsLostLimbs()
    {
        Zombie target = spawn(EntityType.ZOMBIE, 0, 0);
        shoot(target, spawn(EntityType.ZOMBIE, 0, -10), 0.25, 64.5, 0);
        LevelHost.stopServer();
        LevelHost.logout();
        level = LevelHost.startServer();
        // The same entity object goes into the new level. After the stop, the server no longer
        // records its lost leg.
        level.m_7967_(target);
        LevelHost.connectClient();
        assertEquals(7, humanoidCubesDrawn((Zombie)mc.f_91073_.m_6815_(target.m_19879_())), "a new tracker hears of no lost limb");
    }

    @Test
    void bothLegsGoneCollapsesAndDragsDustUntilLogout()
    {
        Zombie target = spawn(EntityType.ZOMBIE, 0, 0);
        Zombie shooter = spawn(EntityType.ZOMBIE, 0, -10);
        // The client copy is taken before the shots, so it has to receive the detach messages
        // while it is already tracking.
        Zombie clientCopy = (Zombie)mc.f_91073_.m_6815_(target.m_19879_());
        Matrix4f standing = bodyPose(clientCopy);
        shoot(target, shooter, 0.25, 64.5, 0);
        shoot(target, shooter, -0.25, 64.5, 0);
        // Stone is placed on the client level beneath the legless zombie so that the dust from
        // dragging has a block to come from.
        mc.f_91073_.m_46597_(new BlockPos(0, 63, 0), Blocks.STONE.m_49966_());
        // Sideways motion of 0.2 per tick gives the client the movement that drags the body.
        clientCopy.m_20256_(new Vec3(0.2, 0, 0));
        int before = mc.f_91061_.added.size();
        for(int tick = 0; tick < 30; tick++) LevelHost.tickClient();
        assertTrue(mc.f_91061_.added.subList(before, mc.f_91061_.added.size()).stream().anyMatch(a -> a.options() instanceof BlockParticleOption), "dust from dragging");
        // The y translation of the drawn entry has to sit exactly 0.84375 below its standing
        // value.
        assertEquals(standing.m31() - 0.84375F, bodyPose(clientCopy).m31(), 1e-5, "fallen by the full drop");

        LevelHost.logout();
        // After logout the same client entity draws all 7 entries again.
        assertEquals(7, humanoidCubesDrawn(clientCopy), "logout forgets the lost limbs");
    }

    private Matrix4f bodyPose(Zombie clientCopy)
    {
        HumanoidModel<Zombie> model = new HumanoidModel<>(HumanoidModel.m_170681_(0F).bake());
        Draws draws = new Draws();
        new LivingEntityRenderer<>(new EntityRendererProvider.Context(), model, 0.5F).m_7392_(clientCopy, 0F, 1F, new PoseStack(), draws, 15);
        // Entry 1 is the second draw, and its pose is compared before and after the collapse.
        return draws.drawn.get(1).pose();
    }

    @Test
    void quadrupedHeadIsHiddenWhileRenderingOnly()
    {
        Cow cow = spawn(EntityType.COW, 5, 0);
        shoot(cow, spawn(EntityType.ZOMBIE, 5, -10), 5, 65.06, 0);
        Cow clientCow = (Cow)mc.f_91073_.m_6815_(cow.m_19879_());
        MeshDefinition mesh = new MeshDefinition();
        // The mesh has only a head cube and a body cube, so an intact cow draws 2 entries and a
        // headless one draws 1.
        mesh.m_171576_().m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4, -4, -6, 8, 8, 6), PartPose.f_171404_);
        mesh.m_171576_().m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-6, -10, -7, 12, 18, 10), PartPose.f_171404_);
        QuadrupedModel<Cow> model = new QuadrupedModel<>(mesh.bake());
        Draws draws = new Draws();
        new LivingEntityRenderer<>(new EntityRendererProvider.Context(), model, 0.7F).m_7392_(clientCow, 0F, 1F, new PoseStack(), draws, 15);
        assertEquals(1, draws.drawn.size());
        draws.drawn.clear();
        // A different cow that still has its head must draw both cubes with the same model, which
        // shows the head was hidden only during the earlier render.
        new LivingEntityRenderer<>(new EntityRendererProvider.Context(), model, 0.7F).m_7392_(spawn(EntityType.COW, 9, 0), 0F, 1F, new PoseStack(), draws, 15);
        assertEquals(2, draws.drawn.size(), "restored for the next cow");
    }

    @Test
    void gibFallsLandsFadesSavesLoadsAndIsDrawn()
    {
        Zombie owner = spawn(EntityType.ZOMBIE, 0, 0);
        // The shovel is held in the off hand, and the left-arm gib below takes it, as the
        // assertions after loading check.
        owner.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.IRON_SHOVEL));
        for(int x = -2; x <= 2; x++) for(int z = -2; z <= 2; z++) level.m_46597_(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
        GibEntity gib = new GibEntity(level, owner, Limb.LEFT_ARM);
        level.m_7967_(gib);

        CompoundTag saved = gib.m_20240_(new CompoundTag());
        GibEntity loaded = ModEntities.GIB.get().m_20615_(level);
        // Saving and loading a new gib has to keep the limb, the owner's UUID and the held item.
        loaded.m_20258_(saved);
        assertEquals(Limb.LEFT_ARM, loaded.limb());
        assertEquals(owner.m_20148_(), loaded.ownerUuid().orElseThrow());
        assertSame(Items.IRON_SHOVEL, loaded.armItem().m_41720_());

        Draws draws = new Draws();
        RenderGib renderer = (RenderGib)EntityRenderers.PROVIDERS.get(ModEntities.GIB.get()).create(new EntityRendererProvider.Context());
        PoseStack pose = new PoseStack();
        renderer.m_7392_(gib, 0F, 0F, pose, draws, 15);
        assertEquals(2, draws.drawn.size(), "the arm and the shovel it held");
        // The pose stack is back to its starting entry after rendering, so every push was matched
        // by a pop.
        assertTrue(pose.m_85851_());
        Draws zombieHead = new Draws(), chickenHead = new Draws();
        renderer.m_7392_(new GibEntity(level, owner, Limb.HEAD), 0F, 0F, pose, zombieHead, 15);
        renderer.m_7392_(new GibEntity(level, spawn(EntityType.CHICKEN, 3, 0), Limb.HEAD), 0F, 0F, pose, chickenHead, 15);
        // The zombie head is the 8x8x8 humanoid box from -4,-8,-4 to 4,0,4.
        assertEquals(new ModelPart.Cube(-4F, -8F, -4F, 4F, 0F, 4F), zombieHead.drawn.get(0).what());
        // The chicken head matches ModelGib's 4x6x3 box, and its two beak boxes make 3 draws in
        // all.
        assertEquals(new ModelPart.Cube(-2F, -6F, -1.5F, 2F, 0F, 1.5F), chickenHead.drawn.get(0).what(), "a chicken's own head, with its beak");
        assertEquals(3, chickenHead.drawn.size());

        // With a ground time of 0 the fade begins on landing. The finally block restores the
        // default of 200 so later tests are not affected.
        Config.COMMON.gibGroundTime.set(0);
        try
        {
            // The gib gets up to 12 ticks to fall from spawn height onto the stone.
            for(int tick = 0; tick < 12 && !gib.m_20096_(); tick++) LevelHost.tickServer();
            assertTrue(gib.m_20096_());
            // It comes to rest at y 64, on top of the stone at y 63.
            assertEquals(64.0, gib.m_20186_(), 1e-9, "lies on the stone");
            // After 10 more ticks the fade is underway, so alpha lies strictly between 0 and 1.
            for(int tick = 0; tick < 10; tick++) LevelHost.tickServer();
            assertTrue(gib.alpha(0F) < 1F && gib.alpha(0F) > 0F, "fading");
            for(int tick = 0; tick < 15; tick++) LevelHost.tickServer();
            // 15 more ticks, 25 after landing in all, are enough for the gib to be removed.
            assertTrue(gib.m_213877_(), "gone after its ground time");
        }
        finally
        {
            Config.COMMON.gibGroundTime.set(200);
        }
    }

    @Test
    void configScreenClampsKeepsUnparsableTextAndSavesResetsOrCancels() throws Exception
    {
        MobAmputationConfigScreen screen = new MobAmputationConfigScreen(null);
        mc.m_91152_(screen);
        List<AbstractWidget> widgets = screen.m_6702_();
        // Widget indexes used here: 0 is the lifetime box in seconds, 1 is the cycle button for
        // infiniteBloodParticles, 6 is the delay box, and 7, 8 and 9 are Done, Reset and Cancel.
        EditBox lifetime = (EditBox)widgets.get(0);
        EditBox delay = (EditBox)widgets.get(6);
        // The box shows 1200 ticks as 60 seconds.
        assertEquals("60", lifetime.m_94155_());
        lifetime.m_94144_("999");
        // 999 is cut to 300 seconds, which is the 6000 tick maximum.
        assertEquals("300", lifetime.m_94155_(), "clamped to its limit");
        lifetime.m_94144_("abc");
        // Text that is not a number is rejected, so the box keeps showing 300.
        assertEquals("300", lifetime.m_94155_(), "only digits are taken");
        delay.m_94144_("2.5");
        ((CycleButton<?>)widgets.get(1)).m_5691_();
        ((Button)widgets.get(9)).m_5691_(); // Cancel
        // Cancel leaves the stored lifetime and the infinite blood switch as they were.
        assertEquals(1200, Config.COMMON.gibTime.get());
        assertFalse(Config.CLIENT.infiniteBloodParticles.get());

        mc.m_91152_(screen = new MobAmputationConfigScreen(null));
        widgets = screen.m_6702_();
        ((EditBox)widgets.get(0)).m_94144_("300");
        ((EditBox)widgets.get(6)).m_94144_(".");
        ((CycleButton<?>)widgets.get(1)).m_5691_();
        ((Button)widgets.get(7)).m_5691_(); // Done
        // Done stores 300 seconds as 6000 ticks.
        assertEquals(6000, Config.COMMON.gibTime.get());
        assertEquals(1.0, Config.COMMON.headlessDeathDelaySeconds.get(), "unparsable text keeps the value");
        assertTrue(Config.CLIENT.infiniteBloodParticles.get());
        // The new value is also written to the common TOML file in the shared config folder.
        assertTrue(Files.readString(config.resolve("mobamputation-common.toml")).contains("gibTime = 6000"));
        // After Done, no screen is left open on the client.
        assertNull(mc.f_91080_);

        mc.m_91152_(screen = new MobAmputationConfigScreen(null));
        ((Button)screen.m_6702_().get(8)).m_5691_(); // Reset
        // Reset puts the boxes back to their defaults, so the lifetime shows 60 again.
        assertEquals("60", ((EditBox)screen.m_6702_().get(0)).m_94155_());
        ((Button)screen.m_6702_().get(7)).m_5691_();
        // Done after Reset saves the defaults, returning gibTime and the infinite blood switch to
        // their starting values for the other tests.
        assertEquals(1200, Config.COMMON.gibTime.get());
        assertFalse(Config.CLIENT.infiniteBloodParticles.get());
    }
}
