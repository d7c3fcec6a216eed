package com.i90s.stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for the app's backend: its in-memory store. Every table holds rows with a numeric id;
 * the seed data file (stubs/server/seed.json) is loaded through the same add() calls that the
 * RPC handlers use. All access runs under the store's lock (see Rpc and LiveSocket).
 */
public class Store {
    static final ObjectMapper SEED_MAPPER = new ObjectMapper();

    static {
        SEED_MAPPER.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    /** Base of every row. */
    public static class Row {
        public long id;
        public Date ctime;
    }

    /** One table: rows by id, in insertion order; ids count up from 1. */
    public static class Table<T extends Row> implements Iterable<T> {
        private final Map<Long, T> rows = new LinkedHashMap<>();
        private long nextId = 1;

        public T add(T row) {
            if (row.id == 0) {
                row.id = nextId;
            }
            nextId = Math.max(nextId, row.id + 1);
            if (row.ctime == null) {
                row.ctime = new Date();
            }
            rows.put(row.id, row);
            return row;
        }

        public T get(long id) {
            return rows.get(id);
        }

        public T remove(long id) {
            return rows.remove(id);
        }

        public List<T> where(Predicate<T> p) {
            List<T> list = new ArrayList<>();
            for (T t : rows.values()) {
                if (p.test(t)) {
                    list.add(t);
                }
            }
            return list;
        }

        public T first(Predicate<T> p) {
            for (T t : rows.values()) {
                if (p.test(t)) {
                    return t;
                }
            }
            return null;
        }

        public int count(Predicate<T> p) {
            return where(p).size();
        }

        public void removeIf(Predicate<T> p) {
            rows.values().removeIf(p);
        }

        /** Rows newest first. */
        public List<T> newest(Predicate<T> p) {
            List<T> list = where(p);
            java.util.Collections.reverse(list);
            return list;
        }

        @Override
        public Iterator<T> iterator() {
            return rows.values().iterator();
        }
    }

    /** One page of a list: rows [offset, offset + size). */
    public static <T> List<T> page(List<T> list, int offset, int size) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = size <= 0 ? list.size() : Math.min(list.size(), from + size);
        return new ArrayList<>(list.subList(from, to));
    }

    /** A placeholder image of the seed data: one solid colour, shown at its key in the object store. */
    public static class SeedImage {
        public String bucket;
        public String key;
        public String color;
    }

    public final Oss oss;

    public Store(Oss oss) {
        this.oss = oss;
    }

    /** Loads the seed data file: one JSON object whose arrays are named after the tables. */
    public void load(File file) throws IOException {
        JsonNode root = SEED_MAPPER.readTree(file);
        for (Iterator<String> it = root.getFieldNames(); it.hasNext(); ) {
            String name = it.next();
            JsonNode rows = root.get(name);
            if ("images".equals(name)) {
                for (JsonNode n : rows) {
                    SeedImage img = SEED_MAPPER.readValue(n, SeedImage.class);
                    oss.put(img.bucket, img.key, solidPng(Color.decode(img.color)));
                }
                continue;
            }
            Table<Row> table = table(name);
            Class<? extends Row> type = rowType(name);
            for (JsonNode n : rows) {
                table.add(SEED_MAPPER.readValue(n, type));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Table<Row> table(String name) {
        try {
            return (Table<Row>) getClass().getField(name).get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no table " + name, e);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Row> rowType(String name) {
        try {
            java.lang.reflect.ParameterizedType t = (java.lang.reflect.ParameterizedType) getClass().getField(name).getGenericType();
            return (Class<? extends Row>) t.getActualTypeArguments()[0];
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no table " + name, e);
        }
    }

    static byte[] solidPng(Color color) throws IOException {
        BufferedImage img = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 320);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
