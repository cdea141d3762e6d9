/*
 * Checks the fields of a challenge response, read through ConfigLookup, and collects the outcome
 * in an IconElementType. buildChallengeResponse is the only non-private method. It first checks
 * the completion indicator. For the value "N" it requires a two-character ACS UI type and hands
 * off to one helper per type. Each helper starts from the common checks made by
 * addTransactionFields and adds its own checks. Two static counters, opState and opTag, are
 * advanced by constant steps modulo 128 throughout, and their parity picks the flag passed to some
 * markField calls and which helper handles UI type "03".
 */
package com.solretix.support;

public final class ChallengeFlowDispatcher {
    // Counters updated on every path; their parity selects some of the branches below.
    private static int opState = 0;
    /**
     * The seeds 0 and 1 are the starting point for every later parity test. The counters are
     * static and persist across calls, so the flags a call produces can depend on how many and
     * which calls came before it.
     */
    private static int opTag = 1;

    ChallengeFlowDispatcher() {
    }

    /**
     * Handles UI type "02", and "03" on one parity. It adds checks on ChallengeInfoText,
     * SubmitAuthenticationLabel and ChallengeSelectInfo to the object returned by
     * addTransactionFields, so the common and type-specific marks end up on one result.
     */
    private static IconElementType addChallengeFields(ConfigLookup configLookup) {
        int i = opState;
        // ((i | 100) << 1) - (i ^ 100) equals i + 100, and -2 - ~x equals x - 1, so this sets
        // opTag to (opState + 99) % 128. For example, opState 0 gives opTag 99.
        opTag = (-2 - ~(((i | 100) << 1) - (i ^ 100))) % 128;
        IconElementType addTransactionFields = addTransactionFields(configLookup);
        if (!StringUtil.isEmpty(configLookup.getChallengeInfoText())) {
            int i2 = opTag;
            int i3 = i2 & 65;
            int i4 = (i2 ^ 65 | i3) << 1;
            int i5 = -((i2 | 65) & ~i3);
            // i4 + i5 works out to 2*(opTag|65) - (opTag^65), which is opTag + 65. With opTag 99
            // this gives 164, and 164 % 128 = 36.
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            opState = i6 % 128;
            int i7 = i6 % 2;
            addTransactionFields.markField(false, "ChallengeInfoText");
            int i8 = opTag + 68;
            opState = (~i8 + (i8 << 1)) % 128;
        }
        if (!StringUtil.isEmpty(configLookup.getSubmitAuthenticationLabel())) {
            int i9 = opState;
            int i10 = i9 & ~13 | ~i9 & 13;
            int i11 = (i9 & 13) << 1;
            int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
            opTag = i12 % 128;
            // i12 is opState + 13. Its parity before and after % 128 is the same because 128 is
            // even. With opState 1 the sum is 14, which is even, so true is passed; with opState 0
            // the sum is 13, so false is passed.
            if (i12 % 2 == 0) {
                addTransactionFields.markField(true, "SubmitAuthenticationLabel");
            } else {
                addTransactionFields.markField(false, "SubmitAuthenticationLabel");
            }
            int i13 = opState;
            int i14 = i13 & 45;
            // (opState ^ 45) plus twice (opState & 45) is opState + 45, written as a - ~b - 1.
            opTag = (((i13 | 45) & ~i14) - ~-(-(i14 << 1)) - 1) % 128;
        }
        // Only an empty ChallengeSelectInfo list is marked; a list with entries adds nothing here.
        if (configLookup.getChallengeSelectInfo().size() <= 0) {
            int i15 = opTag;
            int i16 = i15 ^ 31;
            int i17 = (i15 & 31 | i16) << 1;
            int i18 = -i16;
            int i19 = (i17 & i18) + (i17 | i18);
            opState = i19 % 128;
            int i20 = i19 % 2;
            addTransactionFields.markField(false, "ChallengeSelectInfo");
            int i21 = opState;
            int i22 = ((i21 | 86) << 1) - (i21 ^ 86);
            opTag = (~i22 + (i22 << 1)) % 128;
        }
        int i23 = opTag;
        int i24 = i23 & 81;
        int i25 = i23 ^ 81 | i24;
        // This final step sets opState to (opTag + 81) % 128 before returning.
        opState = (((i24 | i25) << 1) - (i25 ^ i24)) % 128;
        return addTransactionFields;
    }

