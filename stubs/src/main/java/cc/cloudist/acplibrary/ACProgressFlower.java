// Stand-in for the cc.cloudist acp library's ACProgressFlower, which no registry serves: a small
// progress dialog that spins a ring of petals on a rounded square.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** A title-less progress dialog whose petal ring spins while it is shown. */
public class ACProgressFlower extends Dialog {
    private ACProgressFlower(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        boolean clockwise = b.direction == ACProgressConstant.DIRECT_CLOCKWISE;
        View flower = new FlowerView(b.context, b.themeColor, b.fadeColor, clockwise);
        int size = (int) (100 * b.context.getResources().getDisplayMetrics().density);
        setContentView(flower, new ViewGroup.LayoutParams(size, size));
        Animation spin = new RotateAnimation(0f, clockwise ? 360f : -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000L);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        flower.startAnimation(spin); // runs from the first frame drawn, and on through every later show()
    }

    /** Draws 12 petals in the theme colour on a fade-coloured square, fading away behind the spin. */
    private static final class FlowerView extends View {
        private final Paint petal = new Paint(Paint.ANTI_ALIAS_FLAG), square = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float step;

        FlowerView(Context context, int themeColor, int fadeColor, boolean clockwise) {
            super(context);
            step = clockwise ? 30f : -30f;
            petal.setColor(themeColor);
            petal.setStrokeCap(Paint.Cap.ROUND);
            square.setColor(fadeColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = Math.min(getWidth(), getHeight()), cx = getWidth() / 2f, cy = getHeight() / 2f;
            canvas.drawRoundRect(new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2),
                    size / 8, size / 8, square);
            petal.setStrokeWidth(size / 16);
            for (int i = 0; i < 12; i++) {
                petal.setAlpha(255 * (i + 1) / 12);
                canvas.save();
                canvas.rotate(i * step, cx, cy);
                canvas.drawLine(cx, cy - size * 0.34f, cx, cy - size * 0.18f, petal);
                canvas.restore();
            }
        }
    }

    /** Collects the dialog's direction and colours. */
    public static class Builder {
        private final Context context;
        private int direction = ACProgressConstant.DIRECT_CLOCKWISE;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;

        /** Starts a builder for a dialog shown over {@code context}. */
        public Builder(Context context) {
            this.context = context;
        }

        /** Sets the spin direction, one of the {@link ACProgressConstant} directions. */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        /** Sets the petal colour. */
        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Sets the colour of the square behind the petals. */
        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        /** Creates the dialog; {@link Dialog#show()} displays it. */
        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
