/*
 * Builds an action bar with a sliding navigation drawer and an overflow menu for a B4A activity.
 * _initialize creates the views: a bar panel holding logo, title, subtitle and divider; a
 * full-screen shadow; an off-screen drawer with its list and an edge shadow strip. It also hands
 * the overflow menu to an ahamenu object. Action buttons are stacked leftwards from the right edge
 * and are diverted into the overflow menu when they would reach the title. The drawer moves either
 * by a blocking eased loop in _animatesidebar or by drags on a narrow gesture strip; both paths
 * feed _progress and finish in _triggerfinalevent, which raises events by name on the module and
 * prefix given to _initialize and _createnavigationdrawer.
 */
package at.galdezo.b4a.ahaActionBar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Implements SubDelegator so that CallSubDelayed2 calls aimed at this instance are routed through
 * callSub at the end of the class.
 */
public class ahaactionbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by all instances; it is filled on the first innerInitialize and
     * handed to every later BA, so the class is scanned only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    /**
     * Creates this instance's BA only when none exists yet, then runs _class_globals, which
     * assigns every field its default. _initialize calls it before any view work, so the views are
     * built against this ba and on freshly reset fields.
     */
    private void innerInitialize(anywheresoftware.b4a.BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new anywheresoftware.b4a.BA(ba, this, htSubs, "at.galdezo.b4a.ahaActionBar.ahaactionbar");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }

        }
        // In shell mode the globals routine is invoked directly by reflection with a null
        // argument; otherwise it is raised as the class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", at.galdezo.b4a.ahaActionBar.ahaactionbar.class).invoke(this, new Object[] {null});
        } else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Title label width saved by _setabtitle; _triggerfinalevent restores title and subtitle to it
 * after _progress widened both to 70% of the screen.
 */
public int _titlewidth = 0;
public anywheresoftware.b4a.objects.Timer _tmrsubtitle = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _mtypeface = null;
/**
 * Event targets: action-bar events go to _mabmodule with the prefix _mabsub, drawer events to
 * _mndmodule with the prefix _mndsub, each as "<prefix>_<EventName>" and only when that sub
 * exists.
 */
public Object _mabmodule = null;
public Object _mndmodule = null;
public String _mabsub = "";
public String _mndsub = "";
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
/**
 * Top of the parent panel when one is passed to _initialize; added to _mheight to place the
 * overflow menu.
 */
public int _mmenutop = 0;
public boolean _mdark = false;
public float _mscale = 0f;
public float _mautoscalerate = 0f;
public boolean _mabautoadjustimagesize = false;
public String _mappname = "";
public String _mapptitle = "";
public String _mappsubtitle = "";
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mapplogo = null;
public int _mheight = 0;
public int _mapptitletextsize = 0;
public int _mappsubtitletextsize = 0;
public int _mapptitletextcolor = 0;
public int _mappsubtitletextcolor = 0;
/**
 * Icon edge length inside each button, centered in a square of _mheight.
 */
public int _mimagesize = 0;
public int _mbuttoncolor = 0;
public int _mbuttonpressedcolor = 0;
public int _mbuttoncornerradius = 0;
public int _mmenuanimationduration = 0;
public int _mactionbarcolor = 0;
public int _mactionbardividercolor = 0;
/**
 * Subtracted from the height of every panel placed on the bar so the divider strip along the
 * bottom stays uncovered.
 */
public int _mactionbardividerheight = 0;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _drwbuttoncolor = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _drwbuttonpressedcolor = null;
/**
 * Guard for _redraw, set only at the end of _initialize.
 */
public boolean _finishedloading = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnlactionbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnloverflow = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllogo = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnliconnavigationdrawer = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldivider = null;
/**
 * Action button panels in the order added; index 0 is the rightmost. Its size drives both the room
 * check and the left position in _addactionbutton.
 */
public anywheresoftware.b4a.objects.collections.List _lstrightbuttons = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imglogo = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgarrowup = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgoverflow = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblapptitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblappsubtitle = null;
public int _msidebarwidth = 0;
public int _msidebarshadowcolor = 0;
public int _msidebaropeningduration = 0;
public int _msidebarclosingduration = 0;
public int _msidebarbackcolor = 0;
public int _msidebaritembackcolor = 0;
public int _mndtextcolor = 0;
public int _mndtextsize = 0;
public boolean _mndusesymbols = false;
/**
 * Exponent applied to the elapsed-time fraction in _animatesidebar; set to 0.7 in _initialize.
 */
public float _sbinterpolator = 0f;
/**
 * 0 when idle, otherwise _opening (1) or _closing (2); the open and close entry points read it to
 * decide between starting, redirecting or ignoring a request.
 */
public byte _sbaniminprogress = 0;
/**
 * Set by a touch-down or by a redirect request; polled after each animation frame to break out of
 * the loop.
 */
public boolean _sbstopanim = false;
/**
 * True whenever the drawer is away from its fully closed position, including mid-drag; read by
 * _ndisvisible and on touch-up.
 */
public boolean _sbisvisible = false;
public boolean _sbisopening = false;
/**
 * Drawer left edge when an eased run starts; _animate adds its offset to this value.
 */
public int _pnlsidebarstartx = 0;
/**
 * X of the touch-down on the gesture strip, the origin for the following drag moves.
 */
public float _sbstartx = 0f;
/**
 * _from_open (true) and _from_close (false) are fixed argument values for _calcdistance, selecting
 * the distance to the open or to the closed position.
 */
public boolean _from_open = false;
public boolean _from_close = false;
/**
 * _open_anim (false) and _close_anim (true) are fixed argument values for _animatesidebar, whose
 * parameter is true for closing.
 */
public boolean _open_anim = false;
public boolean _close_anim = false;
/**
 * Values stored in _sbaniminprogress: _opening is 1 and _closing is 2.
 */
public byte _opening = 0;
public byte _closing = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnavigationdrawer = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlgesture = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlshadow = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlndshadow = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lsvnavigationdrawer = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgnavdrawer = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _menu = null;
/**
 * Returns the bar panel itself, so callers can place or style views on it directly.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _abpanel() throws Exception{
 return _pnlactionbar;
}
/**
 * Shared click handler for every action button panel, all created with the event name
 * ActionButton; the pressed panel's tag, taken from the tag argument of _addactionbutton, is
 * passed to <prefix>_Click.
 */
public String  _actionbutton_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
// Sender is the pressed button panel; its tag is what tells the buttons apart.
_panel.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mabmodule,_mabsub+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mabmodule,(_mabsub+"_Click"),_panel.getTag());};
return "";
}
/**
 * Same as the click handler, raising <prefix>_LongClick with the pressed panel's tag.
 */
public String  _actionbutton_longclick() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mabmodule,_mabsub+"_LongClick")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mabmodule,(_mabsub+"_LongClick"),_panel.getTag());};
return "";
}
/**
 * Returns a wrapper around the new button panel, or a wrapper of Null when both title and icon are
 * empty or when the item goes to the overflow menu; the title is only used by that menu.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _addactionbutton(String _title,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,Object _tag) throws Exception{
int _offset = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sd = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
_offset = 0;
// Once the overflow panel exists it holds the rightmost slot, so every new button sits one more
// slot (bar height plus 1 dip) further left.
if (_pnloverflow.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_offset = (int) (_mheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));};
if (_icon== null && (_title).equals("")) { 
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Null));};
// Not enough room left of the title: the item goes into the overflow menu instead
if (_pnlactionbar.getWidth()-_lstrightbuttons.getSize()*(_mheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)))-_mheight*2<=_lblapptitle.getLeft()+_lblapptitle.getWidth()) { 
// Example at 3 px per dip, a 1080 px wide bar 144 px high and two buttons placed: 1080 - 2*147 -
// 288 = 498, so a title ending at x 498 or beyond sends this item to the menu. The 2*height term
// reserves two more bar-height slots beside the existing buttons.
_addmenuitem(_title,_icon,_tag);
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Null));};
_p = new anywheresoftware.b4a.objects.PanelWrapper();
// All buttons share the ActionButton event name, so one pair of handlers serves them and the tag
// identifies the button.
_p.Initialize(ba,"ActionButton");
// The pressed state shows _drwbuttonpressedcolor and every other state _drwbuttoncolor; _redraw
// rebuilds this list for each child panel when those colors change.
_sd = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sd.Initialize();
_sd.AddState(android.R.attr.state_pressed,_drwbuttonpressedcolor.getObject());
_sd.AddCatchAllState((android.graphics.drawable.Drawable)(_drwbuttoncolor.getObject()));
_p.setBackground((android.graphics.drawable.Drawable)(_sd.getObject()));
_p.setTag(_tag);
// Without an icon the button stays an empty pressable panel; nothing from the title is drawn on
// it.
if (_icon!= null) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(ba,"");
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_img.setBitmap((android.graphics.Bitmap)(_icon.getObject()));
// The icon is centered on both axes at (height - size) / 2, e.g. (144 - 96) / 2 = 24 px.
_p.AddView((android.view.View)(_img.getObject()),(int) (_mheight/(double)2-_mimagesize/(double)2),(int) (_mheight/(double)2-_mimagesize/(double)2),_mimagesize,_mimagesize);
 };
// Added to the list before placement because the left position below uses the count including this
// button.
_lstrightbuttons.Add((Object)(_p.getObject()));
// Left = bar width - (count*(h + 1 dip) + offset): with the numbers above the first button lands
// at 1080 - 147 = 933, or at 1080 - 294 = 786 when the overflow slot exists. Its height stops at
// the divider.
_pnlactionbar.AddView((android.view.View)(_p.getObject()),(int) (_pnlactionbar.getWidth()-(_lstrightbuttons.getSize()*(_mheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)))+_offset)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_mheight,(int) (_mheight-_mactionbardividerheight));
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_p.getObject()));
}
/**
 * Forwards each item to the ahamenu. On the first call it also builds the overflow button at the
 * bar's right edge, picks its icon by the current theme and shifts the existing action buttons
 * left.
 */
