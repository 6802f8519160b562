/*
 * Declares nothing, so every instance is alike and carries no data.
 */
package com.mivobex.lailiao.domin

class roomFlowBean
