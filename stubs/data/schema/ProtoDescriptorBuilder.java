// Stand-in for ObjectBox's model builder (ObjectBox cannot run on Arm machines here): builds the
// schema bytes that ProtoMessage hands to the stand-in store.
package data.schema;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a header, then each entity (name, id, uid, last property id and uid, flags) with its
 * properties (name, type, id, uid, flags).
 */
public class ProtoDescriptorBuilder {
    public int syntax;
    public long checksum;
    public int minorVersion;
    public long sizeHint;
    public int flags;
    public long mark;

    private final List<MessageBuilder> messages = new ArrayList<>();

    public class MessageBuilder {
        private final String name;
        private final List<FieldBuilder> fields = new ArrayList<>();
        private int id;
        private long uid;
        private int lastFieldId;
        private long lastFieldUid;
        private int rank;

        public MessageBuilder(String name) {
            this.name = name;
        }

        public void setPrimary(int id, long uid) {
            this.id = id;
            this.uid = uid;
        }

        public void setSecondary(int lastFieldId, long lastFieldUid) {
            this.lastFieldId = lastFieldId;
            this.lastFieldUid = lastFieldUid;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public FieldBuilder addField(String name, int type) {
            FieldBuilder field = new FieldBuilder(name, type);
            fields.add(field);
            return field;
        }

        public void end() {
            messages.add(this);
        }
    }

    public class FieldBuilder {
        private final String name;
        private final int type;
        private int id;
        private long uid;
        public int wireType;

        FieldBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public void setKey(int id, long uid) {
            this.id = id;
            this.uid = uid;
        }

        /**
         * Ends the field's key part; its flags (wireType) are written as they stand at build().
         */
        public void done() {
        }
    }

    /**
     * Writes the header, each entity and each property with DataOutputStream in a fixed order that
     * ProtoMessage reads back, unlike ObjectBox's model builder, which builds a FlatBuffers model
     * for its native library.
     */
    public byte[] build() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(syntax);
            out.writeLong(checksum);
            out.writeInt(minorVersion);
            out.writeLong(sizeHint);
            out.writeInt(flags);
            out.writeLong(mark);
            out.writeInt(messages.size());
            for (MessageBuilder message : messages) {
                out.writeUTF(message.name);
                out.writeInt(message.id);
                out.writeLong(message.uid);
                out.writeInt(message.lastFieldId);
                out.writeLong(message.lastFieldUid);
                out.writeInt(message.rank);
                out.writeInt(message.fields.size());
                for (FieldBuilder field : message.fields) {
                    out.writeUTF(field.name);
                    out.writeInt(field.type);
                    out.writeInt(field.id);
                    out.writeLong(field.uid);
                    out.writeInt(field.wireType);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
