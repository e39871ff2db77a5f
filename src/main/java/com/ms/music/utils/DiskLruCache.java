package com.ms.music.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A cache of files in one directory, bounded in bytes and in entries; past either bound the least
 * recently used entries go. Value i of entry KEY is the file "KEY.i". An edit writes "KEY.i.tmp"
 * and commit renames it, so an entry is seen only once committed and an aborted edit leaves
 * nothing. Every open of one directory returns the same cache, so its users see each other's
 * entries; entries found in the directory at the first open are kept, oldest file first in line.
 */
public final class DiskLruCache {

    private static final Map<String, DiskLruCache> OPEN_CACHES = new HashMap<>();
    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final int maxFileCount;
    /** Committed entries and their sizes in bytes, least recently used first. */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final Set<String> editing = new HashSet<>();
    private long size;

    private DiskLruCache(File directory, int valueCount, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    /**
     * @param appVersion not used: entries are kept across versions
     */
    public static synchronized DiskLruCache open(File directory, int appVersion, int valueCount,
                                                 long maxSize, int maxFileCount) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        String path = directory.getCanonicalPath();
        DiskLruCache cache = OPEN_CACHES.get(path);
        if (cache == null) {
            cache = new DiskLruCache(directory, valueCount, maxSize, maxFileCount);
            cache.readEntries();
            OPEN_CACHES.put(path, cache);
        }
        return cache;
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(TMP)) {
                file.delete();
            } else if (name.endsWith(".0")) {
                String key = name.substring(0, name.length() - 2);
                long entrySize = 0;
                for (int i = 0; i < valueCount && entrySize >= 0; i++) {
                    File value = getFile(key, i);
                    entrySize = value.isFile() ? entrySize + value.length() : -1;
                }
                if (entrySize >= 0) {
                    entries.put(key, entrySize);
                    size += entrySize;
                }
            }
        }
        trimToSize();
    }

    private File getFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /**
     * @return the committed entry, or null when there is none
     */
    public synchronized Snapshot get(String key) throws IOException {
        return entries.get(key) == null ? null : new Snapshot(key);
    }

    /**
     * @return an editor for the entry, or null while another edit of it is open
     */
    public synchronized Editor edit(String key) {
        return editing.add(key) ? new Editor(key) : null;
    }

    /**
     * Nothing to write: a committed entry is already in its files.
     */
    public void flush() throws IOException {
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> eldest = entries.entrySet().iterator();
        while ((size > maxSize || entries.size() > maxFileCount) && eldest.hasNext()) {
            Map.Entry<String, Long> entry = eldest.next();
            for (int i = 0; i < valueCount; i++) {
                getFile(entry.getKey(), i).delete();
            }
            size -= entry.getValue();
            eldest.remove();
        }
    }

    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        public File getFile(int index) {
            return DiskLruCache.this.getFile(key, index);
        }
    }

    public final class Editor {
        private final String key;
        private final List<Closeable> streams = new ArrayList<>();

        private Editor(String key) {
            this.key = key;
        }

        private File getTmpFile(int index) {
            return new File(directory, key + "." + index + TMP);
        }

        public OutputStream newOutputStream(int index) throws IOException {
            OutputStream stream = new FileOutputStream(getTmpFile(index));
            streams.add(stream);
            return stream;
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                close();
                for (int i = 0; i < valueCount; i++) {
                    if (!getTmpFile(i).isFile()) {
                        abort();
                        throw new IOException("Value " + i + " of " + key + " was not written");
                    }
                }
                long entrySize = 0;
                for (int i = 0; i < valueCount; i++) {
                    File value = getFile(key, i);
                    if (!getTmpFile(i).renameTo(value)) {
                        abort();
                        throw new IOException("Cannot write " + value);
                    }
                    entrySize += value.length();
                }
                Long old = entries.put(key, entrySize);
                size += entrySize - (old == null ? 0 : old);
                editing.remove(key);
                trimToSize();
            }
        }

        public void abort() throws IOException {
            synchronized (DiskLruCache.this) {
                close();
                for (int i = 0; i < valueCount; i++) {
                    getTmpFile(i).delete();
                }
                editing.remove(key);
            }
        }

        private void close() throws IOException {
            for (Closeable stream : streams) {
                stream.close();
            }
        }
    }
}
