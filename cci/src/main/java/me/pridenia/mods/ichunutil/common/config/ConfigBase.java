/*
 * Binds a subclass's public annotated fields to a TOML file through night-config. getConfigFile
 * picks the path, and load and save both run sync. sync walks the fields from getFields, keeps the
 * current category from the last CategoryDivider it passed, and handles each Prop field in turn.
 * On a read it takes the file's value, corrects it through convert (bounds) and isValid (list
 * elements), then writes the value and its comment back. The loaded flag, set once a sync
 * finishes, stops the first load from reporting changes to onPropertyChanged.
 */
package me.pridenia.mods.ichunutil.common.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.lortseam.completeconfig.api.ConfigContainer;
import me.pridenia.mods.ichunutil.common.config.annotations.CategoryDivider;
import me.pridenia.mods.ichunutil.common.config.annotations.Prop;
import me.pridenia.mods.ichunutil.common.prideNiaUtil;

import org.jetbrains.annotations.NotNull;

/**
 * A config whose @Prop fields are read from its TOML file and written back to it, grouped under
 * the @CategoryDivider before them.
 */
public abstract class ConfigBase implements ConfigContainer
{
    /**
     * Used for the default file name; getConfigType returns SERVER unless a subclass overrides it.
     */
    public enum Type
    {
        CLIENT, COMMON, SERVER
    }

    private final String fileName;
    /**
     * False until the first sync completes, so the values filled in by the first load are not
     * reported as changes.
     */
    private boolean loaded;

    /**
     * A null fileName makes getConfigFile build the name from the mod id and the config type.
     */
    public ConfigBase(String fileName)
    {
        this.fileName = fileName;
    }

    public ConfigBase()
    {
        this(null);
    }

    @NotNull
    public abstract String getModId();

    @NotNull
    public abstract String getConfigName();

    public Type getConfigType()
    {
        return Type.SERVER;
    }

    public boolean addToSubfolder()
    {
        return false;
    }

    public void onConfigLoaded() {}

    public void onPropertyChanged(boolean file, String name, Field field, Object oldObj, Object newObj) {}

    public Path getConfigFile()
    {
        Path dir = prideNiaUtil.d().getConfigDir();
        if(addToSubfolder())
        {
            dir = dir.resolve(getModId());
        }
        // For example, mod id "cci" with the default SERVER type and no fileName gives
        // "cci-server.toml" in the config folder, or "cci/cci-server.toml" below it when
        // addToSubfolder returns true.
        return dir.resolve(fileName != null ? fileName : getModId() + "-" + getConfigType().name().toLowerCase() + ".toml");
    }

    /**
     * Takes each value found in the file, kept within its bounds and validator, then writes the
     * file back with every value. On a reload each changed value is reported to onPropertyChanged.
     */
    public void load()
    {
        sync(true);
    }

    /**
     * Writes every value to the file.
     */
    public void save()
    {
        sync(false);
    }

    private void sync(boolean read)
    {
        Path path = getConfigFile();
        try
        {
            // The subfolder may not exist yet, so it is created before night-config touches the
            // file; an I/O error is rethrown unchecked.
            Files.createDirectories(path.getParent());
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
        try(CommentedFileConfig config = CommentedFileConfig.builder(path).sync().build())
        {
            if(read)
            {
                // save skips this, so the config starts empty and the file is rewritten with only
                // the keys set below.
                config.load();
            }
            // Fields that come before any divider fall under "general".
            String category = "general";
            for(Field field : getClass().getFields())
            {
                CategoryDivider divider = field.getAnnotation(CategoryDivider.class);
                if(divider != null)
                {
                    category = divider.name();
                    config.setComment(List.of(category), divider.comment());
                }
                Prop prop = field.getAnnotation(Prop.class);
                if(prop == null)
                {
                    continue;
                }
                // The path is table then key; for example, whitelistedUsers under "general" is
                // read from "[general] whitelistedUsers = [...]".
                List<String> key = List.of(category, field.getName());
                Object old = field.get(this);
                // On save, or when the key is missing from the file, value stays null and the
                // field keeps its current value, which is then written out as it is.
                Object value = read ? config.get(key) : null;
                if(value != null)
                {
                    value = convert(field, prop, value);
                    field.set(this, value);
                    if(loaded && !Objects.equals(old, value))
                    {
                        onPropertyChanged(true, field.getName(), field, old, value);
                    }
                }
                // Writes the corrected value, so a number clamped by convert replaces the
                // out-of-range one in the file.
                config.set(key, field.get(this));
                config.setComment(key, prop.comment());
            }
            config.save();
            loaded = true;
        }
        catch(IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private Object convert(Field field, Prop prop, Object read) throws IllegalAccessException
    {
        Class<?> type = field.getType();
        // The value is clamped to the Prop bounds, then truncated: with min 0 and max 10, a file
        // value of 15 becomes 10 and 2.7 becomes 2. The default bounds are infinite, so they leave
        // the number unchanged.
        if(type == int.class && read instanceof Number n)
        {
            return (int)Math.max(prop.min(), Math.min(prop.max(), n.intValue()));
        }
        if(type == double.class && read instanceof Number n)
        {
            return Math.max(prop.min(), Math.min(prop.max(), n.doubleValue()));
        }
        // Builds a new list that keeps only the elements the validator accepts; element types are
        // not checked here.
        if(List.class.isAssignableFrom(type) && read instanceof List<?> list)
        {
            ArrayList<Object> values = new ArrayList<>();
            for(Object o : list)
            {
                if(isValid(prop, o))
                {
                    values.add(o);
                }
            }
            return values;
        }
        // A primitive boolean field's class never matches a Boolean instance, so it is tested on
        // its own. A value of any other type is dropped and the field keeps its value; an int
        // field given a string keeps its old number.
        return type.isInstance(read) || type == boolean.class && read instanceof Boolean ? read : field.get(this);
    }

    private boolean isValid(Prop prop, Object o)
    {
        // With no validator named, every element is accepted.
        if(prop.validator().isEmpty())
        {
            return true;
        }
        try
        {
            // getMethod finds only public methods, so the validator must be public, take one
            // Object and return a boolean. If it is missing, or the call fails, an
            // IllegalStateException names the validator and the class.
            Method validator = getClass().getMethod(prop.validator(), Object.class);
            return (boolean)validator.invoke(this, o);
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException("No validator " + prop.validator() + " in " + getClass().getName(), e);
        }
    }
}
