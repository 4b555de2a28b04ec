/*
 * Shows a popup listing every socket held in SocketHandler.sockets, one row per socket with its
 * type and id on the left and a "connected" or "ERROR" status on the right. Two buttons reconnect
 * or disconnect sockets: when class_437.method_25442() is true they act on every socket, and
 * otherwise only on the selected rows. The rows are built by repopulate the first time init runs
 * and rebuilt after each button action. Between rebuilds, tick rewrites only the status text,
 * every tenth tick.
 */
package me.pridenia.mods.cci.client.gui.cci.window.popup;

import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementScrollBar;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewPopup;

import net.minecraft.class_1074;
import net.minecraft.class_437;

import org.jetbrains.annotations.NotNull;

public class WindowConnections extends Window<WorkspaceConfigs, WindowConnections.ViewConnections>
{
    public WindowConnections(WorkspaceConfigs parent)
    {
        super(parent);
        setView(new ViewConnections(this));
        disableDockingEntirely();
    }

    public static class ViewConnections extends View<WindowConnections>
    {
        public ElementList<ViewConnections, ISocket> list;

        /**
         * init can run more than once, so this flag lets only the first call fill the list; later
         * rebuilds come from the button handlers.
         */
        public boolean hasInit;

        /**
         * Counts calls to tick and gates the status refresh to every tenth call.
         */
        public int tick;

        public ViewConnections(@NotNull WindowConnections parent) {
            super(parent, "cci.gui.connections.title");

            int padding = 3;
            ElementScrollBar sv = new ElementScrollBar(this, ElementScrollBar.Orientation.VERTICAL, 0.6F);
            // Scroll bar and list both stop 40 above the bottom edge, while the buttons sit 10
            // above it and are 20 tall, which leaves a 10-pixel gap (40 - 10 - 20) between the
            // list and the buttons.
            sv.setConstraint(new Constraint(sv)
                    .top(this, Constraint.Property.Type.TOP, padding)
                    .bottom(this, Constraint.Property.Type.BOTTOM, 40)
                    .right(this, Constraint.Property.Type.RIGHT, padding));
            elements.add(sv);

            list = new ElementList<ViewConnections, ISocket>(this);
            // The list's right edge is tied to the scroll bar's left edge, so the bar sits beside
            // the rows rather than over them.
            list.setScrollVertical(sv)
                    .setConstraint(new Constraint(list)
                            .bottom(this, Constraint.Property.Type.BOTTOM, 40)
                            .left(this, Constraint.Property.Type.LEFT, padding)
                            .right(sv, Constraint.Property.Type.LEFT, 0)
                            .top(this, Constraint.Property.Type.TOP, padding));
            elements.add(list);

            //buttons
            ElementButton button = new ElementButton(this, class_1074.method_4662("gui.ok"), (btn, mouseX, mouseY) -> getWorkspace().removeWindow(parent));
            button.setSize(60, 20);
            button.setConstraint(new Constraint(button)
                    .bottom(this, Constraint.Property.Type.BOTTOM, 10)
                    .right(this, Constraint.Property.Type.RIGHT, 10));
            elements.add(button);

            // Clicking the OK button removes this window from its workspace, which closes the
            // popup.
            ElementButton buttonRecon = new ElementButton(this, "cci.gui.connections.reconnect", (btn, mouseX, mouseY) -> {
                if(class_437.method_25442())
                {
                    // All sockets are killed before being initialised again with the same null and
                    // -1 pair; only a failed initialise raises a popup, since the kill result is
                    // ignored.
                    SocketHandler.killSockets(null, -1);
                    if(!SocketHandler.initialiseSockets(null, -1))
                    {
                        ViewPopup.popup(getWorkspace(), 0.4D, 120D, (window -> {
                        }), class_1074.method_4662("cci.command.reconnect.failed", "all"));
                    }
                }
                else {
                    // Each selected row is handled on its own, passing its socket type in lower
                    // case, so one failure shows one popup without stopping the other rows.
                    for(ElementList.Item<?> item : list.items)
                    {
                        if(item.selected)
                        {
                            ISocket socket = (ISocket)item.getObject();
                            if(!SocketHandler.initialiseSockets(socket.getSocketType().toLowerCase(), socket.getSocketId()))
                            {
                                ViewPopup.popup(getWorkspace(), 0.4D, 120D, (window -> {
                                }), class_1074.method_4662("cci.command.reconnect.failed", socket.getSocketType() + " - " + socket.getSocketId()));
                            }
                        }
                    }
                }
                // The list is rebuilt after either branch so rows match SocketHandler.sockets
                // again; this also drops the current selection.
                repopulate();
            }).setSize(80, 20);
            buttonRecon.setTooltip(class_1074.method_4662("cci.gui.connections.reconnectAll"));
            buttonRecon.setConstraint(new Constraint(buttonRecon)
                    .bottom(this, Constraint.Property.Type.BOTTOM, 10)
                    .left(this, Constraint.Property.Type.LEFT, 10));
            elements.add(buttonRecon);

            ElementButton buttonDiscon = new ElementButton(this, "cci.gui.connections.disconnect", (btn, mouseX, mouseY) -> {
                if(class_437.method_25442())
                {
                    // With no sockets at all, nothing is killed and no failure popup appears.
                    if(!SocketHandler.sockets.isEmpty())
                    {
                        if(!SocketHandler.killSockets(null, -1))
                        {
                            ViewPopup.popup(getWorkspace(), 0.4D, 120D, (window -> {
                            }), class_1074.method_4662("cci.command.disconnect.failed", "all"));
                        }
                    }
                }
                else {
                    for(ElementList.Item<?> item : list.items)
                    {
                        if(item.selected)
                        {
                            ISocket socket = (ISocket)item.getObject();
                            if(!SocketHandler.killSockets(socket.getSocketType().toLowerCase(), socket.getSocketId()))
                            {
                                ViewPopup.popup(getWorkspace(), 0.4D, 120D, (window -> {
                                }), class_1074.method_4662("cci.command.disconnect.failed", socket.getSocketType() + " - " + socket.getSocketId()));
                            }
                        }
                    }
                }
                repopulate();
            }).setSize(80, 20);
            buttonDiscon.setTooltip(class_1074.method_4662("cci.gui.connections.disconnectAll"));
            buttonDiscon.setConstraint(new Constraint(buttonDiscon)
                    .bottom(this, Constraint.Property.Type.BOTTOM, 10)
                    .left(buttonRecon, Constraint.Property.Type.RIGHT, 10));
            elements.add(buttonDiscon);
        }

