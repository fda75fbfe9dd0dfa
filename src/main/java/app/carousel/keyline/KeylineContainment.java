/*
 * Names two containment states, CONTAINED and UNCONTAINED, with no fields or methods.
 */
package app.carousel.keyline;

public enum KeylineContainment {
    CONTAINED,
    UNCONTAINED
}
