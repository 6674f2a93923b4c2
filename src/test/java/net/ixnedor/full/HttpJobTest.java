/*
 * Checks HTTP jobs of the running app end to end. When an issuer-data fetch is needed, signing in
 * posts to datosfe.php, and the reply reaches JobDone, which writes User1 and Razon into fe_datos.
 * imagedownloader's Download takes a map of views to URLs and requests a URL shared by several
 * views only once. The buttons end with a white background with corner radius 25.
 */
package net.ixnedor.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import device.Device;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** httpjob + httputils2service: jobs of the running app and their replies reaching JobDone; imagedownloader's Download. */
@RunWith(RobolectricTestRunner.class)
public class HttpJobTest {
	@Test
	public void aPostedJobsReplyReachesTheSubWaitingForIt() throws Exception {
		Device d = Start.principal();
		// a device that has not fetched its e-invoice issuer data yet
		SQLiteDatabase db = SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + varglobals._dbdatos, null, SQLiteDatabase.OPEN_READWRITE);
		// User1 '0' with an empty Razon is the state that makes signing in fetch the issuer data.
		db.execSQL("update fe_datos set User1='0', Razon=''");
		db.close();
		d.restart();
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		assertTrue(Device.standIns.requests().toString(), Device.standIns.requests().contains("POST http://backend.example//demo/datosfe.php"));
		db = SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + varglobals._dbdatos, null, SQLiteDatabase.OPEN_READONLY);
		// Both fields come from the reply to the post checked at 335.
		try (android.database.Cursor c = db.rawQuery("select User1, Razon from fe_datos", null)) {
			assertTrue(c.moveToFirst());
			assertEquals("stag-demo01", c.getString(0));
			assertEquals("Distribuidora Demo S.A.", c.getString(1));
		}
		db.close();
	}

	@Test
	public void anImageIsFetchedOnceForAllItsButtonsAndAFailureLeavesThemPlain() throws Exception {
		Device d = Start.principal();
		d.pick("Procesos");
		View a = d.find("btnmap"), b = d.find("btnfact");
		String url = "http://backend.example/demo/img/logo.png";
		Map m = new Map();
		m.Initialize();
		m.Put(a, url);
		m.Put(b, url);
		// Queues Download on list_clientes' processBA with the view-to-URL map; settle runs the
		// queued call and its job.
		Common.CallSubDelayed2(list_clientes.processBA, imagedownloader.getObject(), "Download", m);
		d.settle();
		// Two buttons with the same URL lead to exactly one request.
		assertEquals(1, Collections.frequency(Device.standIns.requests(), "GET " + url));
		for (View v : new View[] {a, b}) {
			GradientDrawable g = (GradientDrawable) v.getBackground();
			assertEquals(Color.WHITE, g.getColor().getDefaultColor());
			assertEquals(25f, g.getCornerRadius(), 0f);
		}
	}
}
