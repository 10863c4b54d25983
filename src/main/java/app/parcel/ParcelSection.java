/*
 * Writes and scans tagged records in an Android Parcel, each laid out as a length int, a tag int
 * and then data. beginGroup closes any open group and reserves a length slot, which endGroup
 * backpatches using the offsets kept in positions. hasField walks records forward from readPos and
 * keeps the last tag it read in lastValue.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import app.collection.CacheMap;

import java.lang.reflect.Method;

public class ParcelSection extends ParcelBase {
    public final String indent;
    public final Parcel parcel;
    /**
     * Parcel offset of each group's length slot, keyed by tag.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public final int startPos;
    public final int endPos;
    /**
     * -1 means no group is open, so endGroup writes nothing.
     */
    public int pendingTag = -1; // tag
    public int readPos = 0; // position
    /**
     * Starts at -1 so that the first hasField call always reads a header before matching.
     */
    public int lastValue = -1; // tag

    @Override
    public void beginGroup(int tag) {
        endGroup();
        pendingTag = tag;
        positions.put(tag, parcel.dataPosition());
        parcel.writeInt(0); // reserve room for the length
        parcel.writeInt(tag);
    }

    @Override
    public void endGroup() {
        if (pendingTag >= 0) {
            int idx = positions.get(pendingTag);
            int endPos = parcel.dataPosition();
            parcel.setDataPosition(idx);
            // The length counts from the length slot itself, so a group at offset 0 holding 8 data
            // bytes ends at 16 and stores 16. Readers add this length to reach the next header.
            parcel.writeInt(endPos - idx);
            parcel.setDataPosition(endPos);
        }
    }

    public ParcelSection(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<>(), new CacheMap<>(), new CacheMap<>());
    }

    public ParcelSection(
            Parcel parcel,
            int startPos,
            int endPos,
            String indent,
            CacheMap<String, Method> _getterCache,
            CacheMap<String, Method> _setterCache,
            CacheMap<String, Class> _supportedSetterTypes
    ) {
        super(
                _getterCache,
                _setterCache,
                _supportedSetterTypes
        );
        this.parcel = parcel;
        this.startPos = startPos;
        this.endPos = endPos;
        this.readPos = startPos;
        this.indent = indent;
    }

    @Override
    public ParcelBase copy() {
        int blockStart = this.parcel.dataPosition();
        // Until something is read, the child runs to this section's end; otherwise it ends at
        // readPos, the next unscanned record.
        int blockEnd = this.readPos == this.startPos ? this.endPos : this.readPos;

        return new ParcelSection(
                this.parcel,
                blockStart,
                blockEnd,
                this.indent + "  ",
                getterCache,
                setterCache,
                supportedSetterTypes
        );
    }

    @Override
    public boolean hasField(int tag) {
        // Each field is written as:
        // {len} {tag} {data}

        for (; ; ) {
            // Are we at end of block?
            if (this.readPos >= this.endPos) {
                return this.lastValue == tag;
            } else if (this.lastValue == tag) {
                return true;
            } else if (String.valueOf(this.lastValue).compareTo(String.valueOf(tag)) > 0) {
                return false;
            } else {
                // Reposition first, because writes or other readers may have moved the parcel
                // cursor.
                this.parcel.setDataPosition(this.readPos);
                int len = this.parcel.readInt();
                this.lastValue = this.parcel.readInt();
                readPos += len;
            }
        }
    }
}
