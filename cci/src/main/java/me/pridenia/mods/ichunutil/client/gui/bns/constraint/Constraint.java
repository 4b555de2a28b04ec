/*
 * Computes a fragment's position and size from up to four sides, each tied to an edge of a
 * reference fragment plus a distance. Properties are stored per side: setting a side again
 * replaces it, and a null reference clears it. apply reads the references' current edges, so the
 * references must already be laid out, and it writes only the fragment's fields, leaving anything
 * the set sides don't decide untouched.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.constraint;

import java.util.EnumMap;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;

/**
 * Where a fragment sits: each side at a distance from a side of another fragment. With both sides
 * of an axis set the fragment stretches between them; with one it keeps its size; with none the
 * fragment's container places it.
 */
public class Constraint
{
    public static class Property
    {
        public enum Type
        {
            LEFT, RIGHT, TOP, BOTTOM
        }

        private final Fragment<?> reference;
        private final Type type;
        /**
         * Distance inward from the reference edge: added for left and top, subtracted for right
         * and bottom.
         */
        private final int dist;

        public Property(Fragment<?> reference, Type type, int dist)
        {
            this.reference = reference;
            this.type = type;
            this.dist = dist;
        }

        public int getDist()
        {
            return dist;
        }

        private int edge()
        {
            // Reads the reference's edge when called, not when the property was made.
            return switch(type)
            {
                case LEFT -> reference.getLeft();
                case RIGHT -> reference.getRight();
                case TOP -> reference.getTop();
                case BOTTOM -> reference.getBottom();
            };
        }
    }

    private final Fragment<?> fragment;
    /**
     * At most one property per side.
     */
    private final EnumMap<Property.Type, Property> properties = new EnumMap<>(Property.Type.class);

    public Constraint(Fragment<?> fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Placed by its container, which gives it its size too.
     */
    public static Constraint sizeOnly(Fragment<?> fragment)
    {
        return new Constraint(fragment);
    }

    public static Constraint matchParent(Fragment<?> fragment, Fragment<?> parent, int border)
    {
        // Insets the fragment by border on all four sides of parent: a parent at posX 10 with
        // width 100 and border 3 gives posX 13 and width 94.
        return new Constraint(fragment).left(parent, Property.Type.LEFT, border).right(parent, Property.Type.RIGHT, border).top(parent, Property.Type.TOP, border).bottom(parent, Property.Type.BOTTOM, border);
    }

    public Constraint left(Fragment<?> reference, Property.Type type, int dist)
    {
        return set(Property.Type.LEFT, reference, type, dist);
    }

    public Constraint right(Fragment<?> reference, Property.Type type, int dist)
    {
        return set(Property.Type.RIGHT, reference, type, dist);
    }

    public Constraint top(Fragment<?> reference, Property.Type type, int dist)
    {
        return set(Property.Type.TOP, reference, type, dist);
    }

    public Constraint bottom(Fragment<?> reference, Property.Type type, int dist)
    {
        return set(Property.Type.BOTTOM, reference, type, dist);
    }

    /**
     * A side tied to no fragment is left free.
     */
    private Constraint set(Property.Type side, Fragment<?> reference, Property.Type type, int dist)
    {
        if(reference == null)
        {
            properties.remove(side);
        }
        else
        {
            properties.put(side, new Property(reference, type, dist));
        }
        return this;
    }

    public Property get(Property.Type side)
    {
        return properties.get(side);
    }

    public boolean isSizeOnly()
    {
        return properties.isEmpty();
    }

    public void apply()
    {
        Property left = get(Property.Type.LEFT), right = get(Property.Type.RIGHT), top = get(Property.Type.TOP), bottom = get(Property.Type.BOTTOM);
        if(left != null)
        {
            // With a left side the position is fixed; the width comes from the right side if one
            // is set, and otherwise stays as it was.
            fragment.posX = left.edge() + left.dist;
            if(right != null)
            {
                // Right edge 110, dist 3 and posX 13 give width 94; if the sides cross, the width
                // is clamped to 0.
                fragment.width = Math.max(0, right.edge() - right.dist - fragment.posX);
            }
        }
        else if(right != null)
        {
            // With only a right side the fragment keeps its width and is placed dist inside that
            // edge: edge 110, dist 3 and width 20 give posX 87.
            fragment.posX = right.edge() - right.dist - fragment.width;
        }
        // The vertical axis follows the same rules with top and bottom.
        if(top != null)
        {
            fragment.posY = top.edge() + top.dist;
            if(bottom != null)
            {
                fragment.height = Math.max(0, bottom.edge() - bottom.dist - fragment.posY);
            }
        }
        else if(bottom != null)
        {
            fragment.posY = bottom.edge() - bottom.dist - fragment.height;
        }
    }
}
