/*
 * Stand-in for the utdid library's file store directory (not served by any registry): opens the
 * named key/value stores kept as files under one directory.
 */
package com.ta.utdid2.b.a;

import java.io.File;

public class d {
    private final File dir;

    public d(String path) {
        this.dir = new File(path);
    }

    /** The store kept in the file "name" of this directory; mode is not used. */
    public b a(String name, int mode) {
        return new b(new File(dir, name));
    }
}
