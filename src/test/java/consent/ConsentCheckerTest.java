/*
 * Checks ConsentChecker's static TCF tests with hand-built bit strings, in which item n is granted
 * when character n-1 is '1'.
 */
package consent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

/** The IAB TCF rules that decide Splash's Google DMA options. */
public class ConsentCheckerTest {
    @Test
    public void vendorNeedsItsOwnPosition() {
        // 755 zeros put vendor 755's flag at index 754, the last character.
        StringBuilder vendors = new StringBuilder("0".repeat(755));
        assertFalse(ConsentChecker.isVendorAllowed(vendors.toString(), 755));
        vendors.setCharAt(754, '1');
        assertTrue(ConsentChecker.isVendorAllowed(vendors.toString(), 755));
        // A string too short to reach the vendor's position counts as no consent, even one that
        // grants vendor 1.
        assertFalse(ConsentChecker.isVendorAllowed("1", 755));
        assertFalse(ConsentChecker.isVendorAllowed("", 755));
    }

    @Test
    public void purposesNeedEveryConsentAndTheVendor() {
        assertTrue(ConsentChecker.arePurposesAllowed("1011", Set.of(1, 3, 4), true));
        assertFalse(ConsentChecker.arePurposesAllowed("1011", Set.of(1, 3, 4), false));
        // 1001 leaves purpose 3 (index 2) at '0', and 101 is too short to hold purpose 4.
        assertFalse(ConsentChecker.arePurposesAllowed("1001", Set.of(1, 3, 4), true));
        assertFalse(ConsentChecker.arePurposesAllowed("101", Set.of(1, 3, 4), true));
    }

    @Test
    public void legitimateInterestOrConsentCoversEachPurpose() {
        // Purpose 2 by legitimate interest, purpose 7 by consent.
        assertTrue(ConsentChecker.areLegitimateInterestsAllowed("0000001", "01", true, Set.of(2, 7), true));
        // The legitimate interest counts only with the vendor's legitimate interest.
        assertFalse(ConsentChecker.areLegitimateInterestsAllowed("0000001", "01", true, Set.of(2, 7), false));
        // Consent counts only with the vendor's consent.
        assertFalse(ConsentChecker.areLegitimateInterestsAllowed("0000001", "01", false, Set.of(2, 7), true));
        // Empty strings give purpose 7 neither basis, so having both vendor flags true is not
        // enough.
        assertFalse(ConsentChecker.areLegitimateInterestsAllowed("", "", true, Set.of(7), true));
    }
}
