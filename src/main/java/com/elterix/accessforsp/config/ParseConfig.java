/*
 * Lazily creates one shared instance with double-checked locking, and looks up config values by
 * reading the fields of a ProductConfig object through reflection.
 */
package com.elterix.accessforsp.config;

import java.lang.reflect.Field;

/**
 * 从当前环境的配置类中按字段名读取配置值。当前环境为 ProductConfig。
 */
public class ParseConfig {
    /**
     * volatile makes the second null check see a fully built object created by another thread.
     */
    private static volatile ParseConfig singleton;
    private final Object env = new ProductConfig();

    private ParseConfig() {
    }

    public static ParseConfig getInstance() {
        if (singleton == null) {
            synchronized (ParseConfig.class) {
                if (singleton == null) {
                    singleton = new ParseConfig();
                }
            }
        }
        return singleton;
    }

    /**
     * 没有该字段时返回 null。
     */
    public String fetchConfig(String key) {
        try {
            Field field = env.getClass().getDeclaredField(key);
            field.setAccessible(true);
            // A field that is not a String throws ClassCastException, and that exception is not
            // caught here.
            return (String) field.get(env);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}
