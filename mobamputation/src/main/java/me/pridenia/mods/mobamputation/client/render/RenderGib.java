/*
 * Draws a GibEntity, meaning a detached limb, and any item it carries. The texture is chosen from
 * the gib's appearance, and the ModelGib is drawn faded by the gib's alpha. For head gibs the
 * renderer then draws the head item, and for arm gibs the held item. Armor helmets go through
 * Forge's armor model and texture hooks, and fall back to plain item rendering when no humanoid
 * model is returned. Item rendering needs a LivingEntity, which is resolved from the gib's owner
 * UUID or, failing that, the local client player.
 */
package me.pridenia.mods.mobamputation.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import me.pridenia.mods.mobamputation.common.Limb;
import me.pridenia.mods.mobamputation.common.entity.GibEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

public class RenderGib extends EntityRenderer<GibEntity> {
    private static final float HEAD_HELMET_Y_OFFSET = 0.75f;

    private static final ResourceLocation ZOMBIE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/zombie/zombie.png");
    private static final ResourceLocation HUSK_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/zombie/husk.png");
    private static final ResourceLocation DROWNED_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/zombie/drowned.png");
    private static final ResourceLocation ZOMBIE_VILLAGER_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/zombie_villager/zombie_villager.png");
    private static final ResourceLocation SKELETON_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/skeleton/skeleton.png");
    private static final ResourceLocation STRAY_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/skeleton/stray.png");
    private static final ResourceLocation WITHER_SKELETON_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/skeleton/wither_skeleton.png");
    private static final ResourceLocation COW_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/cow/cow.png");
    private static final ResourceLocation PIG_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/pig/pig.png");
    private static final ResourceLocation SHEEP_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/sheep/sheep.png");
    private static final ResourceLocation CHICKEN_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/chicken.png");

    /**
     * One ModelGib instance is reused for every gib this renderer draws.
     */
    private final ModelGib model = new ModelGib();
    private final ItemInHandRenderer itemInHandRenderer;
    /**
     * Built from the f_171165_ model layer. It is the default model handed to Forge's
     * getArmorModel hook for helmets.
     */
    private final HumanoidModel<LivingEntity> armorModel;

