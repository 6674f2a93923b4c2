// Stand-in for the B4A Reflection library: calls on Target (or on a class) through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

import android.view.MotionEvent;
import android.view.View;
import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.currentActivity() != null ? ba.currentActivity() : ba.context;
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}

	/** Calls the public method name() of Target. */
	public Object RunMethod(String name) throws Exception {
		return Target.getClass().getMethod(name).invoke(Target);
	}

	/** Calls name(arg) on Target, arg given as text and converted to type (e.g. java.lang.int, an enum class). */
	public Object RunMethod2(String name, String arg, String type) throws Exception {
		Class<?> c = type(type);
		return Target.getClass().getMethod(name, c).invoke(Target, convert(arg, c));
	}

	public Object RunStaticMethod(String className, String name, Object[] args, String[] types) throws Exception {
		Class<?>[] cs = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < cs.length; i++) cs[i] = type(types[i]);
		Method m = Class.forName(className).getMethod(name, cs);
		return m.invoke(null, args == null ? new Object[0] : args);
	}

	/** Touches on the Target view raise sub(view, action, x, y, event) on ba; the sub's boolean result consumes the touch. */
	public void SetOnTouchListener(final BA ba, String sub) {
		final String event = sub.toLowerCase();
		((View) Target).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent ev) {
				// The sub's first argument is the touched View itself in this stub, whereas the
				// Reflection library passes that view's Tag in this place.
				Object r = ba.raiseEvent(v, event, v, ev.getAction(), ev.getX(), ev.getY(), ev);
				return Boolean.TRUE.equals(r);
			}
		});
	}

	private static Class<?> type(String name) throws ClassNotFoundException {
		switch (name) {
			case "java.lang.int": return int.class;
			case "java.lang.long": return long.class;
			case "java.lang.float": return float.class;
			case "java.lang.double": return double.class;
			case "java.lang.boolean": return boolean.class;
			case "java.lang.short": return short.class;
			case "java.lang.byte": return byte.class;
			case "java.lang.char": return char.class;
			default: return Class.forName(name);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String s, Class<?> c) {
		if (c == int.class) return (int) Double.parseDouble(s);
		if (c == long.class) return (long) Double.parseDouble(s);
		if (c == float.class) return Float.parseFloat(s);
		if (c == double.class) return Double.parseDouble(s);
		if (c == boolean.class) return Boolean.parseBoolean(s);
		if (c == short.class) return (short) Double.parseDouble(s);
		if (c == byte.class) return (byte) Double.parseDouble(s);
		if (c == char.class) return s.charAt(0);
		if (c.isEnum()) return Enum.valueOf((Class) c, s);
		return s;
	}
}
