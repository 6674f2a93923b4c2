/*
 * Builds a drop-down list panel on a host activity and opens it with a timed height animation.
 * _initialize adds the hidden panel with height 0. Each _addmenuitem call stacks a row under the
 * previous ones, and the panel's child count is the item count from which every height is derived.
 * _triggermenu toggles the panel and lets _tmranim_tick grow it. The style setters store a value
 * and, where they call _redraw, restyle the rows already added. _initialize must come first,
 * because it resets every field to the defaults in _class_globals.
 */
package at.galdezo.b4a.ahaActionBar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The overflow menu of ahaactionbar: a panel on the host activity, right-aligned under the bar,
 * with one row per item. A click on a row closes the menu and raises _mabsub_Click(tag) in
 * _mabmodule, only if that sub exists.
 */
public class ahamenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so it is shared by all instances: the first instance fills it through loadHtSubs and
     * later instances pass the same map to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    /**
     * The BA is created only once per instance, but _class_globals runs on every call, so every
     * field returns to its default each time.
     */
    private void innerInitialize(anywheresoftware.b4a.BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new anywheresoftware.b4a.BA(ba, this, htSubs, "at.galdezo.b4a.ahaActionBar.ahamenu");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }

        }
        // In shell mode _class_globals is called by reflection. Otherwise it runs as the
        // class_globals event of this BA.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", at.galdezo.b4a.ahaActionBar.ahamenu.class).invoke(this, new Object[] {null});
        } else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public Object _mabmodule = null;
public String _mabsub = "";
public int _mwidth = 0;
public int _mitemheight = 0;
public int _mbackcolor = 0;
public int _mitembackcolor = 0;
public int _mtextcolor = 0;
public int _mtextsize = 0;
public boolean _musesymbols = false;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _mtypeface = null;
/**
 * Multiplies _mtextsize when labels are styled. It stays 1 unless _setautoscalerate changes it.
 */
public float _mscale = 0f;
public float _mautoscalerate = 0f;
/**
 * Milliseconds, read only by _triggermenu, which divides it by the 15 ms timer interval to get the
 * step count.
 */
public int _manimationduration = 0;
/**
 * The opening animation grows the panel height in _animsteps ticks of _tmranim.
 */
public int _animstep = 0;
public int _animsteps = 0;
/**
 * Raises tmrAnim, which runs _tmranim_tick every 15 ms while enabled.
 */
public anywheresoftware.b4a.objects.Timer _tmranim = null;
/**
 * Its children are exactly the rows, in order. _redraw relies on this, as do the height
 * calculations in _addmenuitem, _tmranim_tick and _triggermenu.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlmenu = null;
/**
 * Every row panel is initialized with this event name, so a click on any row runs _menuitem_click.
 * Its first view is the label, its second the icon if one was given.
 */
public String  _addmenuitem(String _title,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,Object _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _textleft = 0;
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_row.Initialize(ba,"MenuItem");
_row.setColor(_mitembackcolor);
_row.setTag(_tag);
// With symbols a 48 dip column is kept for the icon on every row, so the titles line up.
_textleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
if (_musesymbols) { 
_textleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));};
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setText(BA.ObjectToCharSequence(_title));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lbl.setTextColor(_mtextcolor);
_lbl.setTextSize((float) (_mtextsize*_mscale));
_lbl.setTypeface(_mtypeface.getObject());
// The label fills the row from _textleft to 8 dip before the right edge. Example: with symbols and
// the 200 dip default width, it is 200 - 48 - 8 = 144 dip wide.
_row.AddView((android.view.View)(_lbl.getObject()),_textleft,(int) (0),(int) (_mwidth-_textleft-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),_mitemheight);
if (_musesymbols && _icon!= null && _icon.IsInitialized()) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(ba,"");
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_img.setBitmap((android.graphics.Bitmap)(_icon.getObject()));
// A 24 dip square at 12 dip from the left, with top = half the row height minus 12 dip. With the
// default 48 dip rows the top is 12 dip, so the icon is centred vertically.
_row.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),(int) (_mitemheight/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
 };
