/*
 * Holds named int constants for attributes so other code can refer to them by name; one value is
 * taken from the app's generated R.attr class.
 */
package app.resources;

public abstract class AttrIds {

    public static final int alpha = 0x7f040035;
    public static final int colorAccent = com.jaltetec.didgah.taskmanager.R.attr.colorAccent;
    /**
     * Blank final set in the static block, so it is not a compile-time constant and readers load
     * it when the class initializes.
     */
    public static final int drawerLayoutStyle;
    public static final int elevation = 0x7f0401f2;
    public static final int font = 0x7f04026e;
    public static final int fontProviderAuthority = 0x7f040270;
    public static final int fontProviderCerts = 0x7f040271;
    public static final int fontProviderFetchStrategy = 0x7f040272;
    public static final int fontProviderFetchTimeout = 0x7f040273;
    public static final int fontProviderPackage = 0x7f040274;
    public static final int fontProviderQuery = 0x7f040275;
    public static final int fontStyle = 0x7f040277;
    public static final int fontVariationSettings = 0x7f040278;
    public static final int fontWeight = 0x7f040279;
    public static final int ttcIndex = 0x7f0405de;

    static {
        drawerLayoutStyle = 0x7f0401e7;
    }
}
