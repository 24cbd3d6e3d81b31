/* Stand-in for the skin library (solid.ren.skinlibrary): its switches, recorded; no skin package is ever loaded here, so none changes the look. */
package solid.ren.skinlibrary;

public class SkinConfig {
    private static boolean canChangeStatusColor;
    private static boolean canChangeFont;
    private static boolean debug;
    private static boolean transitionAnim;

    public static void setCanChangeStatusColor(boolean canChangeStatusColor) {
        SkinConfig.canChangeStatusColor = canChangeStatusColor;
    }

    public static void setCanChangeFont(boolean canChangeFont) {
        SkinConfig.canChangeFont = canChangeFont;
    }

    public static void setDebug(boolean debug) {
        SkinConfig.debug = debug;
    }

    public static void setTransitionAnim(boolean transitionAnim) {
        SkinConfig.transitionAnim = transitionAnim;
    }
}
