/*
 * Stand-in for the utdid library's file-backed key/value store (not served by any registry): the
 * values are read from their file when the store is opened and written back by its editor's
 * commit.
 */
package com.ta.utdid2.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class b {
    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    b(File file) {
        this.file = file;
        if (file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values.putAll((Map<String, Object>) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public long getLong(String key, long defValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    public String getString(String key, String defValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public Map<String, Object> getAll() {
        return new HashMap<>(values);
    }

    /** An editor whose changes reach the file on commit. */
    public a a() {
        return new a();
    }

    /** Whether the store's file is on disk. */
    public boolean a_4() {
        return file.isFile();
    }

    public class a {
        private final Map<String, Object> changes = new HashMap<>();
        private boolean clear;

        public a a(String key, String value) {
            changes.put(key, value);
            return this;
        }

        public a a(String key, int value) {
            changes.put(key, value);
            return this;
        }

        public a a(String key, long value) {
            changes.put(key, value);
            return this;
        }

        public a a(String key, float value) {
            changes.put(key, value);
            return this;
        }

        public a a(String key, boolean value) {
            changes.put(key, value);
            return this;
        }

        /** Removes the key. */
        public a a(String key) {
            changes.put(key, this);
            return this;
        }

        /** Removes every key, before this editor's own puts. */
        public a b() {
            clear = true;
            return this;
        }

        public boolean commit() {
            synchronized (b.this) {
                if (clear) {
                    values.clear();
                    clear = false;
                }
                for (Map.Entry<String, Object> change : changes.entrySet()) {
                    if (change.getValue() == this) {
                        values.remove(change.getKey());
                    } else {
                        values.put(change.getKey(), change.getValue());
                    }
                }
                changes.clear();
                file.getParentFile().mkdirs();
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                    out.writeObject(new HashMap<>(values));
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }
}
