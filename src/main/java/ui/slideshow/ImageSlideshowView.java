/*
 * Plays a timed slideshow in a frame by rotating two reusable SlideView children: one shows the
 * current slide while the other holds the next. setSlideshow resets state and loads slide 0 behind
 * a loading view. onSlideLoaded reveals that slide, and scheduleNextSlide posts advanceTask on the
 * main-thread handler for the current slide's duration. When the task fires with the next slide
 * loaded, runTransition animates by that slide's transition type and swapSlides exchanges the
 * views and schedules again, so control cycles through schedule, transition and swap. Repeated
 * onSlideFinished calls past a limit stop advancing or show the fallback view.
 */
package ui.slideshow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishImageSlideshow;
import com.dorrenia.wish.api.model.WishImageSlideshowSlide;
import com.dorrenia.wish.api.model.WishImageSlideshowSlide.TransitionType;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.view.Resettable;
import spans.Recyclable;

import java.util.ArrayList;

public class ImageSlideshowView extends FrameLayout implements Resettable, Recyclable {

	/**
	 * Shown only when onSlideFinished hits its limit before the first slide has loaded;
	 * loadingView covers that first load.
	 */
	private View fallbackView;
	private View loadingView;

	/**
	 * Position in the slide list of the slide held by currentSlide.
	 */
	private int currentSlideIndex;
	/**
	 * Counts onSlideFinished calls. At 3 the show stops advancing, or shows the fallback if it
	 * never started. swapSlides sets it back to 0.
	 */
	private int pendingCount;

	/**
	 * Only these two SlideView objects are used; swapSlides exchanges their roles.
	 */
	private SlideView currentSlide;
	private SlideView nextSlide;

	/**
	 * Holds whichever transition is running; flipTransition stores its second half here too, so
	 * cancel reaches either half.
	 */
	private AnimatorSet transitionAnimator;
	private WishImageSlideshow slideshow;

	/**
	 * Bound to the main looper, so advanceTask runs on the UI thread.
	 */
	private Handler handler;
	private Runnable advanceTask;
	/**
	 * Set when advanceTask fires before the next slide has loaded; onSlideLoaded then runs the
	 * transition.
	 */
	private boolean advanceDeferred;
	/**
	 * True once the first slide has loaded and been shown; resetSlideshow clears it.
	 */
	private boolean started;

	public ImageSlideshowView(Context context) {
		super(context);
		this.initViews();
	}

