/*
 * Maps each ExoTextureView.Mode ordinal to a case number for switching: START 1, END 2, START_END
 * 3, and any other constant 0, since the array is sized by values().length.
 */
package app.view.exo;

import uk.co.valroro.view.ExoTextureView;

public final class ExoTextureViewSwitchMap {
    public static final int[] $SwitchMap$uk$co$valroro$view$ExoTextureView$Mode = new int[ExoTextureView.Mode.values().length];

    static {
        $SwitchMap$uk$co$valroro$view$ExoTextureView$Mode[ExoTextureView.Mode.START.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$view$ExoTextureView$Mode[ExoTextureView.Mode.END.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$view$ExoTextureView$Mode[ExoTextureView.Mode.START_END.ordinal()] = 3;
    }
}