    /**
     * Handles UI type "01". On top of the common checks it marks SubmitAuthenticationLabel and
     * then ChallengeInfoText, each only when non-empty and always with false. It makes no
     * ChallengeSelectInfo check.
     */
    private static IconElementType addSubmitFields(ConfigLookup configLookup) {
        int i = opState;
        opTag = (((i | 93) << 1) - ~-(i ^ 93) - 1) % 128;
        IconElementType addTransactionFields = addTransactionFields(configLookup);
        if (!StringUtil.isEmpty(configLookup.getSubmitAuthenticationLabel())) {
            int i2 = opTag;
            int i3 = i2 ^ 9;
            int i4 = -(-((i2 & 9) << 1));
            // i3 + i4 is (opTag ^ 9) + 2*(opTag & 9), which is opTag + 9.
            opState = ((i3 & i4) + (i4 | i3)) % 128;
            addTransactionFields.markField(false, "SubmitAuthenticationLabel");
            int i5 = opState;
            opTag = ((i5 & 59) + (i5 | 59)) % 128;
        }
        if (!StringUtil.isEmpty(configLookup.getChallengeInfoText())) {
            int i6 = opState;
            opTag = ((i6 ^ 73) + ((i6 & 73) << 1)) % 128;
            addTransactionFields.markField(false, "ChallengeInfoText");
            int i7 = opState;
            int i8 = i7 | 33;
            opTag = ((i8 << 1) - ~-(~(i7 & 33) & i8) - 1) % 128;
        }
        int i9 = opState;
        // (a ^ b) + ((a & b) << 1) equals a + b, so i10 is opState + 85.
        int i10 = (i9 ^ 85) + ((i9 & 85) << 1);
        opTag = i10 % 128;
        if (i10 % 2 == 0) {
            throw null;
        }
        return addTransactionFields;
    }

    /**
     * Handles UI type "03" when the dispatch parity is odd. It runs the same three checks as
     * addChallengeFields, with its own counter steps between them.
     */
    private static IconElementType addSelectFields(ConfigLookup configLookup) {
        opTag = (opState + 85) % 128;
        IconElementType addTransactionFields = addTransactionFields(configLookup);
        if (!StringUtil.isEmpty(configLookup.getChallengeInfoText())) {
            int i = opState;
            int i2 = i & 1;
            int i3 = (i | 1) & ~i2;
            int i4 = -(-(i2 << 1));
            opTag = (((i3 | i4) << 1) - (i3 ^ i4)) % 128;
            addTransactionFields.markField(false, "ChallengeInfoText");
            int i5 = opState;
            int i6 = i5 & 3;
            opTag = (i6 + (i5 ^ 3 | i6)) % 128;
        }
        if (!StringUtil.isEmpty(configLookup.getSubmitAuthenticationLabel())) {
            int i7 = opState;
            int i8 = i7 & 21;
            // (i7 & 21) + (i7 | 21) equals i7 + 21. For example, opState 3 gives 24, which is
            // even, so true is passed.
            int i9 = i8 + (i7 ^ 21 | i8);
            opTag = i9 % 128;
            if (i9 % 2 == 0) {
                addTransactionFields.markField(true, "SubmitAuthenticationLabel");
            } else {
                addTransactionFields.markField(false, "SubmitAuthenticationLabel");
            }
            int i10 = opTag;
            int i11 = i10 ^ 25;
            int i12 = (i10 & 25) << 1;
            opState = ((i11 ^ i12) + ((i12 & i11) << 1)) % 128;
        }
        // As in addChallengeFields, only an empty ChallengeSelectInfo list is marked.
        if (configLookup.getChallengeSelectInfo().size() <= 0) {
            int i13 = opTag;
            int i14 = i13 & 19;
            int i15 = i13 | 19;
            opState = ((i14 & i15) + (i15 | i14)) % 128;
            addTransactionFields.markField(false, "ChallengeSelectInfo");
            int i16 = opTag;
            opState = ((i16 & 19) - ~(i16 | 19) - 1) % 128;
        }
        int i17 = opState + 78;
        // ~x + (x << 1) equals x - 1, so i18 is opState + 77.
        int i18 = ~i17 + (i17 << 1);
        opTag = i18 % 128;
        if (i18 % 2 == 0) {
            throw null;
        }
        return addTransactionFields;
    }