        private void repopulate()
        {
            // Called with null before the old items are cleared and new ones added.
            list.method_25395(null);
            list.items.clear();
            for(ISocket socket : SocketHandler.sockets)
            {
                ElementList.Item<ISocket> item = list.addItem(socket);
                // The row tooltip shows the socket's runtime class name, which can differ between
                // sockets of the same type string.
                item.setTooltip(socket.getClass().getSimpleName());

                String socketName = socket.getSocketType() + " - " + socket.getSocketId();

                String status = socket.isOpen() ? "connected" : "ERROR";

                // The name wrapper must be added first and the status wrapper second, because tick
                // finds the status by index 1 in the item's elements.
                ElementTextWrapper wrapper = new ElementTextWrapper(item).setText(socketName);
                wrapper.setNoWrap().setConstraint(new Constraint(wrapper)
                        .left(item, Constraint.Property.Type.LEFT, item.getBorderSize() + 2)
                        .top(item, Constraint.Property.Type.TOP, item.getBorderSize()));
                item.addElement(wrapper);

                wrapper = new ElementTextWrapper(item).setText(status);
                wrapper.setNoWrap().setConstraint(new Constraint(wrapper)
                        .right(item, Constraint.Property.Type.RIGHT, item.getBorderSize() + 4)
                        .top(item, Constraint.Property.Type.TOP, item.getBorderSize()));
                item.addElement(wrapper);
            }

            // Lays out the freshly added items; it is called once after the loop, not for each
            // item.
            list.init();
        }

        @Override
        public void init()
        {
            super.init();

            if(!hasInit)
            {
                hasInit = true;

                repopulate();
            }
        }

        @Override
        public void tick()
        {
            super.tick();

            tick++;
            // Status refreshes on ticks 10, 20, 30 and so on; the rows themselves are not added or
            // removed here.
            if(tick % 10 == 0)
            {
                for(ElementList.Item<?> item : list.items)
                {
                    // Uses the socket captured when the row was built, so a socket replaced in
                    // SocketHandler.sockets since then shows its old object's state until
                    // repopulate runs.
                    ISocket socket = (ISocket)item.getObject();
                    String status = socket.isOpen() ? "connected" : "ERROR";

                    // Relies on the element order set in repopulate; a new element added before
                    // the status wrapper would break this cast or index.
                    ElementTextWrapper wrapper = (ElementTextWrapper)item.elements.get(1);
                    wrapper.setText(status);
                    // The wrapper is initialised again after its text changes so the new status is
                    // laid out; repopulate does the same for the whole list through list.init.
                    wrapper.init();
                }
            }
        }
    }
}
