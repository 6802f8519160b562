// Stand-in for the beauty SDK's render filter (com.galravan.camera.mask.LightningEngineFilter): only the type is used.
package com.galravan.camera.mask;

public class LightningEngineFilter {}
