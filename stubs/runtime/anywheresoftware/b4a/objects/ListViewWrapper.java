// Stand-in for the B4A runtime: ListViewWrapper, an android.widget.ListView of one-line, two-line and
// two-line-with-bitmap items, each drawn after its layout's prototype labels; ItemClick(Position, Value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Item> items = new ArrayList<>();
    private Adapter adapter;
    private SingleLineLayout single;
    private TwoLinesLayout two;
    private TwoLinesAndBitmapLayout twoBitmap;

    static class Item {
        final ItemLayout layout; final CharSequence line1, line2; final Bitmap bitmap; final Object value;
        Item(ItemLayout layout, CharSequence line1, CharSequence line2, Bitmap bitmap, Object value) {
            this.layout = layout; this.line1 = line1; this.line2 = line2; this.bitmap = bitmap; this.value = value;
        }
    }

    @Override protected ListView createView(Context context) { return new ListView(context); }

    @Override public void setObject(ListView lv) {
        super.setObject(lv);
        Context c = lv.getContext();
        float d = c.getResources().getDisplayMetrics().density;
        single = new SingleLineLayout(c, d);
        two = new TwoLinesLayout(c, d);
        twoBitmap = new TwoLinesAndBitmapLayout(c, d);
        adapter = new Adapter();
        lv.setAdapter(adapter);
    }

    /**
     * Only ItemClick is wired here. This stub never raises ItemLongClick, unlike B4A's ListView,
     * which also raises ItemLongClick(Position, Value) on a long press.
     */
    @Override public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        if (eventName.length() > 0)
            getObject().setOnItemClickListener((parent, view, position, id) ->
                    ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position).value));
    }

    public void AddSingleLine2(CharSequence text, Object value) { add(new Item(single, text, null, null, value)); }
    public void AddTwoLines(CharSequence text1, CharSequence text2) { add(new Item(two, text1, text2, null, text1)); }
    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) { add(new Item(two, text1, text2, null, value)); }
    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        add(new Item(twoBitmap, text1, text2, bitmap, value));
    }

    private void add(Item item) { items.add(item); adapter.notifyDataSetChanged(); }
    public void Clear() { items.clear(); adapter.notifyDataSetChanged(); }
    public int getSize() { return items.size(); }

    public SingleLineLayout getSingleLineLayout() { return single; }
    public TwoLinesLayout getTwoLinesLayout() { return two; }
    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() { return twoBitmap; }

    @Override public void setColor(int color) { getObject().setBackgroundColor(color); }
    public void setScrollingBackgroundColor(int color) { getObject().setCacheColorHint(color); }

    /** The look of one kind of item: its height, prototype labels (and image), background. */
    public abstract static class ItemLayout {
        int itemHeight;
        public Drawable Background;
        ItemLayout(int itemHeight) { this.itemHeight = itemHeight; }
        public int getItemHeight() { return itemHeight; }
        public void setItemHeight(int height) { itemHeight = height; }

        static LabelWrapper label(Context c, float d, int top, int height, float textSize) {
            LabelWrapper l = new LabelWrapper();
            TextView t = new TextView(c);
            t.setGravity(android.view.Gravity.CENTER_VERTICAL);
            t.setTextSize(textSize);
            t.setLayoutParams(new BALayout.LayoutParams((int) (5 * d), top, ViewGroup.LayoutParams.MATCH_PARENT, height));
            l.setObject(t);
            return l;
        }

        abstract void fill(BALayout row, Item item);

        /** A copy of a prototype label carrying the item's text. */
        static TextView copy(BALayout row, LabelWrapper proto, CharSequence text) {
            TextView p = proto.getObject(), t = new TextView(row.getContext());
            t.setText(text);
            t.setTextColor(p.getTextColors());
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.getTextSize());
            t.setTypeface(p.getTypeface());
            t.setGravity(p.getGravity());
            t.setVisibility(p.getVisibility());
            BALayout.LayoutParams lp = (BALayout.LayoutParams) p.getLayoutParams();
            row.addView(t, new BALayout.LayoutParams(lp.left, lp.top, lp.width, lp.height));
            return t;
        }
    }

    public static class SingleLineLayout extends ItemLayout {
        public final LabelWrapper Label;
        SingleLineLayout(Context c, float d) { super((int) (50 * d)); Label = label(c, d, 0, (int) (50 * d), 18); }
        void fill(BALayout row, Item item) { copy(row, Label, item.line1); }
    }

    public static class TwoLinesLayout extends ItemLayout {
        public final LabelWrapper Label, SecondLabel;
        TwoLinesLayout(Context c, float d) {
            super((int) (60 * d));
            Label = label(c, d, (int) (2 * d), (int) (33 * d), 18);
            SecondLabel = label(c, d, (int) (35 * d), (int) (25 * d), 14);
        }
        void fill(BALayout row, Item item) { copy(row, Label, item.line1); copy(row, SecondLabel, item.line2); }
    }

    public static class TwoLinesAndBitmapLayout extends TwoLinesLayout {
        public final ImageViewWrapper ImageView;
        TwoLinesAndBitmapLayout(Context c, float d) {
            super(c, d);
            ImageView = new ImageViewWrapper();
            ImageView.setObject(new ImageView(c));
            ImageView.getObject().setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            ImageView.SetLayout((int) (5 * d), (int) (5 * d), (int) (50 * d), (int) (50 * d));
            ((BALayout.LayoutParams) Label.getObject().getLayoutParams()).left = (int) (60 * d);
            ((BALayout.LayoutParams) SecondLabel.getObject().getLayoutParams()).left = (int) (60 * d);
        }
        @Override void fill(BALayout row, Item item) {
            android.widget.ImageView p = ImageView.getObject(), i = new android.widget.ImageView(row.getContext());
            i.setScaleType(p.getScaleType());
            i.setImageBitmap(item.bitmap);
            BALayout.LayoutParams lp = (BALayout.LayoutParams) p.getLayoutParams();
            row.addView(i, new BALayout.LayoutParams(lp.left, lp.top, lp.width, lp.height));
            super.fill(row, item);
        }
    }

    class Adapter extends BaseAdapter {
        public int getCount() { return items.size(); }
        public Object getItem(int position) { return items.get(position).value; }
        public long getItemId(int position) { return position; }

        /**
         * convertView is ignored, so each call builds a new row and fills it from the prototypes,
         * unlike B4A's ListView, which reuses rows that Android hands back.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = items.get(position);
            BALayout row = new BALayout(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.layout.itemHeight));
            if (item.layout.Background != null) {
                Drawable.ConstantState s = item.layout.Background.getConstantState();
                row.setBackground(s != null ? s.newDrawable() : item.layout.Background);
            } else row.setBackground(new ColorDrawable(0));
            item.layout.fill(row, item);
            // The row gets its first line as its content description, which B4A's ListView does
            // not set.
            row.setContentDescription(String.valueOf(item.line1));
            return row;
        }
    }
}
