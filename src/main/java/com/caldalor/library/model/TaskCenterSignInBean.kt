package com.caldalor.library.model

/**
 * The sign-in days of the task centre, and whether today's reward was already claimed.
 */
data class TaskCenterSignInBean(
    val todaySignFlag: Boolean = false,
    val signList: List<SignDay>? = null
) {
    /** One day: its label, its reward and whether it is signed. */
    data class SignDay(
        val dayDesc: String? = null,
        val rewardDesc: String? = null,
        val signFlag: Boolean = false
    )
}
