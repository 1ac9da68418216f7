// Stand-in for the circular-reveal library's SupportAnimator, which no registry serves. The app only
// declares a field of this type and never calls it, so an empty abstract class is enough.
package io.codetail.animation;

/** A reveal animator; declared only so the app's field type resolves. */
public abstract class SupportAnimator {
}
