// Stand-in for the beauty SDK's CV info type (com.galravan.camera.cv.CMCVInfo): only the type is used.
package com.galravan.camera.cv;

public class CMCVInfo {}
