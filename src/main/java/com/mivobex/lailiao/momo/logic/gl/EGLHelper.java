/*
 * One shared instance holds the display, config and context that init creates. genEglSurface,
 * makeCurrent and swapBuffers all use them, so init must run first. A caller makes a surface for
 * each SurfaceHolder and makes it current with the single context before drawing. It then swaps
 * that surface to show the frame.
 */
package com.mivobex.lailiao.momo.logic.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.SurfaceHolder;

/**
 * EGL context of the thread that draws the camera preview, and the window surfaces it draws to.
 */
public class EGLHelper {
    private static final EGLHelper INSTANCE = new EGLHelper();

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLConfig eglConfig;

    public static EGLHelper getInstance() {
        return INSTANCE;
    }

    /** Creates an OpenGL ES 2 context; call it on the thread that will draw. */
    public void init() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor versions are written into the same array, at index 0 and index 1.
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one matching config is requested, and the first slot is the one kept.
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0);
        eglConfig = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // No share context is given. Client version 2 matches the ES2 renderable bit requested in
        // the config.
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
    }

    /** A window surface for the holder, or null when none can be made. */
    public EGLSurface genEglSurface(SurfaceHolder holder) {
        int[] attributes = {EGL14.EGL_NONE};
        EGLSurface surface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, holder.getSurface(), attributes, 0);
        return surface == null || surface == EGL14.EGL_NO_SURFACE ? null : surface;
    }

    public void makeCurrent(EGLSurface surface) {
        // The same surface serves for both drawing and reading, with the single context made in
        // init.
        EGL14.eglMakeCurrent(eglDisplay, surface, surface, eglContext);
    }

    public void swapBuffers(EGLSurface surface) {
        EGL14.eglSwapBuffers(eglDisplay, surface);
    }
}
