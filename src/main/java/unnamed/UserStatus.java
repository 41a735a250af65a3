/*
 * Reports whether a user is logged in by checking that Client.user is set.
 */
package unnamed;

public final class UserStatus
{
	public static boolean isLoggedIn() {
        return Client.user != null;
    }
}
