/*
 * Robolectric tests of the main activity. Each test drives a Device built by Start's helpers and
 * checks the screen, files under varglobals._dirsafe, the static varglobals fields and single
 * values read back with one.
 */
package net.ixnedor.full;

import static net.ixnedor.full.Start.exec;
import static net.ixnedor.full.Start.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import device.Device;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** main: refused permission, second start, device activation on the Login form, button1. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/** A device whose auth file is gone: main keeps its Login form for the activation. */
	static Device unactivated() throws Exception {
		// Starts from a device that has already picked route R01. After the restart, the missing
		// auth file is the only difference from a normal second start.
		Device d = Start.routes();
		d.pick("R01");
		assertTrue(new File(varglobals._dirsafe, "auth").delete());
		d.restart();
		assertEquals("main", d.current().getClass().getSimpleName());
		assertNull("no route list without auth", d.dialog());
		return d;
	}

	/**
	 * Answers the first dialog, grants the first permission question and denies the second.
	 * Afterwards no activity may remain, and the screen dump serves as the failure message.
	 */
	@Test
	public void refusedLocationEndsTheApp() throws Exception {
		Device d = Device.boot();
		d.answer("OK");
		d.permission(true);
		d.permission(false);
		assertNull(d.screen(), d.current());
	}

	/**
	 * Picking R02 must set its Estado to 1 in datos.db. The restart must then keep
	 * varglobals._deviceid, open login with no dialog and restore the route.
	 */
	@Test
	public void secondStartGoesStraightToLoginWithTheStoredRoute() throws Exception {
		Device d = Start.routes();
		d.pick("R02");
		assertEquals("1", one("datos.db", "select Estado from rutas where Ruta='R02'"));
		String key = varglobals._deviceid;
		d.restart();
		assertEquals("the device key is kept", key, varglobals._deviceid);
		assertEquals("login", d.current().getClass().getSimpleName());
		assertNull(d.dialog());
		assertEquals("R02", varglobals._ruta);
	}

	@Test
	public void activationWithThePortalUser() throws Exception {
		Device d = unactivated();
		d.type("txt_user", "demo");
		d.type("txt_pass", "nope");
		d.click("btn_acceso");
		assertEquals("Datos Invalidos", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(varglobals._dirsafe, "auth").exists());
		assertEquals("main", d.current().getClass().getSimpleName());
		d.type("txt_pass", "demo123");
		d.click("btn_acceso");
		assertTrue("sent over TLS", Device.standIns.requests().contains("POST https://backend.example/portal/auth.php"));
		// Decoding as ISO-8859-1 maps each byte to exactly one char, so the contains check sees
		// any plain text stored in the file.
		String kept = new String(java.nio.file.Files.readAllBytes(new File(varglobals._dirsafe, "auth").toPath()), "ISO-8859-1");
		assertFalse("kept encrypted", kept.contains("Distribuidora"));
		assertEquals("demo", varglobals._cliente);
		assertEquals("01", varglobals._sucursal);
		assertEquals("http://backend.example/", varglobals._ipactive);
		assertTrue(varglobals._electronica);
		assertEquals("login", d.current().getClass().getSimpleName());
	}

	@Test
	public void button1QueuesItsTestStatement() throws Exception {
		Device d = unactivated();
		d.click("button1");
		assertEquals("Insert into lineas values(0,|Prueba|,0)", one("push.db", "select Data from push where motive='Motive' and send=0"));
	}
}
