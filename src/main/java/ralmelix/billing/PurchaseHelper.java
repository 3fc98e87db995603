/*
 * Holds one shared static purchase status and the states it can take.
 */
package ralmelix.billing;

public class PurchaseHelper {
	public static PurchaseStatus status;
	public static enum PurchaseStatus {
		Uninitilazied,
		Progress,
		Failed,
		Canceled,
		Purchased
	}
}