public String  _addmenuitem(String _title,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,Object _tag) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _sdoverflow = null;
if (anywheresoftware.b4a.keywords.Common.Not(_pnloverflow.IsInitialized())) { 
// The Overflow event name routes taps on this panel to _overflow_click, which toggles the menu.
_pnloverflow.Initialize(ba,"Overflow");
_imgoverflow.Initialize(ba,"");
_imgoverflow.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_pnloverflow.AddView((android.view.View)(_imgoverflow.getObject()),(int) (_mheight/(double)2-_mimagesize/(double)2),(int) (_mheight/(double)2-_mimagesize/(double)2),_mimagesize,_mimagesize);
if (_mdark) { 
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_imgoverflow.getObject())),"ahaab_overflow_dark");
 }else {
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_imgoverflow.getObject())),"ahaab_overflow");
 };
_sdoverflow = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sdoverflow.Initialize();
_sdoverflow.AddState(android.R.attr.state_pressed,_drwbuttonpressedcolor.getObject());
_sdoverflow.AddCatchAllState((android.graphics.drawable.Drawable)(_drwbuttoncolor.getObject()));
_pnloverflow.setBackground((android.graphics.drawable.Drawable)(_sdoverflow.getObject()));
_pnlactionbar.AddView((android.view.View)(_pnloverflow.getObject()),(int) (_pnlactionbar.getWidth()-_mheight),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_mheight,(int) (_mheight-_mactionbardividerheight));
// Buttons already on the bar were placed without the overflow slot, so they are moved one slot
// left here.
_rearrangebuttons();
 };
_menu._addmenuitem(_title,_icon,_tag);
return "";
}
/**
 * Appends a drawer item whose value is the tag, then resizes the drawer: wider when the title does
 * not fit next to the icon column, taller by one row per item.
 */
public String  _addnavigationdraweritem(String _title,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,Object _tag) throws Exception{
int _iconspace = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cw = null;
int _width = 0;
if (_mndusesymbols) { 
// In symbol mode an item without an initialized icon uses the same two-line layout, with a null
// bitmap, as items that have icons.
if (anywheresoftware.b4a.keywords.Common.Not(_icon.IsInitialized())) { 
_lsvnavigationdrawer.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_tag);
 }else {
_lsvnavigationdrawer.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(_icon.getObject()),_tag);
 };
 }else {
_lsvnavigationdrawer.AddSingleLine2(BA.ObjectToCharSequence(_title),_tag);
 };
_iconspace = 0;
if (_mndusesymbols) { 
// 110 dip beside the text is reserved for the icon column in symbol mode; none otherwise.
_iconspace = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110));
 }else {
_iconspace = (int) (0);
 };
// Widen the drawer when the title does not fit
_cw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cw.Initialize((android.view.View)(_pnlnavigationdrawer.getObject()));
_width = (int) (_cw.MeasureStringWidth(_title,_mtypeface.getObject(),_mndtextsize));
// Example at 3 px per dip with a 200 dip drawer: the list is 597 px, minus 330 px icon space
// leaves 267 px, so a 300 px title widens the drawer to 630 px and the list to 627 px.
if (_width>_lsvnavigationdrawer.getWidth()-_iconspace) { 
_pnlnavigationdrawer.setWidth((int) (_width+_iconspace));
// Sets left to minus the new width, which is the closed position for the wider drawer whatever the
// drawer's state before.
_pnlnavigationdrawer.setLeft((int) (-_pnlnavigationdrawer.getWidth()));
_lsvnavigationdrawer.setWidth((int) (_pnlnavigationdrawer.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 };
// Height grows 49 dip per item, e.g. 10 items give 490 dip, and is capped below at the bottom of
// the screen measured from the drawer top.
_lsvnavigationdrawer.setHeight((int) (_lsvnavigationdrawer.getSize()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (49))));
if (_lsvnavigationdrawer.getHeight()>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_pnlnavigationdrawer.getTop()) { 
_lsvnavigationdrawer.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_pnlnavigationdrawer.getTop()));
 };
return "";
}
/**
 * Moves the drawer to _pnlsidebarstartx + x and keeps the edge shadow and the gesture strip at its
 * right edge. The open fraction passed to _progress runs from 0 at left -width to 1 at left 0.
 */
public String  _animate(int _x) throws Exception{
_pnlnavigationdrawer.setLeft(_pnlsidebarstartx+_x);
_pnlndshadow.setLeft(_pnlnavigationdrawer.getLeft()+_pnlnavigationdrawer.getWidth());
if (_pnlgesture.IsInitialized()) { 
_pnlgesture.setLeft(_pnlnavigationdrawer.getLeft()+_pnlnavigationdrawer.getWidth());};
// _calcdistance(_from_close) is 0 only when left equals -width, so any other position counts as
// visible.
_sbisvisible = _calcdistance(_from_close)!=0;
if (_sbisvisible==anywheresoftware.b4a.keywords.Common.True) { 
// At the fully closed position _progress is not called for that frame.
_progress(1-(-_pnlnavigationdrawer.getLeft())/(double)_pnlnavigationdrawer.getWidth());
 };
return "";
}
/**
 * Runs a drawer animation synchronously: the caller is blocked, with DoEvents each frame, until
 * the duration passes or _sbstopanim is set. true moves towards the closed position, false towards
 * the open one.
 */
