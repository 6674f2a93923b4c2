// Stand-in for the B4A WhatsApp library: opens a chat or the store page through Android intents.
package com.whatsapp;

import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.BA;

public class Whatssapp {
	private static void start(Intent i) {
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BA.applicationContext.startActivity(i);
	}

	/** Opens the WhatsApp chat with that number (international form, e.g. +50600000000). */
	public void OpenChatWithNumber(BA ba, String number) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number.replace("+", "")));
		i.setPackage("com.whatsapp");
		start(i);
	}

	/** Opens WhatsApp's page in the store. */
	public void launchMarket(BA ba) {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
	}
}
