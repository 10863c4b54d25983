/*
 * Opens a file read-write, creating it if absent, and wraps the same descriptor in a buffered
 * stream; because both share one file position, a seek on file sets where flushed output lands.
 */
package n.a.a.a.storage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomFileWriter
{
    public final RandomAccessFile file;
    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream output;

    public RandomFileWriter(File file) throws IOException
    {
        this.file = new RandomAccessFile(file, "rw");
        this.fileDescriptor = this.file.getFD();
        this.output = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }
}
