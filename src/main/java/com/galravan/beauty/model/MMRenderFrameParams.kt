package com.galravan.beauty.model

/**
 * Parameters of one frame to render; the app renders raw buffers instead.
 */
class MMRenderFrameParams
