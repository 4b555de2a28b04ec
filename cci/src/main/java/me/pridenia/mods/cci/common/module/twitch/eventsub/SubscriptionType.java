/*
 * Describes a named subscription type as an ordered list of versions, each guarded by scope
 * requirements, plus the condition keys it takes and a flag that can mark it unsupported. Each
 * constructor seeds one version, and the fluent methods append more versions, conditions or the
 * flag, each returning the same object so calls can be chained. getVersionWithinScope walks the
 * versions from the last added to the first and asks Version.hasScopes whether the given scope
 * names satisfy each one, so the order in which versions are added decides which one wins.
 * Ordering in sorted collections goes by name alone.
 */
package me.pridenia.mods.cci.common.module.twitch.eventsub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SubscriptionType implements Comparable<SubscriptionType>
{
    public final String name;

    public final ArrayList<Version> versions = new ArrayList<>(); // versions are in order of age! so the oldest version is first always.

    public final ArrayList<String> requiredConditions = new ArrayList<>(); // where go from webhook object
    public final ArrayList<String> optionalConditions = new ArrayList<>();

    private boolean unsupported = false;

    public SubscriptionType(String name)
    {
        this.name = name;
        this.versions.add(new Version(1));
    }

    public SubscriptionType(String name, int version)
    {
        this.name = name;
        this.versions.add(new Version(version));
    }

    public SubscriptionType(String name, String requiredScope)
    {
        this.name = name;
        this.versions.add(new Version(1, new Scope(requiredScope)));
    }

    public SubscriptionType(String name, Scope... scopes)
    {
        this.name = name;
        this.versions.add(new Version(1, scopes));
    }

    public SubscriptionType(String name, int version, String requiredScope)
    {
        this.name = name;
        this.versions.add(new Version(version, new Scope(requiredScope)));
    }

    public SubscriptionType(String name, int version, Scope... scopes)
    {
        this.name = name;
        this.versions.add(new Version(version, scopes));
    }

    /**
     * Appends to the end of versions, so callers must add versions from oldest to newest, because
     * getVersionWithinScope returns the last matching entry.
     */
    public SubscriptionType addVersion(int version, String requiredScope)
    {
        this.versions.add(new Version(version, new Scope(requiredScope)));
        return this;
    }

    public SubscriptionType addVersion(int version, Scope... scopes)
    {
        this.versions.add(new Version(version, scopes));
        return this;
    }

    /**
     * Appends rather than replaces, so a second call adds to the keys already present.
     */
    public SubscriptionType setRequiredConditions(String... conditions)
    {
        this.requiredConditions.addAll(Arrays.asList(conditions));
        return this;
    }

    public SubscriptionType setOptionalConditions(String... conditions)
    {
        this.optionalConditions.addAll(Arrays.asList(conditions));
        return this;
    }

    @Override
    public int compareTo(@NotNull SubscriptionType o)
    {
        // Compares names only, so a TreeSet treats two types with the same name as one and keeps
        // the first added.
        return this.name.compareTo(o.name);
    }

    /**
     * This method and the next two all set the same flag, so isSupported returns false after any
     * of them.
     */
    public SubscriptionType setNotSupported()
    {
        this.unsupported = true;
        return this;
    }

    public SubscriptionType webhookOnly()
    {
        this.unsupported = true;
        return this;
    }

    public SubscriptionType doNotSubscribe()
    {
        this.unsupported = true;
        return this;
    }

    public boolean isSupported()
    {
        return !unsupported;
    }

    @Nullable
    public Version getVersionWithinScope(HashSet<String> availableScopes)
    {
        // For example, with versions 1 and 2 both needing moderator:manage:automod, a set holding
        // that scope yields version 2, and an empty set yields null.
        for(int i = versions.size() - 1; i >= 0; i--) // we check the newest version first if we can subscribe to it.
        {
            Version version = versions.get(i);

            if(version.hasScopes(availableScopes)) return version;
        }

        return null;
    }

    public static class Scope
    {
        public ArrayList<String> scopes = new ArrayList<>();

        public Scope(String... scopes)
        {
            this.scopes.addAll(Arrays.asList(scopes));
        }
    }

    public static class Version
    {
        public final int version;
        public final ArrayList<Scope> requiredScopes = new ArrayList<>();

        public Version(int version, Scope... requiredScopes)
        {
            this.version = version;
            this.requiredScopes.addAll(Arrays.asList(requiredScopes));
        }

        public String getVersion()
        {
            // A version number of -1 is rendered as "beta"; any other value, e.g. 2, becomes its
            // decimal text "2".
            if(version == -1) return "beta";
            else return Integer.toString(version);
        }

        /**
         * Each Scope is a group of alternatives and every group must be met: with groups {a, b}
         * and {c}, the set {b, c} passes and {a} fails. A version with no groups passes for any
         * set, even an empty one.
         */
        public boolean hasScopes(HashSet<String> availableScopes)
        {
            for(Scope scope : requiredScopes)
            {
                boolean has = false; // we need just ONE of the scopes.

                for(String scopeName : scope.scopes)
                {
                    if(availableScopes.contains(scopeName))
                    {
                        has = true;
                        break;
                    }
                }

                if(!has) return false;
            }

            return true;
        }
    }
}
