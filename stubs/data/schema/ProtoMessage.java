// Stand-in for ObjectBox's store builder (ObjectBox cannot run on Arm machines here): takes the
// schema bytes of ProtoDescriptorBuilder and the entity infos, and opens the stand-in store in
// the app's files directory.
package data.schema;

import android.content.Context;

import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProtoMessage {
    public final byte[] model;
    public final List<EntityInfo<?>> interceptors = new ArrayList<>();
    private File directory;

    public ProtoMessage(byte[] model) {
        this.model = model;
    }

    public ProtoMessage androidContext(Object context) {
        directory = new File(((Context) context).getFilesDir(), "objectbox");
        return this;
    }

    /**
     * Opens the store with a box for each entity info whose entity the schema names.
     */
    public BoxStore build() {
        return new BoxStore(directory, entityNames(), interceptors);
    }

    private Set<String> entityNames() {
        Set<String> names = new HashSet<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(model))) {
            in.skipBytes(4 + 8 + 4 + 8 + 4 + 8);
            for (int messages = in.readInt(); messages > 0; messages--) {
                names.add(in.readUTF());
                in.skipBytes(4 + 8 + 4 + 8 + 4);
                for (int fields = in.readInt(); fields > 0; fields--) {
                    in.readUTF();
                    in.skipBytes(4 + 4 + 8 + 4);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable schema", e);
        }
        return names;
    }
}
