// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package com.mojang.blaze3d.matrix;

import net.minecraft.util.math.vector.Quaternion;
import org.joml.Matrix4f;

import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of pose matrices. */
public class MatrixStack
{
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public MatrixStack()
    {
        stack.push(new Matrix4f());
    }

    public void func_227861_a_(double x, double y, double z) { stack.peek().translate((float)x, (float)y, (float)z); } // translate
    public void func_227863_a_(Quaternion rotation) { stack.peek().rotate(rotation.joml()); } // rotate
    public void func_227860_a_() { stack.push(new Matrix4f(stack.peek())); } // push
    public void func_227865_b_() { stack.pop(); } // pop
    public boolean func_227867_d_() { return stack.size() == 1; } // clear: true when only the root pose is left

    protected Matrix4f top() { return stack.peek(); }

    /** The top pose, as a copy. */
    public Matrix4f pose() { return new Matrix4f(stack.peek()); }
}
