package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;

/**
 * A scroll bar: how far its content is scrolled (0 to 1), and how much of the content shows. A
 * click moves the scroll to that point of the bar, and the content it scrolls moves with it.
 */
public class ElementScrollBar<P extends Fragment<?>> extends Element<P>
{
    public enum Orientation
    {
        VERTICAL, HORIZONTAL
    }

    public static final int THICKNESS = 10;

    public final Orientation orientation;
    public float scrollProgress;
    public float barSize;
    private Runnable scrolled = () -> {};

    public ElementScrollBar(P parent, Orientation orientation, float barSize)
    {
        super(parent);
        this.orientation = orientation;
        this.barSize = barSize;
        this.width = THICKNESS;
        this.height = THICKNESS;
    }

    /**
     * The share of the content that shows; with all of it showing there is nothing to scroll.
     */
    public void setBarSize(float barSize)
    {
        // Only values above 1 are capped; 1 or more means all of the content shows.
        this.barSize = Math.min(1F, barSize);
        if(this.barSize >= 1F)
        {
            scrollProgress = 0F;
        }
    }

    /**
     * What moves the content it scrolls, run whenever the scroll changes.
     */
    public void setScrolled(Runnable scrolled)
    {
        this.scrolled = scrolled;
    }

    public void scrollTo(double progress)
    {
        // The value is clamped to 0..1, and the content is moved even when the value did not
        // change.
        scrollProgress = (float)Math.max(0D, Math.min(1D, progress));
        scrolled.run();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button)
    {
        if(barSize < 1F)
        {
            // The click's share of the bar's length becomes the progress: 25 down a bar 100 high
            // gives 0.25. Max(1, ...) keeps a zero-size bar from dividing by zero. The click is
            // consumed even when there is nothing to scroll.
            scrollTo(orientation == Orientation.VERTICAL ? (mouseY - posY) / Math.max(1, height) : (mouseX - posX) / Math.max(1, width));
        }
        return true;
    }
}
