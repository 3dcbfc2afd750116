// Stand-in for com.google.android.gms.drive.MetadataBuffer (Google Play services Drive, not served).
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MetadataBuffer implements Iterable<Metadata> {

    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = new ArrayList<>(items);
    }

    public Metadata get(int index) {
        return items.get(index);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Empty in this stub, so the items stay readable; Play services frees the buffer's data here.
     */
    public void release() {
    }

    @Override
    public Iterator<Metadata> iterator() {
        return items.iterator();
    }
}
