/*
 * Mouse and key events arrive through the method_ overrides: a press goes to the item under the
 * pointer and to the element inside it that takes it, while a release and the enter key go to the
 * focused item, and the wheel moves the vertical bar. Layout is shared with
 * ElementScrollView.stack, which places each item at the list's width and runs its init, so an
 * item's height is only right after that init. The vertical bar calls alignItems on every scroll.
 * Init must run again after items are added or removed so that positions and bar sizes follow.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * Rows of items stacked from the top, scrolled by its vertical scroll bar or the mouse wheel (a
 * row a notch). A click selects the item under the mouse (or, on a selected one, lets it go), a
 * second click soon after on the same item double-clicks it, and enter hands the focused item to
 * its responder.
 */
public class ElementList<P extends Fragment<?>, T> extends Element<P>
{
    /**
     * Longest gap between two left clicks on the same item for the second to count as a
     * double-click; since the last click stays recorded, a third click within this gap of the
     * second counts again.
     */
    public static final long DOUBLE_CLICK_MILLIS = 500L;

    public final List<Item<T>> items = new ArrayList<>();
    private ElementScrollBar<?> scrollVertical;
    private ElementScrollBar<?> scrollHorizontal;
    /**
     * Set by any press on an item and by method_25395; releases and the enter key go to it, and
     * while it is null they are ignored.
     */
    private Item<T> focused;
    private Item<T> lastClicked;
    private long lastClickTime;

    public ElementList(P parent)
    {
        super(parent);
    }

    public ElementList<P, T> setScrollVertical(ElementScrollBar<?> scrollVertical)
    {
        this.scrollVertical = scrollVertical;
        scrollVertical.setScrolled(this::alignItems);
        return this;
    }

    public ElementList<P, T> setScrollHorizontal(ElementScrollBar<?> scrollHorizontal)
    {
        this.scrollHorizontal = scrollHorizontal;
        return this;
    }

    public Item<T> addItem(T object)
    {
        Item<T> item = new Item<>(this, object);
        // The item starts at MIN_HEIGHT with no position; it is only placed when the list is next
        // aligned or initialised.
        item.constraint = Constraint.sizeOnly(item);
        items.add(item);
        return item;
    }

    public Item<T> method_25399() // getFocused
    {
        return focused;
    }

    /**
     * Changes no selection; ViewEditList passes null after removing items, so a release or enter
     * key cannot reach an item that has left the list.
     */
    public void method_25395(Item<T> item) // setFocused
    {
        focused = item;
    }

    @Override
    public void init()
    {
        super.init();
        // Aligning comes first because it runs each item's init, which sets the heights the bar
        // sizes are computed from.
        alignItems();
        updateScrollBarSizes();
    }

    private int contentHeight()
    {
        int total = 0;
        for(Item<T> item : items)
        {
            total += item.height;
        }
        return total;
    }

    /**
     * Stacks the items down from the top, less how far the list is scrolled.
     */
    public void alignItems()
    {
        ElementScrollView.stack(items, this, scrollVertical);
    }

