// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB
{
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_; // minX, minY, minZ, maxX, maxY, maxZ

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2)
    {
        f_82288_ = Math.min(x1, x2);
        f_82289_ = Math.min(y1, y2);
        f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2);
        f_82292_ = Math.max(y1, y2);
        f_82293_ = Math.max(z1, z2);
    }

    public AABB m_82377_(double x, double y, double z) { return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z); } // inflate
    public AABB m_82400_(double d) { return m_82377_(d, d, d); } // inflate
    public double m_82376_() { return f_82292_ - f_82289_; } // getYsize
    public Vec3 m_82399_() { return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2); } // getCenter

    public boolean m_82390_(Vec3 v) // contains
    {
        return v.f_82479_ >= f_82288_ && v.f_82479_ < f_82291_ && v.f_82480_ >= f_82289_ && v.f_82480_ < f_82292_ && v.f_82481_ >= f_82290_ && v.f_82481_ < f_82293_;
    }

    public boolean m_82381_(AABB o) // intersects
    {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    /** Where the segment from start to end first enters this box, if it does (slab method). */
    public Optional<Vec3> m_82371_(Vec3 start, Vec3 end) // clip
    {
        double[] s = { start.f_82479_, start.f_82480_, start.f_82481_ };
        double[] d = { end.f_82479_ - s[0], end.f_82480_ - s[1], end.f_82481_ - s[2] };
        double[] min = { f_82288_, f_82289_, f_82290_ }, max = { f_82291_, f_82292_, f_82293_ };
        double tEnter = 0, tExit = 1;
        boolean entered = false;
        for(int i = 0; i < 3; i++)
        {
            if(Math.abs(d[i]) < 1.0E-12)
            {
                if(s[i] < min[i] || s[i] > max[i]) return Optional.empty();
                continue;
            }
            double t1 = (min[i] - s[i]) / d[i], t2 = (max[i] - s[i]) / d[i];
            double near = Math.min(t1, t2), far = Math.max(t1, t2);
            if(near > tEnter)
            {
                tEnter = near;
                entered = true;
            }
            tExit = Math.min(tExit, far);
            if(tEnter > tExit) return Optional.empty();
        }
        return entered ? Optional.of(new Vec3(s[0] + d[0] * tEnter, s[1] + d[1] * tEnter, s[2] + d[2] * tEnter)) : Optional.empty();
    }
}
