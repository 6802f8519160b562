// Stand-in for the Cosmos CV SDK body result (com.cosmoscv.bodylandmark.BodyLandmarkPostInfo): only the type is used.
package com.cosmoscv.bodylandmark;

public class BodyLandmarkPostInfo {}
