/*
 * Read-only List view over an array of ByteString segments, stored alongside an int directory
 * array. Size and element access come straight from the segments array. The Object-typed search
 * methods turn away non-ByteString arguments before delegating to BaseList.
 */
package buffer;

import collections.BaseList;

import java.util.RandomAccess;

public final class SegmentedByteString extends BaseList implements RandomAccess {
    public final int[] directory;
    public final ByteString[] segments;

    /**
     * Both arrays are kept by reference, not copied, so later changes made by the caller show
     * through this list.
     */
    public SegmentedByteString(ByteString[] segmentArray, int[] directoryArray) {
        this.segments = segmentArray;
        this.directory = directoryArray;
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-ByteString can never equal an element, so the method answers false without
        // searching.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        // Returns -1, the List value for not found, for any argument that is not a ByteString.
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }

    @Override
    public final Object get(int index) {
        // An index outside 0 to size minus 1 throws ArrayIndexOutOfBoundsException.
        return this.segments[index];
    }
}