    public void updateScrollBarSizes()
    {
        int total = contentHeight();
        if(scrollVertical != null)
        {
            // The bar size is the visible share: a list 70 high over 140 of items gives 0.5, and
            // with no items the bar is full; setBarSize caps values above 1 and then resets the
            // scroll.
            scrollVertical.setBarSize(total == 0 ? 1F : height / (float)total);
        }
        if(scrollHorizontal != null)
        {
            int widest = 0;
            for(Item<T> item : items)
            {
                widest = Math.max(widest, item.contentWidth());
            }
            scrollHorizontal.setBarSize(widest == 0 ? 1F : width / (float)widest);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button)
    {
        for(Item<T> item : items)
        {
            if(item.isMouseOver(mouseX, mouseY))
            {
                // Any button focuses the item, so a right press followed by its release reaches
                // that item's right-click handler; only the left button goes on to double-clicks
                // and selection.
                focused = item;
                if(button == 0)
                {
                    long now = System.currentTimeMillis();
                    // Trace: left clicks on item A at 1000 and 1300 ms; the first selects A, and
                    // the second finds A last clicked 300 ms ago, so it runs the double-click
                    // handler without toggling selection or reaching A's elements.
                    boolean doubleClick = item == lastClicked && now - lastClickTime <= DOUBLE_CLICK_MILLIS;
                    lastClicked = item;
                    lastClickTime = now;
                    if(doubleClick)
                    {
                        item.doubleClickHandler.accept(item);
                        return true;
                    }
                    // Loops over a copy so an element's click handler may change the item's
                    // elements; the element that takes the press is kept so the release goes to
                    // it, and the item's selection is left alone.
                    for(Element<?> element : new ArrayList<>(item.elements))
                    {
                        if(element.isMouseOver(mouseX, mouseY) && element.method_25402(mouseX, mouseY, button))
                        {
                            item.pressedElement = element;
                            return true;
                        }
                    }
                    // Reached only when no element took the press; toggling means a click on a
                    // selected item deselects it.
                    select(item, !item.selected);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
    {
        int hidden = contentHeight() - height;
        if(scrollVertical == null || hidden <= 0)
        {
            return false;
        }
        // One notch moves one MIN_HEIGHT row: with 140 of content in a list 70 high, hidden is 70,
        // a notch of 1 lowers progress by 14/70 = 0.2, and stack turns that into an offset of 0.2
        // × 70 = 14 pixels.
        scrollVertical.scrollTo(scrollVertical.scrollProgress - verticalAmount * Item.MIN_HEIGHT / hidden);
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button)
    {
        if(focused == null)
        {
            return false;
        }
        return focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers)
    {
        if((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) && focused != null)
        {
            return focused.enterResponder.test(focused);
        }
        return false;
    }

    /**
     * Selecting an item lets the others go; each item whose state changed is told.
     */
    public void select(Item<T> item, boolean selected)
    {
        // Others are cleared and told before the item itself, so while only select is used at most
        // one item is selected; deselecting touches only the given item.
        if(selected)
        {
            for(Item<T> other : items)
            {
                if(other != item && other.selected)
                {
                    other.selected = false;
                    other.selectionHandler.accept(other);
                }
            }
        }
        item.selected = selected;
        item.selectionHandler.accept(item);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta)
    {
        for(Item<T> item : items)
        {
            // Only items overlapping the list's vertical span are drawn; one ending exactly at the
            // list's top is skipped.
            if(item.getBottom() > posY && item.getTop() < getBottom())
            {
                item.render(context, mouseX, mouseY, delta);
            }
        }
    }

    /**
     * A row of the list, holding an object and the elements that show it.
     */
    public static class Item<T> extends Element<ElementList<?, T>>
    {
        public static final int MIN_HEIGHT = 14;

        private final T object;
        public boolean selected;
        private int borderSize = 1;
        private Consumer<Item<T>> selectionHandler = item -> {};
        private Consumer<Item<T>> doubleClickHandler = item -> {};
        private Predicate<Item<T>> enterResponder = item -> false;
        private Consumer<Item<T>> rightClickHandler = item -> {};
        /**
         * Element that took the left press, held until the next release so that release goes to it
         * alone; it is cleared as that release passes on.
         */
        private Element<?> pressedElement;

        public Item(ElementList<?, T> parent, T object)
        {
            super(parent);
            this.object = object;
            this.height = MIN_HEIGHT;
        }

        public T getObject()
        {
            return object;
        }

        public void addElement(Element<?> element)
        {
            elements.add(element);
        }

        /**
         * Adds a text wrapper filling the item.
         */
        public Item<T> addTextWrapper(String text)
        {
            ElementTextWrapper wrapper = new ElementTextWrapper(this).setText(text);
            // The text sits two pixels inside the border on each side and starts the border's
            // width below the top, which init counts on when it measures the height the text
            // needs.
            wrapper.setConstraint(new Constraint(wrapper).left(this, Constraint.Property.Type.LEFT, getBorderSize() + 2).right(this, Constraint.Property.Type.RIGHT, getBorderSize() + 2).top(this, Constraint.Property.Type.TOP, getBorderSize()));
            addElement(wrapper);
            return this;
        }

        public Item<T> setBorderSize(int borderSize)
        {
            this.borderSize = borderSize;
            return this;
        }

        @Override
        public int getBorderSize()
        {
            return borderSize;
        }

        public void setSelectionHandler(Consumer<Item<T>> selectionHandler)
        {
            this.selectionHandler = selectionHandler;
        }

        public void setDoubleClickHandler(Consumer<Item<T>> doubleClickHandler)
        {
            this.doubleClickHandler = doubleClickHandler;
        }

        public void setEnterResponder(Predicate<Item<T>> enterResponder)
        {
            this.enterResponder = enterResponder;
        }

        public void setRightClickHandler(Consumer<Item<T>> rightClickHandler)
        {
            this.rightClickHandler = rightClickHandler;
        }

        /**
         * Returns how far the content reaches right of the item's left edge, never less than 0; a
         * text wrapper counts by its longest line rather than its own width. Example: a wrapper at
         * left + 3 with a longest line of 120 gives 123.
         */
        int contentWidth()
        {
            int right = getLeft();
            for(Element<?> element : elements)
            {
                right = Math.max(right, element instanceof ElementTextWrapper wrapper ? element.getLeft() + wrapper.longestLine : element.getRight());
            }
            return right - getLeft();
        }

        /**
         * Lays out its elements, growing to fit its text.
         */
        @Override
        public void init()
        {
            super.init();
            // Two passes because element layout can depend on the item's height: the first finds
            // the height the text needs, the second lays out again at that height and stops if it
            // still fits. With a border of 1 and two wrapped lines (20 high) starting 1 below the
            // top, needed is 1 + 20 + 1 = 22, so the height goes from 14 to 22. Only text wrappers
            // can make the item taller.
            for(int pass = 0; pass < 2; pass++)
            {
                int needed = MIN_HEIGHT;
                for(Element<?> element : elements)
                {
                    element.init();
                    if(element instanceof ElementTextWrapper)
                    {
                        needed = Math.max(needed, element.getBottom() - getTop() + getBorderSize());
                    }
                }
                if(needed == height)
                {
                    break;
                }
                height = needed;
            }
        }

        /**
         * Releasing the left button passes on to the element pressed, the right button runs the
         * item's right-click handler.
         */
        @Override
        public boolean method_25406(double mouseX, double mouseY, int button)
        {
            if(button == 1)
            {
                rightClickHandler.accept(this);
                return true;
            }
            Element<?> element = pressedElement;
            pressedElement = null;
            return element != null && element.method_25406(mouseX, mouseY, button);
        }

        @Override
        public void render(class_332 context, int mouseX, int mouseY, float delta)
        {
            elements.forEach(element -> element.render(context, mouseX, mouseY, delta));
        }
    }
}
