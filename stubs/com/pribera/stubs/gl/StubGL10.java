package com.pribera.stubs.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the OpenGL ES device, which GLSurfaceView does not provide under Robolectric.
 * glGenTextures(n, int[], offset) hands out fresh texture names (1, 2, 3...); every other call does nothing and
 * returns 0, false or null.
 */
public final class StubGL10 implements InvocationHandler {

	private int texturesGenerated;

	private StubGL10() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new StubGL10());
	}

	/**
	 * How many texture names the given stand-in has handed out.
	 */
	public static int texturesGenerated(GL10 gl) {
		StubGL10 stub = (StubGL10) Proxy.getInvocationHandler(gl);
		synchronized (stub) {
			return stub.texturesGenerated;
		}
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) {
				return proxy == args[0];
			}
			return name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "StubGL10";
		}
		if (name.equals("glGenTextures")) {
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) {
				((int[]) args[1])[(Integer) args[2] + i] = ++texturesGenerated;
			}
			return null;
		}
		// Every other call is ignored, so nothing is drawn, and glGetError returns 0, meaning no
		// error.
		Class<?> type = method.getReturnType();
		if (type == int.class) {
			return 0;
		} else if (type == boolean.class) {
			return false;
		} else if (type == float.class) {
			return 0f;
		}
		return null;
	}
}
