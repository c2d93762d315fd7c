package com.microblink.view.ocrResult;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.microblink.geometry.Rectangle;
import com.microblink.library.R;
import com.microblink.results.ocr.OcrBlock;
import com.microblink.results.ocr.OcrChar;
import com.microblink.results.ocr.OcrLine;
import com.microblink.results.ocr.OcrResult;
import com.microblink.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * User friendly view which visualizes OCR results by showing random dots which travel from left to right.
 */
public class OcrResultHorizontalDotsView extends ViewGroup implements IOcrResultView {

    /**
     * Default maximal number of dots in this animation.
     */
    public static final int DEFAULT_NUMBER_OF_DOTS = 20;

    /**
     * Number of density independent pixels (DIPs) per inch.
     */
    public static final int DIP_PER_INCH = 160;

    /**
     * list of ImageViews containing the dot images.
     */
    final ImageView[] dotViews;
    /**
     * handler used for starting the animations.
     */
    private final Handler handler;
    private final float density;
    private volatile RandomOCRDotsGenerator dotsGenerator;
    /**
     * maximal number of dot views.
     */
    private final int maxDots;
    /**
     * orientation of the host activity. Most common host orientations are
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_PORTRAIT},
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * width of this view.
     */
    private int viewWidth = -1;
    /**
     * height of this view.
     */
    private int viewHeight = -1;
    private final AtomicReference<OcrResult> pendingResult = new AtomicReference<OcrResult>();
    volatile boolean animating = false;

    /**
     * Creates the view with the default number of dots.
     *
     * @param context          context
     * @param attrs            attributes
     * @param hostOrientation the orientation of parent
     */
    public OcrResultHorizontalDotsView(final Context context, final AttributeSet attrs,
                                       final int hostOrientation) {
        this(context, attrs, hostOrientation, DEFAULT_NUMBER_OF_DOTS);
    }

