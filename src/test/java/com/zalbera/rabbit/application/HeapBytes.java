package com.zalbera.rabbit.application;

import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.memory.PooledByteBufferOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fresco's encoded image bytes kept on the Java heap. Fresco keeps them in native memory chunks,
 * which need its native library; the JVM test host has none.
 */
final class HeapBytes implements PooledByteBufferFactory {

    @Override
    public PooledByteBuffer newByteBuffer(int size) {
        return newByteBuffer(new byte[size]);
    }

    @Override
    public PooledByteBuffer newByteBuffer(InputStream in) throws IOException {
        return newByteBuffer(in.readAllBytes());
    }

    @Override
    public PooledByteBuffer newByteBuffer(InputStream in, int size) throws IOException {
        return newByteBuffer(in);
    }

    @Override
    public PooledByteBuffer newByteBuffer(byte[] bytes) {
        return new Buffer(bytes);
    }

    @Override
    public PooledByteBufferOutputStream newOutputStream(int size) {
        return newOutputStream();
    }

    @Override
    public PooledByteBufferOutputStream newOutputStream() {
        return new PooledByteBufferOutputStream() {
            private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            @Override
            public void write(int b) {
                bytes.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                bytes.write(b, off, len);
            }

            @Override
            public int size() {
                return bytes.size();
            }

            @Override
            public PooledByteBuffer toByteBuffer() {
                return newByteBuffer(bytes.toByteArray());
            }
        };
    }

    private static final class Buffer implements PooledByteBuffer {
        private byte[] bytes;

        Buffer(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public int size() {
            return bytes.length;
        }

        @Override
        public byte read(int offset) {
            return bytes[offset];
        }

        @Override
        public void read(int offset, byte[] to, int at, int length) {
            System.arraycopy(bytes, offset, to, at, length);
        }

        @Override
        public long getNativePtr() {
            throw new UnsupportedOperationException("heap bytes");
        }

        @Override
        public void close() {
            bytes = null;
        }

        @Override
        public boolean isClosed() {
            return bytes == null;
        }
    }
}
