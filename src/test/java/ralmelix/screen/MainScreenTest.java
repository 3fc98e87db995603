/*
 * Checks the main menu in a headless game: where its buttons end up after sliding in, the
 * hide-and-return cycle when remove ads is tapped, and that the back key ends the game. Button
 * positions are fractions of a 480 by 800 screen.
 */
package ralmelix.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

import ralmelix.HeadlessGame;
import ralmelix.ads.DummyAdsInterface;
import ralmelix.billing.DummyBillingInterface;
import ralmelix.desktop.DesktopFacebook;

public class MainScreenTest {

	@Test
	public void startsOnTheMainMenuWithItsButtonsSlidIn() {
		HeadlessGame headless = HeadlessGame.start(new DesktopFacebook(), new DummyBillingInterface(), new DummyAdsInterface());
		MainScreen menu = (MainScreen) headless.screen();
		// Ten 0.1 s frames are enough for the slide-in to finish and the state to reach SHOWN.
		headless.frames(10, 0.1f);

		assertEquals(ScreenState.SHOWN, menu.screenState);
		// x values are fractions of the 480 px width and y values of the 800 px height. For the
		// train button, .5 * 480 = 240 and .3 * 800 = 240.
		assertEquals(.5f * 480, menu.trainButton.x, 0.01f);
		assertEquals(.3f * 800, menu.trainButton.y, 0.01f);
		assertEquals(.4f * 480, menu.timeChallengeButton.x, 0.01f);
		assertEquals(.4f * 800, menu.timeChallengeButton.y, 0.01f);
		assertEquals(.3f * 480, menu.facebookButton.x, 0.01f);
		assertEquals(.2f * 480, menu.removeAdsButton.x, 0.01f);
		assertEquals(.6f * 800, menu.removeAdsButton.y, 0.01f);
		assertEquals(.4f * 480, menu.trainButton.width, 0.01f);
		assertTrue(menu.removeAdsButton.isVisible);
		assertFalse(menu.facebookLogoutButton.isVisible);
	}

	@Test
	public void removeAdsAsksBillingThenTheMenuComesBack() {
		// A one-element array, so the anonymous subclass can count calls while the variable stays
		// final.
		final int[] purchases = new int[1];
		HeadlessGame headless = HeadlessGame.start(new DesktopFacebook(), new DummyBillingInterface() {
			@Override
			public void purchase() {
				purchases[0]++;
				super.purchase();
			}
		}, new DummyAdsInterface());
		MainScreen menu = (MainScreen) headless.screen();
		headless.frames(10, .1f);
		headless.tapOn(menu.removeAdsButton);
		// The tap starts hiding the menu at once; the purchase is only asked for during the next
		// 0.9 s.
		assertEquals(ScreenState.HIDING, menu.screenState);
		headless.frames(9, .1f);
		assertEquals(1, purchases[0]);
		// Ten more frames bring the menu back to SHOWN with the button in its slid-in place.
		headless.frames(10, .1f);
		assertEquals(ScreenState.SHOWN, menu.screenState);
		assertEquals(.2f * 480, menu.removeAdsButton.x, 0.01f);
		assertTrue(menu.removeAdsButton.isVisible);
	}

	@Test
	public void backKeyOnTheMainMenuQuits() {
		HeadlessGame headless = HeadlessGame.start(new DesktopFacebook(), new DummyBillingInterface(), new DummyAdsInterface());
		// No frames are needed: the key is handled straight away.
		headless.screen().keyDown(Keys.BACK);
		assertTrue(HeadlessGame.exited());
	}
}
