// Stand-in for Forge's ForgeConfigSpec: a night-config spec whose values are read from a TOML file.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedConfig config;

    // Missing, wrong-typed and out-of-range values take their defaults, and the file is rewritten.
    public void load(Path file) {
        file.toFile().getParentFile().mkdirs();
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        loaded.load();
        if (spec.correct(loaded) > 0) {
            comments.forEach(loaded::setComment);
            loaded.save();
        }
        config = loaded;
    }

    /**
     * This is an inner class tied to its spec and reads that spec's current config on every get,
     * whereas Forge's ConfigValue is a static class that implements Supplier.
     */
    public class ConfigValue<T> {
        List<String> path;

        public T get() {
            return config.get(path);
        }
    }

    public class BooleanValue extends ConfigValue<Boolean> {
    }

    public class DoubleValue extends ConfigValue<Double> {
    }

    public class IntValue extends ConfigValue<Integer> {
    }

    public static class Builder {
        private final ForgeConfigSpec built = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            key(name);
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return define(built.new BooleanValue(), name, defaultValue, Boolean.class::isInstance);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return define(built.new ConfigValue<>(), name, defaultValue, defaultValue.getClass()::isInstance);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(built.new DoubleValue(), name, defaultValue, v -> v instanceof Double d && d >= min && d <= max);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(built.new IntValue(), name, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }

        public ForgeConfigSpec build() {
            return built;
        }

        private <V extends ConfigValue<?>> V define(V value, String name, Object defaultValue, Predicate<Object> valid) {
            value.path = key(name);
            built.spec.define(value.path, defaultValue, valid);
            return value;
        }

        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            if (comment != null) built.comments.put(key, comment);
            comment = null;
            return key;
        }
    }
}
