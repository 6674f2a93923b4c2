// Stand-in for the B4A runtime: B4AClass, the base of class modules.
package anywheresoftware.b4a;

public interface B4AClass {
    /** A class module: its subs are instance methods raised through its own ba (set by its _initialize). */
    class ImplB4AClass implements B4AClass {
        public BA ba;

        public boolean IsInitialized() { return ba != null; }

        /** The BA of the activity this instance belongs to (the one it was initialized from). */
        public BA getActivityBA() { return ba == null ? null : ba.activityBA(); }

        @Override public String toString() { return ba == null ? super.toString() : BA.TypeToString(this, true); }
    }
}