	public ImageSlideshowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	public ImageSlideshowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews();
	}

	/**
	 * Creates both slide views without attaching them; resetSlideshow and scheduleNextSlide add
	 * them to the frame.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.image_slideshow_view, this);

		this.loadingView = view.findViewById(R.id.image_slideshow_loading_view);
		this.fallbackView = view.findViewById(R.id.image_slideshow_fallback_view);
		this.handler = new Handler(Looper.getMainLooper());

		this.advanceTask = new Runnable() {
			@Override
			public void run() {
				// A timer that fires early does not drop the advance; it waits for the next
				// slide's load instead.
				if (nextSlide != null && nextSlide.isLoaded()) {
					runTransition();
				} else {
					advanceDeferred = true;
				}
			}
		};

		this.currentSlide = new SlideView(getContext());
		this.currentSlide.setImageSlideshowView(this);

		this.nextSlide = new SlideView(getContext());
		this.nextSlide.setImageSlideshowView(this);
	}

	public void setSlideshow(WishImageSlideshow slideshow) {
		this.slideshow = slideshow;
		resetSlideshow();
	}

	/**
	 * Wraps to 0 only when the show loops; otherwise -1 means there is no next slide. With 3
	 * slides and index 2, 3 >= 3 gives 0 when looping, else -1.
	 */
	private int getNextSlideIndex() {
		if (this.slideshow == null) {
			return -1;
		}

		int index = this.currentSlideIndex + 1;
		if (index >= this.slideshow.getSlides().size()) {
			if (this.slideshow.getLoop()) {
				index = 0;
			} else {
				index = -1;
			}
		}
		return index;
	}

	private void cancelAdvance() {
		if (this.handler != null && this.advanceTask != null) {
			this.handler.removeCallbacks(this.advanceTask);
		}
	}

	private void showLoadingView() {
		hideFallbackView();

		this.currentSlide.setVisibility(View.INVISIBLE);
		this.nextSlide.setVisibility(View.INVISIBLE);
		this.loadingView.setVisibility(View.VISIBLE);

		setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.background_resource));
	}

	private void hideLoadingView() {
		this.loadingView.setVisibility(View.GONE);
	}

	private void showFallbackView() {
		hideLoadingView();

		this.currentSlide.setVisibility(View.INVISIBLE);
		this.nextSlide.setVisibility(View.INVISIBLE);
		this.fallbackView.setVisibility(View.VISIBLE);

		setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.background_resource));
	}

	private void hideFallbackView() {
		this.fallbackView.setVisibility(View.GONE);
	}

	/**
	 * The timer and animation are stopped before the views are cleared. With a null or empty slide
	 * list nothing is attached, and neither the loading view nor the fallback view shows.
	 */
	private void resetSlideshow() {
		cancelAdvance();
		if (this.transitionAnimator != null) {
			this.transitionAnimator.cancel();
		}

		this.currentSlide.setSlide(null);
		removeView(this.currentSlide);

		this.nextSlide.setSlide(null);
		removeView(this.nextSlide);

		this.currentSlideIndex = 0;
		this.started = false;
		this.pendingCount = 0;

		if (this.slideshow != null && this.slideshow.getSlides() != null
				&& this.slideshow.getSlides().size() > 0) {
			showLoadingView();
			// Slide 0 stays hidden behind the loading view until onSlideLoaded shows it.
			this.currentSlide.setVisibility(View.INVISIBLE);
			addView(this.currentSlide, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			WishImageSlideshowSlide slide = this.slideshow.getSlides().get(0);
			this.currentSlide.setSlide(slide);
		}
	}

	/**
	 * Returns early until a current slide is set.
	 */
	private void scheduleNextSlide() {
		if (this.currentSlide == null ||
				this.currentSlide.getSlide() == null ||
				this.nextSlide == null) {
			return;
		}

		// addView rejects a child that still has a parent, so it is detached first; re-adding puts
		// it last, so the frame draws it above currentSlide.
		if (this.nextSlide.getParent() != null) {
			removeView(this.nextSlide);
		}
		this.nextSlide.setVisibility(View.INVISIBLE);
		addView(this.nextSlide);

		// At the end of a non-looping show the index is -1 and nothing is posted, so the current
		// slide stays on screen.
		int index = getNextSlideIndex();
		if (index != -1) {
			WishImageSlideshowSlide slide = this.slideshow.getSlides().get(index);

			this.nextSlide.setSlide(slide);

			// Clears any stale deferral and any earlier post, so only one advance is pending.
			this.advanceDeferred = false;
			cancelAdvance();
			this.handler.postDelayed(this.advanceTask, this.currentSlide.getSlide().getDuration());
		}
	}

	/**
	 * Animates prop on both views at once: current from from1 to to1, next from from2 to to2. A
	 * null prop, from an unmatched slide type, does nothing.
	 */
	private void animateProperty(String prop, float from1, float to1, float from2, float to2, long durationMs) {
		if (prop == null) {
			return;
		}

		this.nextSlide.setVisibility(View.VISIBLE);

		ArrayList<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();
		animators.add(ObjectAnimator.ofFloat(this.currentSlide, prop, from1, to1));
		animators.add(ObjectAnimator.ofFloat(this.nextSlide, prop, from2, to2));
		this.transitionAnimator = new AnimatorSet();
		this.transitionAnimator.playTogether(animators.toArray(new ObjectAnimator[animators.size()]));
		this.transitionAnimator.setDuration(durationMs);
		this.transitionAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			// AnimatorSet.cancel also triggers onAnimationEnd after onAnimationCancel, so this
			// flag stops a cancelled transition from swapping slides.
			private boolean cancelled;

			@Override
			public void onAnimationEnd(Animator animator) {
				if (cancelled) {
					return;
				}
				// Returns the outgoing view to rest so it can be reused as the next slide without
				// a leftover offset or fade.
				currentSlide.setVisibility(View.INVISIBLE);
				currentSlide.setTranslationX(0);
				currentSlide.setTranslationY(0);
				currentSlide.setAlpha(1);

				swapSlides();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				// The incoming view is hidden and both views are returned to rest, leaving the
				// current slide in place.
				cancelled = true;
				nextSlide.setVisibility(View.INVISIBLE);
				nextSlide.setTranslationX(0);
				nextSlide.setTranslationY(0);
				nextSlide.setAlpha(1);

				currentSlide.setTranslationX(0);
				currentSlide.setTranslationY(0);
				currentSlide.setAlpha(1);
			}
		});
		this.transitionAnimator.start();
	}

	private void fadeTransition(long durationMs) {
		// Current goes from opaque to transparent while next goes from transparent to opaque.
		animateProperty("alpha", 1, 0, 0, 1, durationMs);
	}

	/**
	 * Current leaves by one edge while next enters from the opposite edge and stops at 0; for
	 * SlideLeft with width 400, current moves 0 to -400 and next moves 400 to 0.
	 */
	private void slideTransition(TransitionType type, long durationMs) {
		int width = this.currentSlide.getWidth();
		int height = this.currentSlide.getHeight();

		int fromOffset1 = 0;
		int toOffset1 = 0;
		int fromOffset2 = 0;
		String prop = null;
		if (type == TransitionType.SlideLeft) {
			toOffset1 = -width;
			fromOffset2 = width;
			prop = "translationX";
		} else if (type == TransitionType.SlideRight) {
			fromOffset2 = -width;
			toOffset1 = width;
			prop = "translationX";
		} else if (type == TransitionType.SlideDown) {
			fromOffset2 = -height;
			toOffset1 = height;
			prop = "translationY";
		} else if (type == TransitionType.SlideUp) {
			toOffset1 = -height;
			fromOffset2 = height;
			prop = "translationY";
		}

		animateProperty(prop, fromOffset1, toOffset1, fromOffset2, 0, durationMs);
	}

	/**
	 * Runs in two halves of durationMs / 2. For FlipLeft with 600 ms and width 400, the camera
	 * distance is 4000, current turns 0 to -90 degrees over 300 ms, then next turns 90 to 0 over
	 * 300 ms.
	 */
	private void flipTransition(TransitionType type, long durationMs) {
		int width = this.currentSlide.getWidth();
		int height = this.currentSlide.getHeight();
		int cameraDistance = 0;

		int fromAngle1 = 0;
		int toAngle1 = 0;
		int fromAngle2 = 0;
		String prop = null;
		if (type == TransitionType.FlipLeft) {
			fromAngle1 = 0;
			toAngle1 = -90;
			cameraDistance = width * 10;
			fromAngle2 = 90;
			prop = "rotationY";
		} else if (type == TransitionType.FlipRight) {
			fromAngle1 = 0;
			toAngle1 = 90;
			cameraDistance = width * 10;
			fromAngle2 = -90;
			prop = "rotationY";
		} else if (type == TransitionType.FlipDown) {
			fromAngle1 = 0;
			toAngle1 = -90;
			cameraDistance = height * 10;
			fromAngle2 = 90;
			prop = "rotationX";
		} else if (type == TransitionType.FlipUp) {
			fromAngle1 = 0;
			toAngle1 = 90;
			cameraDistance = height * 10;
			fromAngle2 = -90;
			prop = "rotationX";
		}

		if (prop == null) {
			return;
		}

		final ObjectAnimator animator1 = ObjectAnimator.ofFloat(this.currentSlide, prop, fromAngle1, toAngle1);
		final ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.nextSlide, prop, fromAngle2, 0);

		// A camera distance ten times the turned dimension reduces perspective distortion while
		// rotating.
		this.currentSlide.setCameraDistance(cameraDistance);
		this.nextSlide.setCameraDistance(cameraDistance);

		// This background shows between the halves; background_color returns when the flip ends or
		// is cancelled.
		setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.background_resource));

		// First half turns the current slide away, second half turns the next slide in
		this.transitionAnimator = new AnimatorSet();
		this.transitionAnimator.play(animator1);
		this.transitionAnimator.setDuration(durationMs / 2);
		this.transitionAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			private boolean cancelled;

			@Override
			public void onAnimationEnd(Animator animator) {
				if (cancelled) {
					return;
				}
				currentSlide.setVisibility(View.INVISIBLE);
				currentSlide.setRotationY(0);
				currentSlide.setRotationX(0);

				nextSlide.setVisibility(View.VISIBLE);

				// The second half replaces transitionAnimator, so stopSlideshow, reset and recycle
				// can cancel it.
				transitionAnimator = new AnimatorSet();
				transitionAnimator.play(animator2);
				transitionAnimator.setDuration(durationMs / 2);
				transitionAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
					}

					@Override
					public void onAnimationRepeat(Animator animator) {
					}

					private boolean cancelled;

					@Override
					public void onAnimationEnd(Animator animator) {
						if (cancelled) {
							return;
						}
						setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.background_color));

						swapSlides();
					}

					@Override
					public void onAnimationCancel(Animator animator) {
						cancelled = true;
						nextSlide.setVisibility(View.INVISIBLE);
						nextSlide.setRotationY(0);
						nextSlide.setRotationX(0);

						currentSlide.setVisibility(View.VISIBLE);
						currentSlide.setRotationY(0);
						currentSlide.setRotationX(0);

						setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.background_color));
					}
				});
				transitionAnimator.start();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				// Cancelled in the first half, the current slide is left upright and visible and
				// the next slide is hidden.
				cancelled = true;
				nextSlide.setVisibility(View.INVISIBLE);

				currentSlide.setVisibility(View.VISIBLE);
				currentSlide.setRotationY(0);
				currentSlide.setRotationX(0);

				setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.background_color));
			}
		});
		this.transitionAnimator.start();
	}

	/**
	 * Type and duration come from the incoming slide; None swaps at once without animation.
	 */
	private void runTransition() {
		if (this.nextSlide == null ||
				this.nextSlide.getSlide() == null) {
			return;
		}

		TransitionType type = this.nextSlide.getSlide().getTransitionType();
		long durationMs = this.nextSlide.getSlide().getTransitionDuration();

		if (type == TransitionType.None) {
			this.nextSlide.setVisibility(View.VISIBLE);
			swapSlides();
		} else if (type == TransitionType.SlideLeft ||
				type == TransitionType.SlideRight ||
				type == TransitionType.SlideDown ||
				type == TransitionType.SlideUp) {
			slideTransition(type, durationMs);
		} else if (type == TransitionType.Fade) {
			fadeTransition(durationMs);
		} else if (type == TransitionType.FlipLeft ||
				type == TransitionType.FlipRight ||
				type == TransitionType.FlipDown ||
				type == TransitionType.FlipUp) {
			flipTransition(type, durationMs);
		}
	}

	/**
	 * The old current view is detached and becomes nextSlide, which scheduleNextSlide reattaches
	 * and, unless the show has ended, loads with the following slide.
	 */
	private void swapSlides() {
		removeView(this.currentSlide);

		SlideView slide = this.currentSlide;
		this.currentSlide = this.nextSlide;
		this.nextSlide = slide;

		this.pendingCount = 0;

		// The new current index follows the same wrap rule as getNextSlideIndex.
		this.currentSlideIndex = getNextSlideIndex();
		scheduleNextSlide();
	}

	/**
	 * A show that never started, or whose current slide was cleared, reloads from slide 0.
	 * Otherwise the current view is restored and shown, and the next advance is scheduled.
	 */
	@Override
	public void restore() {
		if (this.started && this.currentSlide != null) {
			if (this.currentSlide.getSlide() == null) {
				if (this.slideshow != null) {
					setSlideshow(this.slideshow);
				}
			} else {
				this.currentSlide.restore();
				this.currentSlide.setVisibility(View.VISIBLE);

				scheduleNextSlide();
			}
		} else if (!this.started) {
			if (this.slideshow != null) {
				setSlideshow(this.slideshow);
			}
		}
	}

	/** Stops advancing to the next slide; the current slide stays shown. */
	public void stopSlideshow() {
		cancelAdvance();
		// Clearing the deferral keeps a later onSlideLoaded from starting a transition after the
		// stop.
		this.advanceDeferred = false;
		if (this.transitionAnimator != null) {
			this.transitionAnimator.cancel();
		}
	}

	/**
	 * Keeps the slideshow and the started flag; only the timer, the animation and both slide views
	 * are reset.
	 */
	@Override
	public void reset() {
		cancelAdvance();
		if (this.transitionAnimator != null) {
			this.transitionAnimator.cancel();
		}
		if (this.currentSlide != null) {
			this.currentSlide.reset();
		}
		if (this.nextSlide != null) {
			this.nextSlide.reset();
		}
	}

	/**
	 * The first load reveals the current slide and schedules the next one; later loads act only
	 * when an advance was deferred for them.
	 */
	public void onSlideLoaded(SlideView slide) {
		if (!this.started) {
			hideLoadingView();
			hideFallbackView();

			setBackgroundColor(WishApplication.getApplication().getResources().getColor(R.color.background_color));
			this.currentSlide.setVisibility(View.VISIBLE);
			this.started = true;
			scheduleNextSlide();
		} else if (this.advanceDeferred) {
			runTransition();
		}
	}

	public void onSlideFinished(SlideView slide) {
		this.pendingCount++;
		if (this.pendingCount >= 3) {
			if (this.started) {
				cancelAdvance();
			} else {
				showFallbackView();
			}
		} else {
			// Below the limit, the next slide is assigned again and the delay is restarted.
			scheduleNextSlide();
		}
	}

	/**
	 * Recycles the current view and clears the next view's slide; the slideshow reference is kept.
	 */
	@Override
	public void recycle() {
		cancelAdvance();
		if (this.transitionAnimator != null) {
			this.transitionAnimator.cancel();
		}
		if (this.currentSlide != null) {
			this.currentSlide.recycle();
		}
		if (this.nextSlide != null) {
			this.nextSlide.setSlide(null);
		}
	}
}