public String  _animatesidebar(boolean _tosidebarstartx) throws Exception{
int _x = 0;
int _time = 0;
long _et = 0L;
long _endtime = 0L;
_x = 0;
_time = 0;
_et = 0L;
if (_tosidebarstartx) { 
_x = _calcdistance(_from_close);
// Duration scales with the remaining distance: from half open with a 600 px drawer and 100 ms
// closing time, x = -300 and time = 300/600*100 = 50 ms.
_time = (int) ((float) _msidebarclosingduration*(float) ((anywheresoftware.b4a.keywords.Common.Abs(_x))/(double)_pnlnavigationdrawer.getWidth()));
_sbaniminprogress = _closing;
 }else {
// The edge shadow is shown before opening starts; after a close it stays until _triggerfinalevent
// hides it.
_pnlndshadow.setVisible(anywheresoftware.b4a.keywords.Common.True);
_x = _calcdistance(_from_open);
_time = (int) ((float) _msidebaropeningduration*(float) ((anywheresoftware.b4a.keywords.Common.Abs(_x))/(double)_pnlnavigationdrawer.getWidth()));
_sbaniminprogress = _opening;
 };
// Already at the target: no frames run, but the final event still fires so the Open or Closed
// handling happens.
if (_x==0) { 
_sbaniminprogress = (byte) (0);
_triggerfinalevent();
return "";
 };
// Offsets passed to _animate are relative to where the drawer is now, so a run can start from any
// partly open position.
_pnlsidebarstartx = _pnlnavigationdrawer.getLeft();
// Cleared here; a touch-down or a redirect from _opennavigationdrawer or _closenavigationdrawer
// sets it while DoEvents runs.
_sbstopanim = anywheresoftware.b4a.keywords.Common.False;
// Move the drawer along an eased curve until the duration has elapsed or a touch stops it
_endtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_time;
while (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_endtime) {
_et = (long) (_endtime-anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The elapsed fraction p = 1 - remaining/time is raised to _sbinterpolator, which front-loads the
// movement: with 0.7 and p = 0.5 the drawer has covered about 62% of x.
_animate((int) (anywheresoftware.b4a.keywords.Common.Power(1-_et/(double)_time,_sbinterpolator)*_x));
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mndmodule,_mndsub+"_NavigationDrawer_Move")) { 
// The Move event argument is true while opening, the negation of the direction flag.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mndmodule,(_mndsub+"_NavigationDrawer_Move"),anywheresoftware.b4a.keywords.Common.Not(_tosidebarstartx));};
// Lets touches and queued calls run mid-animation; this is how the gesture handler and the
// redirects reach _sbstopanim.
anywheresoftware.b4a.keywords.Common.DoEvents();
if (_sbstopanim==anywheresoftware.b4a.keywords.Common.True) { 
_et = (long) (0);
break;};
 }
;
// After a normal run the last frame can stop short of the target, so snap to the full distance. A
// stop request skips the snap, which leaves the drawer where the touch or the reversal found it.
if (_sbstopanim==anywheresoftware.b4a.keywords.Common.False) { 
_animate(_x);};
// The in-progress state is cleared before the final event, so handlers raised from it can start a
// new run at once.
_sbaniminprogress = (byte) (0);
_triggerfinalevent();
return "";
}
/**
 * Touch handler for the drawer panel (event name Block): each Touch event on the drawer itself
 * calls _closenavigationdrawer, with its guard rules.
 */
public String  _block_touch(int _action,float _x,float _y) throws Exception{
_closenavigationdrawer();
return "";
}
/**
 * With a drawer created, the logo acts as the drawer toggle and Home_Click is not raised;
 * otherwise Home_Click goes to the action-bar module.
 */
public String  _btnlogo_click() throws Exception{
if (_pnliconnavigationdrawer.IsInitialized()) { 
_btnnavdrawer_click();
return "";
 };
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mabmodule,_mabsub+"_Home_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_mabmodule,(_mabsub+"_Home_Click"));};
return "";
}
/**
 * If the drawer is fully open (distance to open is 0) it closes; from any other position,
 * including partly dragged, it opens.
 */
public String  _btnnavdrawer_click() throws Exception{
if (_calcdistance(_from_open)==0) { 
_closenavigationdrawer();
 }else {
_opennavigationdrawer();
 };
return "";
}
/**
 * Returns how far the left edge must move to reach the open position (true) or the closed position
 * (false). A 600 px drawer at left -150 gives 150 to open and -450 to close; 0 means already
 * there.
 */
public int  _calcdistance(boolean _from_x) throws Exception{
if (_from_x) { 
return (int) (-_pnlnavigationdrawer.getLeft());
 };
return (int) (-_pnlnavigationdrawer.getLeft()-_pnlnavigationdrawer.getWidth());
}
/**
 * Toggles the overflow menu through the same path as tapping the overflow button.
 */
public String  _callmenu() throws Exception{
_overflow_click();
return "";
}
/**
 * Handler for views raising the CatchClick event, routed into the same overflow toggle.
 */
public String  _catchclick_click() throws Exception{
_overflow_click();
return "";
}
/**
 * Assigns every field its default and allocates unbound wrappers; views are created and attached
 * only in _initialize. DipToCurrent turns the dip sizes into pixels at the current density.
 */
public String  _class_globals() throws Exception{
_titlewidth = 0;
_tmrsubtitle = new anywheresoftware.b4a.objects.Timer();
_mtypeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_mtypeface.setObject(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_mabmodule = new Object();
_mndmodule = new Object();
_mabsub = "";
_mndsub = "";
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mmenutop = 0;
_mdark = false;
_mscale = (float) (1);
_mautoscalerate = 0f;
_mabautoadjustimagesize = anywheresoftware.b4a.keywords.Common.True;
_mappname = "";
_mapptitle = "";
_mappsubtitle = "";
_mapplogo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mapplogo.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Default bar height of 48 dip; _initialize replaces it with the parent panel's height when a
// parent is given.
_mheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));
_mapptitletextsize = (int) (18);
_mappsubtitletextsize = (int) (14);
_mapptitletextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_mappsubtitletextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
// 32 dip icons, scaled in _initialize relative to a 48 dip bar when auto-adjust is on.
_mimagesize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
_mbuttoncolor = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
_mbuttonpressedcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (29),(int) (162),(int) (235));
_mbuttoncornerradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0));
_mmenuanimationduration = (int) (300);
_mactionbarcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_mactionbardividercolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (40),(int) (0),(int) (0),(int) (0));
_mactionbardividerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_drwbuttoncolor = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_drwbuttonpressedcolor = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_finishedloading = anywheresoftware.b4a.keywords.Common.False;
_pnlactionbar = new anywheresoftware.b4a.objects.PanelWrapper();
_pnloverflow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnllogo = new anywheresoftware.b4a.objects.PanelWrapper();
_pnliconnavigationdrawer = new anywheresoftware.b4a.objects.PanelWrapper();
_pnldivider = new anywheresoftware.b4a.objects.PanelWrapper();
_lstrightbuttons = new anywheresoftware.b4a.objects.collections.List();
_imglogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgarrowup = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgoverflow = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblapptitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lblappsubtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_msidebarwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
// The alpha of this color (190) is the maximum that _progress scales down as the drawer closes.
_msidebarshadowcolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (190),(int) (0),(int) (0),(int) (0));
_msidebaropeningduration = (int) (300);
_msidebarclosingduration = (int) (100);
_msidebarbackcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (243),(int) (243),(int) (244));
_msidebaritembackcolor = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
_mndtextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_mndtextsize = (int) (18);
_mndusesymbols = anywheresoftware.b4a.keywords.Common.True;
_sbinterpolator = 0f;
_sbaniminprogress = (byte) (0);
_sbstopanim = anywheresoftware.b4a.keywords.Common.False;
_sbisvisible = anywheresoftware.b4a.keywords.Common.False;
_sbisopening = anywheresoftware.b4a.keywords.Common.False;
_pnlsidebarstartx = (int) (0);
_sbstartx = (float) (0);
// Fixed flag values for _calcdistance and _animatesidebar, and the two non-zero animation states.
_from_open = anywheresoftware.b4a.keywords.Common.True;
_from_close = anywheresoftware.b4a.keywords.Common.False;
_open_anim = anywheresoftware.b4a.keywords.Common.False;
_close_anim = anywheresoftware.b4a.keywords.Common.True;
_opening = (byte) (1);
_closing = (byte) (2);
_pnlnavigationdrawer = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlgesture = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlshadow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlndshadow = new anywheresoftware.b4a.objects.PanelWrapper();
_lsvnavigationdrawer = new anywheresoftware.b4a.objects.ListViewWrapper();
_imgnavdrawer = new anywheresoftware.b4a.objects.ImageViewWrapper();
_menu = new at.galdezo.b4a.ahaActionBar.ahamenu();
return "";
}
/**
 * During an opening run it stops that loop and queues a close run with CallSubDelayed2, which
 * arrives through callSub after the loop returns. When idle it closes synchronously; during a
 * closing run it does nothing.
 */
public String  _closenavigationdrawer() throws Exception{
if (_sbaniminprogress==_opening) { 
_sbstopanim = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"AnimateSidebar",_close_anim);
 }else if(_sbaniminprogress==0) { 
_animatesidebar(_close_anim);
 };
return "";
}
/**
 * Binds drawer events to a module and prefix, builds the 24 dip drawer icon once, vertically
 * centered, themes it, adds it at the bar's left edge and turns on the swipe strip.
 */
public String  _createnavigationdrawer(Object _module,String _eventname) throws Exception{
_mndmodule = _module;
_mndsub = _eventname;
// Whether this panel is initialized is what other methods test to know that a drawer has been
// created.
if (anywheresoftware.b4a.keywords.Common.Not(_pnliconnavigationdrawer.IsInitialized())) { 
_pnliconnavigationdrawer.Initialize(ba,"");
_imgnavdrawer.Initialize(ba,"");
_imgnavdrawer.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_pnliconnavigationdrawer.AddView((android.view.View)(_imgnavdrawer.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_mheight/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
 };
if (_mdark) { 
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_imgnavdrawer.getObject())),"ahaab_ic_drawer_dark");
 }else {
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_imgnavdrawer.getObject())),"ahaab_ic_drawer");
 };
