// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis
{
    Axis f_252495_ = d -> new Quaternionf().rotationX(-d); // XN
    Axis f_252529_ = d -> new Quaternionf().rotationX(d); // XP
    Axis f_252392_ = d -> new Quaternionf().rotationY(-d); // YN
    Axis f_252436_ = d -> new Quaternionf().rotationY(d); // YP
    Axis f_252393_ = d -> new Quaternionf().rotationZ(-d); // ZN
    Axis f_252403_ = d -> new Quaternionf().rotationZ(d); // ZP

    Quaternionf m_252961_(float radians); // rotation

    default Quaternionf m_252977_(float degrees) { return m_252961_((float)Math.toRadians(degrees)); } // rotationDegrees
}
