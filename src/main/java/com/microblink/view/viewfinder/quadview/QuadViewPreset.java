package com.microblink.view.viewfinder.quadview;

import android.content.res.Configuration;

/**
 * Looks of a quad view: where its quad rests (margins as fractions of the view, per orientation of the
 * view) and the colour of its corner marks.
 */
public enum QuadViewPreset {
    /** White corner marks of a card-shaped frame in the middle of the scan activity's view. */
    DEFAULT_CORNERS_FROM_SCAN_ACTIVITY(0.05f, 0.3f, 0.2f, 0.15f, 0xFFFFFFFF);

    private final float portraitMarginX;
    private final float portraitMarginY;
    private final float landscapeMarginX;
    private final float landscapeMarginY;
    final int color;

    QuadViewPreset(float portraitMarginX, float portraitMarginY, float landscapeMarginX, float landscapeMarginY, int color) {
        this.portraitMarginX = portraitMarginX;
        this.portraitMarginY = portraitMarginY;
        this.landscapeMarginX = landscapeMarginX;
        this.landscapeMarginY = landscapeMarginY;
        this.color = color;
    }

    /**
     * @param configurationOrientation a {@code Configuration.ORIENTATION_*} value
     * @return the resting quad, x0,y0 (top left) clockwise to x3,y3, as fractions of the view
     */
    float[] defaultQuad(int configurationOrientation) {
        boolean portrait = configurationOrientation == Configuration.ORIENTATION_PORTRAIT;
        float mx = portrait ? portraitMarginX : landscapeMarginX;
        float my = portrait ? portraitMarginY : landscapeMarginY;
        return new float[]{mx, my, 1 - mx, my, 1 - mx, 1 - my, mx, 1 - my};
    }
}