_pnlactionbar.AddView((android.view.View)(_pnliconnavigationdrawer.getObject()),-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),(int) (_mheight-_mactionbardividerheight));
_enableswipegesture(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Disabling removes the strip and sets the wrapper to Null, so later IsInitialized checks see no
 * strip. Enabling re-lays an existing strip or creates one: 25 dip wide on the activity at the
 * drawer's right edge, from the bar's bottom to the activity's bottom, with a raw touch listener.
 */
public String  _enableswipegesture(boolean _enable) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
if (_enable==anywheresoftware.b4a.keywords.Common.False) { 
if (_pnlgesture.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_pnlgesture.RemoveView();};
_pnlgesture.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null));
return "";
 };
if (_pnlgesture.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_pnlgesture.SetLayout(_pnlnavigationdrawer.getLeft()+_pnlnavigationdrawer.getWidth(),_mheight,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),_getparentheight()-_mheight);
 }else {
_pnlgesture.Initialize(ba,"");
_mactivity.AddView((android.view.View)(_pnlgesture.getObject()),_pnlnavigationdrawer.getLeft()+_pnlnavigationdrawer.getWidth(),_mheight,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),_getparentheight()-_mheight);
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflection.Target = _pnlgesture.getObject();
// Reflection delivers each raw touch to Gesture_onTouch with its action code and coordinates; the
// boolean returned marks the event as consumed.
_reflection.SetOnTouchListener(ba,"Gesture_onTouch");
 };
return "";
}
/**
 * Action codes follow MotionEvent: 0 down, 2 move, 1 up. X is relative to the strip, which moves
 * with the drawer, so each move adds x minus the down point to the current left.
 */
public boolean  _gesture_ontouch(Object _v,int _action,float _x,float _y,Object _ev) throws Exception{
int _oldleft = 0;
if (_action==0) { 
// Touch-down halts any running eased loop so the finger takes over from the drawer's current
// position.
_sbstopanim = anywheresoftware.b4a.keywords.Common.True;
_sbstartx = _x;
_pnlndshadow.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if(_action==2) { 
_oldleft = _pnlnavigationdrawer.getLeft();
// The new left is clamped to [-width, 0]: a 600 px drawer at left -300 with x 80 px right of the
// down point goes to -220; a drag past the open edge stops at 0.
_pnlnavigationdrawer.setLeft((int) (anywheresoftware.b4a.keywords.Common.Max(-_pnlnavigationdrawer.getWidth(),anywheresoftware.b4a.keywords.Common.Min(_pnlnavigationdrawer.getLeft()+_x-_sbstartx,0))));
_pnlndshadow.setLeft(_pnlnavigationdrawer.getLeft()+_pnlnavigationdrawer.getWidth());
if (_pnlgesture.IsInitialized()) { 
// Shifts the strip by the same amount as the drawer, so the touch origin keeps following it.
_pnlgesture.setLeft(_pnlgesture.getLeft()-_oldleft+_pnlnavigationdrawer.getLeft());
 };
// Direction comes from this move relative to the down point and decides which way the release
// animates.
_sbisopening = (_x>_sbstartx);
_sbisvisible = _calcdistance(_from_close)!=0;
_progress(1-(-_pnlnavigationdrawer.getLeft())/(double)_pnlnavigationdrawer.getWidth());
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mndmodule,_mndsub+"_NavigationDrawer_Move")) { 
if (_sbisopening) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mndmodule,(_mndsub+"_NavigationDrawer_Move"),anywheresoftware.b4a.keywords.Common.True);}
else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mndmodule,(_mndsub+"_NavigationDrawer_Move"),anywheresoftware.b4a.keywords.Common.False);};
 };
 }else if(_action==1) { 
// On release a visible drawer finishes in the last drag direction, queued with CallSubDelayed2 so
// the run starts after this touch event returns; a fully closed drawer only gets its final event.
if (_sbisvisible==anywheresoftware.b4a.keywords.Common.True) { 
if (_sbisopening) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"AnimateSidebar",_open_anim);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"AnimateSidebar",_close_anim);
 };
 }else {
_triggerfinalevent();
 };
 };
// Returning true keeps the strip receiving the rest of the gesture.
return anywheresoftware.b4a.keywords.Common.True;
}
public int  _getabbackcolor() throws Exception{
return _mactionbarcolor;
}
public int  _getabbuttoncolor() throws Exception{
return _mbuttoncolor;
}
public int  _getabbuttoncornerradius() throws Exception{
return _mbuttoncornerradius;
}
public int  _getabbuttonimagesize() throws Exception{
return _mimagesize;
}
public int  _getabbuttonpressedcolor() throws Exception{
return _mbuttonpressedcolor;
}
public int  _getabdividercolor() throws Exception{
return _mactionbardividercolor;
}
public int  _getabdividerheight() throws Exception{
return _mactionbardividerheight;
}
public int  _getabheight() throws Exception{
return _mheight;
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getabicon() throws Exception{
return _mapplogo;
}
public String  _getabsubtitle() throws Exception{
return _mappsubtitle;
}
public int  _getabsubtitletextcolor() throws Exception{
return _mappsubtitletextcolor;
}
public int  _getabsubtitletextsize() throws Exception{
return _mappsubtitletextsize;
}
public String  _getabtitle() throws Exception{
return _mapptitle;
}
public int  _getabtitletextcolor() throws Exception{
return _mapptitletextcolor;
}
public int  _getabtitletextsize() throws Exception{
return _mapptitletextsize;
}
public String  _getapplicationname() throws Exception{
return _mappname;
}
/**
 * Splits a packed ARGB int into [alpha, red, green, blue], each 0..255. Unsigned shifts keep alpha
 * positive: 0xBE000000 gives [190, 0, 0, 0].
 */
public int[]  _getargb(int _c) throws Exception{
int[] _argb = null;
_argb = new int[(int) (4)];
;
_argb[(int) (0)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff000000)),(int) (24));
_argb[(int) (1)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff0000)),(int) (16));
_argb[(int) (2)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff00)),(int) (8));
_argb[(int) (3)] = anywheresoftware.b4a.keywords.Common.Bit.And(_c,(int) (0xff));
return _argb;
}
/**
 * Reports the back arrow's visibility, which _setarrowup controls.
 */
public boolean  _getarrowup() throws Exception{
return _imgarrowup.getVisible();
}
/**
 * Returns the stored float rate truncated to int.
 */
public int  _getautoscalerate() throws Exception{
return (int) (_mautoscalerate);
}
public boolean  _getdarktheme() throws Exception{
return _mdark;
}
public int  _getmenuanimationduration() throws Exception{
return _mmenuanimationduration;
}
/**
 * Menu appearance is held by the ahamenu object, so these menu getters read it from there.
 */
public int  _getmenuitembackcolor() throws Exception{
return _menu._getmenuitembackcolor();
}
public int  _getmenutextcolor() throws Exception{
return _menu._gettextcolor();
}
public int  _getmenutextsize() throws Exception{
return _menu._gettextsize();
}
public boolean  _getmenuusesymbols() throws Exception{
return _menu._getusesymbols();
}
public int  _getndbackcolor() throws Exception{
return _msidebarbackcolor;
}
public int  _getndclosingduration() throws Exception{
return _msidebarclosingduration;
}
public int  _getnditembackcolor() throws Exception{
return _msidebaritembackcolor;
}
public int  _getndopeningduration() throws Exception{
return _msidebaropeningduration;
}
public int  _getndshadowcolor() throws Exception{
return _msidebarshadowcolor;
}
public int  _getndtextcolor() throws Exception{
return _mndtextcolor;
}
public int  _getndtextsize() throws Exception{
return _mndtextsize;
}
public boolean  _getndusesymbols() throws Exception{
return _mndusesymbols;
}
public int  _getndwidth() throws Exception{
return _msidebarwidth;
}
/**
 * Returns the activity height in pixels, used to size the shadow, the drawer and the gesture strip
 * below the bar.
 */
