package com.rennedor.util;

import java.util.Hashtable;

/**
 * Records how the build flattened source resource paths into names at the jar root, e.g.
 * "serviceIcons/twitter.png" to "twitter1.png". Each register starts the table of one build; the
 * map calls after it fill that table.
 */
public final class ResourceMapping {

    private static ResourceMapping instance;

    private final Hashtable builds = new Hashtable();

    /**
     * Maps made before any register land in this table, which no build owns.
     */
    private Hashtable current = new Hashtable();

    public static synchronized ResourceMapping getInstance() {
        if (instance == null) {
            instance = new ResourceMapping();
        }
        return instance;
    }

    public void register(String build) {
        // A fresh table, so registering a build again replaces its earlier table.
        current = new Hashtable();
        builds.put(build, current);
    }

    public void map(String sourcePath, String flatName) {
        // Always goes into the most recently registered build.
        current.put(sourcePath, flatName);
    }

    /**
     * Returns the flat name for a mapped path, or the path itself.
     */
    public String resolve(String path) {
        // Only the most recently registered build is searched.
        String flatName = (String) current.get(path);
        if (flatName == null) {
            return path;
        }
        return flatName;
    }
}
