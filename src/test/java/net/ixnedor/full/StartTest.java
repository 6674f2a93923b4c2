/*
 * Walks the first start end to end: the route list after the permissions, the route pick leading
 * to login, and the sign-in leading to principal. It checks that only Reparto routes are offered,
 * that routes are requested once under the demo tenant path, that a device key exists, and that
 * the picked route stays in varglobals.
 */
package net.ixnedor.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start as a user makes it: permissions, data copied, routes offered, route picked, agent signed in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstStartPicksARouteAndSignsIn() throws Exception {
		Device d = Start.routes();
		String s = d.screen();
		assertTrue(s, s.contains("[0] R01") && s.contains("[1] R02"));
		assertFalse("only Reparto routes", s.contains("P01"));
		assertEquals("routes asked once, with the auth file's tenant", 1,
				Device.standIns.requests().stream().filter(r -> r.endsWith("/demo/ruta.php")).count());
		assertFalse("the device key is made", varglobals._deviceid.isEmpty());
		d.pick("R01");
		assertEquals("login", d.current().getClass().getSimpleName());
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		assertEquals("principal", d.current().getClass().getSimpleName());
		assertEquals("R01", varglobals._ruta);
	}
}
