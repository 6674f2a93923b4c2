// Stand-in for the B4A JavaObject library: calls methods of any object (or of a class) through
// java.lang.reflect, the arguments matched to the parameters by count and type.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Stands on the class: RunMethod then calls its static methods. */
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}

	/** Stands on the context of ba (the activity on screen, else ba's own context). */
	public JavaObject InitializeContext(BA ba) {
		setObject(ba.currentActivity() != null ? ba.currentActivity() : ba.context);
		return this;
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object target = getObject();
		boolean isStatic = target instanceof Class;
		Class<?> c = isStatic ? (Class<?>) target : target.getClass();
		if (args == null) args = new Object[0];
		for (Method m : c.getMethods()) {
			if (!m.getName().equals(name) || m.getParameterTypes().length != args.length || (isStatic && !Modifier.isStatic(m.getModifiers()))) continue;
			Object[] a = convert(m.getParameterTypes(), args);
			if (a != null) return m.invoke(isStatic ? null : target, a);
		}
		throw new NoSuchMethodException(c.getName() + "." + name + " with " + args.length + " arguments");
	}

	private static final Class<?>[] PRIMS = {int.class, long.class, float.class, double.class, short.class, byte.class, boolean.class, char.class};
	private static final Class<?>[] BOXES = {Integer.class, Long.class, Float.class, Double.class, Short.class, Byte.class, Boolean.class, Character.class};

	/** The arguments converted to the parameter types, or null when they do not fit. */
	private static Object[] convert(Class<?>[] types, Object[] args) {
		Object[] r = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Class<?> t = types[i];
			Object a = args[i];
			if (!t.isPrimitive()) {
				if (a != null && !t.isInstance(a)) return null;
				r[i] = a;
				continue;
			}
			if (a == null) return null;
			int k = java.util.Arrays.asList(PRIMS).indexOf(t);
			if (BOXES[k].isInstance(a)) r[i] = a;
			else if (a instanceof Number && k < 6) {
				Number n = (Number) a;
				r[i] = k == 0 ? (Object) n.intValue() : k == 1 ? (Object) n.longValue() : k == 2 ? (Object) n.floatValue()
						: k == 3 ? (Object) n.doubleValue() : k == 4 ? (Object) n.shortValue() : (Object) n.byteValue();
			} else return null;
		}
		return r;
	}
}
