package com.zentetro.solarpanco.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * Show and hide animations for panels and masks. The visibility is set at once (the showing ones
 * leave the view VISIBLE, the hiding ones GONE), so isShown() answers right away; the animation
 * only plays on top of that, since a parent still draws a child while it animates.
 */
public class AnimUtils {

    private static final long DURATION = 300;

    /**
     * Shows the view, sliding down from above its own top edge.
     */
    public static void animSlideTopDown(View view) {
        view.setVisibility(View.VISIBLE);
        start(view, new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0));
    }

    /**
     * Hides the view, sliding it up out of its place.
     */
    public static void animSlideTopUp(View view) {
        view.setVisibility(View.GONE);
        start(view, new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1));
    }

    public static void animFadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        start(view, new AlphaAnimation(0, 1));
    }

    public static void animFadeOut(View view) {
        view.setVisibility(View.GONE);
        start(view, new AlphaAnimation(1, 0));
    }

    /**
     * Plays an anim resource (the arrow's open or close rotation) on the view.
     */
    public static void animRotate180(View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animRes));
    }

    private static void start(View view, Animation animation) {
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