    /**
     * Handles UI type "04". It adds a ChallengeInfoText check, whose flag comes from parity, and
     * an OobContinueLabel check to the common ones.
     */
    private static IconElementType addInfoFields(ConfigLookup configLookup) {
        int i = opTag + 113;
        opState = i % 128;
        if (i % 2 != 0) {
            addTransactionFields(configLookup);
            StringUtil.isEmpty(configLookup.getChallengeInfoText());
            throw null;
        }
        IconElementType addTransactionFields = addTransactionFields(configLookup);
        if (!StringUtil.isEmpty(configLookup.getChallengeInfoText())) {
            int i2 = opTag;
            int i3 = i2 & 37;
            int i4 = (i2 ^ 37 | i3) << 1;
            int i5 = -((i2 | 37) & ~i3);
            // i4 + i5 is 2*(opTag|37) - (opTag^37), which is opTag + 37. An odd sum passes true.
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            opState = i6 % 128;
            if (i6 % 2 != 0) {
                addTransactionFields.markField(true, "ChallengeInfoText");
            } else {
                addTransactionFields.markField(false, "ChallengeInfoText");
            }
        }
        // OobContinueLabel is marked when it is empty, whereas ChallengeInfoText above is marked
        // when it is present.
        if (!StringUtil.isNotEmpty(configLookup.getOobContinueLabel())) {
            int i7 = opState;
            int i8 = ((i7 | 116) << 1) - (i7 ^ 116) - 1;
            opTag = i8 % 128;
            int i9 = i8 % 2;
            addTransactionFields.markField(false, "OobContinueLabel");
        }
        int i10 = opTag;
        opState = ((i10 & 65) + (i10 | 65)) % 128;
        return addTransactionFields;
    }

    /**
     * Handles UI type "05". Besides the common checks it only requires AcsHtml to be non-empty.
     */
    private static IconElementType addHtmlFields(ConfigLookup configLookup) {
        int i = opTag;
        opState = (((i | 46) << 1) - (i ^ 46) - 1) % 128;
        IconElementType addTransactionFields = addTransactionFields(configLookup);
        if (!StringUtil.isNotEmpty(configLookup.getAcsHtml())) {
            opState = (opTag + 121) % 128;
            // This path uses setValid and addInvalidField directly instead of markField. The name
            // it records is "AcsHTML", spelled differently from the getter.
            addTransactionFields.setValid(false);
            addTransactionFields.addInvalidField("AcsHTML");
            int i2 = opState;
            int i3 = i2 & 39;
            opTag = (i3 - ~-(-(i2 ^ 39 | i3)) - 1) % 128;
        }
        int i4 = opState;
        int i5 = (i4 ^ 111 | i4 & 111) << 1;
        int i6 = -(~i4 & 111 | i4 & ~111);
        // (i5 | i6) << 1 minus (i6 ^ i5) is i5 + i6, which reduces to opState + 111.
        opTag = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
        return addTransactionFields;
    }