    /**
     * Constructor with custom number of dots.
     *
     * @param context          context
     * @param attrs            attributes
     * @param hostOrientation the orientation of parent
     * @param maximalDotsLimit custom limit of number of dots
     */
    public OcrResultHorizontalDotsView(final Context context, final AttributeSet attrs,
                                       final int hostOrientation, int maximalDotsLimit) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);

        // The Handler built below binds to the creating thread's looper, and the animations are
        // started through it, so it must be the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("View must be created from main thread");
        }
        // A limit of at least two dots. A result with a single char still makes a single dot,
        // which gets the last-dot listener.
        if (maximalDotsLimit <= 1) {
            throw new RuntimeException("mMaximalNumberOfDots parameter must be positive number greater than 1");
        }

        this.maxDots = maximalDotsLimit;
        // Posts animation starts to the main thread, whichever thread computed the dots.
        handler = new Handler();
        orientation = hostOrientation;
        dotsGenerator = new RandomOCRDotsGenerator(this.maxDots, orientation);
        density = context.getResources().getDisplayMetrics().density;

        Bitmap dotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dot);
        dotViews = new ImageView[this.maxDots];
        for (int i = 0; i < this.maxDots; i++) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(dotBitmap);
            // Dots stay hidden until their own animation starts and are hidden again when it ends.
            image.setVisibility(View.INVISIBLE);
            dotViews[i] = image;
            addView(image);
            image.setEnabled(false);
        }
    }

    @Override
    public void addOcrResult(OcrResult result) {
        // Results must come from a worker thread, so the dot calculation does not run on the UI
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("method is intended to be called from non-UI thread");
        }
        // Only the latest result is kept, and results that arrive during an animation wait here
        // until it ends.
        pendingResult.set(result);
        showPendingResult();
    }

    /**
     * Same thread rule as addOcrResult, since it only delegates.
     */
    @Override
    public void setOcrResult(OcrResult ocrResult) {
        addOcrResult(ocrResult);
    }

    @Override
    public void clearOcrResults() {
        // intentionally left empty
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setHostActivityOrientation(int orientation) {
        this.orientation = orientation;
        dotsGenerator = new RandomOCRDotsGenerator(maxDots, orientation);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 13 dp size of dot, in pixels.
        final int dotSize = (int) (13 * density);
        // update width and height variables, just in case

        viewWidth = getWidth();
        viewHeight = getHeight();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View iChild = getChildAt(i);
            if (iChild.getVisibility() != View.GONE) {
                // Every dot is centred on the view origin, so the translate animation's x and y
                // put the dot's centre on the computed point. At density 2 the dot is 26 px, from
                // -13 to +13. Children take this view's own coordinates, not the parent's l and t.
                iChild.layout(-dotSize / 2, -dotSize / 2, dotSize / 2, dotSize / 2);
            }
        }
    }

    /**
     * Shows the pending OCR result, if there is one and no animation is currently running.
     */
    final void showPendingResult() {
        if (animating) {
            return;
        }
        // Taking and clearing in one step means each result is shown at most once. A newer result
        // stored meanwhile replaces an older unshown one.
        final OcrResult ocrResult = pendingResult.getAndSet(null);
        if (ocrResult != null) {
            // viewWidth and viewHeight are -1 until the first layout.
            final RandomOCRDots dots = dotsGenerator.calculateDotPositions(ocrResult, viewWidth, viewHeight);
            showRandomOCRDots(dots);
        }
    }

    private void showRandomOCRDots(final RandomOCRDots dots) {
        // A null or in-progress request is dropped, and the pending result stays for the next
        // check.
        if (animating || dots == null) {
            return;
        }

        // Bound to the looper of the thread calling this, so the next pending result is picked up
        // on that same thread.
        final Handler listenerHandler = new Handler();
        Log.v(this, "{}", dots.toString());
        final int length = dots.significancy.length;
        final float[] positions = dots.flattenedPositions;
        final float[] significancy = dots.significancy;
        final List<AnimationSet> animations = new ArrayList<AnimationSet>(length);
        // Per-dot start delay in ms. Dots are sorted by x, so the first and last x values span the
        // text horizontally. The span goes from pixels to dp to inches and is spread at 300 ms per
        // inch over all dots, with at least 5 ms. Example: 960 px at density 2 is 480 dp, or 3
        // inches, which gives 900 ms over 20 dots, so 45 ms apart.
        final float d = Math.max(Math.abs(positions[0] - positions[positions.length - 2]) / density / DIP_PER_INCH * 300 / length, 5f);
        final long fadeTimeMs = 150;
        for (int i = 0; i < length; i++) {
            // allocate image view and corresponding data
            final ImageView view = dotViews[i];
            final long offset = (long) (i * d);

            float signif = significancy[i];
            AlphaAnimation fadeInAlpha = new AlphaAnimation(0, signif);
            fadeInAlpha.setDuration(fadeTimeMs);
            AlphaAnimation stayAlpha = new AlphaAnimation(signif, signif);
            stayAlpha.setStartOffset(fadeTimeMs);
            stayAlpha.setDuration(300 - 2 * fadeTimeMs);
            AlphaAnimation fadeOutAlpha = new AlphaAnimation(signif, 0);
            fadeOutAlpha.setDuration(fadeTimeMs);
            // With 150 ms fades in a 300 ms set, the hold phase lasts 0 ms and fade-out starts
            // right where fade-in ends.
            fadeOutAlpha.setStartOffset(300 - fadeTimeMs);
            final float x = positions[i << 1];
            final float y = positions[(i << 1) + 1];
            TranslateAnimation animation = new TranslateAnimation(x, x, y, y);
            animation.setDuration(300);
            final AnimationSet set = new AnimationSet(false);
            set.addAnimation(fadeInAlpha);
            set.addAnimation(stayAlpha);
            set.addAnimation(fadeOutAlpha);
            set.addAnimation(animation);
            set.setStartOffset(offset);

            // The first dot's start marks the run as active; a single dot is the last one.
            if (i == 0 && length > 1) {
                // first dot animation listener sets the animating flag to true
                set.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(final Animation animation) {
                        animating = true;
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                        // intentionally left blank
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        view.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (i == length - 1) {
                // last dot animation listener sets the animating flag to false and shows the next pending result
                set.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(final Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                        // intentionally left blank
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        view.setVisibility(View.INVISIBLE);
                        // Clearing the flag only after the last dot ends means a new result never
                        // restarts dots that are still moving.
                        animating = false;
                        // Posting is skipped once the looper thread has ended.
                        if (listenerHandler.getLooper().getThread().isAlive()) {
                            listenerHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showPendingResult();
                                }
                            });
                        }
                    }
                });
            } else {
                // every other animation just sets visibility
                set.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(final Animation animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                        // intentionally left blank
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        view.setVisibility(View.INVISIBLE);
                    }
                });
            }
            animations.add(set);
        }
        // Set on the calling thread before the animations are posted, so that calls to
        // showPendingResult made meanwhile return without starting a second run.
        animating = true;
        handler.post(new Runnable() {

            @Override
            public void run() {
                // setScaleX/setScaleY exist only from Honeycomb on, and older devices show the
                // dots at full size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    for (int i = 0; i < length; i++) {
                        ImageView view = dotViews[i];
                        float signif = significancy[i];
                        view.setScaleX(signif);
                        view.setScaleY(signif);
                    }
                }

                // Start the animation
                for (int i = 0; i < length; i++) {
                    dotViews[i].startAnimation(animations.get(i));
                }
            }
        });
    }

    /**
     * Dataholder class that contains dotsPositions and dotStrengths of random OCR dots.
     */
    static final class RandomOCRDots {

        /**
         * Positions of dots. Each dot is specified by two consecutive numbers in array - first for x and
         * second for y coordinate. All these coordinates are referred to this view's coordinate system.
         */
        final float[] flattenedPositions;
        /**
         * Significancies of dots.
         */
        final float[] significancy;

        /**
         * Default constructor.
         *
         * @param positions positions of dots.
         * @param dotStrengths  strengths of dots (their significancies).
         */
        RandomOCRDots(final float[] positions, final float[] dotStrengths) {
            // Arrays are kept as given: two position values per dot, x first, and one significance
            // per dot.
            flattenedPositions = positions;
            significancy = dotStrengths;
        }

        @Override
        public final String toString() {
            return new StringBuilder()
                    .append("RandomOCRDots{")
                    .append("mFlattenedPositions=").append(Arrays.toString(flattenedPositions))
                    .append(", mSignificancy=").append(Arrays.toString(significancy))
                    .append('}').toString();
        }
    }

    /**
     * Orders points by x only, and points with equal x keep no particular order.
     */
    static final class MinimalXComparator implements Comparator<float[]> {

        @Override
        public final int compare(final float[] firstObject, final float[] secondObject) {
            return Float.compare(firstObject[0], secondObject[0]);
        }
    }

    public static final class RandomOCRDotsGenerator {

        private final Comparator<float[]> comparator = new MinimalXComparator();
        private final int dotCount;
        private final int orientation;

        public RandomOCRDotsGenerator(final int maximalDotCount, final int orientation) {
            this.dotCount = maximalDotCount;
            this.orientation = orientation;
        }

        public final RandomOCRDots calculateDotPositions(final OcrResult ocrResult, final int viewWidth, final int viewHeight) {
            // A null result yields no dots.
            if (ocrResult == null) {
                return null;
            }

            int charCount = 0;
            final OcrBlock[] countBlocks = ocrResult.getBlocks();
            if (countBlocks != null) {
                for (final OcrBlock iBlock : countBlocks) {
                    final OcrLine[] lines = iBlock.getLines();
                    if (lines != null) {
                        for (final OcrLine iLine : lines) {
                            final OcrChar[] chars = iLine.getChars();
                            if (chars != null) {
                                for (final OcrChar ch : chars) {
                                    if (ch != null) {
                                        charCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With no characters there is nothing to draw, and showRandomOCRDots ignores null.
            if (charCount == 0) {
                return null;
            }

            final int[] dotIndices;

            if (charCount < dotCount) {
                dotIndices = new int[charCount];
                for (int i = 0; i < charCount; i++) {
                    dotIndices[i] = i;
                }
            } else {
                dotIndices = new int[dotCount];
                for (int i = 0; i < dotCount; i++) {
                    // Picks dotCount character indices spread evenly and rounded. Example: 50
                    // chars and 20 dots map i=1 to 3 and i=19 to 48. Because charCount >=
                    // dotCount, the indices strictly increase and stay below charCount, so the
                    // walk below reaches every one.
                    dotIndices[i] = (int) (((float) i) / dotCount * charCount + 0.5);
                }
            }

            Log.v(this, "charCount={}", charCount);
            final float[] dotPositions = new float[dotIndices.length * 2];
            final float[] dotSignificancy = new float[dotIndices.length];
            final int n = dotIndices.length;

            final OcrBlock[] blocks = ocrResult.getBlocks();
            if (blocks != null) {
                int charIndex = 0;
                int index = 0;
                for (final OcrBlock iBlock : blocks) {
                    final OcrLine[] lines = iBlock.getLines();
                    if (lines != null) {
                        for (final OcrLine iLine : lines) {
                            final OcrChar[] chars = iLine.getChars();
                            if (chars != null) {
                                for (final OcrChar ch : chars) {
                                    if (ch != null) {
                                        if (index >= n) {
                                            break;
                                        }
                                        // Only the next wanted index is compared, which relies on
                                        // dotIndices being ascending and charIndex counting the
                                        // same non-null characters as the first pass.
                                        if (dotIndices[index] == charIndex) {
                                            final Rectangle position = ch.getPosition();
                                            final float centerX = position.getX() + position.getWidth() / 2.0f;
                                            final float centerY = position.getY() + position.getHeight() / 2.0f;
                                            dotPositions[index << 1] = centerX;
                                            dotPositions[(index << 1) + 1] = centerY;
                                            // Quality over 100 is used both as peak alpha and as
                                            // scale, so a quality of 100 gives full opacity and
                                            // full size.
                                            dotSignificancy[index] = ch.getQuality() / 100.0f;
                                            index++;
                                        }
                                        charIndex++;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // After mapping, the points are multiplied by the view size below, so they are treated
            // as fractions of the frame, not pixels.
            ocrResult.getTransformation().mapPoints(dotPositions);

            final int length = dotPositions.length / 2;
            final float[][] sorter = new float[length][3];

            switch (this.orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    for (int i = 0; i < length; i++) {
                        sorter[i][0] = dotPositions[i << 1] * viewWidth;
                        sorter[i][1] = dotPositions[(i << 1) + 1] * viewHeight;
                    }
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    for (int i = 0; i < length; i++) {
                        // Portrait rotates the frame: the mapped y becomes the distance from the
                        // right edge. Example: (0.25, 0.1) goes to x = 0.9 * width, y = 0.25 *
                        // height.
                        sorter[i][0] = viewWidth - dotPositions[(i << 1) + 1] * viewWidth;
                        sorter[i][1] = dotPositions[i << 1] * viewHeight;
                    }
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    for (int i = 0; i < length; i++) {
                        sorter[i][0] = viewWidth - dotPositions[i << 1] * viewWidth;
                        sorter[i][1] = viewHeight - dotPositions[(i << 1) + 1] * viewHeight;
                    }
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    for (int i = 0; i < length; i++) {
                        sorter[i][0] = dotPositions[(i << 1) + 1] * viewWidth;
                        sorter[i][1] = viewHeight - dotPositions[i << 1] * viewHeight;
                    }
                    break;
                default:
                    // Only the four fixed orientations are mapped, and any other value, such as a
                    // sensor-driven one, throws here.
                    throw new IllegalStateException("Screen orientation should be legal value and not " + this.orientation);
            }
            // Sorting by screen x makes the growing start offsets run the dots from left to right.
            // It also puts the extreme x values at the ends of the array for the delay
            // calculation. Each dot's significance is sorted along with its position.
            for (int i = 0; i < length; i++) {
                sorter[i][2] = dotSignificancy[i];
            }
            Arrays.sort(sorter, this.comparator);
            for (int i = 0; i < length; i++) {
                dotPositions[i << 1] = sorter[i][0];
                dotPositions[(i << 1) + 1] = sorter[i][1];
                dotSignificancy[i] = sorter[i][2];
            }

            return new RandomOCRDots(dotPositions, dotSignificancy);
        }
    }
}