// The top is computed from the child count before the row is added. Example: with two rows already
// present, the third goes at 2 * 48 = 96 dip.
_pnlmenu.AddView((android.view.View)(_row.getObject()),(int) (0),(int) (_pnlmenu.getNumberOfViews()*_mitemheight),_mwidth,_mitemheight);
// A hidden panel keeps height 0, because _triggermenu sets the height when it opens.
if (_pnlmenu.getVisible()) { 
_pnlmenu.setHeight((int) (_pnlmenu.getNumberOfViews()*_mitemheight));};
return "";
}
/**
 * Default settings: 200 dip wide, 48 dip rows, 18 sp black text on white, icons on, 300 ms
 * animation.
 */
public String  _class_globals() throws Exception{
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mabmodule = new Object();
_mabsub = "";
_mwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
_mitemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));
_mbackcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_mitembackcolor = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
_mtextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_mtextsize = (int) (18);
_musesymbols = anywheresoftware.b4a.keywords.Common.True;
_mtypeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_mtypeface.setObject(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_mscale = (float) (1);
_mautoscalerate = 0f;
_manimationduration = (int) (300);
_animstep = 0;
_animsteps = 0;
_tmranim = new anywheresoftware.b4a.objects.Timer();
_pnlmenu = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public String  _closemenu() throws Exception{
// The timer is stopped first, so no pending tick can resize the panel after it is hidden. The
// height is left as it was and is set again on the next open.
_tmranim.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_pnlmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public int  _getmenuitembackcolor() throws Exception{
return _mitembackcolor;
}
public int  _gettextcolor() throws Exception{
return _mtextcolor;
}
public int  _gettextsize() throws Exception{
return _mtextsize;
}
public boolean  _getusesymbols() throws Exception{
return _musesymbols;
}
/**
 * _parentwidth is the width of the action bar: the 200 dip wide menu is placed against its right
 * edge, starting at _top. It stays hidden until _triggermenu.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _module,String _subname,int _parentwidth,int _top) throws Exception{
// Must run before the assignments below, since it replaces _tmranim and _pnlmenu with fresh
// wrappers and resets all settings. Setters called before _initialize are therefore lost.
innerInitialize(_ba);
_mactivity = _activity;
_mabmodule = _module;
_mabsub = _subname;
// The 15 ms interval is the same value _triggermenu divides by.
_tmranim.Initialize(ba,"tmrAnim",(long) (15));
_pnlmenu.Initialize(ba,"");
_pnlmenu.setColor(_mbackcolor);
_pnlmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mactivity.AddView((android.view.View)(_pnlmenu.getObject()),(int) (_parentwidth-_mwidth),_top,_mwidth,(int) (0));
return "";
}
public boolean  _isvisible() throws Exception{
return _pnlmenu.getVisible();
}
/**
 * The menu is closed before the event is raised, with the clicked row's tag.
 */
public String  _menuitem_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
_row = new anywheresoftware.b4a.objects.PanelWrapper();
// All rows share the MenuItem event name, so Sender is whichever row was clicked, and its tag
// identifies the item.
_row.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_closemenu();
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mabmodule,_mabsub+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mabmodule,(_mabsub+"_Click"),_row.getTag());};
return "";
}
/**
 * Applies the current colours, size and typeface to the rows already added.
 */
