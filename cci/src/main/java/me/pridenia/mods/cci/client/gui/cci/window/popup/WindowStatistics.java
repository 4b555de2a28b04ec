/*
 * Builds a statistics window that cannot be docked. It lists the entries of
 * EventHandler.stats.stats as read once while the view is constructed, so the list does not change
 * while the window stays open. A header row comes first, followed by either a single "none" row or
 * one row per entry, with blank spacer rows at each change of layer and once after the last entry.
 * The reset button closes the window, calls EventHandler.resetStats and shows a confirmation
 * popup, while a footer text fills the gap between the list and the buttons.
 */
package me.pridenia.mods.cci.client.gui.cci.window.popup;

import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.event.Statistics;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementScrollBar;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewPopup;

import net.minecraft.class_1074;

import org.jetbrains.annotations.NotNull;

public class WindowStatistics extends Window<WorkspaceConfigs, WindowStatistics.ViewHelp>
{
    public WindowStatistics(WorkspaceConfigs parent)
    {
        super(parent);
        setView(new ViewHelp(this));
        disableDockingEntirely();
    }

    public static class ViewHelp extends View<WindowStatistics>
    {
        public ViewHelp(@NotNull WindowStatistics parent)
        {
            super(parent, "cci.gui.button.stats");
            int padding = 3;

            ElementScrollBar scrollBar = new ElementScrollBar(this, ElementScrollBar.Orientation.VERTICAL, 0.6F);
            // The bottom offset of 55, rather than 40, leaves room for the footer text under the
            // list as well as the 20-high buttons 10 units from the bottom.
            scrollBar.setConstraint(new Constraint(scrollBar)
                    .top(this, Constraint.Property.Type.TOP, padding)
                    .bottom(this, Constraint.Property.Type.BOTTOM, 55)
                    .right(this, Constraint.Property.Type.RIGHT, padding));
            elements.add(scrollBar);

            ElementList<?, String> list = new ElementList<>(this);
            list.setScrollVertical(scrollBar);
            list.setTooltip(class_1074.method_4662("cci.gui.stats.tooltip"));
            list.setConstraint(new Constraint(list)
                    .bottom(this, Constraint.Property.Type.BOTTOM, 55)
                    .left(this, Constraint.Property.Type.LEFT, padding)
                    .right(scrollBar, Constraint.Property.Type.LEFT, 0)
                    .top(this, Constraint.Property.Type.TOP, padding));
            elements.add(list);

            // The header row is added in every case, before any event rows.
            list.addItem("").addTextWrapper(class_1074.method_4662("cci.gui.stats.header"));

            if(EventHandler.stats.stats.isEmpty())
            {
                list.addItem("").addTextWrapper(class_1074.method_4662("cci.gui.stats.eventNone")).setBorderSize(0);
            }
            else
            {
                // Starting from null makes the first entry always differ, so a spacer precedes the
                // first layer group. Layers A, A, B give: spacer, A, A, spacer, B, then the
                // closing spacer. Only adjacent repeats are grouped, so A, B, A gets a spacer
                // before each of the three rows.
                String lastLayer = null;
                for(Statistics.Info info : EventHandler.stats.stats)
                {
                    if(!info.layer.equals(lastLayer)) //this is for padding in between event layers
                    {
                        lastLayer = info.layer;
                        list.addItem("").addTextWrapper("").setBorderSize(0);
                    }

                    if(info.amount != null)
                    {
                        // Whole amounts print with no decimals (3.0 gives "3"), and others print
                        // with two decimals (2.5 gives "2.50", using the default locale's
                        // separator).
                        String amount = info.amount.doubleValue() == Math.floor(info.amount.doubleValue()) ? Integer.toString(info.amount.intValue()) : String.format("%.2f", info.amount);
                        list.addItem("").addTextWrapper(class_1074.method_4662("cci.gui.stats.eventAmount", info.count, info.layer, info.type, amount)).setBorderSize(0);
                    }
                    else
                    {
                        // Entries without an amount use a separate key that takes only count,
                        // layer and type.
                        list.addItem("").addTextWrapper(class_1074.method_4662("cci.gui.stats.event", info.count, info.layer, info.type)).setBorderSize(0);
                    }
                }

                list.addItem("").addTextWrapper("").setBorderSize(0); //and an extra one at the end of the event layer
            }

            ElementButton button = new ElementButton(this, class_1074.method_4662("gui.ok"), (btn, mouseX, mouseY) -> getWorkspace().removeWindow(parent));
            button.setSize(60, 20);
            button.setConstraint(new Constraint(button).bottom(this, Constraint.Property.Type.BOTTOM, 10).right(this, Constraint.Property.Type.RIGHT, 10));
            elements.add(button);

            ElementButton buttonReset = new ElementButton(this, "cci.gui.stats.reset", (btn, mouseX, mouseY) -> {
                // The window is removed before the stats are reset, so its rows built from the old
                // data are gone when the confirmation popup appears.
                getWorkspace().removeWindow(parent);
                EventHandler.resetStats();

                ViewPopup.popup(getWorkspace(), 0.5D, 120, w -> {}, class_1074.method_4662("cci.gui.stats.resetFull"));
            });
            buttonReset.setSize(60, 20);
            buttonReset.setConstraint(new Constraint(buttonReset).bottom(this, Constraint.Property.Type.BOTTOM, 10).left(this, Constraint.Property.Type.LEFT, 10));
            elements.add(buttonReset);

            ElementTextWrapper text = new ElementTextWrapper(this);
            text.setText(class_1074.method_4662("cci.gui.stats.footer"));
            // The footer sits 3 units below the list's bottom, inset 5 from the list's left edge
            // and 10 from its right.
            text.setConstraint(new Constraint(text).top(list, Constraint.Property.Type.BOTTOM, 3).left(list, Constraint.Property.Type.LEFT, 5).right(list, Constraint.Property.Type.RIGHT, 10));
            elements.add(text);
        }
    }
}
