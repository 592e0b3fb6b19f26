/*
 * Serializes work by name. Instances created with the same name share one ReentrantLock from a
 * static map, and acquire can also take an exclusive lock on a "<name>.lck" file in lockDir.
 * Callers pair each acquire with release, which closes the file channel and then unlocks the
 * in-process lock.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

// In-process lock shared by name, optionally backed by a file lock in the given directory.
public final class NamedFileLock
{
    public static final HashMap locks = new HashMap();
    public final File lockFile;
    public final Lock lock;
    public final boolean shared;
    public FileChannel channel;

    public NamedFileLock(String name, File lockDir, boolean shared)
    {
        this.shared = shared;
        lockFile = lockDir == null? null : new File(lockDir, name.concat(".lck"));

        Lock lock;
        HashMap locks = NamedFileLock.locks;
        // The map is guarded so that two threads constructing the same name cannot each create a
        // separate lock.
        synchronized (locks) {
            lock = (Lock)locks.get(name);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(name, lock);
            }
        }
        this.lock = lock;
    }

    public final void acquire(boolean useFile)
    {
        // The in-process lock is taken first and stays held even if the file step fails, so
        // release must follow every acquire.
        lock.lock();
        if (useFile) {
            File lockFile = this.lockFile;
            try {
                if (lockFile == null) {
                    throw new IOException("No lock directory was provided.");
                }
                File parentDir = lockFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                FileChannel channel = new FileOutputStream(lockFile).getChannel();
                try {
                    channel.lock();
                }
                catch (IOException e) {
                    channel.close();
                    throw e;
                }
                this.channel = channel;
            }
            catch (IOException e) {
                // Any IOException, including the one thrown for a null lockFile, clears the
                // channel field and returns without a file lock, while the in-process lock stays
                // held.
                channel = null;
            }
        }
    }

    public final void release()
    {
        try {
            FileChannel channel = this.channel;
            if (channel != null) {
                channel.close();
            }
        }
        catch (IOException e) {
        }
        lock.unlock();
    }
}
