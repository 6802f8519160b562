package com.mivobex.lailiao.domin

/**
 * Request to upload the call logs; it carries no field the app reads.
 */
class UploadData
