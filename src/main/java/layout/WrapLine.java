/*
 * Holds one wrapped line of a layout: its first item index, main-axis size and item count, plus
 * mutable sizing fields such as height, width, gap, padding and weight. equals, hashCode and
 * toString read only firstIndex, mainSize and itemCount. The other fields can therefore change
 * without changing equality or hash.
 */
package layout;

public final class WrapLine {
   
    
    public final int firstIndex;
    public int gap;
    public int itemCount;
    public int lineHeight;
    public int lineIndex;
    public int lineWidth;
    public int mainSize;
    public int minSize;
    public int padding;
    public int startOffset;
    /**
     * Items left after the start offset, for example itemCount 5 with startOffset 2 gives 3.
     */
    public final int getLength() { return this.itemCount - this.startOffset; }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WrapLine)) return false;
        WrapLine wrapLine = (WrapLine)obj;
        if (this.firstIndex != wrapLine.firstIndex) return false;
        if (this.mainSize != wrapLine.mainSize) return false;
        return this.itemCount == wrapLine.itemCount;
    }

    public final int hashCode() {
        return ((this.firstIndex * 31 + this.mainSize) * 31 + this.itemCount);
    }

    public final String toString() {
    	StringBuilder sb = new StringBuilder("WrapLine(firstIndex=");
        sb.append(this.firstIndex);
        sb.append(", mainSize=");
        sb.append(mainSize);
        sb.append(", itemCount=");
        return com.ironsource.adapters.ironsource.MiscHelpers.appendNumberAndClose(sb, itemCount, ')');
    }
    public float weight;

    public WrapLine(int firstIndex, int mainSize, int itemCount) {
        this.firstIndex = firstIndex;
        this.mainSize = mainSize;
        this.itemCount = itemCount;
        // A lineIndex of -1 means no line index has been assigned yet.
        this.lineIndex = -1;
    }

    public WrapLine(int mainSize, int flags) {
        // Bit 2 of flags forces mainSize to 0: flags 3 with mainSize 100 gives 0, while flags 1
        // keeps 100. firstIndex and itemCount start at 0.
        this(0, (flags & 2) != 0 ? 0 : mainSize, 0);
    }
}