public int  _getparentheight() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _refl = null;
int _height = 0;
// Before layout the wrapper reports no height, so ask the view itself
if (_mactivity.getHeight()<0) { 
_refl = new anywheresoftware.b4a.agraham.reflection.Reflection();
_refl.Target = _mactivity.getObject();
_height = (int) (BA.ObjectToNumber(_refl.RunMethod("getHeight")));
// Still 0 right after creation: one DoEvents pass gives the view a chance to lay out, and the
// second reading is returned as is, even if 0.
if (_height==0) { 
anywheresoftware.b4a.keywords.Common.DoEvents();
_height = (int) (BA.ObjectToNumber(_refl.RunMethod("getHeight")));};
return _height;
 }else {
return _mactivity.getHeight();
 }
}
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _gettypeface() throws Exception{
return _mtypeface;
}
/**
 * Builds the whole bar and drawer on the activity, or on the given parent panel when it is
 * initialized. Action-bar events go to absubname on abmodule. It ends by setting _finishedloading
 * and running _redraw.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,anywheresoftware.b4a.objects.PanelWrapper _parent,Object _abmodule,String _absubname) throws Exception{
// Stays first: it creates ba and resets all fields, and every view below is initialized against
// that ba.
innerInitialize(_ba);
anywheresoftware.b4a.objects.PanelWrapper _nullpanel = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sd = null;
_mactivity = _activity;
_mabmodule = _abmodule;
_mabsub = _absubname;
// One-shot timer: its first tick, a second after start, narrows the subtitle by 1 dip and disables
// itself.
_tmrsubtitle.Initialize(ba,"tmrSubTitle",(long) (1000));
_tmrsubtitle.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The button drawables are set up before any StateListDrawable below refers to them.
_drwbuttoncolor.Initialize(_mbuttoncolor,_mbuttoncornerradius);
_drwbuttonpressedcolor.Initialize(_mbuttonpressedcolor,_mbuttoncornerradius);
_pnlactionbar.Initialize(ba,"ActionBar");
_pnlactionbar.setColor(_mactionbarcolor);
_nullpanel = new anywheresoftware.b4a.objects.PanelWrapper();
// Without a parent the bar spans the activity's full width at the default height. With one it
// fills the parent, whose height becomes the bar height and whose top offsets the menu.
if (anywheresoftware.b4a.keywords.Common.Not(_parent.IsInitialized())) { 
_activity.AddView((android.view.View)(_pnlactionbar.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_mheight);
 }else {
_mheight = _parent.getHeight();
_mmenutop = _parent.getTop();
_parent.AddView((android.view.View)(_pnlactionbar.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_parent.getWidth(),_mheight);
 };
if (_mabautoadjustimagesize) { 
// Scales the icon size by bar height relative to 48 dip: a 56 dip bar turns 32 dip into 56/48*32 =
// 37.3, truncated.
_mimagesize = (int) (_mheight/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48))*_mimagesize);};
// The logo panel starts 20 dip wide with the logo hidden; _setabicon widens it once a logo is set.
// Its taps go to _btnlogo_click.
_pnllogo.Initialize(ba,"btnLogo");
_sd = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sd.Initialize();
_sd.AddState(android.R.attr.state_pressed,_drwbuttonpressedcolor.getObject());
_sd.AddCatchAllState((android.graphics.drawable.Drawable)(_drwbuttoncolor.getObject()));
_pnllogo.setBackground((android.graphics.drawable.Drawable)(_sd.getObject()));
_pnlactionbar.AddView((android.view.View)(_pnllogo.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),(int) (_mheight-_mactionbardividerheight));
_imglogo.Initialize(ba,"");
_imglogo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_imglogo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnllogo.AddView((android.view.View)(_imglogo.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_mheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (_mheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_imgarrowup.Initialize(ba,"");
_imgarrowup.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_imgarrowup.setVisible(anywheresoftware.b4a.keywords.Common.False);
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_imgarrowup.getObject())),"ahaab_back");
// The back arrow sits 12 dip left of the logo image, vertically centered, hidden until
// _setarrowup(true).
_pnllogo.AddView((android.view.View)(_imgarrowup.getObject()),(int) (_imglogo.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),(int) (_mheight/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_lblapptitle.Initialize(ba,"");
_lblapptitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lblapptitle.setTextColor(_mapptitletextcolor);
_lblapptitle.setTextSize((float) (_mapptitletextsize));
// Title and subtitle start at the logo panel's size; _setabtitle and _setabsubtitle later size and
// place them.
_pnlactionbar.AddView((android.view.View)(_lblapptitle.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_pnllogo.getWidth(),_pnllogo.getHeight());
_lblappsubtitle.Initialize(ba,"");
_lblappsubtitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
_lblappsubtitle.setTextColor(_mappsubtitletextcolor);
_lblappsubtitle.setTextSize((float) (_mappsubtitletextsize));
_pnlactionbar.AddView((android.view.View)(_lblappsubtitle.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_pnllogo.getWidth(),_pnllogo.getHeight());
_pnldivider.Initialize(ba,"");
_pnldivider.setColor(_mactionbardividercolor);
// Divider strip along the bar's bottom edge, across the full bar width.
_pnlactionbar.AddView((android.view.View)(_pnldivider.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_mheight-_mactionbardividerheight),_pnlactionbar.getWidth(),_mactionbardividerheight);
// The menu gets the bar width and a top 16 dip above the bar's bottom edge.
_menu._initialize(ba,_mactivity,_mabmodule,_mabsub,_pnlactionbar.getWidth(),(int) (_mmenutop+_mheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
_lstrightbuttons.Initialize();
// Full-width shadow below the bar with the event name Shadow, whose click closes the drawer;
// hidden until _progress reaches 0.05.
_pnlshadow.Initialize(ba,"Shadow");
_pnlshadow.setColor(_msidebarshadowcolor);
_pnlshadow.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mactivity.AddView((android.view.View)(_pnlshadow.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_mheight,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),(int) (_getparentheight()-_mheight));
_pnlnavigationdrawer.Initialize(ba,"Block");
_pnlnavigationdrawer.setColor(_msidebarbackcolor);
// The drawer starts fully off-screen at -width, the closed position _calcdistance measures
// against.
_mactivity.AddView((android.view.View)(_pnlnavigationdrawer.getObject()),-_msidebarwidth,_mheight,_msidebarwidth,(int) (_getparentheight()-_mheight));
_sbinterpolator = (float) (0.7);
_sbisvisible = anywheresoftware.b4a.keywords.Common.False;
_pnlndshadow.Initialize(ba,"");
_pnlndshadow.setVisible(anywheresoftware.b4a.keywords.Common.False);
// 11 dip edge shadow, kept at the drawer's right edge by _animate and the drag handler.
_mactivity.AddView((android.view.View)(_pnlndshadow.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_pnlnavigationdrawer.getTop(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)),_pnlnavigationdrawer.getHeight());
_setninepatchdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnlndshadow.getObject())),"drawer_shadow");
// Both list item styles get 48 dip rows with vertically centered text; the two-line style hides
// its second label and places a 24 dip icon 13 dip in.
_lsvnavigationdrawer.Initialize(ba,"lsvNavigationDrawer");
_lsvnavigationdrawer.setColor(_msidebaritembackcolor);
_lsvnavigationdrawer.getTwoLinesAndBitmap().SecondLabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lsvnavigationdrawer.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setHeight(_lsvnavigationdrawer.getTwoLinesAndBitmap().getItemHeight());
_lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTop((int) (0));
_lsvnavigationdrawer.getTwoLinesAndBitmap().ImageView.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextSize((float) (_mndtextsize));
_lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextColor(_mndtextcolor);
_lsvnavigationdrawer.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_lsvnavigationdrawer.getSingleLineLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lsvnavigationdrawer.getSingleLineLayout().Label.setHeight(_lsvnavigationdrawer.getSingleLineLayout().getItemHeight());
_lsvnavigationdrawer.getSingleLineLayout().Label.setTop((int) (0));
_lsvnavigationdrawer.getSingleLineLayout().Label.setTextSize((float) (_mndtextsize));
_lsvnavigationdrawer.getSingleLineLayout().Label.setTextColor(_mndtextcolor);
// The list is 1 dip narrower than the drawer, leaving a strip of drawer background at its right.
_pnlnavigationdrawer.AddView((android.view.View)(_lsvnavigationdrawer.getObject()),(int) (0),(int) (0),(int) (_pnlnavigationdrawer.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_pnlnavigationdrawer.getHeight());
// From here on _redraw does its work; setter calls before this point return from it early.
_finishedloading = anywheresoftware.b4a.keywords.Common.True;
_redraw();
return "";
}
/**
 * Animation end handler that parks the drawer icon 10 dip to the left.
 */
