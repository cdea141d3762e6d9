/*
 * Read-only view over a LazyStringList. Reads, size, byte-string access and the underlying
 * elements are forwarded to the wrapped list. Every mutating path throws
 * UnsupportedOperationException, including the add overload here and the remove, set and add
 * methods on returned iterators. AbstractList's own mutators throw by default, so nothing here
 * changes the wrapped list. Changes made to the wrapped list through other references show through
 * this view.
 */
package kotlin.reflect.jvm.internal.impl.protobuf;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class UnmodifiableLazyStringList extends AbstractList<String> implements RandomAccess, LazyStringList {
    /**
     * The wrapped list; it is stored without copying, so the view reflects its current contents.
     */
    private final LazyStringList a;

    public UnmodifiableLazyStringList(LazyStringList list) {
        this.a = list;
    }

    @Override
    public ByteString getByteString(int index) {
        return this.a.getByteString(index);
    }

    /**
     * Rejects appending a ByteString, just as AbstractList rejects the String add.
     */
    @Override
    public void add(ByteString element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<?> getUnderlyingElements() {
        // The result is the wrapped list's own object and is not wrapped here, so whether it can
        // be modified depends on that list.
        return this.a.getUnderlyingElements();
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            // This field shadows the outer field of the same name and holds the delegate iterator,
            // which is created once per iterator() call.
            Iterator<String> a = UnmodifiableLazyStringList.this.a.iterator();

            @Override
            public boolean hasNext() {
                return this.a.hasNext();
            }

            @Override
            public String next() {
                return this.a.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public ListIterator<String> listIterator(final int index) {
        return new ListIterator<String>() {
            // Starts at the same index as the caller asked for, so an out-of-range index fails
            // from the wrapped list's listIterator.
            ListIterator<String> a = UnmodifiableLazyStringList.this.a.listIterator(index);

            @Override
            public boolean hasNext() {
                return this.a.hasNext();
            }

            @Override
            public String next() {
                return this.a.next();
            }

            @Override
            public boolean hasPrevious() {
                return this.a.hasPrevious();
            }

            @Override
            public String previous() {
                return this.a.previous();
            }

            @Override
            public int nextIndex() {
                return this.a.nextIndex();
            }

            @Override
            public int previousIndex() {
                return this.a.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(String o) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(String o) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public int size() {
        return this.a.size();
    }

    @Override
    public String get(int index) {
        return this.a.get(index);
    }

    /**
     * Already read-only, so it returns itself instead of wrapping a second time.
     */
    @Override
    public LazyStringList getUnmodifiableView() {
        return this;
    }
}
