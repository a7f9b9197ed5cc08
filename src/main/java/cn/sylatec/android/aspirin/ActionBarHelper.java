package cn.sylatec.android.aspirin;

/**
 * The action bar of a v1 screen, chosen by the action bar type that ActivityNavigator passes as
 * the "actionbar_type" extra (1 is the home screen, 2 to 6 the sections opened from it). The
 * screens hand the style to their base activity (setActionBarStyle, setActionBar, initActionBar).
 */
public final class ActionBarHelper {

    /** The home screen's type: its bar has no up arrow. */
    public static final int TYPE_HOME = 1;

    private ActionBarHelper() {
    }

    /** How one screen's action bar looks. */
    public static final class Style {
        public final int type;

        Style(int type) {
            this.type = type;
        }

        /** Every screen but the home screen goes back up through its bar. */
        public boolean showsUp() {
            return type != TYPE_HOME;
        }
    }

    public static Style getActionBarStyle(int type) {
        return new Style(type);
    }

    public static Style create(int type) {
        return getActionBarStyle(type);
    }

    public static Style forType(int type) {
        return getActionBarStyle(type);
    }
}