public String  _innavdraweranimation_animationend() throws Exception{
_pnliconnavigationdrawer.setLeft(-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
return "";
}
/**
 * For the activity's key handler; returns true when the key was consumed. Code 82 (menu) falls
 * through into 4 (back): an open menu closes first, else an open drawer; otherwise false, so the
 * key goes on.
 */
public boolean  _keypress(int _keycode) throws Exception{
switch (_keycode) {
case 82: {
 }
case 4: {
if (_menu._isvisible()) { 
_menu._closemenu();
return anywheresoftware.b4a.keywords.Common.True;
 };
if (_ndisvisible()) { 
_closenavigationdrawer();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
 }
};
return false;
}
/**
 * Closes the drawer before raising <prefix>_Click with the item's value, the tag given to
 * _addnavigationdraweritem.
 */
public String  _lsvnavigationdrawer_itemclick(int _position,Object _value) throws Exception{
_closenavigationdrawer();
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mndmodule,_mndsub+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mndmodule,(_mndsub+"_Click"),_value);};
return "";
}
public boolean  _menuisvisible() throws Exception{
return _menu._isvisible();
}
/**
 * True once the drawer has left the closed position, mid-drag included.
 */
public boolean  _ndisvisible() throws Exception{
return _sbisvisible;
}
public anywheresoftware.b4a.objects.PanelWrapper  _ndpanel() throws Exception{
return _pnlnavigationdrawer;
}
/**
 * Mirror of _closenavigationdrawer: a closing run is stopped and replaced by a queued open run, an
 * idle drawer opens synchronously, and an opening run is left alone.
 */
public String  _opennavigationdrawer() throws Exception{
if (_sbaniminprogress==_closing) { 
_sbstopanim = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"AnimateSidebar",_open_anim);
 }else if(_sbaniminprogress==0) { 
_animatesidebar(_open_anim);
 };
return "";
}
/**
 * Animation end handler that puts the drawer icon back at the bar's left edge.
 */
public String  _outnavdraweranimation_animationend() throws Exception{
_pnliconnavigationdrawer.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
return "";
}
/**
 * Closes the drawer if it is visible, then toggles the menu.
 */
public String  _overflow_click() throws Exception{
if (_ndisvisible()) { 
_closenavigationdrawer();};
_menu._triggermenu();
return "";
}
/**
 * Maps drawer openness (0 closed, 1 open) onto the bar: fades the action button icons, hides
 * buttons from 0.9, scales the shadow's alpha, nudges the drawer icon and shows the application
 * name in the title.
 */
public String  _progress(double _fraction) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _buttonpanel = null;
int _i = 0;
int[] _argb = null;
_buttonpanel = new anywheresoftware.b4a.objects.PanelWrapper();
// Fade the action buttons out as the drawer opens
{
final int step3 = 1;
final int limit3 = (int) (_lstrightbuttons.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Only the first child, the icon image, is faded; buttons without an icon have no children and
// skip it.
_buttonpanel.setObject((android.view.ViewGroup)(_lstrightbuttons.Get(_i)));
if (_buttonpanel.getNumberOfViews()>0) { 
// At fraction 0.75 the alpha is 255*0.25 = 63.75, truncated to 63.
_setalpha(_buttonpanel.GetView((int) (0)),(int) ((255*(1-_fraction))));};
if (_fraction>=0.9) { 
_buttonpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_buttonpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }
};
_argb = _getargb(_msidebarshadowcolor);
// Shadow alpha is the configured alpha times the fraction, e.g. 190*0.75 = 142, with the color
// channels unchanged.
_pnlshadow.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (_argb[(int) (0)]*_fraction),_argb[(int) (1)],_argb[(int) (2)],_argb[(int) (3)]));
// Below 0.05 the shadow is hidden, and with it the Shadow click area that closes the drawer.
if (_fraction>=0.05) { 
_pnlshadow.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_pnlshadow.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The offset is in raw pixels, up to 10 px left when fully open.
_pnliconnavigationdrawer.setLeft((int) (-_fraction*10));
// Runs only when an application name is set and not yet shown; _triggerfinalevent puts the title
// back on close.
if (anywheresoftware.b4a.keywords.Common.Not(_mappname.equals("")) && anywheresoftware.b4a.keywords.Common.Not(_lblapptitle.getText().equals(_mappname))) { 
_lblapptitle.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),ba));
_lblappsubtitle.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),ba));
_lblapptitle.setText(BA.ObjectToCharSequence(_mappname));
 };
return "";
}
/**
 * Re-lays the buttons leftwards from the overflow slot: with a 1080 px bar 144 px high at 3 px per
 * dip, currentleft starts at 936 and the buttons go to 789, 642 and on, each h + 1 dip further
 * left.
 */
public String  _rearrangebuttons() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
int _currentleft = 0;
int _i = 0;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_currentleft = (int) (_pnlactionbar.getWidth()-_mheight);
{
final int step2 = 1;
final int limit2 = (int) (_lstrightbuttons.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_v.setObject((android.view.View)(_lstrightbuttons.Get(_i)));
_v.setLeft((int) (_currentleft-_mheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_currentleft = _v.getLeft();
 }
};
return "";
}
/**
 * Rebuilds the pressed-state backgrounds after button color or corner radius change. Every
 * ViewGroup child of the bar gets a fresh StateListDrawable, so the logo, overflow and drawer icon
 * panels and the divider are restyled too.
 */
public String  _redraw() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _button = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sd = null;
int _i = 0;
if (_finishedloading==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
// The ColorDrawables are re-initialized first so the new lists pick up the current color and
// radius.
_drwbuttoncolor.Initialize(_mbuttoncolor,_mbuttoncornerradius);
_drwbuttonpressedcolor.Initialize(_mbuttonpressedcolor,_mbuttoncornerradius);
_button = new anywheresoftware.b4a.objects.PanelWrapper();
{
final int step4 = 1;
final int limit4 = (int) (_pnlactionbar.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
if ((_pnlactionbar.GetView(_i).getObjectOrNull() instanceof android.view.ViewGroup)) { 
_button.setObject((android.view.ViewGroup)(_pnlactionbar.GetView(_i).getObject()));
_sd = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sd.Initialize();
_sd.AddState(android.R.attr.state_pressed,_drwbuttonpressedcolor.getObject());
_sd.AddCatchAllState((android.graphics.drawable.Drawable)(_drwbuttoncolor.getObject()));
_button.setBackground((android.graphics.drawable.Drawable)(_sd.getObject()));
 };
 }
};
// The divider is a panel too, so the loop replaced its background; its plain color is set back
// here.
_pnldivider.setColor(_mactionbardividercolor);
return "";
}
public String  _setabbackcolor(int _value) throws Exception{
_mactionbarcolor = _value;
_pnlactionbar.setColor(_mactionbarcolor);
return "";
}
public String  _setabbuttoncolor(int _value) throws Exception{
_mbuttoncolor = _value;
_redraw();
return "";
}
public String  _setabbuttoncornerradius(int _value) throws Exception{
_mbuttoncornerradius = _value;
_redraw();
return "";
}
/**
 * Only stored: buttons and the overflow icon created later use the new size, existing ones keep
 * theirs.
 */
public String  _setabbuttonimagesize(int _value) throws Exception{
_mimagesize = _value;
return "";
}
public String  _setabbuttonpressedcolor(int _value) throws Exception{
_mbuttonpressedcolor = _value;
_redraw();
return "";
}
public String  _setabdividercolor(int _value) throws Exception{
_mactionbardividercolor = _value;
_pnldivider.setColor(_value);
return "";
}
/**
 * Keeps the divider flush with the bar's bottom edge as its height changes.
 */
public String  _setabdividerheight(int _value) throws Exception{
_mactionbardividerheight = _value;
_pnldivider.setHeight(_value);
_pnldivider.setTop((int) (_mheight-_mactionbardividerheight));
return "";
}
/**
 * Re-lays the height-dependent views: the bar, logo, back arrow, menu position, the shadow and
 * drawer below the bar, the drawer icon and the divider.
 */
public String  _setabheight(int _value) throws Exception{
_mheight = _value;
_pnlactionbar.setHeight(_mheight);
_pnllogo.setHeight((int) (_mheight-_mactionbardividerheight));
_imglogo.setWidth(_mheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_imglogo.setHeight(_mheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_imgarrowup.setTop((int) (_mheight/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))));
// The menu is placed 200 dip in from the bar's right edge and 16 dip above its bottom.
_menu._repostitionmenu(_pnlactionbar.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),(int) (_mmenutop+_mheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
_pnlshadow.setTop(_mheight);
_pnlshadow.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_mheight));
// Drawer and shadow fill from the bar's bottom to 100% of the screen height.
_pnlnavigationdrawer.setTop(_mheight);
_pnlnavigationdrawer.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_mheight));
if (_pnliconnavigationdrawer.IsInitialized()) { 
_pnliconnavigationdrawer.setHeight((int) (_mheight-_mactionbardividerheight));
_imgnavdrawer.setTop((int) (_mheight/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))));
 };