    public RenderGib(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0.0f;
        itemInHandRenderer = context.m_234598_();
        armorModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_));
    }

    @Override
    public void m_7392_(GibEntity gib, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float alpha = gib.alpha(partialTick);
        // Returning before any push means no pose or buffer state is touched for a fully faded
        // gib.
        if (alpha <= 0.0f) {
            return;
        }

        poseStack.m_85836_();
        // The order matters: lift by the appearance-specific offset, rotate by the two entity
        // angles, then move up 1.5 and flip X and Y. The model and both item renderers all draw
        // inside this one transformed frame.
        poseStack.m_85837_(0.0D, verticalOffset(gib), 0.0D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(gib.m_146908_()));
        poseStack.m_252781_(Axis.f_252495_.m_252977_(gib.m_146909_()));
        poseStack.m_85837_(0.0D, 1.5D, 0.0D);
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(this.m_5478_(gib)));
        model.renderGib(gib, poseStack, consumer, packedLight, alpha);

        renderHeadItem(gib, poseStack, buffer, packedLight, alpha);
        renderArmItem(gib, poseStack, buffer, packedLight);

        // This pops the outer frame before the super call, so the base renderer works in the
        // untransformed pose.
        poseStack.m_85849_();
        super.m_7392_(gib, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(GibEntity gib) {
        // This switch expression has no default branch, so adding a constant to the appearance
        // enum will not compile until it gets a texture here.
        return switch (gib.appearance()) {
            case ZOMBIE -> ZOMBIE_TEXTURE;
            case HUSK -> HUSK_TEXTURE;
            case DROWNED -> DROWNED_TEXTURE;
            case ZOMBIE_VILLAGER -> ZOMBIE_VILLAGER_TEXTURE;
            case SKELETON -> SKELETON_TEXTURE;
            case STRAY -> STRAY_TEXTURE;
            case WITHER_SKELETON -> WITHER_SKELETON_TEXTURE;
            case PLAYER -> resolvePlayerTexture(gib);
            case COW -> COW_TEXTURE;
            case PIG -> PIG_TEXTURE;
            case SHEEP -> SHEEP_TEXTURE;
            case CHICKEN -> CHICKEN_TEXTURE;
        };
    }

    private ResourceLocation resolvePlayerTexture(GibEntity gib) {
        if (gib.ownerUuid().isPresent() && gib.m_9236_().m_46003_(gib.ownerUuid().get()) instanceof AbstractClientPlayer player) {
            return player.m_108560_();
        }
        // When the owner is absent or not a loaded client player, a UUID still picks a default
        // skin. An ownerless gib uses a fixed name-based UUID, so all such gibs share the same
        // skin every frame.
        UUID uuid = gib.ownerUuid().orElse(UUID.nameUUIDFromBytes("mobamputation".getBytes(StandardCharsets.UTF_8)));
        return DefaultPlayerSkin.m_118627_(uuid);
    }

    /**
     * Head items are drawn only for HEAD gibs with a non-empty stack and a resolvable entity.
     * Every path that pushes a pose pops it before returning.
     */
    private void renderHeadItem(GibEntity gib, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float alpha) {
        if (gib.limb() != Limb.HEAD) {
            return;
        }
        ItemStack headItem = gib.headItem();
        if (headItem.m_41619_()) {
            return;
        }

        LivingEntity renderEntity = resolveRenderEntity(gib);
        if (renderEntity == null) {
            return;
        }

        poseStack.m_85836_();
        model.translateToHead(gib, poseStack);

        // Helmets first try the armor-model path. If renderArmorHelmet returns false, drawing
        // falls through to the generic head-item rendering below. The alpha fade applies only on
        // the armor path.
        if (headItem.m_41720_() instanceof ArmorItem armorItem && armorItem.m_266204_() == ArmorItem.Type.HELMET) {
            if (renderArmorHelmet(renderEntity, headItem, armorItem, poseStack, buffer, packedLight, alpha)) {
                poseStack.m_85849_();
                return;
            }
        }

        CustomHeadLayer.m_174483_(poseStack, false);
        itemInHandRenderer.m_269530_(renderEntity, headItem, ItemDisplayContext.HEAD, false, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    /**
     * Arm items are drawn without the gib's alpha, so a held item does not fade with the limb.
     */
    private void renderArmItem(GibEntity gib, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!gib.limb().isArm()) {
            return;
        }
        ItemStack armItem = gib.armItem();
        if (armItem.m_41619_()) {
            return;
        }

        LivingEntity renderEntity = resolveRenderEntity(gib);
        if (renderEntity == null) {
            return;
        }

        boolean leftHand = gib.limb() == Limb.LEFT_ARM;
        poseStack.m_85836_();
        model.translateToArm(gib, poseStack);
        // The item is shifted 0.1 sideways toward the hand's side and 0.62 along Y. It is then
        // rotated -90° about one axis, and left hands are turned a further 180° about the other,
        // before the handedness flag and display context are chosen to match.
        poseStack.m_85837_(leftHand ? 0.1D : -0.1D, 0.62D, 0.0D);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand ? 180.0f : 0.0f));

        itemInHandRenderer.m_269530_(renderEntity, armItem, leftHand ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, leftHand, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    /**
     * The return value is true when a humanoid armor model was drawn. False tells renderHeadItem
     * to use item rendering instead.
     */
    private boolean renderArmorHelmet(LivingEntity renderEntity, ItemStack headItem, ArmorItem armorItem, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float alpha) {
        // Forge may return an item-specific model here. Otherwise it returns the shared armorModel
        // field, so the visibility changes below persist on that instance between calls.
        Model armorModel = ForgeHooksClient.getArmorModel(renderEntity, headItem, EquipmentSlot.HEAD, this.armorModel);
        if (armorModel instanceof HumanoidModel<?> humanoidModel) {
            HumanoidModel<LivingEntity> headArmorModel = (HumanoidModel<LivingEntity>)humanoidModel;
            setHeadOnlyVisible(headArmorModel);
            poseStack.m_252880_(0.0f, HEAD_HELMET_Y_OFFSET, 0.0f);

            if (headItem.m_41720_() instanceof DyeableLeatherItem dyeableLeatherItem) {
                int color = dyeableLeatherItem.m_41121_(headItem);
                // Packed RGB is split into 0–1 channels. For example, 0xA06540 gives red 160/255 ≈
                // 0.63, green 101/255 ≈ 0.40 and blue 64/255 ≈ 0.25.
                float red = (color >> 16 & 255) / 255.0f;
                float green = (color >> 8 & 255) / 255.0f;
                float blue = (color & 255) / 255.0f;
                // Dyeable helmets take two passes: the base layer tinted with the dye color, then
                // the untinted "overlay" layer drawn on top of it.
                renderArmorModel(renderEntity, headItem, armorItem, headArmorModel, poseStack, buffer, packedLight, red, green, blue, alpha, null);
                renderArmorModel(renderEntity, headItem, armorItem, headArmorModel, poseStack, buffer, packedLight, 1.0f, 1.0f, 1.0f, alpha, "overlay");
                return true;
            }

            renderArmorModel(renderEntity, headItem, armorItem, headArmorModel, poseStack, buffer, packedLight, 1.0f, 1.0f, 1.0f, alpha, null);
            return true;
        }
        return false;
    }

    private void renderArmorModel(LivingEntity renderEntity, ItemStack headItem, ArmorItem armorItem, HumanoidModel<LivingEntity> armorModel, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float red, float green, float blue, float alpha, String type) {
        // The default path is assembled before Forge can replace it. For example, a name value of
        // "leather" with type "overlay" gives textures/models/armor/leather_layer_1_overlay.png,
        // and with a null type it gives leather_layer_1.png.
        String texturePath = "textures/models/armor/" + armorItem.m_40401_().m_6082_() + "_layer_1" + (type == null ? "" : "_" + type) + ".png";
        texturePath = ForgeHooksClient.getArmorTexture(renderEntity, headItem, texturePath, EquipmentSlot.HEAD, type);
        ResourceLocation texture = ResourceLocation.m_135820_(texturePath);
        // m_135820_ yields null for a path it rejects. In that case this layer is skipped rather
        // than drawn with a missing texture.
        if (texture == null) {
            return;
        }

        VertexConsumer consumer = ItemRenderer.m_115184_(buffer, RenderType.m_110473_(texture), false, headItem.m_41790_());
        armorModel.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, red, green, blue, alpha);
    }

    /**
     * All parts are hidden first, then only f_102808_ and f_102809_ are shown again. This way a
     * helmet draws no body, arm or leg pieces.
     */
    private static void setHeadOnlyVisible(HumanoidModel<?> armorModel) {
        armorModel.m_8009_(false);
        armorModel.f_102808_.f_104207_ = true;
        armorModel.f_102809_.f_104207_ = true;
    }

    /**
     * Lookup order: first the owner UUID through m_46003_, then any LivingEntity within 16 blocks
     * of the gib's box whose m_20148_ matches that UUID. The last resort is the client's f_91074_,
     * which can be null, and callers return early on null.
     */
    private static LivingEntity resolveRenderEntity(GibEntity gib) {
        if (gib.ownerUuid().isPresent()) {
            if (gib.m_9236_().m_46003_(gib.ownerUuid().get()) instanceof LivingEntity living) {
                return living;
            }
            for (Entity entity : gib.m_9236_().m_6249_(gib, gib.m_20191_().m_82400_(16.0D), entity -> entity instanceof LivingEntity livingEntity && livingEntity.m_20148_().equals(gib.ownerUuid().get()))) {
                if (entity instanceof LivingEntity living) {
                    return living;
                }
            }
        }
        return Minecraft.m_91087_().f_91074_;
    }

    /**
     * Head gibs sit higher than other limbs. A cow head is lifted 0.3125, a chicken head 0.125 and
     * any other head 0.25. Non-head limbs are lifted 0.0625 for skeleton appearances and 0.125
     * otherwise.
     */
    private static double verticalOffset(GibEntity gib) {
        if (gib.limb() == Limb.HEAD) {
            return switch (gib.appearance()) {
                case COW -> 0.3125D;
                case CHICKEN -> 0.125D;
                default -> 0.25D;
            };
        }
        return GibEntity.isSkeletonAppearance(gib.appearance()) ? 0.0625D : 0.125D;
    }
}
