package com.mivobex.lailiao.call.trtccalling.model.impl

/**
 * Profile of a call party.
 */
class UserModel(var userId: String, var userName: String?)
