package ralmelix.util;

public class MyArrayUtil {
    /**
     * Linear scan; an empty array yields false, and a null array throws NullPointerException.
     */
    public static boolean contains(int[] array, int needle) {
        boolean found = false;
        for (int num : array) {
            if (num == needle) {
                found = true;
                // Stops at the first match, since duplicates cannot change the result.
                break;
            }
        }
        return found;
    }
}
