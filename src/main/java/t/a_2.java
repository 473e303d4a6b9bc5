/*
 * Stores elements in items and copies its size into c after every add or remove, so size() is a
 * plain field read. The modCount bumps let AbstractList's iterators fail fast on concurrent
 * change. set is not overridden, so replacing an element throws UnsupportedOperationException.
 */
package t;

import java.util.AbstractList;
import java.util.ArrayList;

// A list whose field c is always its size.
public final class a_2 extends AbstractList {
    public int c;
    public final ArrayList items = new ArrayList();

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return c;
    }

    @Override
    public void add(int index, Object element) {
        items.add(index, element);
        c = items.size();
        modCount++;
    }

    @Override
    public Object remove(int index) {
        Object removed = items.remove(index);
        c = items.size();
        modCount++;
        return removed;
    }
}
