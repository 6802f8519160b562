/*
 * The current task-centre item carried by DialogBean; every field is a nullable string.
 */
package com.caldalor.library.model

data class TaskCenterPush(
    val nowTaskItemCode: String?,
    val taskItemSkipType: String?,
    val nowTaskItemAwardType: String?,
    val nowTaskItemAward: String?,
    val taskItemButtonName: String?,
    val taskItemSkipDetails: String?
)
