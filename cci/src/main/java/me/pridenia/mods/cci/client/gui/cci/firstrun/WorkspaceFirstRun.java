/*
 * Shows a single setup window and ends the first run when the user confirms it. When the workspace
 * is set up through method_25426, ViewSetup is placed in a centred window that cannot be docked.
 * The view shows the localised setup text, split into lines at each newline. Its Done button
 * clears the firstRun flag, saves the client config, and calls method_25419 on the workspace.
 */
package me.pridenia.mods.cci.client.gui.cci.firstrun;

import com.google.common.base.Splitter;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.ichunutil.client.gui.bns.Workspace;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * The first-run setup: what the mod needs to get going; Done marks the first run as over and
 * returns to the screen it came from.
 */
public class WorkspaceFirstRun extends Workspace<WorkspaceFirstRun>
{
    public WorkspaceFirstRun(class_437 lastScreen)
    {
        super(lastScreen, class_2561.method_43471("cci.firstRun.setup.name"));
    }

    @Override
    protected void method_25426()
    {
        // The guard opens the setup window only while the workspace holds no windows, so a
        // repeated call keeps the existing window instead of stacking a second one.
        if(windows.isEmpty())
        {
            Window<WorkspaceFirstRun, ViewSetup> window = new Window<>(this);
            window.setView(new ViewSetup(window));
            window.disableDockingEntirely();
            openWindowInCenter(window, 0.8D, 0.8D, true);
        }
        super.method_25426();
    }

    public static class ViewSetup extends View<Window<WorkspaceFirstRun, ViewSetup>>
    {
        public ViewSetup(Window<WorkspaceFirstRun, ViewSetup> parent)
        {
            super(parent, "cci.firstRun.setup.name");
            // The translated text is split at "\n", so each newline in the language entry becomes
            // its own wrapped line.
            ElementTextWrapper info = new ElementTextWrapper(this).setText(Splitter.on("\n").splitToList(class_1074.method_4662("cci.firstRun.setup.info")));
            info.setConstraint(new Constraint(info).left(this, Constraint.Property.Type.LEFT, 5).right(this, Constraint.Property.Type.RIGHT, 5).top(this, Constraint.Property.Type.TOP, 5));
            elements.add(info);

            ElementButton<ViewSetup> done = new ElementButton<>(this, class_1074.method_4662("gui.done"), (button, mouseX, mouseY) -> {
                // The flag is cleared and saved before the workspace call, so the first run
                // already counts as over when the screen goes away.
                ContentCreatorIntegration.configClient.firstRun = false;
                ContentCreatorIntegration.configClient.save();
                // parent is the Window, and its parent is the WorkspaceFirstRun, so method_25419
                // is called on the whole workspace, not just this window.
                parent.parent.method_25419();
            });
            done.setConstraint(new Constraint(done).right(this, Constraint.Property.Type.RIGHT, 5).bottom(this, Constraint.Property.Type.BOTTOM, 5));
            elements.add(done);
        }
    }
}
