/*
 * Robolectric tests of the principal activity, reached either by signing in after Start.routes or
 * directly through Start.principal. Each test acts through Device, then checks labels and screens,
 * the intents sent outside the app and what Device.standIns recorded. Some tests also read rows
 * from datos.db and push.db with one.
 */
package net.ixnedor.full;

import static net.ixnedor.full.Start.exec;
import static net.ixnedor.full.Start.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import device.Device;
import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** principal: start checks, status labels, Pendientes, drawer, support, update, Info, Salir. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
	/**
	 * Throws ClassCastException when the named view is not a TextView; find itself throws when
	 * nothing on screen matches.
	 */
	static String text(Device d, String name) {
		return ((android.widget.TextView) d.find(name)).getText().toString();
	}

	/**
	 * Uses the admin user. The inactive-module test relies on this user passing the permission
	 * check that vendedor fails.
	 */
	static void signIn(Device d) {
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
	}

	/**
	 * Gives null once no activity is left, which is how the tests see that the app has ended.
	 */
	static String screenOf(Device d) {
		return d.current() == null ? null : d.current().getClass().getSimpleName();
	}

	/**
	 * The two version files set here lead principal to show the update message. Setting User1 to
	 * '0' and emptying servercorreo make it fetch the e-invoice and mail settings. The test then
	 * checks the posts it made and the values it stored.
	 */
	@Test
	public void startChecksVersionsAndFetchesTheEInvoiceData() throws Exception {
		Device d = Start.routes();
		d.pick("R01");
		Device.standIns.putFile("updates.example/updates/postouch/versionR.html", "2180");
		Device.standIns.putFile("updates.example/versionactualrep", "2181");
		exec("datos.db", "update fe_datos set User1='0'");
		exec("datos.db", "delete from servercorreo");
		signIn(d);
		assertEquals("principal", screenOf(d));
		assertEquals("Debe actualizar su sistema, para su correcto funcionamiento", String.valueOf(org.robolectric.Shadows.shadowOf((android.app.AlertDialog) d.dialog()).getMessage()));
		d.answer("Play Store");
		assertEquals("market://details?id=net.ixnedor.full", d.outside.get(d.outside.size() - 1).getDataString());
		assertEquals(View.VISIBLE, d.find("lb_actualizar").getVisibility());
		List<String> req = Device.standIns.requests();
		assertTrue(req.toString(), req.contains("POST http://backend.example//demo/datosfe.php"));
		assertTrue(req.toString(), req.contains("POST http://backend.example//demo/servercorreo.php"));
		assertEquals("stag-demo01", one("datos.db", "select User1 from fe_datos"));
		// The stored port must equal the SMTP port that Device.standIns reports, which shows the
		// mail settings came from the server reply.
		assertEquals(String.valueOf(Device.standIns.smtpPort()), one("datos.db", "select Puerto from servercorreo"));
		// Device keys started services by class name, so both services must be running once
		// start-up is done.
		assertTrue(d.services.containsKey("net.ixnedor.full.printerhandler"));
		assertTrue(d.services.containsKey("net.ixnedor.full.pushhacienda"));
	}

	@Test
	public void aRouteOfAnotherTypeEndsTheApp() throws Exception {
		// Changing every route's Tipo makes principal show a configuration error. Answering OK
		// must leave no activity at all.
		Device d = Start.routes();
		d.pick("R01");
		exec("datos.db", "update rutas set Tipo='Preventa'");
		signIn(d);
		assertTrue(d.screen(), d.screen().contains("Este movil presenta un problema a nivel de configuracion"));
		d.answer("OK");
		assertNull(d.screen(), d.current());
	}

	@Test
	public void statusLabelsAndPendientesPushesTheQueue() throws Exception {
		Device d = Start.principal();
		assertEquals(" Envios Faltantes DGT: 0", text(d, "lb_proceso"));
		assertEquals("Contingencias en Espera", text(d, "lb_continguencias"));
		assertEquals("Incompletas en Espera", text(d, "lb_incompletas"));
		exec("push.db", "insert into push (Data,key,motive,fecha,hora,send) values ('update ruta set x=1','','Visita','2024-01-01','08:00',0)");
		exec("push.db", "insert into push (Data,key,motive,fecha,hora,send) values ('update ruta set x=2','','Cobro','2024-01-01','08:01',0)");
		exec("datos.db", "delete from infofact where Factura in ('F00023','F00024')");
		// PEN stays disabled while it sends and is enabled again after four seconds of device
		// time. The single batch must hold both statements in insert order, and no unsent row may
		// remain.
		d.click("PEN");
		assertFalse(d.find("PEN").isEnabled());
		d.waitSeconds(4);
		assertTrue(d.find("PEN").isEnabled());
		servers.Servers.Batch b = Device.standIns.batches().values().iterator().next();
		assertEquals(java.util.Arrays.asList("update ruta set x=1", "update ruta set x=2"), b.statements);
		assertEquals("0", one("push.db", "select count(*) from push where send=0"));
		// The second press reports the motives found by the first push. The count only reads zero
		// after a visit to another screen and back, by which point both waiting labels must be
		// gone.
		d.click("PEN");
		assertEquals("the motives that push found", "Pendientes:2", text(d, "PEN"));
		d.waitSeconds(4);
		d.pick("Procesos");
		d.back();
		assertEquals("Pendientes:0", text(d, "PEN"));
		assertTrue(d.screen(), !d.screen().contains("Contingencias en Espera") && !d.screen().contains("Incompletas en Espera"));
	}

	@Test
	public void drawerOpensEachScreen() throws Exception {
		Device d = Start.principal();
		// Each of the four items must open its activity, and Back must return to principal. The
		// last two items are only checked for the screen they open.
		String[][] items = {{"Procesos", "list_clientes"}, {"Acumulados", "acumulados"}, {"InfoFacturas", "infofacturas"}, {"Ajustes", "configuracion"}};
		for (String[] it : items) {
			d.pick(it[0]);
			assertEquals(it[1], screenOf(d));
			d.back();
			assertEquals("principal", screenOf(d));
		}
		d.pick("Toma Fisica");
		assertEquals("tomafisica", screenOf(d));
		d.back();
		d.pick("Toma Producto Dañado");
		assertEquals("toma2", screenOf(d));
	}

	@Test
	public void anInactiveModuleAsksForAnAuthorisedUser() throws Exception {
		// Gastos does not open directly; principal asks for credentials instead. vendedor is
		// refused with a toast and stays on principal, while the admin sign-in opens gastos.
		Device d = Start.principal();
		d.pick("Gastos");
		assertEquals("principal", screenOf(d));
		d.type("txt_user", "vendedor");
		d.type("txt_pass", "5678");
		d.click("btn_acceso");
		assertEquals("No tiene permisos para este modulo", ShadowToast.getTextOfLatestToast());
		assertEquals("principal", screenOf(d));
		signIn(d);
		assertEquals("gastos", screenOf(d));
	}

	@Test
	public void infoSupportLogUpdateAndSalir() throws Exception {
		Device d = Start.principal();
		// Item 9 shows a toast with the client, the route type and the server. The support item
		// asks for confirmation, shows a reminder toast and sends an intent aimed at another app's
		// package.
		d.pick("9");
		assertEquals("demo  Reparto  http://backend.example/", ShadowToast.getTextOfLatestToast());
		d.pick("Whatsapp de Soporte");
		d.answer("Si");
		assertEquals("Recuerde indicar su empresa y cual es su ruta, para una mejor atencion", ShadowToast.getTextOfLatestToast());
		assertEquals("com.whatsapp", d.outside.get(d.outside.size() - 1).getPackage());
		d.pick("Enviar Bitacora Soporte");
		// After eleven seconds the log goes out as a SEND intent whose stream is a content Uri.
		// Reading that Uri through the content resolver and unzipping it must give push.db byte
		// for byte.
		d.waitSeconds(11);
		android.content.Intent send = d.outside.get(d.outside.size() - 1);
		assertEquals("android.intent.action.SEND", send.getAction());
		android.net.Uri uri = (android.net.Uri) send.getExtras().get("android.intent.extra.STREAM");
		assertEquals("the provider's, not a file Uri", "content://net.ixnedor.full.provider/shared/push.db.gz", uri.toString());
		byte[] db = java.nio.file.Files.readAllBytes(new File(varglobals._dirsafe, "push.db").toPath());
		try (java.io.InputStream in = new java.util.zip.GZIPInputStream(
				org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri))) {
			assertTrue(java.util.Arrays.equals(db, in.readAllBytes()));
		}
		// Actualizar must open the store page, and Salir must leave no activity.
		d.pick("Actualizar");
		assertEquals("market://details?id=net.ixnedor.full", d.outside.get(d.outside.size() - 1).getDataString());
		d.pick("Salir");
		assertNull(d.current());
	}
}
