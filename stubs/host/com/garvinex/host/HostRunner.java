// Host side: runs the app under Robolectric beside the stand-in server. The server runs once per JVM
// outside Robolectric's sandbox, and starts each run from its seed data before the app starts.
package com.garvinex.host;

import com.garvinex.standin.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HostRunner extends RobolectricTestRunner {

	private static ClassLoader serialized;

	public HostRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		StandInServer.start();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.garvinex.standin").build();
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		StandInServer.reset();
		oneRequestAtATime(sandbox.getRobolectricClassLoader());
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}

	/**
	 * android-async-http 1.4.6 gives all requests of a client one shared HttpContext, and the host's
	 * httpclient 4.5 reads each request's connection from that context: two requests of the app's
	 * shared client at once (as at its start) can take each other's connection and fail. The host
	 * runs that client's requests one at a time.
	 */
	private static synchronized void oneRequestAtATime(ClassLoader app) throws Exception {
		if (serialized == app) {
			return;
		}
		Field field = app.loadClass("com.garvinex.freshpoint.httpclient.GarvinexHttpClient").getDeclaredField("client");
		field.setAccessible(true);
		Object client = field.get(null);
		ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "app-http");
			t.setDaemon(true);
			return t;
		});
		client.getClass().getMethod("setThreadPool", ExecutorService.class).invoke(client, pool);
		serialized = app;
	}
}
