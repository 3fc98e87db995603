/*
 * Purchase implementation whose purchase method does nothing when called.
 */
package ralmelix.billing;

public class DummyBillingInterface implements BillingInterface {

	@Override
	public void purchase() {
	}

}
