package com.microblink.view.viewfinder.quadview;

import com.microblink.view.recognition.RecognizerView;

/**
 * Makes quad view managers.
 */
public final class QuadViewManagerFactory {

    private QuadViewManagerFactory() {
    }

    /**
     * Creates a quad view with the preset's looks, resting at its default place, and adds it to the
     * recognizer view (not rotatable: the quad is given in view coordinates).
     */
    public static QuadViewManager createQuadViewFromPreset(RecognizerView recognizerView, QuadViewPreset preset) {
        float[] defaultQuad = preset.defaultQuad(recognizerView.getResources().getConfiguration().orientation);
        QuadView view = new QuadView(recognizerView.getContext(), preset, defaultQuad);
        recognizerView.addChildView(view, false);
        return new QuadViewManager(view, preset, defaultQuad);
    }
}
