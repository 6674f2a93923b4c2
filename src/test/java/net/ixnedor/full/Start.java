package net.ixnedor.full;

import device.Device;

/** Test helper: the first start as a user makes it, up to the home screen. */
public class Start {
	/** Permissions granted, the route list shown (not yet picked). */
	public static Device routes() throws Exception {
		Device d = Device.boot();
		d.answer("OK");
		d.permission(true);
		d.permission(true);
		d.permission(true);
		return d;
	}

	/** Route R01 picked and the agent admin signed in: principal on screen. */
	public static Device principal() throws Exception {
		Device d = routes();
		d.pick("R01");
		d.type("txt_user", "admin");
		d.type("txt_pass", "1234");
		d.click("btn_acceso");
		return d;
	}
}
