package com.raldazo.icartoon;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's memory for Fresco's pooled byte buffers. On a device NativeMemoryChunk keeps the
 * bytes of fetched images in native memory through Fresco's libimagepipeline.so, which the JVM
 * does not have; here each chunk is a byte array, and an address is the chunk's number in its
 * upper 32 bits and the offset in its lower ones, so Fresco's address arithmetic holds.
 * Registered in robolectric.properties.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final Map<Long, byte[]> CHUNKS = new ConcurrentHashMap<>();
    private static long next;

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        CHUNKS.put(++next, new byte[size]);
        return next << 32;
    }

    @Implementation
    protected static void nativeFree(long address) {
        CHUNKS.remove(address >>> 32);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
        System.arraycopy(CHUNKS.get(from >>> 32), (int) from, to, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
        System.arraycopy(from, offset, CHUNKS.get(to >>> 32), (int) to, count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        System.arraycopy(CHUNKS.get(from >>> 32), (int) from, CHUNKS.get(to >>> 32), (int) to, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return CHUNKS.get(address >>> 32)[(int) address];
    }
}
