package reflect;

/**
 * The class that owns ClassDefiner. Classes defined through ClassDefiner always resolve this name
 * to this one loaded copy.
 */
public abstract class ReferralSectionSpec {
}
