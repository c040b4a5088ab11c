/*
 * Stand-in for the push SDK's PushAgent (the SDK is not served). It keeps the aliases the app
 * registers and hands each delivered push message (its JSON text) to the registered handler on
 * the main thread. A run or test plays the push server by calling deliver(...).
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.proguard.k;

import org.json.JSONException;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {

	/** The hook that receives each delivered message's text. */
	public interface MessageHandler {
		void handleMessage(Context context, String text);
	}

	private static PushAgent instance;
	private final Context context;
	private final Set<String> aliases = new HashSet<String>();
	private boolean enabled;
	private MessageHandler handler;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	/**
	 * Does nothing here; the SDK's version reports the launch to the push service.
	 */
	public void onAppStart() {
	}

	public void setMessageHandler(MessageHandler handler) {
		this.handler = handler;
	}

	public boolean addAlias(String alias, String type) throws k.e, JSONException, InterruptedException {
		if (alias == null || alias.isEmpty()) {
			throw new k.e("alias is empty");
		}
		// Aliases stay in this set only; the SDK registers them with the push server.
		synchronized (aliases) {
			return aliases.add(type + ":" + alias);
		}
	}

	public boolean removeAlias(String alias, String type) throws k.e, JSONException, InterruptedException {
		synchronized (aliases) {
			return aliases.remove(type + ":" + alias);
		}
	}

	/** Plays the push server: delivers one message to the handler while push is enabled. */
	public void deliver(final String text) {
		if (!enabled || handler == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				handler.handleMessage(context, text);
			}
		});
	}
}
