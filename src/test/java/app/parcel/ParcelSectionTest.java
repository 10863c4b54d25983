/*
 * Writes nested tagged groups into a Parcel, then checks how ParcelSection finds them and what
 * range a copy covers for the group just found.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelSectionTest {

    private static Parcel written() {
        Parcel parcel = Parcel.obtain();
        ParcelSection writer = new ParcelSection(parcel);
        writer.beginGroup(1);
        parcel.writeInt(111);
        writer.beginGroup(2);
        parcel.writeInt(222);
        parcel.writeInt(223);
        writer.beginGroup(5);
        parcel.writeString("five");
        writer.endGroup();
        // Rewinds the parcel so a reader starts at the first group.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void hasFieldFindsTheWrittenGroups() {
        Parcel parcel = written();
        ParcelSection reader = new ParcelSection(parcel);
        assertTrue(reader.hasField(2));
        // Finding a group leaves the parcel at that group's payload, so its first int is read
        // next.
        assertEquals(222, parcel.readInt());
        assertFalse(reader.hasField(3));
        assertTrue(reader.hasField(5));
        assertEquals("five", parcel.readString());
        // Group 1 comes before the position already reached, and the test expects it not to be
        // found now.
        assertFalse(reader.hasField(1));
        parcel.recycle();
    }

    @Test
    public void copyCoversTheGroupJustFoundAndSharesTheCaches() {
        Parcel parcel = written();
        ParcelSection reader = new ParcelSection(parcel);
        assertTrue(reader.hasField(2));
        ParcelSection child = (ParcelSection) reader.copy();
        assertEquals(parcel.dataPosition(), child.startPos);
        // The copy spans the two 4-byte ints of group 2, which is 8 bytes from its start.
        assertEquals(child.startPos + 8, child.endPos);
        // One nesting level adds two spaces of indent.
        assertEquals("  ", child.indent);
        assertSame(reader.getterCache, child.getterCache);
        assertSame(reader.supportedSetterTypes, child.supportedSetterTypes);
        parcel.recycle();
    }
}
