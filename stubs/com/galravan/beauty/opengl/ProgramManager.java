// Stand-in for the beauty SDK's GL program manager (com.galravan.beauty.opengl.ProgramManager).
// Plain renderer stand-in: it hands out one program per texture format; drawing is not rebuilt.
package com.galravan.beauty.opengl;

import java.util.EnumMap;

public class ProgramManager {
    private final EnumMap<Enums.TextureFormat, Program> programs = new EnumMap<>(Enums.TextureFormat.class);

    public Program getProgram(Enums.TextureFormat format) {
        Program program = programs.get(format);
        if (program == null) {
            program = new Program();
            programs.put(format, program);
        }
        return program;
    }

    public static class Program {
        public void drawFrameOnScreen(int textureId, int width, int height, float[] mvpMatrix) {
        }
    }
}
