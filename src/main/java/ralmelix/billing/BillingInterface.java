/*
 * Declares the single purchase action that MainController.removeAds triggers for removing ads.
 */
package ralmelix.billing;

public interface BillingInterface {
	public void purchase();
}
