// Stand-in for the Cosmos CV SDK face result (com.cosmoscv.SingleFaceInfo): only the type is used.
package com.cosmoscv;

public class SingleFaceInfo {}
