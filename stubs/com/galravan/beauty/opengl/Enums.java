// Stand-in for the beauty SDK's GL enums (com.galravan.beauty.opengl.Enums): texture formats.
package com.galravan.beauty.opengl;

public class Enums {
    public enum TextureFormat { Texture2D, TextureOES }
}
