/*
 * Checks starter's work through the running app: the folders it makes, the day's crash log, when
 * GPS readings are taken, how the periodic ping picks varglobals._ipactive, and the values read
 * from the auth file and the database at sign-in. Each test signs in through Start first, so
 * starter has already run.
 */
package net.ixnedor.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;
import device.Device;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** starter: folders, crash log, GPS, the ping that picks the server; authg's values. */
@RunWith(RobolectricTestRunner.class)
public class StarterTest {
	@Test
	public void theStartMakesItsFoldersAndACrashGoesToTheDaysLog() throws Exception {
		Device d = Start.principal();
		for (String f : new String[] {"signed-xml", "pdf", "logs", "Respaldo"}) assertTrue(f, new File(varglobals._dirsafe, f).isDirectory());
		assertTrue(new File(starter._provider._sharedfolder).isDirectory());
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		File f = new File(varglobals._dirsafe + "/logs", day + "_error_log.txt");
		// Text already in today's log is kept aside, so only what this test adds is checked.
		String before = f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
		// a sub called without its arguments fails twice; the app goes on
		Common.CallSubDelayed(principal.processBA, sincdata.getObject(), "Insert");
		d.settle();
		Common.CallSubDelayed(principal.processBA, sincdata.getObject(), "Insert");
		d.settle();
		String log = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		assertTrue(log.startsWith(before));
		// Entries are split on the timestamped separator; two added entries give three pieces, and
		// every piece after the first holds one exception.
		String[] added = log.substring(before.length()).split("\r\r---------------\\d\\d:\\d\\d:\\d\\d--------------\r\r", -1);
		assertEquals(3, added.length);
		for (int k = 1; k < 3; k++) assertTrue(added[k], added[k].contains("NullPointerException") && added[k].contains("sincdata._insert"));
		assertEquals("principal", d.current().getClass().getSimpleName());
	}

	@Test
	public void theGpsRunsOnceLocationIsAllowed() throws Exception {
		Device d = Start.principal();
		d.act("gps 9.95 -84.11");
		// A reading sent before Procesos is opened is ignored, so lat stays 0; the next reading
		// after it sets lat and lon as given.
		assertEquals("allowed after the starter began", "0", varglobals._lat);
		d.pick("Procesos");
		d.act("gps 9.95 -84.11");
		assertEquals("9.95", varglobals._lat);
		assertEquals("-84.11", varglobals._lon);
		// After a restart, readings are taken at once, with no second visit to Procesos.
		d.restart();
		d.act("gps 10.01 -84.2");
		assertEquals("10.01", varglobals._lat);
		assertEquals("-84.2", varglobals._lon);
	}

	@Test
	public void thePingOfTheLocalServerChoosesTheActiveServer() throws Exception {
		Device d = Start.principal();
		varglobals._serverlocalurl = "http://local.example:8080/";
		// Fifteen seconds allows at least one ping; the local server answers and becomes the
		// active one.
		d.waitSeconds(15);
		assertTrue(Device.standIns.requests().contains("GET http://local.example:8080/demo/ping.php"));
		assertEquals("http://local.example:8080/", varglobals._ipactive);
		Device.standIns.stop();
		d.waitSeconds(15);
		assertEquals("http://backend.example:8080/", varglobals._ipactive);
		// Device.standIns is shared, so the servers are started again for what follows.
		Device.startServers();
	}

	@Test
	public void readAuthSetsTenantServerAndRouteFromTheAuthFileAndTheDatabase() throws Exception {
		Device d = Start.routes();
		d.pick("R02");
		// R02 is picked, then the app restarts, so the sign-in takes its route and tenant from
		// what was stored.
		d.restart();
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		assertEquals("principal", d.current().getClass().getSimpleName());
		assertEquals("demo", varglobals._cliente);
		assertEquals("01", varglobals._sucursal);
		assertEquals("Distribuidora Demo", varglobals._negocio);
		assertEquals("http://backend.example:8080/", varglobals._serverurl);
		assertEquals("http://backend.example:8080/", varglobals._serverlocalurl);
		assertEquals("stag-demo01", varglobals._id_electronica);
		assertEquals("R02", varglobals._ruta);
		assertEquals("R02", varglobals._rutasupervisada);
		assertEquals("Reparto", varglobals._modalidad);
		assertEquals("A01", varglobals._codagente);
		assertEquals("Carlos Mora", varglobals._agente);
	}
}
