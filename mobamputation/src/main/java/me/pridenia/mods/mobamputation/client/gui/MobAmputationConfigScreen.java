/*
 * Settings screen that copies the current Config values into its own fields, lets the user edit
 * them through two numeric text boxes and five on/off toggles, and writes them back only when Done
 * is pressed. Each text box has an input filter and a listener that reparses the text into the
 * matching field on every change, with an upper cap and a fallback to the saved value. Reset only
 * changes the local copies and rebuilds the widgets from them. Cancel and Done both return to the
 * parent screen, but only Done writes to Config and saves both specs.
 */
package me.pridenia.mods.mobamputation.client.gui;

import java.util.function.Consumer;

import me.pridenia.mods.mobamputation.common.core.Config;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class MobAmputationConfigScreen extends Screen {
    private static final Component TITLE = Component.m_237115_("mobamputation.config.title");
    private static final Component AMPUTATED_PART_LIFETIME_LABEL = Component.m_237115_("mobamputation.config.amputated_part_lifetime");
    private static final Component AMPUTATED_PART_LIFETIME_TOOLTIP = Component.m_237115_("mobamputation.config.amputated_part_lifetime.tooltip");
    private static final Component INFINITE_BLOOD_LABEL = Component.m_237115_("mobamputation.config.infinite_blood");
    private static final Component INFINITE_BLOOD_TOOLTIP = Component.m_237115_("mobamputation.config.infinite_blood.tooltip");
    private static final Component ARM_AMPUTATION_LABEL = Component.m_237115_("mobamputation.config.enable_arm_amputation");
    private static final Component HEAD_AMPUTATION_LABEL = Component.m_237115_("mobamputation.config.enable_head_amputation");
    private static final Component LEG_AMPUTATION_LABEL = Component.m_237115_("mobamputation.config.enable_leg_amputation");
    private static final Component ANIMAL_DECAPITATION_LABEL = Component.m_237115_("mobamputation.config.enable_animal_decapitation");
    private static final Component DELAYED_DEATH_AFTER_DECAPITATION_LABEL = Component.m_237115_("mobamputation.config.delayed_death_after_decapitation");
    private static final Component DELAYED_DEATH_AFTER_DECAPITATION_TOOLTIP = Component.m_237115_("mobamputation.config.delayed_death_after_decapitation.tooltip");
    private static final Component RESET_SETTINGS_LABEL = Component.m_237115_("mobamputation.config.reset_settings");
    private static final Component TOGGLE_ON = CommonComponents.f_130653_.m_6881_().m_130940_(ChatFormatting.GREEN);
    private static final Component TOGGLE_OFF = CommonComponents.f_130654_.m_6881_().m_130940_(ChatFormatting.RED);

    private final Screen parent;

    /**
     * Working copies read once at construction; every widget reads and writes these, and Config is
     * touched only in saveAndClose.
     */
    private int amputatedPartLifetimeSeconds = Config.getAmputatedPartLifetimeSeconds();
    private boolean infiniteBloodParticles = Config.CLIENT.infiniteBloodParticles.get();
    private boolean armAmputationEnabled = Config.COMMON.enableArmAmputation.get();
    private boolean headAmputationEnabled = Config.COMMON.enableHeadAmputation.get();
    private boolean legAmputationEnabled = Config.COMMON.enableLegAmputation.get();
    private boolean animalDecapitationEnabled = Config.COMMON.enableAnimalDecapitation.get();
    private double delayedDeathAfterDecapitationSeconds = Config.getHeadlessDeathDelaySeconds();

    private EditBox amputatedPartLifetimeField;
    private EditBox delayedDeathAfterDecapitationField;
    /**
     * Label positions are computed during layout and reused on each draw, because the labels are
     * drawn directly rather than added as widgets.
     */
    private int lifetimeLabelX;
    private int lifetimeLabelY;
    private int delayedDeathLabelX;
    private int delayedDeathLabelY;

    public MobAmputationConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    /**
     * Lays out all widgets top to bottom from a quarter of the screen height. resetSettings calls
     * this again, so the text boxes and toggles are rebuilt from whatever the working fields hold
     * at that moment.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_169413_();

        int centerX = this.f_96543_ / 2;
        int y = this.f_96544_ / 4;
        int buttonWidth = 220;
        int buttonHeight = 20;
        int left = centerX - buttonWidth / 2;

        this.lifetimeLabelX = left;
        this.lifetimeLabelY = y - 12;
        this.amputatedPartLifetimeField = new EditBox(this.f_96547_, left, y, buttonWidth, buttonHeight, AMPUTATED_PART_LIFETIME_LABEL);
        this.amputatedPartLifetimeField.m_94144_(Integer.toString(this.amputatedPartLifetimeSeconds));
        // Only empty or all-digit text gets through, so a minus sign or decimal point can never be
        // typed into this box.
        this.amputatedPartLifetimeField.m_94153_(value -> value.isEmpty() || value.chars().allMatch(Character::isDigit));
        this.amputatedPartLifetimeField.m_257544_(Tooltip.m_257550_(AMPUTATED_PART_LIFETIME_TOOLTIP));
        this.amputatedPartLifetimeField.m_94151_(value -> this.updateLifetimeFieldState());
        this.m_142416_(this.amputatedPartLifetimeField);
        // Run once up front so the stored value and the box agree before any typing happens.
        this.updateLifetimeFieldState();
        y += 28;

        this.m_142416_(this.createToggle(left, y, buttonWidth, buttonHeight, INFINITE_BLOOD_LABEL, INFINITE_BLOOD_TOOLTIP, this.infiniteBloodParticles, value -> this.infiniteBloodParticles = value));
        y += 24;
        this.m_142416_(this.createToggle(left, y, buttonWidth, buttonHeight, ARM_AMPUTATION_LABEL, null, this.armAmputationEnabled, value -> this.armAmputationEnabled = value));
        y += 24;
        this.m_142416_(this.createToggle(left, y, buttonWidth, buttonHeight, HEAD_AMPUTATION_LABEL, null, this.headAmputationEnabled, value -> this.headAmputationEnabled = value));
        y += 24;
        this.m_142416_(this.createToggle(left, y, buttonWidth, buttonHeight, LEG_AMPUTATION_LABEL, null, this.legAmputationEnabled, value -> this.legAmputationEnabled = value));
        y += 24;
        this.m_142416_(this.createToggle(left, y, buttonWidth, buttonHeight, ANIMAL_DECAPITATION_LABEL, null, this.animalDecapitationEnabled, value -> this.animalDecapitationEnabled = value));
        // The larger step leaves room for the delayed-death label, which sits 14 pixels above its
        // box instead of 12.
        y += 34;

        this.delayedDeathLabelX = left;
        this.delayedDeathLabelY = y - 14;
        this.delayedDeathAfterDecapitationField = new EditBox(this.f_96547_, left, y, buttonWidth, buttonHeight, DELAYED_DEATH_AFTER_DECAPITATION_LABEL);
        this.delayedDeathAfterDecapitationField.m_94144_(formatSeconds(this.delayedDeathAfterDecapitationSeconds));
        this.delayedDeathAfterDecapitationField.m_94153_(this::isDecimalInput);
        this.delayedDeathAfterDecapitationField.m_257544_(Tooltip.m_257550_(DELAYED_DEATH_AFTER_DECAPITATION_TOOLTIP));
        this.delayedDeathAfterDecapitationField.m_94151_(value -> this.updateDelayedDeathFieldState());
        this.m_142416_(this.delayedDeathAfterDecapitationField);
        this.updateDelayedDeathFieldState();
        y += 36;

        // Three 68-wide buttons at offsets -106, -34 and +38 leave 4-pixel gaps and span 212
        // pixels centred on centerX (the last one ends at +106).
        int actionButtonWidth = 68;
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), button -> this.saveAndClose())
                .m_252987_(centerX - 106, y, actionButtonWidth, 20)
                .m_253136_());
        this.m_142416_(Button.m_253074_(RESET_SETTINGS_LABEL, button -> this.resetSettings())
                .m_252987_(centerX - 34, y, actionButtonWidth, 20)
                .m_253136_());
        // Cancel goes straight back to the parent, so edits made here are discarded.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), button -> this.m_7379_())
                .m_252987_(centerX + 38, y, actionButtonWidth, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        guiGraphics.m_280614_(this.f_96547_, AMPUTATED_PART_LIFETIME_LABEL, this.lifetimeLabelX, this.lifetimeLabelY, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, DELAYED_DEATH_AFTER_DECAPITATION_LABEL, this.delayedDeathLabelX, this.delayedDeathLabelY, 0xFFFFFF, false);
        // The widgets are drawn after the title and labels.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }

    /**
     * Reparsing first and then rewriting the boxes from the stored values means a blank box is
     * saved as the last accepted value, and the box shows exactly what gets saved.
     */
    private void saveAndClose() {
        this.updateLifetimeFieldState();
        this.amputatedPartLifetimeField.m_94144_(Integer.toString(this.amputatedPartLifetimeSeconds));
        this.updateDelayedDeathFieldState();
        this.delayedDeathAfterDecapitationField.m_94144_(formatSeconds(this.delayedDeathAfterDecapitationSeconds));

        Config.setAmputatedPartLifetimeSeconds(this.amputatedPartLifetimeSeconds);
        Config.CLIENT.infiniteBloodParticles.set(this.infiniteBloodParticles);
        Config.COMMON.enableArmAmputation.set(this.armAmputationEnabled);
        Config.COMMON.enableHeadAmputation.set(this.headAmputationEnabled);
        Config.COMMON.enableLegAmputation.set(this.legAmputationEnabled);
        Config.COMMON.enableAnimalDecapitation.set(this.animalDecapitationEnabled);
        Config.setHeadlessDeathDelaySeconds(this.delayedDeathAfterDecapitationSeconds);

        // Both specs are saved because the settings are split between the client and common
        // configs.
        Config.CLIENT_SPEC.save();
        Config.COMMON_SPEC.save();
        this.m_7379_();
    }

    /**
     * The boolean defaults are written out here, while the two numbers come from Config's default
     * getters. Nothing is saved until Done is pressed.
     */
    private void resetSettings() {
        this.amputatedPartLifetimeSeconds = Config.getDefaultAmputatedPartLifetimeSeconds();
        this.infiniteBloodParticles = false;
        this.armAmputationEnabled = true;
        this.headAmputationEnabled = true;
        this.legAmputationEnabled = true;
        this.animalDecapitationEnabled = false;
        this.delayedDeathAfterDecapitationSeconds = Config.getDefaultHeadlessDeathDelaySeconds();
        this.m_7856_();
    }

    /**
     * Builds a two-state button whose text comes from toggleValue. The consumer only copies the
     * new value into a working field. When tooltip is null, no tooltip is attached.
     */
    private CycleButton<Boolean> createToggle(int x, int y, int width, int height, Component label, Component tooltip, boolean initialValue, Consumer<Boolean> consumer) {
        CycleButton.Builder<Boolean> builder = CycleButton.m_168894_(this::toggleValue)
                .m_168961_(Boolean.TRUE, Boolean.FALSE)
                .m_168948_(initialValue);
        if (tooltip != null) {
            builder = builder.m_232498_(value -> Tooltip.m_257550_(tooltip));
        }
        return builder.m_168936_(x, y, width, height, label, (button, value) -> consumer.accept(value));
    }

    private Component toggleValue(boolean value) {
        return value ? TOGGLE_ON : TOGGLE_OFF;
    }

    /**
     * A blank box leaves the stored value unchanged. Over 300 the text itself is rewritten, so
     * typing 450 shows 300 and stores 300. The digit-only filter still allows digit strings too
     * long for an int: 99999999999 makes parseInt throw, and the value falls back to the saved
     * config value. Mth.m_14045_ is given 1 and 300 as its other arguments, so 0 is handled by
     * that call.
     */
    private void updateLifetimeFieldState() {
        String value = this.amputatedPartLifetimeField.m_94155_();
        if (value.isBlank()) {
            this.amputatedPartLifetimeField.m_94202_(0xE0E0E0);
        } else {
            try {
                int parsed = Integer.parseInt(value);
                if (parsed > 300) {
                    this.amputatedPartLifetimeField.m_94144_(Integer.toString(300));
                    parsed = 300;
                }
                this.amputatedPartLifetimeSeconds = Mth.m_14045_(parsed, 1, 300);
            } catch (NumberFormatException ignored) {
                this.amputatedPartLifetimeSeconds = Config.getAmputatedPartLifetimeSeconds();
            }
            this.amputatedPartLifetimeField.m_94202_(0xE0E0E0);
        }
    }

    /**
     * Follows the same rules as the lifetime box, using doubles with a cap of 30. For example, 45
     * becomes "30" in the box and 30.0 in the field. "." alone passes the filter, but parseDouble
     * throws on it, so the saved value is used; "1." parses as 1.0.
     */
    private void updateDelayedDeathFieldState() {
        String value = this.delayedDeathAfterDecapitationField.m_94155_();
        if (value.isBlank()) {
            this.delayedDeathAfterDecapitationField.m_94202_(0xE0E0E0);
            return;
        }

        try {
            double parsed = Double.parseDouble(value);
            if (parsed > 30.0D) {
                this.delayedDeathAfterDecapitationField.m_94144_(formatSeconds(30.0D));
                parsed = 30.0D;
            }
            this.delayedDeathAfterDecapitationSeconds = Mth.m_14008_(parsed, 0.0D, 30.0D);
        } catch (NumberFormatException ignored) {
            this.delayedDeathAfterDecapitationSeconds = Config.getHeadlessDeathDelaySeconds();
        }
        this.delayedDeathAfterDecapitationField.m_94202_(0xE0E0E0);
    }

    /**
     * Allows digits and at most one decimal point anywhere in the text. A second '.' or any other
     * character such as '-' is rejected, so negatives cannot be entered.
     */
    private boolean isDecimalInput(String value) {
        if (value.isEmpty()) {
            return true;
        }

        boolean seenDecimal = false;
        for (int i = 0; i < value.length(); i++) {
            char character = value.charAt(i);
            if (character == '.') {
                if (seenDecimal) {
                    return false;
                }
                seenDecimal = true;
            } else if (!Character.isDigit(character)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Values within 1e-6 of a whole number print without a fraction (2.0 becomes "2"), so a
     * whole-second delay reads like the integer lifetime box; 2.5 stays "2.5".
     */
    private String formatSeconds(double seconds) {
        if (Math.abs(seconds - Math.rint(seconds)) < 1.0E-6D) {
            return Integer.toString((int) Math.rint(seconds));
        }
        return Double.toString(seconds);
    }
}
