// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Values by path, read from a TOML file on load; a missing or invalid value is set back to its default and the file saved. */
public class ForgeConfigSpec
{
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values)
    {
        this.values = values;
    }

    public void load(Path file)
    {
        file.getParent().toFile().mkdirs();
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().build();
        loaded.load();
        for(ConfigValue<?> value : values)
        {
            if(!value.validator.test(loaded.get(value.path)))
            {
                loaded.set(value.path, value.defaultSupplier.get());
            }
            if(value.comment != null) loaded.setComment(value.path, value.comment);
        }
        loaded.save();
        config = loaded;
    }

    /** Writes the values to the file. */
    public void save()
    {
        if(config == null) throw new IllegalStateException("Cannot save config value without assigned Config object present");
        config.save();
    }

    public static class Builder
    {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * Forge splits a dotted path into separate keys, in push and define alike, and attaches a
         * pending comment to the section being pushed; this stub keeps the path as one key and
         * leaves the comment for the next defined value.
         */
        public Builder push(String path) { currentPath.add(path); return this; }
        /**
         * Forge throws IllegalArgumentException when popping more levels than were pushed; here an
         * empty path gives IndexOutOfBoundsException.
         */
        public Builder pop() { currentPath.remove(currentPath.size() - 1); return this; }
        public Builder comment(String comment) { this.comment = comment; return this; }

        public BooleanValue define(String path, boolean defaultValue)
        {
            return add(new BooleanValue(), path, () -> defaultValue, o -> o instanceof Boolean);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max)
        {
            return add(new IntValue(), path, () -> defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max)
        {
            return add(new DoubleValue(), path, () -> defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator)
        {
            return add(new ConfigValue<>(), path, defaultSupplier, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator));
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, Supplier<T> defaultSupplier, Predicate<Object> validator)
        {
            List<String> full = new ArrayList<>(currentPath);
            full.add(path);
            value.path = full;
            value.defaultSupplier = defaultSupplier;
            value.validator = validator;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build()
        {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T>
    {
        List<String> path;
        Supplier<T> defaultSupplier;
        Predicate<Object> validator;
        String comment;
        ForgeConfigSpec spec;

        public T get()
        {
            if(spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return spec.config.get(path);
        }

        public void set(T value)
        {
            if(spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded");
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class DoubleValue extends ConfigValue<Double>
    {
        @Override
        public Double get() { return ((Number)(Object)super.get()).doubleValue(); }
    }
}
