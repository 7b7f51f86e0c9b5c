package com.baidu.shucheng91.bookread.ndb.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AnimationUtils;

/** Plays a page effect over the reader, frame by frame, then hides and tells its listener. */
public class EffectView extends View {
    private PageEffect effect;
    private EffectListener listener;
    private long duration = 600L;
    private long startTime = -1;

    public EffectView(Context context) {
        super(context);
    }

    /** Speed 0 (slowest) to 4: 800 ms down to 200 ms. */
    public void setSpeed(int speed) {
        duration = 800L - 150L * Math.max(0, Math.min(speed, 4));
    }

    /** Takes the effect; refused for type 0 (no effect) or an effect without its pictures. */
    public boolean start(int type, PageEffect effect, EffectListener listener) {
        if (type == 0 || effect == null || !effect.isLoaded()) {
            return false;
        }
        this.effect = effect;
        this.listener = listener;
        startTime = -1;
        return true;
    }

    /** Starts the effect's run; {@code effectCode} is the turn it plays (1004 forward, 1005 back). */
    public void setPhrase(int effectCode) {
        if (effect != null) {
            effect.setEffectCode(effectCode);
            startTime = AnimationUtils.currentAnimationTimeMillis();
            invalidate();
        }
    }

    public void cancelEffect() {
        end(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (effect == null || startTime < 0) {
            return;
        }
        float progress = (AnimationUtils.currentAnimationTimeMillis() - startTime) / (float) duration;
        effect.draw(canvas, Math.min(progress, 1f));
        if (progress >= 1f) {
            end(false);
        } else {
            postInvalidateOnAnimation();
        }
    }

    private void end(boolean cancelled) {
        PageEffect done = effect;
        if (done == null) {
            return;
        }
        effect = null;
        startTime = -1;
        setVisibility(GONE);
        done.release();
        if (listener != null) {
            listener.onEffectEnd(cancelled);
        }
    }
}
