/*
 * Wraps one nullable InvitationDetails, which can be reassigned after construction.
 */
package com.mivobex.lailiao.domin

data class SearchData(
    var userInvitation: InvitationDetails?
)
