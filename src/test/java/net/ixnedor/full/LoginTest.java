/*
 * One check of the login screen: after picking route R01, a wrong password shows the error toast
 * and the login activity stays on screen.
 */
package net.ixnedor.full;

import static org.junit.Assert.assertEquals;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** login: a wrong agent password shows adminrights' message and keeps the form (the right one: StartTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void wrongAgentPasswordShowsTheMessage() throws Exception {
		Device d = Start.routes();
		d.pick("R01");
		d.type("txt_user", "admin");
		d.type("txt_pass", "4321");
		d.click("btn_acceso");
		assertEquals("Usuario/Contraseña Incorrecto", ShadowToast.getTextOfLatestToast());
		assertEquals("login", d.current().getClass().getSimpleName());
	}
}