public String  _redraw() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
// Lets style setters run before _initialize has initialized the panel without touching any rows.
if (anywheresoftware.b4a.keywords.Common.Not(_pnlmenu.IsInitialized())) { 
return "";};
_pnlmenu.setColor(_mbackcolor);
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
{
final int step5 = 1;
// With no rows the limit is -1 and the loop body never runs.
final int limit5 = (int) (_pnlmenu.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_row.setObject((android.view.ViewGroup)(_pnlmenu.GetView(_i).getObject()));
_row.setColor(_mitembackcolor);
// View 0 is the label because _addmenuitem adds it before the optional icon.
_lbl.setObject((android.widget.TextView)(_row.GetView((int) (0)).getObject()));
_lbl.setTextColor(_mtextcolor);
_lbl.setTextSize((float) (_mtextsize*_mscale));
_lbl.setTypeface(_mtypeface.getObject());
 }
};
return "";
}
/**
 * Only left and top move. The width and the current height are kept.
 */
public String  _repostitionmenu(int _left,int _top) throws Exception{
_pnlmenu.setLeft(_left);
_pnlmenu.setTop(_top);
return "";
}
/**
 * Same scale as the action bar: ((screen width + height) / 750 dip - 1) * rate + 1.
 */
public String  _setautoscalerate(int _value) throws Exception{
_mautoscalerate = _value;
// Example: on a 360 x 640 dip screen with rate 1, (1000 / 750 - 1) * 1 + 1 = 1.33, so 18 sp text
// becomes 24. Rate 0 always gives scale 1. The value is an int, so only whole rates are possible.
_mscale = (float) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba))/((double)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (430))))-1)*_mautoscalerate+1;
_redraw();
return "";
}
/**
 * Sets fixed background and text colours, overriding any set earlier.
 */
public String  _setdarktheme(boolean _value) throws Exception{
if (_value) { 
_mbackcolor = anywheresoftware.b4a.keywords.Common.Colors.DarkGray;
_mtextcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
 }else {
_mbackcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_mtextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
 };
_redraw();
return "";
}
public String  _setmenuanimationduration(int _value) throws Exception{
// Takes effect at the next _triggermenu. An animation already running keeps its step count.
_manimationduration = _value;
return "";
}
public String  _setmenuitembackcolor(int _value) throws Exception{
_mitembackcolor = _value;
_redraw();
return "";
}
public String  _settextcolor(int _value) throws Exception{
_mtextcolor = _value;
_redraw();
return "";
}
public String  _settextsize(int _value) throws Exception{
_mtextsize = _value;
_redraw();
return "";
}
public String  _settypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper _value) throws Exception{
_mtypeface = _value;
_redraw();
return "";
}
/**
 * Only affects rows added afterwards.
 */
public String  _setusesymbols(boolean _value) throws Exception{
_musesymbols = _value;
return "";
}
/**
 * Each tick adds one step of the full height. Example: duration 300 gives 20 steps of 15 ms.
 */
public String  _tmranim_tick() throws Exception{
_animstep = (int) (_animstep+1);
// Example: 3 rows of 48 dip with 20 steps give 144 * 5 / 20 = 36 dip at step 5. The last step
// reaches the full 144.
_pnlmenu.setHeight((int) (_pnlmenu.getNumberOfViews()*_mitemheight*_animstep/(double)_animsteps));
if (_animstep>=_animsteps) { 
_tmranim.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * A visible menu is closed. A hidden one is brought to the front and opens from height 0, or at
 * once with a duration of 0. A menu without items is not shown.
 */
public String  _triggermenu() throws Exception{
if (_pnlmenu.getVisible()) { 
_closemenu();
return "";
 };
if (_pnlmenu.getNumberOfViews()==0) { 
return "";};
_pnlmenu.BringToFront();
_pnlmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Integer step count. Any duration under 15 ms gives 0 and opens the menu fully at once; 20 ms
// gives a single step.
_animsteps = (int) (_manimationduration/(double)15);
if (_animsteps<=0) { 
_pnlmenu.setHeight((int) (_pnlmenu.getNumberOfViews()*_mitemheight));
return "";
 };
// The step counter is reset here, so a menu reopened after being closed mid-animation starts again
// from height 0.
_animstep = (int) (0);
_pnlmenu.setHeight((int) (0));
_tmranim.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the framework and reports SubNotFound for every name, so this class
// dispatches no sub itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
