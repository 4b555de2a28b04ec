// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

import java.util.List;
import java.util.function.Function;

/** A button that steps through its values on each press and reports the new one. */
public class CycleButton<T> extends AbstractWidget
{
    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }
    public interface TooltipSupplier<T> { Tooltip apply(T value); }

    private final List<T> values;
    private final Function<T, Component> valueText;
    private final OnValueChange<T> onValueChange;
    private final TooltipSupplier<T> tooltip;
    private int index;

    CycleButton(int x, int y, int width, int height, Component label, List<T> values, int index, Function<T, Component> valueText, TooltipSupplier<T> tooltip, OnValueChange<T> onValueChange)
    {
        super(x, y, width, height, label);
        this.values = values;
        this.index = index;
        this.valueText = valueText;
        this.tooltip = tooltip;
        this.onValueChange = onValueChange;
        if(tooltip != null) m_257544_(tooltip.apply(values.get(index)));
    }

    public T m_168883_() { return values.get(index); } // getValue

    public void m_5691_() // onPress
    {
        // Always steps forward here, wrapping from the last value to the first; the real button
        // steps back one value while shift is held.
        index = (index + 1) % values.size();
        if(tooltip != null) m_257544_(tooltip.apply(m_168883_()));
        onValueChange.onValueChange(this, m_168883_());
    }

    public static <T> Builder<T> m_168894_(Function<T, Component> valueText) { return new Builder<>(valueText); } // builder

    public static class Builder<T>
    {
        private final Function<T, Component> valueText;
        private List<T> values = List.of();
        private T initialValue;
        private TooltipSupplier<T> tooltip;

        Builder(Function<T, Component> valueText)
        {
            this.valueText = valueText;
        }

        @SafeVarargs
        public final Builder<T> m_168961_(T... values) { this.values = List.of(values); return this; } // withValues
        public Builder<T> m_168948_(T initialValue) { this.initialValue = initialValue; return this; } // withInitialValue
        public Builder<T> m_232498_(TooltipSupplier<T> tooltip) { this.tooltip = tooltip; return this; } // withTooltip

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component label, OnValueChange<T> onValueChange) // create
        {
            int index = initialValue == null ? 0 : Math.max(0, values.indexOf(initialValue));
            return new CycleButton<>(x, y, width, height, label, values, index, valueText, tooltip, onValueChange);
        }
    }
}
