// Stand-in for the B4A runtime: SpinnerWrapper, an android.widget.Spinner of texts; ItemClick(Position, Value)
// is raised when the user picks another item.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private final ArrayList<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Integer textColor;
    /** The position the code last set or the user last picked: selecting it again raises nothing. */
    private int last = -1;

    @Override protected Spinner createView(Context context) { return new Spinner(context, Spinner.MODE_DROPDOWN); }

    @Override public void setObject(Spinner s) {
        super.setObject(s);
        adapter = new ArrayAdapter<String>(s.getContext(), android.R.layout.simple_spinner_item, items) {
            @Override public View getView(int position, View convertView, ViewGroup parent) { return color(super.getView(position, convertView, parent)); }
            @Override public View getDropDownView(int position, View convertView, ViewGroup parent) { return color(super.getDropDownView(position, convertView, parent)); }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
    }

    private View color(View v) {
        if (textColor != null && v instanceof TextView) ((TextView) v).setTextColor(textColor);
        return v;
    }

    @Override public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        if (eventName.length() == 0) return;
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == last) return;
                last = position;
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position));
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    private void changed() {
        adapter.notifyDataSetChanged();
        last = items.isEmpty() ? -1 : Math.max(0, getObject().getSelectedItemPosition());
    }

    public void Add(String item) { items.add(item); changed(); }

    public void AddAll(List list) {
        for (int i = 0; i < list.getSize(); i++) items.add(BA.ObjectToString(list.Get(i)));
        changed();
    }

    public void Clear() { items.clear(); changed(); }

    public void setSelectedIndex(int index) { last = index; getObject().setSelection(index); }

    /** The selected item's text ("" when there is none). */
    public String getSelectedItem() {
        int p = getObject().getSelectedItemPosition();
        return p >= 0 && p < items.size() ? items.get(p) : "";
    }

    public void setTextColor(int color) { textColor = color; adapter.notifyDataSetChanged(); }
}