    // Validates a challenge response; the ACS UI type decides which extra fields are checked.
    static IconElementType buildChallengeResponse(ConfigLookup configLookup) {
        // The UI type is read once because it is needed for both the length test and the dispatch
        // below.
        String acsUiType = configLookup.getAcsUiType();
        IconElementType iconElementType = new IconElementType();
        // An empty indicator is marked on this fresh object. isValid on the same object then
        // decides whether any further checks run.
        if (!StringUtil.isNotEmpty(configLookup.getChallengeCompletionInd())) {
            int i = opState;
            int i2 = (i ^ 47 | i & 47) << 1;
            int i3 = -(~i & 47 | i & ~47);
            opTag = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
            iconElementType.markField(false, "ChallengeCompletionInd");
            int i4 = opState;
            opTag = ((i4 & 71) + (i4 | 71)) % 128;
        }
        if (iconElementType.isValid()) {
            int i5 = opState;
            int i6 = i5 & 21;
            opTag = (i6 + (i5 ^ 21 | i6)) % 128;
            // equalsIgnoreCase accepts "N" or "n". Any other non-empty value, such as "Y", takes
            // the else branch and gets only the common checks.
            if (configLookup.getChallengeCompletionInd().equalsIgnoreCase("N")) {
                int i7 = opTag;
                opState = ((i7 ^ 11) + ((i7 & 11) << 1)) % 128;
                // The UI type must be exactly two characters. Values such as "1" or "001" fail and
                // end in the AcsUiType mark below.
                iconElementType.setValid(StringUtil.isLengthEqual(acsUiType, 2));
                if (iconElementType.isValid()) {
                    int i8 = opTag;
                    int i9 = (i8 ^ 39 | i8 & 39) << 1;
                    int i10 = -(~i8 & 39 | i8 & ~39);
                    int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                    opState = i11 % 128;
                    if (i11 % 2 != 0) {
                        acsUiType.hashCode();
                        throw null;
                    }
                    // 65535 is the largest char value, and no case in the second switch matches
                    // it. A two-character type outside "01" to "05" therefore falls to default,
                    // which runs only the common checks.
                    char c = 65535;
                    // A two-character String hash is 31 * first + second. "01" gives 31*48 + 49 =
                    // 1537, and "05" gives 1541. The equals call inside each case rejects other
                    // strings with the same hash.
                    switch (acsUiType.hashCode()) {
                        case 1537:
                            if (acsUiType.equals("01")) {
                                int i12 = opState;
                                int i13 = i12 ^ 49;
                                int i14 = (((i12 & 49 | i13) << 1) - i13) % 128;
                                opTag = i14;
                                int i15 = i14 & 59;
                                opState = (i15 - ~-(-(i14 ^ 59 | i15)) - 1) % 128;
                                c = 1;
                                break;
                            }
                            break;
                        case 1538:
                            if (acsUiType.equals("02")) {
                                opTag = (opState + 27) % 128;
                                c = 4;
                                break;
                            }
                            break;
                        case 1539:
                            if (acsUiType.equals("03")) {
                                int i16 = opState;
                                int i17 = i16 & 125;
                                int i18 = ~i17 & (i16 | 125);
                                int i19 = i17 << 1;
                                // i18 + i19 is (opState ^ 125) + 2*(opState & 125), which is
                                // opState + 125. With opState 0 the sum is 125, which is odd, so c
                                // is 2 and addSelectFields runs. With opState 1 the sum is 126,
                                // which is even, so c is 4 and addChallengeFields runs.
                                int i20 = ((i18 | i19) << 1) - (i19 ^ i18);
                                opTag = i20 % 128;
                                if (i20 % 2 == 0) {
                                    c = 4;
                                } else {
                                    c = 2;
                                }
                                // opTag is then recomputed from the saved opState as opState + 11,
                                // which replaces the value used for the parity test.
                                opTag = ((i16 & ~11 | ~i16 & 11) + ((i16 & 11) << 1)) % 128;
                                break;
                            }
                            break;
                        case 1540:
                            if (acsUiType.equals("04")) {
                                int i21 = (opTag + 99) % 128;
                                opState = i21;
                                opTag = ((i21 ^ 13) + ((i21 & 13) << 1)) % 128;
                                c = 3;
                                break;
                            }
                            break;
                        case 1541:
                            if (acsUiType.equals("05")) {
                                int i22 = opTag;
                                opState = ((i22 & 116) + (i22 | 116) - 1) % 128;
                                c = 0;
                                break;
                            }
                            break;
                    }
                    // Every case returns a new object built by a helper. The iconElementType
                    // checked above is not part of these results.
                    switch (c) {
                        case 0:
                            IconElementType addHtmlFields = addHtmlFields(configLookup);
                            int i23 = opState;
                            int i24 = (i23 & 71) + (i23 | 71);
                            opTag = i24 % 128;
                            if (i24 % 2 == 0) {
                                throw null;
                            }
                            return addHtmlFields;
                        case 1:
                            IconElementType addSubmitFields = addSubmitFields(configLookup);
                            int i25 = opState;
                            int i26 = ((i25 | 38) << 1) - (i25 ^ 38) - 1;
                            opTag = i26 % 128;
                            if (i26 % 2 == 0) {
                                int i27 = 97 / 0;
                            }
                            return addSubmitFields;
                        case 2:
                            IconElementType addSelectFields = addSelectFields(configLookup);
                            int i28 = opTag;
                            int i29 = i28 & 113;
                            opState = (((i28 ^ 113 | i29) << 1) - ((i28 | 113) & ~i29)) % 128;
                            return addSelectFields;
                        case 3:
                            IconElementType addInfoFields = addInfoFields(configLookup);
                            opState = (opTag + 25) % 128;
                            return addInfoFields;
                        case 4:
                            IconElementType addChallengeFields = addChallengeFields(configLookup);
                            int i30 = opTag;
                            opState = ((i30 & 21) + (i30 | 21)) % 128;
                            return addChallengeFields;
                        default:
                            IconElementType addTransactionFields = addTransactionFields(configLookup);
                            opState = (opTag + 5) % 128;
                            return addTransactionFields;
                    }
                } else {
                    // Reached when the UI type length is not 2. The original object is returned
                    // with AcsUiType added.
                    iconElementType.addInvalidField("AcsUiType");
                    int i31 = opTag;
                    int i32 = i31 & ~23 | ~i31 & 23;
                    int i33 = (i31 & 23) << 1;
                    opState = ((i32 & i33) + (i33 | i32)) % 128;
                }
            } else {
                // This is the path for an indicator other than "N". addTransactionFields builds a
                // new object and repeats the ChallengeCompletionInd check there.
                IconElementType addTransactionFields = addTransactionFields(configLookup);
                int i34 = opState;
                int i35 = (i34 & 9) - ~(i34 | 9) - 1;
                opTag = i35 % 128;
                if (i35 % 2 == 0) {
                    throw null;
                }
                return addTransactionFields;
            }
        } else {
            // When the object is invalid after the indicator check, it is returned as is with no
            // further checks.
            int i36 = opState;
            opTag = ((i36 & 53) + (i36 | 53)) % 128;
        }
        return iconElementType;
    }

