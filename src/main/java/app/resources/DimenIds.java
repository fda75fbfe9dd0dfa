/*
 * Groups named int constants for dimensions, covering compat button insets and paddings,
 * notification icon sizes, margins and paddings, and a drawer elevation default, so other code can
 * look them up by name.
 */
package app.resources;

public abstract class DimenIds {

    public static final int compat_button_inset_horizontal_material = 0x7f07005c;
    public static final int compat_button_inset_vertical_material = 0x7f07005d;
    public static final int compat_button_padding_horizontal_material = 0x7f07005e;
    public static final int compat_button_padding_vertical_material = 0x7f07005f;
    public static final int compat_control_corner_material = 0x7f070060;
    public static final int compat_notification_large_icon_max_height = 0x7f070061;
    public static final int compat_notification_large_icon_max_width = 0x7f070062;
    /**
     * Unlike the other fields this is a blank final assigned in the static block, so it is not a
     * compile-time constant: uses in other classes are not inlined and read the field instead,
     * which forces this class to initialize.
     */
    public static final int def_drawer_elevation;
    public static final int notification_action_icon_size = 0x7f070440;
    public static final int notification_action_text_size = 0x7f070441;
    public static final int notification_big_circle_margin = 0x7f070442;
    public static final int notification_content_margin_start = 0x7f070443;
    public static final int notification_large_icon_height = 0x7f070444;
    public static final int notification_large_icon_width = 0x7f070445;
    public static final int notification_main_column_padding_top = 0x7f070446;
    public static final int notification_media_narrow_margin = 0x7f070447;
    public static final int notification_right_icon_size = 0x7f070448;
    public static final int notification_right_side_padding_top = 0x7f070449;
    public static final int notification_small_icon_background_padding = 0x7f07044a;
    public static final int notification_small_icon_size_as_large = 0x7f07044b;
    public static final int notification_subtext_size = 0x7f07044c;
    public static final int notification_top_pad = 0x7f07044d;
    public static final int notification_top_pad_large_text = 0x7f07044e;

    static {
        // Runs once when the class initializes; the field must be assigned exactly once here or
        // the class will not compile.
        def_drawer_elevation = 0x7f07006c;
    }
}
