/*
 * Holds a lookup table that turns an ActivityRequestCode into a small positive case number for
 * switch statements; the static block fills it once when the class loads.
 */
package app.picker;

/* Maps ActivityRequestCode ordinals to switch case indices. */
public final class PickerSwitchMap {

    /**
     * Sized by the enum's constant count so every ordinal is a valid index; any constant not
     * assigned below keeps the default 0.
     */
    public static final int[] $SwitchMap$app$picker$ActivityRequestCode = new int[ActivityRequestCode.values().length];

    static {
        $SwitchMap$app$picker$ActivityRequestCode[ActivityRequestCode.PICK_MEDIA.ordinal()] = 1;
        $SwitchMap$app$picker$ActivityRequestCode[ActivityRequestCode.PICK_CAMERA.ordinal()] = 2;
        $SwitchMap$app$picker$ActivityRequestCode[ActivityRequestCode.PICK_VIDEO.ordinal()] = 3;
        $SwitchMap$app$picker$ActivityRequestCode[ActivityRequestCode.PICK_MEDIA_VIDEO.ordinal()] = 4;
        $SwitchMap$app$picker$ActivityRequestCode[ActivityRequestCode.PICK_GIPHY.ordinal()] = 5;
    }
}
