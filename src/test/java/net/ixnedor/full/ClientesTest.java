/*
 * Robolectric tests of the client list, reached by Procesos from the main screen after
 * Start.presales adds the day's documents. Each test drives a Device by visible text or view name.
 * It then checks the screen dump, toasts, the static fields of list_clientes and facturacion, and
 * database rows. Several behaviours depend on marker files created in _dirsafe during a test, so
 * it matters whether a file is created before or after the next click.
 */
package net.ixnedor.full;

import static net.ixnedor.full.Start.exec;
import static net.ixnedor.full.Start.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The client list (list_clientes): today's list, filter and search, selection checks, documents, visits, map, leaving. */
@RunWith(RobolectricTestRunner.class)
public class ClientesTest {
	/**
	 * Shared start: main screen, presale data, then Procesos; the assertion makes sure the list
	 * really opened before a test relies on it.
	 */
	static Device clientes() throws Exception {
		Device d = Start.principal();
		Start.presales();
		d.pick("Procesos");
		assertEquals("list_clientes", d.current().getClass().getSimpleName());
		return d;
	}

	/** The visited icon of the row that shows this text. */
	static boolean visited(Device d, String name) {
		// Assumes the text view and the icon share a direct parent row. The first ImageView found
		// decides, and true means its bitmap is the very object held in list_clientes' _bmp1,
		// compared by identity, not by pixels.
		android.view.ViewGroup row = (android.view.ViewGroup) d.find(name).getParent();
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i) instanceof ImageView)
				return ((BitmapDrawable) ((ImageView) row.getChildAt(i)).getDrawable()).getBitmap() == list_clientes.mostCurrent._bmp1.getObject();
		// Reached only when the row has no ImageView, so a changed row layout fails loudly instead
		// of reading as not visited.
		throw new AssertionError("no icon");
	}

	@Test
	public void todaysListThenDayFilterAndSearch() throws Exception {
		Device d = clientes();
		String s = d.screen();
		assertTrue(s, s.contains("\"*Pulperia La Esquina\"") && s.contains("\"Abastecedor Los Pinos\"") && s.contains("Tel: 8888-2222 Cod: 1003"));
		assertFalse("with Pedidos only clients with orders or receivables", s.contains("Verduleria Central"));
		assertTrue(visited(d, "*Bar El Amigo"));
		assertFalse(visited(d, "Abastecedor Los Pinos"));
		// Switching the filter and choosing a weekday widens the list beyond clients with
		// documents, so clients hidden before now show.
		d.click("chkrep");
		d.click("btndia");
		d.pick("Lunes");
		s = d.screen();
		assertTrue(s, s.contains("\"Verduleria Central\"") && s.contains("\"Carniceria San Blas\"") && s.contains("\"Cliente Contado\""));
		// Search is applied on Enter. As the two searches here show, a text that is not in a
		// client's name can still match, and a client code matches its client.
		d.type("txtbusqueda", "mora");
		d.enter("txtbusqueda");
		s = d.screen();
		assertTrue(s, s.contains("Abastecedor Los Pinos") && !s.contains("Pulperia"));
		d.type("txtbusqueda", "1002");
		d.enter("txtbusqueda");
		s = d.screen();
		assertTrue(s, s.contains("*Super El Sol") && !s.contains("Abastecedor"));
	}

	@Test
	public void aBlockedBranchClosesTheList() throws Exception {
		Device d = Start.principal();
		// Marks the branch and route as blocked before opening the list; the list then closes back
		// to principal and leaves a DSS file in _dirsafe.
		Device.standIns.setCredit("01", "R02", "1");
		d.pick("Procesos");
		assertEquals("principal", d.current().getClass().getSimpleName());
		assertTrue(new java.io.File(varglobals._dirsafe, "DSS").exists());
	}

	@Test
	public void eachFailingCheckRefusesTheClient() throws Exception {
		Device d = clientes();
		String[][] bad = {
				{"Abastecedor Los Pinos", "El formato de la cedula esta incorrecto", "El formato del telefono esta incorrecto"},
				{"*Soda Maria", "Los Datos de ubicacion estan incorrectos", "El tipo de cedula esta incorrecto"},
				{"*Minisuper Don Jose", "El formato de exoneracion esta incorrecto", "Porcentaje Exo Invalido"},
				{"*Bar El Amigo", "Este cliente no esta preparado para documentos electronicos"},
				{"*Panaderia La Espiga", "El Cliente de Tener una Razon Social"}};
		for (String[] b : bad) {
			// Each refused click must show all of its toasts and leave _cod empty.
			d.click(b[0]);
			for (int i = 1; i < b.length; i++) assertTrue(b[0] + ": " + b[i], ShadowToast.showedToast(b[i]));
			assertEquals(b[0], "", list_clientes._cod);
		}
		d.click("*Super El Sol");
		assertEquals("1002", list_clientes._cod);
		assertTrue(d.screen().contains("- (TextView): \"Super El Sol\""));
		// the "nic" file skips the data checks
		new java.io.File(varglobals._dirsafe, "nic").createNewFile();
		// With the data checks skipped, a client refused above is now accepted with code 1003.
		d.click("Abastecedor Los Pinos");
		assertEquals("1003", list_clientes._cod);
		// its undelivered proforma (SPI 'NPI') opens facturacion as a proforma
		d.click("btnfact");
		d.pick("Factura");
		d.pick("P20000102");
		assertEquals("facturacion", d.current().getClass().getSimpleName());
		assertTrue(facturacion._isprof);
	}

	@Test
	public void theDocumentPopupOpensEachDocument() throws Exception {
		Device d = clientes();
		d.click("btnfact");
		// Before any client is chosen, the popup pick does nothing and the list stays open.
		d.pick("Cobro");
		assertEquals("no client: nothing", "list_clientes", d.current().getClass().getSimpleName());
		d.click("*Pulperia La Esquina");
		d.click("btnfact");
		d.pick("Factura");
		assertTrue(d.screen().contains("Seleccione una Factura"));
		d.pick("P20000101");
		assertEquals("facturacion", d.current().getClass().getSimpleName());
		// Choosing an undelivered invoice passes its number through list_clientes._factura and
		// opens it as a normal invoice, not a proforma.
		assertEquals("P20000101", list_clientes._factura);
		assertFalse(facturacion._isprof);
		d.back();
		d.click("*Super El Sol");
		d.click("btnfact");
		d.pick("Factura");
		assertEquals("no undelivered invoice: a new one", "facturacion", d.current().getClass().getSimpleName());
		assertEquals("", list_clientes._factura);
		d.back();
		d.click("*Super El Sol");
		// The audp file is created before Proforma is picked; with it present, Proforma opens
		// facturacion in proforma mode.
		new java.io.File(varglobals._dirsafe, "audp").createNewFile();
		d.click("btnfact");
		d.pick("Proforma");
		assertEquals("facturacion", d.current().getClass().getSimpleName());
		assertTrue(facturacion._isprof);
		d.back();
		d.click("btnfact");
		d.pick("Tiquete Electronico");
		assertEquals("facturacion", d.current().getClass().getSimpleName());
		// The electronic ticket needs no selected client: code "0" is set even though no client
		// was clicked after returning.
		assertEquals("0", list_clientes._cod);
		assertFalse(facturacion._isprof);
		d.back();
		d.click("*Super El Sol");
		d.click("btnfact");
		d.pick("Devolucion");
		assertEquals("devolucion", d.current().getClass().getSimpleName());
		d.back();
		d.click("*Super El Sol");
		d.click("btnfact");
		d.pick("Cobro");
		assertEquals("cobros", d.current().getClass().getSimpleName());
	}

	@Test
	public void devolucionNeedsAnAuthorisedUserWhenCreditNotesAreOff() throws Exception {
		Device d = clientes();
		// With the credit-note module turned off, Devolucion asks for a user and password instead
		// of opening directly.
		exec(varglobals._dbdatos, "update modulos set Activo='0' where Modulo='Notas Credito'");
		d.click("*Super El Sol");
		d.click("btnfact");
		d.pick("Devolucion");
		d.type("txt_user", "admin");
		d.type("txt_pass", "0000");
		d.whenBlocked.add("answer OK");
		d.click("btn_acceso");
		// An empty queue proves the blocking refusal dialog appeared and used the queued OK.
		assertTrue("the refusal was shown and answered", d.whenBlocked.isEmpty());
		assertEquals("Credenciales Invalidas", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals("list_clientes", d.current().getClass().getSimpleName());
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		assertEquals("devolucion", d.current().getClass().getSimpleName());
	}

	@Test
	public void aVisitNeedsAGpsPositionAndIsRecordedOnce() throws Exception {
		Device d = clientes();
		d.type("txtbusqueda", "San Blas");
		d.enter("txtbusqueda");
		d.click("Carniceria San Blas");
		d.click("btnfact");
		d.pick("Marcar Visita");
		// Without a GPS position the visit is refused with a toast and nothing is recorded.
		d.answer("Si");
		assertTrue(ShadowToast.showedToast("No es posible generar un informe de visita sin un GPS activo"));
		d.gps(9.8641, -83.9191);
		d.settle();
		d.click("btnfact");
		d.pick("Marcar Visita");
		d.answer("Si");
		d.pick("No tiene dinero");
		// A visit is stored as an infofact row with Factura '0' and SPI 'SPI', and the row's icon
		// turns to the visited one.
		assertEquals("1", one(varglobals._dbdatos, "select count(*) from infofact where CodCliente='1009' and Factura='0' and SPI='SPI'"));
		assertTrue(visited(d, "Carniceria San Blas"));
		// The visit is sent after a delay, so the test waits before looking for the batch with
		// motive Visita. That batch must carry the route-log table, the client, the reason and the
		// latitude.
		d.waitSeconds(2);
		String sent = Device.standIns.batches().values().stream().filter(b -> "Visita".equals(b.motive)).map(b -> String.join("\n", b.statements)).findFirst().orElse("");
		assertTrue(sent, sent.contains("bitacora_ruteo") && sent.contains("'Carniceria San Blas'") && sent.contains("'No tiene dinero'") && sent.contains("'9.8641'"));
		d.click("btnfact");
		d.pick("Marcar Visita");
		d.answer("Si");
		// A second visit is refused and adds no row, so this client's count stays 1.
		assertTrue(ShadowToast.showedToast("Este Cliente ya fue visitado"));
		assertEquals("1", one(varglobals._dbdatos, "select count(*) from infofact where CodCliente='1009'"));
	}

	@Test
	public void mapThenBackAndSalirLeadToPrincipal() throws Exception {
		Device d = clientes();
		d.click("*Pulperia La Esquina");
		d.click("btnmap");
		// Without the mmp file the map is refused; once the file exists, one outside intent asks
		// for navigation to the client's stored coordinates.
		assertTrue(ShadowToast.showedToast("El mapa no esta habilitado"));
		new java.io.File(varglobals._dirsafe, "mmp").createNewFile();
		d.click("btnmap");
		assertEquals(1, d.outside.size());
		assertEquals("google.navigation:q=9.9330,-84.0510", String.valueOf(d.outside.get(0).getData()));
		// Going back from the list and picking Salir in its menu both return to principal.
		d.back();
		assertEquals("principal", d.current().getClass().getSimpleName());
		d.pick("Procesos");
		d.pick("Salir");
		assertEquals("principal", d.current().getClass().getSimpleName());
	}
}
