package pool;

/** A pool of buffers of a given size. */
public class BufferPool {
    public final int size;

    public BufferPool(int size) {
        this.size = size;
    }
}
