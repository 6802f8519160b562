/*
 * Empty class with no fields, so an instance holds no data.
 */
package com.mivobex.lailiao.domin

class HotRecommendedRoomBean
