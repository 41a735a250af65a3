package unnamed;

public final class UserStatus
{
	public static boolean isLoggedIn() {
        boolean result = false;
        if (Client.user != null) {
            result = true;
        }
        return result;
    }
}