    /**
     * Runs the checks common to every path on a new IconElementType: ThreeDSServerTransID,
     * AcsCounterAtoS, AcsTransID, ChallengeCompletionInd (with TransStatus when it is "Y"),
     * MessageVersion and SdkTransID. Every UI-type helper builds on this result, so a change here
     * affects all of them.
     */
    private static IconElementType addTransactionFields(ConfigLookup configLookup) {
        IconElementType iconElementType = new IconElementType();
        if (!StringUtil.isNotEmpty(configLookup.getThreeDSServerTransID())) {
            int i = opTag + 2;
            // i is opTag + 2, and ~i + (i << 1) is i - 1, so opState becomes opTag + 1.
            opState = (~i + (i << 1)) % 128;
            iconElementType.markField(false, "ThreeDSServerTransID");
            int i2 = opState;
            opTag = (((i2 ^ 19 | i2 & 19) << 1) - ~-(~i2 & 19 | i2 & ~19) - 1) % 128;
        }
        if (!StringUtil.isNotEmpty(configLookup.getAcsCounterAtoS())) {
            // opTag becomes (opState + 91) % 128. Unlike most fields, AcsCounterAtoS is marked
            // with no follow-up counter step.
            int i3 = opState + 91;
            opTag = i3 % 128;
            int i4 = i3 % 2;
            iconElementType.markField(false, "AcsCounterAtoS");
        }
        if (!StringUtil.isNotEmpty(configLookup.getAcsTransID())) {
            int i5 = opTag;
            int i6 = i5 & 79;
            int i7 = (i5 ^ 79 | i6) << 1;
            int i8 = -((i5 | 79) & ~i6);
            // i7 + i8 is 2*(opTag|79) - (opTag^79), which is opTag + 79. An odd sum passes true.
            int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
            opState = i9 % 128;
            if (i9 % 2 != 0) {
                iconElementType.markField(true, "AcsTransID");
            } else {
                iconElementType.markField(false, "AcsTransID");
            }
        }
        if (!StringUtil.isNotEmpty(configLookup.getChallengeCompletionInd())) {
            int i10 = opTag;
            int i11 = i10 | 111;
            int i12 = i11 << 1;
            int i13 = -(~(i10 & 111) & i11);
            int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
            opState = i14 % 128;
            int i15 = i14 % 2;
            iconElementType.markField(false, "ChallengeCompletionInd");
        } else if (configLookup.getChallengeCompletionInd().equals("Y")) {
            int i16 = opState;
            int i17 = i16 & ~99 | ~i16 & 99;
            int i18 = -(-((i16 & 99) << 1));
            opTag = ((i17 ^ i18) + ((i18 & i17) << 1)) % 128;
            // TransStatus must be exactly one character. Both an empty and a two-character value
            // are marked.
            if (!StringUtil.isLengthEqual(configLookup.getTransStatus(), 1)) {
                int i19 = opState;
                int i20 = i19 & 59;
                int i21 = (i19 ^ 59 | i20) << 1;
                int i22 = -((i19 | 59) & ~i20);
                // i21 + i22 is opState + 59. For example, opState 5 gives 64, which is even, so
                // true is passed.
                int i23 = (i21 & i22) + (i22 | i21);
                opTag = i23 % 128;
                if (i23 % 2 == 0) {
                    iconElementType.markField(true, "TransStatus");
                } else {
                    iconElementType.markField(false, "TransStatus");
                }
                int i24 = opTag;
                int i25 = i24 & 19;
                int i26 = -(-(i24 ^ 19 | i25));
                opState = ((i25 & i26) + (i26 | i25)) % 128;
            }
        }
        if (!StringUtil.isNotEmpty(configLookup.getMessageVersion())) {
            opState = (opTag + 25) % 128;
            iconElementType.markField(false, "MessageVersion");
            int i27 = opState;
            int i28 = i27 & 117;
            opTag = (i28 - ~-(-(i27 ^ 117 | i28)) - 1) % 128;
        }
        if (!StringUtil.isNotEmpty(configLookup.getSdkTransID())) {
            int i29 = opTag;
            int i30 = (i29 | 117) << 1;
            int i31 = -(~i29 & 117 | i29 & ~117);
            // i30 + i31 is 2*(opTag|117) - (opTag^117), which is opTag + 117.
            int i32 = (i30 ^ i31) + ((i31 & i30) << 1);
            opState = i32 % 128;
            int i33 = i32 % 2;
            iconElementType.markField(false, "SdkTransID");
            int i34 = opState;
            int i35 = i34 & 5;
            int i36 = (i34 ^ 5 | i35) << 1;
            int i37 = -((i34 | 5) & ~i35);
            opTag = (((i36 | i37) << 1) - (i37 ^ i36)) % 128;
        }
        int i38 = opTag;
        int i39 = i38 ^ 15;
        // i40 is ((opTag & 15) | (opTag ^ 15)) * 2 - (opTag ^ 15), which is opTag + 15. This is
        // the last counter update before the result is returned.
        int i40 = ((i38 & 15 | i39) << 1) - ~-i39 - 1;
        opState = i40 % 128;
        if (i40 % 2 != 0) {
            int i41 = 59 / 0;
        }
        return iconElementType;
    }
}
