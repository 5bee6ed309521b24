// Stand-in for the app store's purchase (entitlement) service behind the practice gate. It answers
// unpaid; only a test's own call may set isAuthorized.
package auth

object AuthState {
    /** Whether the full version is bought. */
    var isAuthorized: Boolean = false
}
