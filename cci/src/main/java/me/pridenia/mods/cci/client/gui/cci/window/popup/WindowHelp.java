/*
 * Builds a help window that cannot be docked: scrollable help text fills the top, and a row of
 * buttons sits along the bottom. The scroll bar and scroll view stop 40 units above the bottom
 * edge, which leaves a band for the 20-high buttons placed 10 units from the bottom. OK removes
 * the window. The stats button shows either a popup or a WorkspaceStatistics-style window,
 * depending on configClient.stats. The setup button swaps the current screen for
 * WorkspaceFirstRun. The debug button sets a flag and shows a popup, and the docs button hands a
 * fixed address to class_156.method_668().method_670.
 */
package me.pridenia.mods.cci.client.gui.cci.window.popup;

import com.google.common.base.Splitter;

import java.util.ArrayList;

import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.client.gui.cci.firstrun.WorkspaceFirstRun;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementScrollBar;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementScrollView;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewPopup;

import net.minecraft.class_1074;
import net.minecraft.class_156;
import net.minecraft.class_310;

import org.jetbrains.annotations.NotNull;

public class WindowHelp extends Window<WorkspaceConfigs, WindowHelp.ViewHelp>
{
    public WindowHelp(WorkspaceConfigs parent)
    {
        super(parent);
        // The view is built here and receives this window, which its button actions later remove
        // or use to reach the owning WorkspaceConfigs.
        setView(new ViewHelp(this));
        disableDockingEntirely();
    }

    public static class ViewHelp extends View<WindowHelp>
    {
        public ViewHelp(@NotNull WindowHelp parent)
        {
            super(parent, "cci.gui.toolbar.help");
            int padding = 3;

            ElementScrollBar scrollBar = new ElementScrollBar(this, ElementScrollBar.Orientation.VERTICAL, 0.6F);
            // Bottom offset 40: a button 10 from the bottom and 20 high ends 30 units up, so 10
            // units stay clear below the scroll area.
            scrollBar.setConstraint(new Constraint(scrollBar)
                    .top(this, Constraint.Property.Type.TOP, padding)
                    .bottom(this, Constraint.Property.Type.BOTTOM, 40)
                    .right(this, Constraint.Property.Type.RIGHT, padding));
            elements.add(scrollBar);

            // The scroll view takes scrollBar as its vertical scroller and spans from the left
            // padding to the bar's left edge, with the bar's top and bottom.
            ElementScrollView list = new ElementScrollView(this).setScrollVertical(scrollBar);
            list.setConstraint(new Constraint(list)
                    .bottom(this, Constraint.Property.Type.BOTTOM, 40)
                    .left(this, Constraint.Property.Type.LEFT, padding)
                    .right(scrollBar, Constraint.Property.Type.LEFT, 0)
                    .top(this, Constraint.Property.Type.TOP, padding));
            elements.add(list);

            {
                ElementTextWrapper chatMessages = new ElementTextWrapper(list);
                chatMessages.setConstraint(Constraint.sizeOnly(chatMessages));
                list.addElement(chatMessages);
                // Each "\n" in the text for "cci.gui.help.info" starts a new line; text without a
                // newline gives a single line.
                chatMessages.setText(Splitter.on("\n").splitToList(class_1074.method_4662("cci.gui.help.info")));
            }

            ElementButton button = new ElementButton(this, class_1074.method_4662("gui.ok"), (btn, mouseX, mouseY) -> getWorkspace().removeWindow(parent));
            button.setSize(60, 20);
            button.setConstraint(new Constraint(button).bottom(this, Constraint.Property.Type.BOTTOM, 10).right(this, Constraint.Property.Type.RIGHT, 10));
            elements.add(button);

            ElementButton buttonStats = new ElementButton(this, "cci.gui.help.stats", (btn, mouseX, mouseY) -> {
                // When configClient.stats is false, only a popup is opened on parent.parent, the
                // WorkspaceConfigs; no statistics window is created.
                if(!ContentCreatorIntegration.configClient.stats)
                {
                    ViewPopup.popup(parent.parent, 0.3D, 110, w -> {}, class_1074.method_4662("cci.gui.stats.statsDisabled"));
                }
                else
                {
                    WindowStatistics window = new WindowStatistics(parent.parent);
                    getWorkspace().openWindowInCenter(window, 0.5D, 0.7D, true);
                    // init is called only after the window has been placed in the workspace at 0.5
                    // by 0.7.
                    window.init();
                }
            });
            buttonStats.setSize(80, 20);
            buttonStats.setConstraint(new Constraint(buttonStats).bottom(this, Constraint.Property.Type.BOTTOM, 10).left(this, Constraint.Property.Type.LEFT, 10));
            elements.add(buttonStats);

            // class_310.method_1551().field_1755 is evaluated as the argument before method_1507
            // runs, so WorkspaceFirstRun receives the screen that was open at click time.
            ElementButton buttonSetup = new ElementButton(this, "cci.firstRun.setup.name", (btn, mouseX, mouseY) -> class_310.method_1551().method_1507(new WorkspaceFirstRun(class_310.method_1551().field_1755)));
            buttonSetup.setSize(80, 20);
            // The bottom-left buttons chain rightward, each 80 wide with 10-unit gaps: stats
            // 10–90, setup 100–180, debug 190–270, docs 280–360.
            buttonSetup.setConstraint(new Constraint(buttonSetup).bottom(this, Constraint.Property.Type.BOTTOM, 10).left(buttonStats, Constraint.Property.Type.RIGHT, 10));
            elements.add(buttonSetup);

            ElementButton buttonDebug = new ElementButton(this, "cci.gui.help.debug", (btn, mouseX, mouseY) -> {
                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Enabling Debug Mode");
                // Nothing in this window clears debugMode again; each click sets it to true and
                // logs the message.
                ContentCreatorIntegration.eventHandlerClient.debugMode = true;
                // The lines are copied into a String array because the popup takes its message
                // lines as trailing String arguments.
                ArrayList<String> stringArray = new ArrayList<>(Splitter.on("\n").splitToList(class_1074.method_4662("cci.command.debug.info")));
                String[] strings = stringArray.toArray(new String[stringArray.size()]);
                ViewPopup.popup(getWorkspace(), 0.8D, 160, class_1074.method_4662("cci.command.debug.on"), w -> {}, strings);
            });
            buttonDebug.setSize(80, 20);
            buttonDebug.setConstraint(new Constraint(buttonDebug).bottom(this, Constraint.Property.Type.BOTTOM, 10).left(buttonSetup, Constraint.Property.Type.RIGHT, 10));
            elements.add(buttonDebug);

            ElementButton buttonDocs = new ElementButton(this, "cci.gui.help.docs", (btn, mouseX, mouseY) -> class_156.method_668().method_670("https://docs.example/"));
            buttonDocs.setSize(80, 20);
            buttonDocs.setConstraint(new Constraint(buttonDocs).bottom(this, Constraint.Property.Type.BOTTOM, 10).left(buttonDebug, Constraint.Property.Type.RIGHT, 10));
            elements.add(buttonDocs);
        }
    }
}
