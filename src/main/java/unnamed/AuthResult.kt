package unnamed

/** A sign-in or registration answer: the session token, the user id, and (registration) the recovery code. */
data class AuthResult(val token: String, val userId: Int, val recoveryCode: String?)