_pnldivider.setHeight(_mactionbardividerheight);
_pnldivider.setTop((int) (_mheight-_mactionbardividerheight));
return "";
}
/**
 * Shows the logo, widens its panel to height + 13 dip and re-runs _setabtitle so the title moves
 * right of the logo.
 */
public String  _setabicon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _value) throws Exception{
_mapplogo = _value;
_imglogo.setBitmap((android.graphics.Bitmap)(_value.getObject()));
_imglogo.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnllogo.setWidth((int) (_mheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13))));
_setabtitle(_mapptitle);
return "";
}
/**
 * Lays out the title and subtitle pair: with no subtitle the title is centered, with one the two
 * labels stack around the middle of the bar.
 */
public String  _setabsubtitle(String _value) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_mappsubtitle = _value;
_lblappsubtitle.setText(BA.ObjectToCharSequence(_value));
if (_mappsubtitle.equals("")) { 
// No subtitle: the title is centered vertically.
_lblapptitle.setTop((int) (_mheight/(double)2-_lblapptitle.getHeight()/(double)2));
 }else {
// With a subtitle, it starts at half height, aligned under the title, and the title is raised so
// 70% of its height sits above the middle.
_lblappsubtitle.setTop((int) (_mheight/(double)2));
_lblappsubtitle.setLeft(_lblapptitle.getLeft());
_lblappsubtitle.setWidth(_lblapptitle.getWidth());
_lblapptitle.setTop((int) (_mheight/(double)2-_lblapptitle.getHeight()*0.7));
// Single scrolling line so long subtitles run as a marquee
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_lblappsubtitle.getObject());
_r.RunMethod2("setLines",BA.NumberToString(1),"java.lang.int");
_r.RunMethod2("setHorizontallyScrolling",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
_r.RunMethod2("setEllipsize","MARQUEE","android.text.TextUtils$TruncateAt");
// A marquee TextView scrolls only while selected, hence setSelected(true).
_r.RunMethod2("setSelected",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
 };
return "";
}
public String  _setabsubtitletextcolor(int _value) throws Exception{
_mappsubtitletextcolor = _value;
_lblappsubtitle.setTextColor(_mappsubtitletextcolor);
return "";
}
/**
 * Re-runs the title then the subtitle layout, because both placements depend on the label heights.
 */
public String  _setabsubtitletextsize(int _value) throws Exception{
_mappsubtitletextsize = _value;
_lblappsubtitle.setTextSize((float) (_mappsubtitletextsize));
_setabtitle(_mapptitle);
_setabsubtitle(_mappsubtitle);
return "";
}
/**
 * Sets the title text and sizes the label to the text as measured in the current typeface and
 * size, then places it after the logo and centers it vertically.
 */
public String  _setabtitle(String _value) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cw = null;
int _width = 0;
int _height = 0;
_mapptitle = _value;
_lblapptitle.setText(BA.ObjectToCharSequence(_value));
_cw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cw.Initialize((android.view.View)(_pnlactionbar.getObject()));
// The label is sized to the measured text plus 5 dip of width and 10 dip of height.
_width = (int) (_cw.MeasureStringWidth(_mapptitle,_mtypeface.getObject(),_mapptitletextsize)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_height = (int) (_cw.MeasureStringHeight(_mapptitle,_mtypeface.getObject(),_mapptitletextsize)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_lblapptitle.setWidth(_width);
// Saved so _triggerfinalevent can restore this width after the drawer swaps in the application
// name.
_titlewidth = _lblapptitle.getWidth();
// The left edge is 20 dip without a logo, else 2 dip past the logo image.
if (_imglogo.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
_lblapptitle.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
 }else {
_lblapptitle.setLeft((int) (_imglogo.getLeft()+_imglogo.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 };
_lblapptitle.setHeight(_height);
_lblapptitle.setTop((int) (_mheight/(double)2-_lblapptitle.getHeight()/(double)2));
// The subtitle takes the title's left, width and height, so it is re-laid after every title
// change.
if (anywheresoftware.b4a.keywords.Common.Not(_mappsubtitle.equals(""))) { 
_setabsubtitle(_mappsubtitle);};
return "";
}
public String  _setabtitletextcolor(int _value) throws Exception{
_mapptitletextcolor = _value;
_lblapptitle.setTextColor(_mapptitletextcolor);
return "";
}
public String  _setabtitletextsize(int _value) throws Exception{
_mapptitletextsize = _value;
_lblapptitle.setTextSize((float) (_mapptitletextsize));
_setabtitle(_mapptitle);
_setabsubtitle(_mappsubtitle);
return "";
}
/**
 * Sets alpha 0..255 on the view's background drawable through Reflection.
 */
public String  _setalpha(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,int _alpha) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflection.Target = _view.getBackground();
_reflection.RunMethod2("setAlpha",BA.NumberToString(_alpha),"java.lang.int");
return "";
}
/**
 * Only stored; _progress shows it in place of the title while the drawer is open.
 */
public String  _setapplicationname(String _value) throws Exception{
_mappname = _value;
return "";
}
/**
 * Arrow and drawer icon are exclusive: showing the arrow hides the drawer icon and removes the
 * swipe strip, hiding it restores both. Without a drawer only the arrow changes.
 */
public String  _setarrowup(boolean _value) throws Exception{
if (_value==anywheresoftware.b4a.keywords.Common.True) { 
_imgarrowup.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_pnliconnavigationdrawer.IsInitialized()) { 
_pnliconnavigationdrawer.setVisible(anywheresoftware.b4a.keywords.Common.False);
_enableswipegesture(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
_imgarrowup.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_pnliconnavigationdrawer.IsInitialized()) { 
_pnliconnavigationdrawer.setVisible(anywheresoftware.b4a.keywords.Common.True);
_enableswipegesture(anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Scale = ((screen width + height) / (320 + 430 dip) - 1) * rate + 1. On a 360 x 640 dip screen
 * the ratio is 1000/750 = 1.33, so rate 1 gives 1.33 and text size 18 becomes 24; rate 0 keeps 1.
 */
public String  _setautoscalerate(int _value) throws Exception{
_mautoscalerate = _value;
_menu._setautoscalerate(_value);
_mscale = (float) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba))/((double)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (430))))-1)*_mautoscalerate+1;
_lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextSize(_mndtextsize*_mscale);
_lsvnavigationdrawer.getSingleLineLayout().Label.setTextSize(_mndtextsize*_mscale);
return "";
}
/**
 * Switches icon resources between the plain and _dark names, passes the theme to the menu and
 * applies a fixed color set through the setters so the views update too. Overflow and drawer icons
 * change only if they already exist; _addmenuitem and _createnavigationdrawer read _mdark when
 * they are created later.
 */
public String  _setdarktheme(boolean _value) throws Exception{
_mdark = _value;
if (_value) { 
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_imgarrowup.getObject())),"ahaab_back_dark");
_menu._setdarktheme(anywheresoftware.b4a.keywords.Common.True);
if (_pnloverflow.IsInitialized()) { 
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_imgoverflow.getObject())),"ahaab_overflow_dark");
 };
if (_pnliconnavigationdrawer.IsInitialized()) { 
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnliconnavigationdrawer.getObject())),"ahaab_ic_drawer_dark");
 };
_setabbackcolor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_setndtextcolor(anywheresoftware.b4a.keywords.Common.Colors.White);
_setabsubtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.White);
_setabtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.White);
_setndbackcolor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_setabdividercolor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (49),(int) (182),(int) (255)));
 }else {
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_imgarrowup.getObject())),"ahaab_back");
_menu._setdarktheme(anywheresoftware.b4a.keywords.Common.False);
_setabbackcolor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_setndtextcolor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_setabsubtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_setabtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_setndbackcolor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (243),(int) (243),(int) (244)));
_setabdividercolor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (40),(int) (0),(int) (0),(int) (0)));
if (_pnloverflow.IsInitialized()) { 
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_imgoverflow.getObject())),"ahaab_overflow");
 };
