// Stand-in for the B4A runtime: AbsObjectWrapper, the base of every wrapper that carries one Android/Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    /**
     * The B4A runtime's getObject throws when the wrapper holds no object; this stub returns null,
     * the same as getObjectOrNull.
     */
    public T getObject() { return object; }
    public void setObject(T object) { this.object = object; }
    public T getObjectOrNull() { return object; }
    public boolean IsInitialized() { return object != null; }

    /** Puts the raw object o into wrapper w and returns w. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W w, Object o) {
        ((AbsObjectWrapper) w).setObject(o);
        return w;
    }

    @Override public String toString() { return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object); }
}
