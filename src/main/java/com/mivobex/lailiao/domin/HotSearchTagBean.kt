/*
 * A class with no members; it carries nothing beyond its type.
 */
package com.mivobex.lailiao.domin

class HotSearchTagBean