if (_pnliconnavigationdrawer.IsInitialized()) { 
_setdrawable((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnliconnavigationdrawer.getObject())),"ahaab_ic_drawer");
 };
 };
return "";
}
/**
 * Loads a drawable resource by name and sets it as the view's background. Any failure leaves a red
 * background, records the exception on ba and shows a toast naming the resource.
 */
public String  _setdrawable(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,String _filename) throws Exception{
int _resid = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
android.graphics.drawable.Drawable _ldrawable = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdrawable = null;
// Looks the drawable up by name in the app's R$drawable class
try { _resid = 0;
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The resource id is the static field named _filename in <package>.R$drawable, with the package
// read from BA.packageName.
_resid = (int) (BA.ObjectToNumber(_reflection.GetStaticField(BA.ObjectToString(_reflection.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_filename)));
_reflection.Target = _reflection.GetContext(ba);
_reflection.Target = _reflection.RunMethod("getResources");
// Resources.getDrawable(int) is called with that id.
_ldrawable = (android.graphics.drawable.Drawable)(_reflection.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int"));
_view.setBackground(_ldrawable);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_cdrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdrawable.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Drawable "+_filename+" is missing.\nDid you copy it to the Objects/res/drawable/ folder?\n\nDon't forget to set it to read only"),anywheresoftware.b4a.keywords.Common.False);
_view.setBackground((android.graphics.drawable.Drawable)(_cdrawable.getObject()));
 }
;
return "";
}
/**
 * Stored here for the getter and passed on to the menu, which runs the animation.
 */
public String  _setmenuanimationduration(int _value) throws Exception{
_mmenuanimationduration = _value;
_menu._setmenuanimationduration(_value);
return "";
}
/**
 * Forwarded to the menu only; these menu setters keep no copy in this class.
 */
public String  _setmenuitembackcolor(int _value) throws Exception{
_menu._setmenuitembackcolor(_value);
return "";
}
public String  _setmenutextcolor(int _value) throws Exception{
_menu._settextcolor(_value);
return "";
}
public String  _setmenutextsize(int _value) throws Exception{
_menu._settextsize(_value);
return "";
}
public String  _setmenuusesymbols(boolean _value) throws Exception{
_menu._setusesymbols(_value);
return "";
}
public String  _setndbackcolor(int _value) throws Exception{
_msidebarbackcolor = _value;
_pnlnavigationdrawer.setColor(_msidebarbackcolor);
return "";
}
public String  _setndclosingduration(int _value) throws Exception{
_msidebarclosingduration = _value;
return "";
}
public String  _setnditembackcolor(int _value) throws Exception{
_msidebaritembackcolor = _value;
_lsvnavigationdrawer.setColor(_msidebaritembackcolor);
return "";
}
public String  _setndopeningduration(int _value) throws Exception{
_msidebaropeningduration = _value;
return "";
}
public String  _setndshadowcolor(int _value) throws Exception{
_msidebarshadowcolor = _value;
_pnlshadow.setColor(_msidebarshadowcolor);
return "";
}
public String  _setndtextcolor(int _value) throws Exception{
_mndtextcolor = _value;
_lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextColor(_mndtextcolor);
return "";
}
/**
 * Applied to the two-line layout's label; the stored value is also the size
 * _addnavigationdraweritem measures titles with.
 */
public String  _setndtextsize(int _value) throws Exception{
_mndtextsize = _value;
_lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextSize(_value);
return "";
}
/**
 * Affects only items added afterwards, since _addnavigationdraweritem picks the layout per item.
 */
public String  _setndusesymbols(boolean _value) throws Exception{
_mndusesymbols = _value;
return "";
}
/**
 * Any left other than 0 (not fully open) is reset to -width, so a hidden drawer stays fully hidden
 * at its new size.
 */
public String  _setndwidth(int _value) throws Exception{
_msidebarwidth = _value;
_pnlnavigationdrawer.setWidth(_msidebarwidth);
if (_pnlnavigationdrawer.getLeft()!=0) { 
_pnlnavigationdrawer.setLeft(-_msidebarwidth);};
return "";
}
/**
 * Same lookup and red-background fallback as _setdrawable; used for the drawer's edge shadow.
 */
public String  _setninepatchdrawable(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,String _filename) throws Exception{
int _resid = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
android.graphics.drawable.Drawable _ldrawable = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdrawable = null;
try { _resid = 0;
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_resid = (int) (BA.ObjectToNumber(_reflection.GetStaticField(BA.ObjectToString(_reflection.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_filename)));
_reflection.Target = _reflection.GetContext(ba);
_reflection.Target = _reflection.RunMethod("getResources");
_ldrawable = (android.graphics.drawable.Drawable)(_reflection.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int"));
_view.setBackground(_ldrawable);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_cdrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdrawable.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_view.setBackground((android.graphics.drawable.Drawable)(_cdrawable.getObject()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Drawable "+_filename+" is missing.\nDid you copy it to the Objects/res/drawable/ folder?\n\nDon't forget to set it to read only"),anywheresoftware.b4a.keywords.Common.False);
 }
;
return "";
}
/**
 * Applies the font to the menu, both labels and both list layouts; title and subtitle are
 * re-measured because their sizes come from text measured in this typeface.
 */
public String  _settypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper _value) throws Exception{
_mtypeface = _value;
_menu._settypeface(_value);
_lblappsubtitle.setTypeface(_mtypeface.getObject());
_lblapptitle.setTypeface(_mtypeface.getObject());
_setabtitle(_mapptitle);
_setabsubtitle(_mappsubtitle);
_lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTypeface(_mtypeface.getObject());
_lsvnavigationdrawer.getSingleLineLayout().Label.setTypeface(_mtypeface.getObject());
return "";
}
/**
 * Tapping the dimmed area closes the drawer.
 */
public String  _shadow_click() throws Exception{
_closenavigationdrawer();
return "";
}
/**
 * Single tick of the one-shot timer started in _initialize: narrows the subtitle by 1 dip, then
 * stops the timer.
 */
public String  _tmrsubtitle_tick() throws Exception{
_lblappsubtitle.setWidth((int) (_lblappsubtitle.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_tmrsubtitle.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs when a move ends, from an animation or a release. Fully open: widens the swipe strip and
 * raises _NavigationDrawer_Open. At or past closed: snaps left to -width, hides both shadows,
 * shrinks the strip to 25 dip, restores the title and raises _NavigationDrawer_Closed. In between,
 * nothing is raised.
 */
public String  _triggerfinalevent() throws Exception{
if (_calcdistance(_from_open)==0) { 
_sbisopening = anywheresoftware.b4a.keywords.Common.False;
if (_pnlgesture.IsInitialized()) { 
// The strip spans from the drawer's edge to the screen's right edge.
_pnlgesture.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_pnlgesture.getLeft()));};
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mndmodule,_mndsub+"_NavigationDrawer_Open")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_mndmodule,(_mndsub+"_NavigationDrawer_Open"));};
 }else if(_calcdistance(_from_close)>=0) { 
_pnlnavigationdrawer.setLeft((int) (-_pnlnavigationdrawer.getWidth()));
_pnlndshadow.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnlshadow.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_pnlgesture.IsInitialized()) { 
_pnlgesture.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));};
// Undoes the swap to the application name in _progress, using the width _setabtitle saved.
if (anywheresoftware.b4a.keywords.Common.Not(_lblapptitle.getText().equals(_mapptitle))) { 
_lblapptitle.setText(BA.ObjectToCharSequence(_mapptitle));
_lblapptitle.setWidth(_titlewidth);
_lblappsubtitle.setWidth(_titlewidth);
 };
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mndmodule,_mndsub+"_NavigationDrawer_Closed")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_mndmodule,(_mndsub+"_NavigationDrawer_Closed"));};
 };
return "";
}
/**
 * Dispatch for delayed calls on this instance: only AnimateSidebar is handled, with args[0] as its
 * direction flag; other names return SubNotFound. The sender is stored first, so Sender works
 * inside the called sub.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "ANIMATESIDEBAR")) {
return _animatesidebar((Boolean) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
