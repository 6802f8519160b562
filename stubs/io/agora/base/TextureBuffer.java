// Stand-in for Agora RTC SDK io.agora.base.TextureBuffer: a GL texture of a given type and size.
package io.agora.base;

import android.graphics.Matrix;
import android.opengl.EGLContext;
import android.os.Handler;

public class TextureBuffer implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private final Type type;
    private final int id;

    public TextureBuffer(EGLContext eglContext, int width, int height, Type type, int id,
                         Matrix transformMatrix, Handler toI420Handler, Object yuvConverter,
                         Runnable releaseCallback) {
        // Only the size, type and texture ID are kept, while Agora's buffer also holds the GL
        // context, the matrix and the release callback.
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
    }
}
