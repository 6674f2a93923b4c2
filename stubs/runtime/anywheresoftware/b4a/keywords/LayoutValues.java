// Stand-in for the B4A runtime: LayoutValues, the screen a layout is loaded on (size in pixels and scale).
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;

    public LayoutValues(int width, int height, float scale) { Width = width; Height = height; Scale = scale; }
}
